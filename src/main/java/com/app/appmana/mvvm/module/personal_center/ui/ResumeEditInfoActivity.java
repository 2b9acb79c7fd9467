/*
 * Lets the user edit the basic info of an online resume and save it to the server. init reads the
 * ReceiveLineResumeBean.RecruitResumeBaseInfo passed as the "userInfo" extra and fills the rows
 * from it. It also subscribes to bus updates for phone and email, registers one result launcher
 * for the name, WeChat and city screens, and builds every bottom sheet and date picker once. Each
 * row tap opens a dialog or a child screen, and the answer is written back into that row's
 * TextView. A new avatar goes from camera or album to UCrop, then to a token request and an
 * upload, leaving the uploaded key in headImgPath. Save reads the rows back, checks them, maps the
 * display text to codes in a JSONObject and posts it through modifyUserInfo, finishing with
 * CODE_RESULT_18 on success.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.acp.AcpHintDialog;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.liveData.LiveDataBusData;
import com.app.appmana.mvvm.module.personal_center.domain.ReceiveLineResumeBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ActivityResultUtils;
import com.app.appmana.utils.AlbumUtils;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.FileUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.RecruitDialogUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.qiniu.QiNiuInitialize;
import com.app.appmana.utils.tool.PhotoGraphUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.utils.RegexUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most choices exist only as the text in their TextView and are turned back into codes at save
 * time by comparing that text with string resources, so the labels set by the dialogs and by
 * initViews must match those resources exactly; values that cannot be read back from a view (raw
 * phone and email, timestamps, city id, avatar key) are held in the fields below.
 */
public class ResumeEditInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.ll_user_back)
    LinearLayout mLLUserBack;

    @BindView(R.id.act_update_info_img)
    RoundedImageView mIVAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvName;
    @BindView(R.id.tv_choose_sex)
    TextView mTvSex;
    @BindView(R.id.tv_identity_type)
    TextView mTvIdentityType;
    @BindView(R.id.tv_work_time)
    TextView mTvWorkTime;
    @BindView(R.id.tv_choose_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_choose_city)
    TextView mTvCity;
    @BindView(R.id.tv_choose_apply)
    TextView mTvJobStatus;

    @BindView(R.id.tv_cell_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_cell_email)
    TextView mTvEmail;
    @BindView(R.id.tv_cell_wechat)
    TextView mTvWechat;

    @BindView(R.id.ll_work_time)
    LinearLayout mLLWorkTime;
    @BindView(R.id.line_work_time)
    View mLineWorkTime;

    /**
     * Sheets and pickers are created once in initDialog and reused; onClick only shows them when
     * they are not already showing.
     */
    private BottomSheetDialog bottomHeadDialog;
    private BottomSheetDialog bottomSexDialog;
    private BottomSheetDialog bottomIdentityDialog;
    private BottomSheetDialog bottomJobStatusDialog;
    private TimePickerView pvWorkTime;
    private TimePickerView pvTime;

    /**
     * Option views inside the sex, identity and job-status sheets, kept as fields so onClick can
     * recolour the current choice each time a sheet opens.
     */
    TextView tv_man;
    TextView tv_woman;
    TextView tv_market;
    TextView tv_student;
    TextView tv_anytime_entry;
    TextView tv_think_chance;
    TextView tv_no_think;

    /**
     * Avatar value sent as "avatar" on save: it starts as userInfo.avatar and is replaced only by
     * the key returned from a successful upload.
     */
    String headImgPath;
    /**
     * Unmasked phone and email; the rows show masked text, so save prefers these and falls back to
     * the view text only when they are empty.
     */
    String realPhone;
    String realEmail;
    /**
     * Epoch milliseconds from the pickers or from userInfo, sent unchanged in the save request.
     */
    long beginWorkTime;
    long inputBirthday;
    /**
     * Area id sent as "area"; it stays 0 if userInfo.area is empty and no city is picked.
     */
    int city_id;

    /**
     * One launcher serves the name, WeChat and city screens; its callback tells the answers apart
     * by result code, not by which row launched it.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Resume handed in by the caller; it may be null, in which case the rows keep their layout
     * defaults and both back handlers take the finishAll path.
     */
    ReceiveLineResumeBean.RecruitResumeBaseInfo userInfo;

    @Override
    protected int setLayout() {
        return R.layout.activity_resume_edit_info;
    }

    /**
     * No presenter; the two network calls go straight through getApiService() in getImgToken and
     * sendData.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The extra may be absent; initViews, the city row, save and the back handlers all check
        // userInfo for null.
        userInfo = (ReceiveLineResumeBean.RecruitResumeBaseInfo) getIntent().getSerializableExtra("userInfo");
        // Restoring the name matters when the activity is recreated while the camera app is in
        // front, because onActivityResult rebuilds the photo file from cameraPath.
        if (savedInstanceState != null) cameraPath = savedInstanceState.getString("cameraPath");
        // initViews must run first because it registers activityResultLauncher, which onClick
        // uses; initDialog builds every dialog that onClick later shows.
        initViews();
        initDialog();
    }

    private void initViews() {
        mTvTitle.setText(getString(R.string.user_info_text));

        mViewLine.setBackgroundColor(getResources().getColor(R.color.gray_20));
        mLLUserBack.setBackgroundColor(getResources().getColor(R.color.main_tv_color));

        // Without a resume every row keeps its layout text, but the bus observers and the result
        // launcher below are still registered.
        if (userInfo != null) {

            headImgPath = userInfo.avatar;
            //头像
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.profile_default_img)
                    .fallback(R.mipmap.profile_default_img) //url为空的时候,显示的图片
                    .error(R.mipmap.profile_default_img);//图片加载出错的时候显示的图片

            // GlideUtils.getImageUrl turns the stored avatar value into a loadable URL; the
            // default image covers a null source and a failed load.
            Glide.with(mContext).load(GlideUtils.getImageUrl(userInfo.avatar)).apply(requestOptions).into(mIVAvatar);
            //姓名
            mTvName.setText(userInfo.name);
            //性别1-男，2-女
            if (userInfo.gender == 1) {
                mTvSex.setText(getString(R.string.man));
            } else {
                mTvSex.setText(getString(R.string.woman));
            }

            //1-职场人，其他-学生
            String type = userInfo.idType;
            // An empty idType leaves the identity text and the work-time row at their layout
            // defaults; any non-empty value other than "1" counts as student and hides the
            // work-time row and its divider.
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("1")) {
                    mTvIdentityType.setText(getString(R.string.market_people));
                    mLLWorkTime.setVisibility(View.VISIBLE);
                    mLineWorkTime.setVisibility(View.VISIBLE);
                } else {
                    mTvIdentityType.setText(getString(R.string.student));
                    mLLWorkTime.setVisibility(View.GONE);
                    mLineWorkTime.setVisibility(View.GONE);
                }
            }
            //开始工作时间
            beginWorkTime = userInfo.beginWorkTime;
            // Copied into the field so save can send it even if the work-time picker is never
            // opened.
            mTvWorkTime.setText(TimeUtils.stampToYearAndMonthTime(userInfo.beginWorkTime));

            //生日
            inputBirthday = userInfo.birthday;
            // inputBirthday keeps the raw milliseconds for the save request; only the formatted
            // text goes into the row.
            Date date = new Date();
            date.setTime(inputBirthday);
            String birthday = TimeUtils.getDate(date);
            mTvBirthday.setText(birthday);

            //城市
            if (!TextUtils.isEmpty(userInfo.area)) city_id = Integer.parseInt(userInfo.area);
            // Example: "广东省 深圳市" loses its space (and any 中国) to become "广东省深圳市"; indexOf("省") is
            // 2, so the substring from 3 is "深圳市". With no 省 the index is -1, and -1 + 1 = 0 keeps
            // the whole string.
            String cityAll = userInfo.areaName.replace(" ", "").replace("中国", "");
            String tempCName = cityAll.substring(cityAll.indexOf("省") + 1, cityAll.length()).trim();//属于的城市
            mTvCity.setText(tempCName);

            //求职状态：1-随时入职，2-考虑机会，3-暂无想法
            String jobStatus = userInfo.jobStatus;
            // Codes other than "1", "2" or "3" leave the row at its layout text.
            if (jobStatus.equals("1")) {
                mTvJobStatus.setText(getString(R.string.anytime_entry));
            } else if (jobStatus.equals("2")) {
                mTvJobStatus.setText(getString(R.string.think_chance));
            } else if (jobStatus.equals("3")) {
                mTvJobStatus.setText(getString(R.string.no_think));
            }

            //手机号
            realPhone = userInfo.mobile;
            // realPhone is assigned even when empty, and in that case save falls back to the row
            // text.
            if (!TextUtils.isEmpty(userInfo.mobile))
                mTvPhone.setText(RegexUtils.regexMiddlePhone(userInfo.mobile));
            //邮箱
            if (!TextUtils.isEmpty(userInfo.email)) {
                realEmail = userInfo.email;
                // Precondition: the email contains "@". If indexOf returns -1, substring(0, -1)
                // throws StringIndexOutOfBoundsException.
                int emailIndex = userInfo.email.indexOf("@");
                if (userInfo.email.substring(0, emailIndex).length() <= 5) {
                    String ret = userInfo.email.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$4");
                    mTvEmail.setText(ret);
                } else {
                    mTvEmail.setText(RegexUtils.regexMiddleEmail(userInfo.email));
                }

            }
            //微信
            mTvWechat.setText(userInfo.wechatLink);
        }
        //************************订阅Bus，刷新手机、邮箱***************************
        LiveDataBusData.getInstance()
                .with("phone_refresh", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String phone) {
                        // An empty phone is ignored. A non-empty one updates realPhone and the
                        // masked row, then sets CODE_RESULT_18, so the caller sees a change even
                        // if the user leaves without saving. Finally it removes the
                        // "phone_refresh" entry from the bus.
                        if (!TextUtils.isEmpty(phone)) {
                            realPhone = phone;
                            mTvPhone.setText(RegexUtils.regexMiddlePhone(phone));
                            Intent intent = new Intent();
                            intent.putExtra("success", "success");
                            // The result reaches the caller only when this activity finishes; a
                            // later setResult, such as the one in sendData, replaces it.
                            setResult(Constant.CODE_RESULT_18, intent);
                            //移除数据
                            LiveDataBusData.getInstance().remove("phone_refresh");
                        }
                    }
                });
        LiveDataBusData.getInstance()
                .with("email_refresh", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String email) {
                        // Same flow as the phone observer, reusing the short-email masking from
                        // initViews together with its "@" precondition.
                        if (!TextUtils.isEmpty(email)) {
                            realEmail = email;
                            if (email.substring(0, email.indexOf("@")).length() <= 5) {
                                String ret = email.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$4");
                                mTvEmail.setText(ret);
                            } else {
                                mTvEmail.setText(RegexUtils.regexMiddleEmail(email));
                            }

                            Intent intent = new Intent();
                            intent.putExtra("success", "success");
                            setResult(Constant.CODE_RESULT_18, intent);
                            //移除数据
                            LiveDataBusData.getInstance().remove("email_refresh");
                        }
                    }
                });


        // One callback serves all three child screens, and each is recognised by its result code.
        // getData() is read without a null check, so those screens must return an Intent with
        // these codes. Any other code, including a plain back press, is ignored.
        activityResultLauncher = ActivityResultUtils.getInstance().setRegisterForResult(this, new ActivityResultUtils.ActivityResultCallback() {
                    @Override
                    public void activityResultCallback(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        if (resultCode == Constant.CODE_RESULT_16) {
                            String name = result.getData().getStringExtra("name");
                            mTvName.setText(name);
                        } else if (resultCode == Constant.CODE_RESULT_17) {
                            String wechat = result.getData().getStringExtra("wechat");
                            mTvWechat.setText(wechat);
                        } else if (resultCode == Constant.CODE_RESULT_2) {
                            Intent data = result.getData();
                            String city = data.getStringExtra("city");
                            // city_id falls back to 0 when the extra is missing.
                            city_id = data.getIntExtra("city_id", 0);
                            mTvCity.setText(city);
                        }
                    }
                }

        );
    }

    /**
     * Builds every dialog once. Both pickers start at the current date, and the sheets only change
     * row text; codes are worked out later at save time.
     */
    private void initDialog() {
        //*******************************设置工作开始时间Dialog***************************************
        pvWorkTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the full millisecond value the picker returns; the row shows it through
                // stampToYearAndMonthTime, the same formatter initViews uses.
                beginWorkTime = date.getTime();
                String time = TimeUtils.stampToYearAndMonthTime(beginWorkTime);
                mTvWorkTime.setText(time);
            }
        }).setDate(Calendar.getInstance()).setLayoutRes(R.layout.d_birthday_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout replaces the picker's own buttons. Finish must call
                // returnData() to push the chosen date into onTimeSelect before dismissing, while
                // cancel only dismisses and keeps the previous value.
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                final TextView tvTitle = v.findViewById(R.id.tvTitle);
                final TextView ivCancel = v.findViewById(R.id.iv_cancel);
                tvTitle.setText(getString(R.string.choose_work_time));
                tvTitle.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvWorkTime.returnData();
                        pvWorkTime.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvWorkTime.dismiss();
                    }
                });
            }
        }).setContentTextSize(15)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLineSpacingMultiplier(1.2f)
                .setLineSpacingMultiplier(1.8f)
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.gray_38))
                .setTextColorCenter(getResources().getColor(R.color.blue_5))
                .setTextColorOut(getResources().getColor(R.color.gray_39))
                .build();

        //*******************************设置生日时间Dialog***************************************
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This picker's setType enables year, month and day, whereas the work-time picker
                // enables only year and month; the birthday still keeps full milliseconds.
                inputBirthday = date.getTime();
                String birthday = TimeUtils.getDate(date);
                mTvBirthday.setText(birthday);
            }
        }).setDate(Calendar.getInstance()).setLayoutRes(R.layout.d_birthday_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // Same finish and cancel wiring as the work-time picker, with returnData()
                // required before dismiss.
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                final TextView tvTitle = v.findViewById(R.id.tvTitle);
                final TextView ivCancel = v.findViewById(R.id.iv_cancel);
                tvTitle.setText(getString(R.string.choose_birthday_time));
                tvTitle.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.dismiss();
                    }
                });
            }
        }).setContentTextSize(15)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLineSpacingMultiplier(1.2f)
                .setLineSpacingMultiplier(1.8f)
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.gray_38))
                .setTextColorCenter(getResources().getColor(R.color.blue_5))
                .setTextColorOut(getResources().getColor(R.color.gray_39))
                .build();

        //*************************头像Dialog************************
        bottomHeadDialog = new BottomSheetDialog(mContext, R.style.AlertDialogStyle);
        // Avatar source sheet: the camera and album options each close it, then ask for
        // permissions before starting their flow.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.view_change_head_layout, null, false);
        bottomHeadDialog.setContentView(headView);
        ImageView ivHeadCancel = headView.findViewById(R.id.iv_cancel);
        TextView tvCamera = headView.findViewById(R.id.tv_camera);
        TextView tvPhoto = headView.findViewById(R.id.tv_photo);
        ivHeadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomHeadDialog.dismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first, then a hint dialog explains the request while
                // permissions are asked. The hint is dismissed when the request resolves as
                // granted or as a rationale prompt.
                bottomHeadDialog.dismiss();
                final AcpHintDialog acpHintDialog = new AcpHintDialog(getResources().getString(R.string.acp_tilte_camera), getResources().getString(R.string.acp_hint_camera));
                acpHintDialog.show(getFragmentManager(), "acpHintDialog");
                AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                AcpPermission.getInstance(mContext)
                        .request(
                                builder
                                        .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .build(), new AcpPermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE
                                        // because openSysCamera writes the photo to the external
                                        // storage root.
                                        openSysCamera();
                                        acpHintDialog.dismiss();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {

                                    }

                                    @Override
                                    public void onDismissAsk(int errorCode) {
                                        // For the camera, onDismissAsk shows DiglogUtils'
                                        // rationale dialog with the camera text.
                                        DiglogUtils.showRationaleDialog(ResumeEditInfoActivity.this, getString(R.string.rationnal_camera_text));
                                        acpHintDialog.dismiss();
                                    }
                                });
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomHeadDialog.dismiss();
                final AcpHintDialog acpHintDialog = new AcpHintDialog(getResources().getString(R.string.acp_tilte_storage), getResources().getString(R.string.acp_hint_storage));
                acpHintDialog.show(getFragmentManager(), "acpHintDialog");
                AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                AcpPermission.getInstance(mContext)
                        .request(
                                builder
                                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .build(), new AcpPermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        // The album needs storage access only; the picked image
                                        // comes back to onActivityResult under ALBUM_RESULT_CODE.
                                        PhotoGraphUtils.newInstance().openSysAlbum((Activity) mContext, ALBUM_RESULT_CODE);
                                        acpHintDialog.dismiss();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {

                                    }

                                    @Override
                                    public void onDismissAsk(int errorCode) {
                                        DiglogUtils.showRationaleDialog(ResumeEditInfoActivity.this, getString(R.string.open_write_camera_permission_detail));
                                        acpHintDialog.dismiss();
                                    }
                                });

            }
        });
        //**********************************性别Dialog*************************************
        bottomSexDialog = new BottomSheetDialog(mContext, R.style.AlertDialogStyle);
        View sexView = LayoutInflater.from(mContext).inflate(R.layout.view_change_sex_layout, null, false);
        bottomSexDialog.setContentView(sexView);
        ImageView ivSexCancel = sexView.findViewById(R.id.iv_cancel);
        tv_man = sexView.findViewById(R.id.tv_man);
        tv_woman = sexView.findViewById(R.id.tv_woman);

        ivSexCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSexDialog.dismiss();
            }
        });
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSexDialog.dismiss();
                // Picking only changes the row text; save turns that text back into gender 1 or 2.
                mTvSex.setText(getString(R.string.man));
            }
        });
        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSexDialog.dismiss();
                mTvSex.setText(getString(R.string.woman));
            }
        });
        //**********************************身份Dialog*************************************
        bottomIdentityDialog = new BottomSheetDialog(mContext, R.style.AlertDialogStyle);
        View identityView = LayoutInflater.from(mContext).inflate(R.layout.view_change_identity_layout, null, false);
        bottomIdentityDialog.setContentView(identityView);
        ImageView ivIdentityCancel = identityView.findViewById(R.id.iv_cancel);
        tv_market = identityView.findViewById(R.id.tv_market);
        tv_student = identityView.findViewById(R.id.tv_student);

        ivIdentityCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomIdentityDialog.dismiss();
            }
        });
        tv_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomIdentityDialog.dismiss();
                // Identity also shows or hides the work-time row, and that visibility decides
                // whether save checks the work-time text.
                mTvIdentityType.setText(getString(R.string.market_people));
                mLLWorkTime.setVisibility(View.VISIBLE);
                mLineWorkTime.setVisibility(View.VISIBLE);
            }
        });
        tv_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomIdentityDialog.dismiss();
                mTvIdentityType.setText(getString(R.string.student));
                mLLWorkTime.setVisibility(View.GONE);
                mLineWorkTime.setVisibility(View.GONE);
            }
        });
        //**********************************求职状态Dialog*************************************
        bottomJobStatusDialog = new BottomSheetDialog(mContext, R.style.AlertDialogStyle);
        View statusView = LayoutInflater.from(mContext).inflate(R.layout.view_change_status_layout, null, false);
        bottomJobStatusDialog.setContentView(statusView);
        ImageView ivStatusCancel = statusView.findViewById(R.id.iv_cancel);
        tv_anytime_entry = statusView.findViewById(R.id.tv_anytime_entry);
        tv_think_chance = statusView.findViewById(R.id.tv_think_chance);
        tv_no_think = statusView.findViewById(R.id.tv_no_think);
        ivStatusCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomJobStatusDialog.dismiss();
            }
        });
        // These labels must match the ones save compares: anytime entry maps to 1, think chance to
        // 2, and anything else to 3.
        tv_anytime_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomJobStatusDialog.dismiss();
                mTvJobStatus.setText(getString(R.string.anytime_entry));
            }
        });
        tv_think_chance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomJobStatusDialog.dismiss();
                mTvJobStatus.setText(getString(R.string.think_chance));
            }
        });
        tv_no_think.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomJobStatusDialog.dismiss();
                mTvJobStatus.setText(getString(R.string.no_think));
            }
        });

    }


    /**
     * Routes every row tap bound by ButterKnife. Rows backed by a sheet recolour the current
     * option before showing, and rows backed by a child screen pass the current value through
     * activityResultLauncher. btn_save validates the rows and submits them.
     */
    @OnClick({R.id.rl_head, R.id.ll_user_name, R.id.ll_user_sex, R.id.ll_identity_type, R.id.ll_work_time, R.id.ll_birthday, R.id.ll_city, R.id.ll_apply_job,
            R.id.ll_phone, R.id.ll_email, R.id.ll_wechat, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_head://修改头像
                if (!bottomHeadDialog.isShowing()) bottomHeadDialog.show();
                break;
            case R.id.ll_user_name://修改名字
                Intent nameIntent = new Intent(this, EditInfoNameActivity.class);
                // The current name is passed so the child screen can prefill it; the answer
                // returns with CODE_RESULT_16.
                nameIntent.putExtra("name", mTvName.getText().toString());
                activityResultLauncher.launch(nameIntent);
                break;
            case R.id.ll_user_sex://性别
                // Recolouring after show still works because the option views already exist from
                // initDialog. If the row text matches neither label, the colours from the previous
                // opening remain.
                if (!bottomSexDialog.isShowing()) bottomSexDialog.show();
                String currentSex = mTvSex.getText().toString();
                if (currentSex.equals(getString(R.string.man))) {
                    tv_man.setTextColor(getResources().getColor(R.color.blue_5));
                    tv_woman.setTextColor(getResources().getColor(R.color.color_title_black_2));
                } else if (currentSex.equals(getString(R.string.woman))) {
                    tv_man.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    tv_woman.setTextColor(getResources().getColor(R.color.blue_5));
                }
                break;
            case R.id.ll_identity_type://身份
                if (!bottomIdentityDialog.isShowing()) bottomIdentityDialog.show();
                String currentIdentity = mTvIdentityType.getText().toString();
                if (currentIdentity.equals(getString(R.string.market_people))) {
                    tv_market.setTextColor(getResources().getColor(R.color.blue_5));
                    tv_student.setTextColor(getResources().getColor(R.color.color_title_black_2));
                } else if (currentIdentity.equals(getString(R.string.student))) {
                    tv_market.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    tv_student.setTextColor(getResources().getColor(R.color.blue_5));
                }
                break;
            case R.id.ll_work_time://选择工作时间
                if (!pvWorkTime.isShowing()) pvWorkTime.show();
                break;
            case R.id.ll_birthday://选择出生时间
                if (!pvTime.isShowing()) pvTime.show();
                break;
            case R.id.ll_city://选择城市
                Intent cityIntent = new Intent(this, EditInfoCityActivity.class);
                // country is passed only when a resume exists; the picked city returns with
                // CODE_RESULT_2.
                if (userInfo != null) cityIntent.putExtra("country", userInfo.country);
                activityResultLauncher.launch(cityIntent);
                break;
            case R.id.ll_apply_job://求职状态
                if (!bottomJobStatusDialog.isShowing()) bottomJobStatusDialog.show();
                // Same current-choice highlighting as the sex and identity rows, over three
                // options.
                String jobStatus = mTvJobStatus.getText().toString();
                if (jobStatus.equals(getString(R.string.anytime_entry))) {
                    tv_anytime_entry.setTextColor(getResources().getColor(R.color.blue_5));
                    tv_think_chance.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    tv_no_think.setTextColor(getResources().getColor(R.color.color_title_black_2));
                } else if (jobStatus.equals(getString(R.string.think_chance))) {
                    tv_anytime_entry.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    tv_think_chance.setTextColor(getResources().getColor(R.color.blue_5));
                    tv_no_think.setTextColor(getResources().getColor(R.color.color_title_black_2));
                } else if (jobStatus.equals(getString(R.string.no_think))) {
                    tv_anytime_entry.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    tv_think_chance.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    tv_no_think.setTextColor(getResources().getColor(R.color.blue_5));
                }
                break;
            case R.id.ll_phone://设置手机
                // Phone and email are not edited here; both rows open the same prompt that leads
                // to the account screen.
                showSetDialog();
                break;
            case R.id.ll_email://设置邮箱
                showSetDialog();
                break;
            case R.id.ll_wechat://设置微信
                Intent wechatIntent = new Intent(this, EditInfoWeChatActivity.class);
                // The current WeChat text is prefilled; the answer returns with CODE_RESULT_17.
                wechatIntent.putExtra("wechat", mTvWechat.getText().toString());
                activityResultLauncher.launch(wechatIntent);
                break;

            case R.id.btn_save: //提交修改的个人信息
                String name = mTvName.getText().toString().trim();
                String sex = mTvSex.getText().toString().trim();
                String identity = mTvIdentityType.getText().toString().trim();
                String workTime = mTvWorkTime.getText().toString().trim();
                String birthday = mTvBirthday.getText().toString().trim();
                String city = mTvCity.getText().toString().trim();
                String status = mTvJobStatus.getText().toString().trim();
                // The unmasked field wins; the masked row text is used only if no raw value was
                // ever stored.
                String phone = TextUtils.isEmpty(realPhone) ? mTvPhone.getText().toString().trim() : realPhone;
                String email = TextUtils.isEmpty(realEmail) ? mTvEmail.getText().toString().trim() : realEmail;
                String wechat = mTvWechat.getText().toString().trim();
                // Checks stop at the first empty value and show its toast, in this order: name,
                // sex, identity, work time (only while its row is visible), birthday, city,
                // status, phone, email. WeChat may be empty.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(getString(R.string.input_user_name));
                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    ToastUtils.showToast(getString(R.string.choose_sex));
                    return;
                }
                if (TextUtils.isEmpty(identity)) {
                    ToastUtils.showToast(getString(R.string.choose_identity_type));
                    return;
                }

                if (mLLWorkTime.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(workTime)) {
                        ToastUtils.showToast(getString(R.string.choose_work_time));
                        return;
                    }
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.showToast(getString(R.string.choose_birthday));
                    return;
                }
                if (TextUtils.isEmpty(city)) {
                    ToastUtils.showToast(getString(R.string.choose_place_city));
                    return;
                }
                if (TextUtils.isEmpty(status)) {
                    ToastUtils.showToast(getString(R.string.choose_apply_status));
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getString(R.string.please_setting_phone));
                    return;
                }
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showToast(getString(R.string.please_setting_email));
                    return;
                }


                // Codes come from the label text. A label matching no resource leaves gender out,
                // makes idType 2 and makes jobStatus 3.
                JSONObject params = new JSONObject();
                try {
                    //城市ID
                    params.put("area", city_id);
                    // The same city text goes out as both areaName and cityName, and area is
                    // city_id, which is 0 if no city was ever resolved.
                    params.put("areaName", city);
                    //头像
                    params.put("avatar", headImgPath);
                    //出生年月日
                    params.put("birthday", inputBirthday);

                    params.put("cityName",city);
                    // country is copied from the original resume; without one the key is left out.
                    if (userInfo != null) params.put("country",userInfo.country);
                    //邮箱
                    params.put("email", email);
                    //性别
                    if (sex.equals(getString(R.string.man))) {
                        params.put("gender", 1);
                    } else if (sex.equals(getString(R.string.woman))) {
                        params.put("gender", 2);
                    }
                    //1-职场人，2-学生
                    if (identity.equals(getString(R.string.market_people))) {
                        // The workplace identity sends the beginWorkTime chosen in the picker or
                        // loaded from the resume.
                        params.put("idType", 1);
                        params.put("beginWorkTime", beginWorkTime);
                    } else {
                        // Students send the resume's original beginWorkTime, so a picker change
                        // made before switching to student is not sent; with no resume the key is
                        // left out.
                        params.put("idType", 2);
                        if (userInfo != null) {
                            params.put("beginWorkTime", userInfo.beginWorkTime);
                        }
                    }
                    //求职状态：1-随时入职，2-考虑机会，3-暂无想法（默认）
                    if (status.equals(getString(R.string.anytime_entry))) {
                        params.put("jobStatus", 1);
                    } else if (status.equals(getString(R.string.think_chance))) {
                        params.put("jobStatus", 2);
                    } else {
                        params.put("jobStatus", 3);
                    }
                    //手机号
                    params.put("mobile", phone);
                    params.put("name", name);
                    params.put("wechatLink", wechat);
                    System.out.println("sdgsgdgsdsgdsgsddg "+params);
                    // sendData closes this screen only on success; a JSONException stops before
                    // any request is made.
                    sendData(params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置手机/邮箱提示
     */
    private void showSetDialog() {
        // Shared by the phone and email rows; each tap inflates and shows a new dialog.
        View setView = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.user_setting_layout);
        AlertDialog alertDialog = DiglogUtils.showDialogs2(mContext, setView);
        ImageView ivCancel = setView.findViewById(R.id.iv_cancel);
        TextView tvDetail = setView.findViewById(R.id.tv_detail);
        Button btCancel = setView.findViewById(R.id.btn_cancel);
        Button btModify = setView.findViewById(R.id.btn_modify);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        SpannableString spannableString = new SpannableString(tvDetail.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2026CC"));
        // Colours characters 7 through 17 of the layout's detail text, since end index 18 is
        // exclusive. The text must be at least 18 characters long or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(colorSpan, 7, 18, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvDetail.setText(spannableString);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Hands editing to the account screen; this screen updates realPhone and realEmail
                // only through the phone_refresh and email_refresh observers.
                BusinessUtils.startAccountActivity(mContext);
            }
        });
    }

    /**
     * Request codes for the startActivityForResult path used by camera and album. onActivityResult
     * tells the flows apart by these codes, so they must differ from each other and from
     * UCrop.REQUEST_CROP.
     */
    private final int CAMERA_RESULT_CODE = 1004;
    private final int ALBUM_RESULT_CODE = 1005;
    /**
     * File name of the pending camera photo, relative to the external storage root. It is saved
     * and restored across recreation.
     */
    private String cameraPath;

    /**
     * 跳转系统相机
     */
    private void openSysCamera() {
        Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        //获取当前时间戳作为照片名字
        cameraPath = DataUtils.getNowStamp() + ".png";
        // "判断系统版本"
        //android7.0以上使用FileProvider
        if (Build.VERSION.SDK_INT >= 24) {
            //1.设置读权限
            localIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //2.通过FileProvider获取指定存储照片位置的Uri
            localIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this,
                            "com.app.appmana.fileprovider",
                            new File(Environment.getExternalStorageDirectory(), cameraPath)));
        } else {
            //7.0以下则指定路径即可
            localIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), cameraPath)));
        }
        // The photo is picked up in onActivityResult under CAMERA_RESULT_CODE.
        startActivityForResult(localIntent, CAMERA_RESULT_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending photo name in case the system destroys the activity while the camera
        // is in front.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three chained steps: a camera or album result is cropped via PhotoGraphUtils.startUCrop,
        // then the UCrop result is uploaded. Any result other than RESULT_OK, such as cancelling
        // the camera, picker or crop, ends the chain with no message.
        if (requestCode == CAMERA_RESULT_CODE && resultCode == RESULT_OK) {
            // Rebuilt from cameraPath, which must have been set by openSysCamera or restored in
            // init.
            File file = new File(Environment.getExternalStorageDirectory(), cameraPath);
            PhotoGraphUtils.newInstance().startUCrop(this, file);
        } else if (requestCode == ALBUM_RESULT_CODE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                // AlbumUtils maps the picked content Uri to a file path; an empty path abandons
                // the flow.
                String path = AlbumUtils.getRealPathFromUri(mContext, uri);
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    PhotoGraphUtils.newInstance().startUCrop(this, file);
                }
            }
        } else if (UCrop.REQUEST_CROP == requestCode && RESULT_OK == resultCode) { //图片剪切完成回调
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // The cropped output is resolved to a file path and handed to getImgToken, which
                // starts the upload.
                String realFilePath = FileUtils.getRealFilePath(mContext, resultUri);
                File file = new File(realFilePath);
                getImgToken(file);
            }
        }
    }

    /**
     * 获取七牛云凭证
     */
    public void getImgToken(File file) {
        getApiService().getQiNiuImgToken()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<String>() {
                    @Override
                    public void onSuccess(String responseStr, String code, String message) {
                        // The upload token arrives as the message argument, not in responseStr.
                        // Failure and error only toast, leaving headImgPath and the avatar
                        // unchanged.
                        uploadImage(file, message);
                    }

                    @Override
                    public void onFailure(String responseStr, String code, String message) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                    }
                }));
    }

    /**
     * 上传图片到七牛
     */
    public void uploadImage(File file, String token) {
        // A null key and null options are passed to the upload client, and the key to store is
        // read from the response.
        QiNiuInitialize.getSingleton().put(file, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // The cropped temp file is deleted whatever the outcome, before the response is
                // checked.
                PhotoGraphUtils.newInstance().deleteTempPhotoFile("myCropped.png");
                // A missing or failed response keeps the previous headImgPath and avatar.
                if (info == null || !info.isOK() || res == null) {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                    return;
                }
                try {
                    // Only the key is stored for save; the full URL, made by appending the key to
                    // a fixed image host prefix, is used just for display.
                    headImgPath = res.get("key").toString();
                    String imgUrl = "https://image.media.example/" + res.get("key");

                    Glide.with(mContext).load(GlideUtils.getImageUrl(imgUrl)).into(mIVAvatar);
                    System.out.println("dsgsdgsgsdgdsgsdsdg 111  "+headImgPath);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }


    /**
     * 保存设置的个人信息
     */
    private void sendData(JSONObject params) {
        // On success, CODE_RESULT_18 carries the server message in the "success" extra and the
        // screen closes. On failure the message is toasted and the screen stays open for another
        // try.
        getApiService().modifyUserInfo(Utils.convertToRequestJsonBody(params.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean listBean, String code, String message) {
                        Intent intent = new Intent();
                        intent.putExtra("success", message);
                        setResult(Constant.CODE_RESULT_18, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(BaseDataBean listBean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    @Override
    public void backFinish(View view) {
        // Back arrow: with no resume, or a resume whose idType is empty,
        // ActivityCollector.finishAll() runs before this screen finishes; otherwise only this
        // screen closes.
        switch (view.getId()) {
            case R.id.iv_back:
                if (userInfo != null) {
                    if (TextUtils.isEmpty(userInfo.idType)) {
                        ActivityCollector.finishAll();
                        finish();
                    } else {
                        finish();
                    }
                }else {
                    ActivityCollector.finishAll();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as backFinish for the system back key; super.onBackPressed() then runs in
        // every case.
        if (userInfo != null) {
            if (TextUtils.isEmpty(userInfo.idType)) {
                ActivityCollector.finishAll();
            }
        }else {
            ActivityCollector.finishAll();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the launcher created in initViews; the null check covers the case where
        // initViews never assigned it.
        if (activityResultLauncher != null) activityResultLauncher.unregister();
    }
}
