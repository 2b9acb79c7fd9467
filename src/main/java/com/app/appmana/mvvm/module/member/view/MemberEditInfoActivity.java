/*
 * Shows the signed-in member's profile for editing and saves it back to the server. The stored
 * user id drives a profile request. Its result is cached in SPUtils, converted to MemberInfoBean
 * and drawn into the text views. Meanwhile the launcher and dialogs are set up so the rows can
 * open sub-screens, the sex sheet, the birthday picker or the account dialog. Values coming back
 * only change the displayed text, plus city_id and inputBirthday, and the save button rebuilds the
 * request from them. A successful save caches the returned profile, sets CODE_RESULT_18 and closes
 * the screen.
 */
package com.app.appmana.mvvm.module.member.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.CategoryChooseDataBean;
import com.app.appmana.bean.CategoryJumpListBean;
import com.app.appmana.bean.CategoryJumpListInfo;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.liveData.LiveDataBusData;
import com.app.appmana.mvvm.module.member.bean.MemberInfoBean;
import com.app.appmana.mvvm.module.member.bean.OtherTagBean;
import com.app.appmana.mvvm.module.personal_center.ui.EditInfoCityActivity;
import com.app.appmana.mvvm.module.personal_center.ui.EditInfoNameActivity;
import com.app.appmana.mvvm.module.personal_center.ui.EditInfoNicknameActivity;
import com.app.appmana.mvvm.module.personal_center.ui.EditInfoRphoneActivity;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ActivityResultUtils;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.RecruitDialogUtils;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.goldze.mvvmhabit.utils.RegexUtils;

/**
 * Keeps no separate draft object: the bound text views are the working copy. The editable text
 * shown when save is pressed is what gets validated and sent, while birthday and city travel in
 * the inputBirthday and city_id fields beside them.
 */
@SuppressLint("NonConstantResourceId,SetTextI18n")
public class MemberEditInfoActivity extends BaseActivity {

    @BindView(R.id.ll_user_back)
    LinearLayout mLLUserBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_memberinfo_username)
    TextView mTvName;
    @BindView(R.id.tv_memberinfo_sex)
    TextView mTvSex;
    @BindView(R.id.tv_memberinfo_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_memberinfo_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_memberinfo_city)
    TextView mTvCity;
    @BindView(R.id.tv_memberinfo_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_memberinfo_email)
    TextView mTvEmail;
    @BindView(R.id.tv_memberinfo_industry)
    TextView mTvIndustry;
    @BindView(R.id.tv_memberinfo_interest)
    TextView mTvInterest;
    @BindView(R.id.tv_memberinfo_rphone)
    TextView mTvRphone;

    /**
     * The sex sheet is built once in initDialog and reused on every tap of the sex row.
     */
    private BottomSheetDialog bottomSexDialog, bottomHeadDialog;
    /**
     * Null until the profile request succeeds; initViews, the city row and the save branch each
     * check it before reading from it.
     */
    MemberInfoBean userInfo;
    private TimePickerView pvTime;


    /**
     * Birthday in epoch milliseconds, set first from the fetched profile and then from the picker;
     * this number, not the shown text, is what save sends.
     */
    long inputBirthday;
    /**
     * City id sent as area on save; it stays 0 unless the fetched area is all digits or the city
     * screen returns one.
     */
    int city_id;
    ActivityResultLauncher<Intent> activityResultLauncher;
    private ArrayList<CategoryChooseDataBean> industryList = new ArrayList<>();
    private ArrayList<CategoryJumpListBean> parent_new_Tags;
    private ArrayList<String> parent_Ids;
    private Map<String, ArrayList<CategoryJumpListInfo>> map_child_ids;

    TextView tv_man;
    TextView tv_woman;
    long beginWorkTime;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The request runs asynchronously, so the initViews call right after it normally sees a
        // null userInfo and only sets the title and colors; the success callback calls initViews
        // again to fill the fields.
        getUserInfo();
        initViews();
        // Both must run before any click, because onClick uses activityResultLauncher, pvTime,
        // bottomSexDialog and the two sex labels without null checks.
        createactivityResult();
        initDialog();
    }

    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        Long userId = SPUtils.getLong("USER_ID", 0L);
        // Zero is the default when no id is stored; the method then returns without a request and
        // every field stays blank.
        if (userId == 0) {
            return;
        }
        map.put("userId", String.valueOf(userId));
        getApiService().getUserInfo(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<UserInfoBean>() {

                    @Override
                    public void onSuccess(UserInfoBean userInfoBean, String code, String msg) {
                        // The nickname and the whole profile as JSON are cached before the screen
                        // is filled, so the cache is updated even if drawing fails.
                        SPUtils.setString("USER_NICKNAME", userInfoBean.nickname);//昵称
                        SPUtils.setString("CENTERUSERINFO", JSONObject.toJSONString(userInfoBean));
                        // Round-tripping through a JSON string copies the fields with matching
                        // names into MemberInfoBean, the type the rest of this screen reads.
                        userInfo = JSONObject.parseObject(JSONObject.toJSONString(userInfoBean), MemberInfoBean.class);
                        // Moves the view updates onto the main thread, whichever thread delivers
                        // the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initViews();
                            }
                        });
                    }
                    @Override
                    public void onFailure(UserInfoBean data, String code, String msg) {

                    }
                }));

    }


    private void initViews() {
        mTvTitle.setText(getString(R.string.mc_memberinfo_title));

        mViewLine.setBackgroundColor(getResources().getColor(R.color.gray_20));
        mLLUserBack.setBackgroundColor(getResources().getColor(R.color.main_tv_color));
        if (userInfo != null) {
            mTvName.setText(userInfo.name);
            mTvNickname.setText(userInfo.nickname);
            // 1 shows as man and 2 as woman; 0 (unset) leaves the label empty, so save asks for a
            // choice instead of sending woman.
            if (userInfo.gender == 1) {
                mTvSex.setText(getString(R.string.man));
            } else if (userInfo.gender == 2) {
                mTvSex.setText(getString(R.string.woman));
            }
            // Seeds inputBirthday from the profile so that saving without touching the picker
            // resends the stored birthday.
            inputBirthday = userInfo.birthday;
            Date date = new Date();
            date.setTime(inputBirthday);
            String dateStr = TimeUtils.getDate(date);
            mTvBirthday.setText(dateStr);

            // An all-digit area is taken as the city id, for example 440300 gives city_id 440300;
            // any other non-empty area is treated as a place name and fills areaName only when
            // that is empty.
            if (!TextUtils.isEmpty(userInfo.area)) {
                if (RegexUtils.isNumber(userInfo.area)) {
                    city_id = Integer.parseInt(userInfo.area);
                } else {
                    if (TextUtils.isEmpty(userInfo.areaName)) {
                        userInfo.areaName = userInfo.area;
                    }
                }
            }
            // Null becomes empty so the string calls below cannot fail on a profile without a
            // place name.
            userInfo.areaName = userInfo.areaName == null ? "" : userInfo.areaName;
            // Spaces and 中国 are stripped, then everything up to the first 省 is cut. For example,
            // 中国 广东省 深圳市 becomes 广东省深圳市 and then 深圳市. Without 省, indexOf gives -1, so the cut
            // starts at 0 and the whole string is kept.
            String newStr = userInfo.areaName.replace(" ", "").replace("中国", "");
            String cityText = newStr.substring(newStr.indexOf("省") + 1, newStr.length()).trim();
            mTvCity.setText(cityText);
            // The phone number is only displayed in masked form; save checks that this label is
            // non-empty but never sends it.
            if (!TextUtils.isEmpty(userInfo.phone)) {
                mTvPhone.setText(RegexUtils.regexMiddlePhone(userInfo.phone));
            }
            if (!TextUtils.isEmpty(userInfo.email)) {
                int endIndex = userInfo.email.indexOf("@"); //取得索引位置
                String noEmail = userInfo.email.substring(0, endIndex);
                if (noEmail.length() <= 5) {
                    String regex = "(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)"; //正则表达式
                    String noeNeedStr = userInfo.email.replaceAll(regex, "$1****$4");
                    mTvEmail.setText(noeNeedStr);
                } else {
                    mTvEmail.setText(RegexUtils.regexMiddleEmail(userInfo.email));
                }
            }
            mTvIndustry.setText(userInfo.industry);
            // Both lists are recreated on every load; industryList is what the industry row passes
            // on as tagList, and only when it has entries.
            industryList = new ArrayList<>();
            parent_Ids = new ArrayList<>();

            mTvInterest.setText(userInfo.interestService);
            // Only null is skipped, so an empty referrer phone still overwrites the label.
            if (userInfo.recommendPersonPhone != null) {
                mTvRphone.setText(userInfo.recommendPersonPhone);
            }

        }


        // Each initViews call adds this observer, tied to the activity lifecycle. A non-empty
        // address is masked the same way as the profile email. CODE_RESULT_18 is set right away,
        // so the caller learns of the change even if the user then backs out without saving.
        LiveDataBusData.getInstance().with("email_refresh", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    int endIndex = msg.indexOf("@"); //取得索引位置
                    String noEmail = msg.substring(0, endIndex);
                    if (noEmail.length() <= 5) {
                        String regex = "(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)"; //正则表达式
                        String noeNeedStr = msg.replaceAll(regex, "$1****$4");
                        mTvEmail.setText(noeNeedStr);
                    } else {
                        mTvEmail.setText(RegexUtils.regexMiddleEmail(msg));
                    }
                    Intent intent = new Intent();
                    intent.putExtra("success", "success");
                    setResult(Constant.CODE_RESULT_18, intent);
                    LiveDataBusData.getInstance().remove("email_refresh");
                }
            }
        });


    }

    private void createactivityResult() {
        // One launcher serves every sub-screen, and the callback tells them apart only by result
        // code; a screen that closes with any other code changes nothing here. The branches only
        // update displayed text, except the city branch, which also stores city_id for save.
        activityResultLauncher = ActivityResultUtils.getInstance().setRegisterForResult(MemberEditInfoActivity.this, new ActivityResultUtils.ActivityResultCallback() {
            @Override
            public void activityResultCallback(ActivityResult result) {
                int resultCode = result.getResultCode();
                if (resultCode == Constant.CODE_RESULT_16) {//修改名称
                    String name = result.getData().getStringExtra("name");
                    mTvName.setText(name);
                } else if (resultCode == Constant.CODE_RESULT_103) {//昵称
                    String nickname = result.getData().getStringExtra("nickname");
                    mTvNickname.setText(nickname);
                } else if (resultCode == Constant.CODE_RESULT_104) {//推荐人手机号
                    String code = result.getData().getStringExtra("recommendPersonPhone");
                    mTvRphone.setText(code);
                } else if (resultCode == Constant.CODE_RESULT_2) {
                    Intent intent = result.getData();
                    String cityText = intent.getStringExtra("city");
                    // A missing city_id extra gives 0.
                    city_id = intent.getIntExtra("city_id", 0);
                    mTvCity.setText(cityText);
                } else if (resultCode == Constant.CODE_RESULT_17) {
                    result.getData().getStringExtra("wechat");
                } else if (resultCode == Constant.CODE_RESULT_101) {//行业 特长
                    Intent intent = result.getData();
                    ArrayList<OtherTagBean> cate_result = (ArrayList<OtherTagBean>) intent.getSerializableExtra("cate_list");
                    // Only the tag titles are kept and passed to DataUtils.getStringByList with a
                    // comma separator, so save later sends this joined title text rather than tag
                    // ids.
                    List titles = cate_result.stream().map(s -> s.title).collect(Collectors.toList());
                    String industry = DataUtils.getStringByList(titles, ",");
                    mTvIndustry.setText(industry);
                } else if (resultCode == Constant.CODE_RESULT_102) {//兴趣
                    Intent intent = result.getData();
                    ArrayList<OtherTagBean> cate_result = (ArrayList<OtherTagBean>) intent.getSerializableExtra("cate_list");
                    // Same handling as industry, but the text goes to the interest label and is
                    // sent as interestService.
                    List titles = cate_result.stream().map(s -> s.title).collect(Collectors.toList());
                    String interest = DataUtils.getStringByList(titles, ",");
                    mTvInterest.setText(interest);
                }
            }
        });


    }

    private void initDialog() {
        // A picked date updates inputBirthday as well as the label, because save sends the number.
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                inputBirthday = date.getTime();
                String dateStr = TimeUtils.getDate(date);
                mTvBirthday.setText(dateStr);
            }
        }).setDate(Calendar.getInstance())
                .setLayoutRes(R.layout.d_birthday_date, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvTitle = v.findViewById(R.id.tvTitle);
                        TextView tvCancel = v.findViewById(R.id.iv_cancel);
                        tvTitle.setText(getString(R.string.choose_birthday_time));
                        tvTitle.setTextColor(getResources().getColor(R.color.color_title_black_2));
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker deliver the current wheel values to
                                // onTimeSelect above; cancel only dismisses, leaving inputBirthday
                                // and the label as they were.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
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

        // The sex sheet writes only the label text, and save later maps that text back to 1 or 2.
        // The labels set here must therefore be exactly R.string.man and R.string.woman.
        bottomSexDialog = new BottomSheetDialog(mContext, R.style.AlertDialogStyle);
        @SuppressLint("InflateParams")
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_change_sex_layout, null, false);
        bottomSexDialog.setContentView(inflate);
        ImageView iv_cancel = inflate.findViewById(R.id.iv_cancel);
        tv_man = inflate.findViewById(R.id.tv_man);
        tv_woman = inflate.findViewById(R.id.tv_woman);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSexDialog.dismiss();
            }
        });
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSexDialog.dismiss();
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
    }

    @OnClick({
            R.id.ll_memberinfo_username, R.id.ll_memberinfo_nickname, R.id.ll_memberinfo_sex, R.id.ll_memberinfo_birthday, R.id.ll_memberinfo_city,
            R.id.ll_memberinfo_phone, R.id.ll_memberinfo_email, R.id.ll_memberinfo_industry, R.id.ll_memberinfo_interest, R.id.ll_memberinfo_rphone, R.id.btn_save
    })
    public void onClick(View v) {
        switch (v.getId()) {
            // The name, nickname and referrer rows pass the current label text to their editor;
            // the new value comes back through the launcher callback.
            case R.id.ll_memberinfo_username://姓名
                Intent nameIntent = new Intent(MemberEditInfoActivity.this, EditInfoNameActivity.class);
                nameIntent.putExtra("name", mTvName.getText().toString());
                activityResultLauncher.launch(nameIntent);
                break;
            case R.id.ll_memberinfo_nickname://昵称
                Intent nicknameIntent = new Intent(MemberEditInfoActivity.this, EditInfoNicknameActivity.class);
                // The nickname editor receives its current value under the key name, the same key
                // the name editor uses.
                nicknameIntent.putExtra("name", mTvNickname.getText().toString());
                activityResultLauncher.launch(nicknameIntent);
                break;
            case R.id.ll_memberinfo_rphone://推荐人手机号
                Intent rIntent = new Intent(MemberEditInfoActivity.this, EditInfoRphoneActivity.class);
                rIntent.putExtra("recommendPersonPhone", mTvRphone.getText().toString());
                activityResultLauncher.launch(rIntent);
                break;
            case R.id.ll_memberinfo_sex://性别
                // The sheet is shown first, then the two options are recolored to mark the current
                // choice. When the sex label matches neither string, both options keep the colors
                // they already had.
                if (!bottomSexDialog.isShowing()) {
                    bottomSexDialog.show();
                }
                String sexStr = mTvSex.getText().toString();
                if (sexStr.equals(getString(R.string.man))) {
                    tv_man.setTextColor(getResources().getColor(R.color.blue_5));
                    tv_woman.setTextColor(getResources().getColor(R.color.color_title_black_2));
                } else if (sexStr.equals(getString(R.string.woman))) {
                    tv_man.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    tv_woman.setTextColor(getResources().getColor(R.color.blue_5));
                }
                break;
            case R.id.ll_memberinfo_birthday://出生年月
                // The guard keeps a second tap from showing the picker again while it is open.
                if (!pvTime.isShowing()) {
                    pvTime.show();
                }
                break;
            case R.id.ll_memberinfo_city://所在城市
                Intent cityIntent = new Intent(MemberEditInfoActivity.this, EditInfoCityActivity.class);
                // Country comes from the loaded profile, so before the profile loads the city
                // screen opens without it.
                if (userInfo != null) {
                    cityIntent.putExtra("country", userInfo.country);
                }
                activityResultLauncher.launch(cityIntent);
                break;
            case R.id.ll_memberinfo_phone://手机号
            // Phone and email are not edited on this screen: both rows open the same dialog, which
            // leads to the account screen. A new email comes back through the email_refresh bus.
            case R.id.ll_memberinfo_email://邮箱
                showSetDialog();
                break;
            case R.id.ll_memberinfo_industry://行业
                // The industry and interest rows share TagSelectMoreActivity, told apart by type
                // 12 or 13 and given selectCount 3 or 5; the launcher callback handles
                // CODE_RESULT_101 and CODE_RESULT_102 as industry and interest.
                Intent intentStriveFor = new Intent();
                intentStriveFor.putExtra("type", 12);
                if (industryList.size() > 0) {
                    intentStriveFor.putExtra("tagList", industryList);
                }
                intentStriveFor.putExtra("selectCount", 3);
                intentStriveFor.setClass(MemberEditInfoActivity.this, TagSelectMoreActivity.class);
                activityResultLauncher.launch(intentStriveFor);
                break;
            case R.id.ll_memberinfo_interest://兴趣
                Intent intentInterest = new Intent();
                intentInterest.putExtra("type", 13);
                intentInterest.putExtra("selectCount", 5);
                intentInterest.setClass(MemberEditInfoActivity.this, TagSelectMoreActivity.class);
                activityResultLauncher.launch(intentInterest);
                break;
            case R.id.btn_save:
                // Every value is read back from the labels and trimmed, so the request reflects
                // whatever the sub-screens and dialogs last displayed.
                String name = mTvName.getText().toString().trim();
                String sex = mTvSex.getText().toString().trim();
                String nickname = mTvNickname.getText().toString().trim();
                String birthday = mTvBirthday.getText().toString().trim();
                String city = mTvCity.getText().toString().trim();
                String phone = mTvPhone.getText().toString().trim();
                String email = mTvEmail.getText().toString().trim();
                String industry = mTvIndustry.getText().toString().trim();
                String interest = mTvInterest.getText().toString().trim();
                String rPhone = mTvRphone.getText().toString().trim();

                // Checks run in this order and stop at the first empty value with a toast.
                // Industry, interest and referrer phone may be empty, and phone and email are
                // checked for presence only, never sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(getString(R.string.input_user_name));
                    return;
                }
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showToast(getString(R.string.mc_memberinfo_nickname_hint));
                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    ToastUtils.showToast(getString(R.string.choose_sex));
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.showToast(getString(R.string.choose_birthday));
                    return;
                }
                if (TextUtils.isEmpty(city)) {
                    ToastUtils.showToast(getString(R.string.choose_place_city));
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

                JSONObject jsonObject = new JSONObject();
                // area carries the numeric city_id, while areaName and cityName both carry the
                // trimmed city text.
                jsonObject.put("area", city_id);
                jsonObject.put("areaName", city);
                // Sends the profile's or the picker's millisecond value, not the formatted text
                // checked above.
                jsonObject.put("birthday", inputBirthday);
                jsonObject.put("cityName", city);
                if (userInfo != null) {
                    // Country is added only when the profile has loaded; otherwise the key is left
                    // out.
                    jsonObject.put("country", userInfo.country);
                }
                // Maps the label back to the same 1 and 2 codes used when loading; any other text
                // leaves gender out of the request.
                if (sex.equals(getString(R.string.man))) {
                    jsonObject.put("gender", 1);
                } else if (sex.equals(getString(R.string.woman))) {
                    jsonObject.put("gender", 2);
                }
                jsonObject.put("name", name);
                jsonObject.put("nickname", nickname);
                jsonObject.put("industry", industry);
                jsonObject.put("interestService", interest);
                jsonObject.put("recommendPersonPhone", rPhone);
                sendData(jsonObject);
                break;
            default:
                break;
        }
    }

    private void showSetDialog() {
        View dialogView = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.user_setting_layout);
        final AlertDialog dialog = DiglogUtils.showDialogs2(mContext, dialogView);
        ImageView iv_cancel = dialogView.findViewById(R.id.iv_cancel);
        TextView tv_detail = dialogView.findViewById(R.id.tv_detail);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        Button btn_modify = dialogView.findViewById(R.id.btn_modify);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The span covers characters 7 to 18 of the layout's detail text, so that text must be at
        // least 18 characters long or setSpan throws.
        SpannableString spannableString = new SpannableString(tv_detail.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2026CC"));
        spannableString.setSpan(foregroundColorSpan, 7, 18, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_detail.setText(spannableString);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closes the dialog before opening the account screen through BusinessUtils.
                BusinessUtils.startAccountActivity(mContext);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; results from sub-screens arrive through
        // activityResultLauncher instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendData(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        // Fastjson's JSONObject is itself a Map, so its entries copy straight into the request
        // map.
        map.putAll(jsonObject);
        getApiService().modifyMemberInfo(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean, String code, String msg) {
                        // The server's returned profile replaces the CENTERUSERINFO entry that
                        // getUserInfo also writes.
                        SPUtils.setString("CENTERUSERINFO", JSONObject.toJSONString(userInfoBean));
                        Intent intent = new Intent();
                        intent.putExtra("success", msg);
                        // getText() is passed as a CharSequence extra, not a String, so the caller
                        // must read it as a CharSequence.
                        intent.putExtra("rPhone", mTvRphone.getText());
                        setResult(Constant.CODE_RESULT_18, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(UserInfoBean userInfoBean, String code, String msg) {
                        // On failure the server message is shown and the screen stays open with
                        // the edits still in the labels.
                        ToastUtils.showToast(msg);
                    }
                }));
    }

    @Override
    public void backFinish(View view) {
        int id = view.getId();
        // Only the back icon closes the screen; other views routed here are ignored.
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // This screen has no presenter; both requests go straight through getApiService.
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the launcher registered in createactivityResult; the null check covers an
        // activity destroyed before init registered it.
        if (activityResultLauncher != null) {
            activityResultLauncher.unregister();
        }
    }

    @Override
    protected int setLayout() {
        // Supplies the layout whose ids the BindView and OnClick bindings above refer to.
        return R.layout.mc_edit_info;
    }
}
