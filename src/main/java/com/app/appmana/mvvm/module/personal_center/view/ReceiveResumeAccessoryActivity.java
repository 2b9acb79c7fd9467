/*
 * Loads one candidate's online resume and fills a profile header with avatar, gender icon, name, a
 * summary line and contact rows. The candidate is picked by the user id in the launching intent.
 * getData sends the request. On success its callback stores the response in lineResumeBean, works
 * out age, work years, education, job status and city, and shows the attachment rows that match
 * each file's type. The click handler reads lineResumeBean for phone and email, so those rows do
 * nothing until a successful response has arrived. Each contact row opens a bottom dialog that
 * either places a call after a permission request or copies the value to the clipboard.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.personal_center.domain.ReceiveLineResumeBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitResumeFileBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.PhoneUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.RoundUserImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.utils.RegexUtils;

public class ReceiveResumeAccessoryActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView mTextTitle;
    @BindView(R.id.ll_user_back)
    LinearLayout mLLUserBack;

    @BindView(R.id.act_user_info_img)
    RoundUserImageView mIVAvatar;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;

    @BindView(R.id.ll_data_resume)
    LinearLayout mLLResume;
    @BindView(R.id.view_line_list)
    View mViewLineList;
    @BindView(R.id.ll_data_resume_list)
    LinearLayout mLLResumeList;

    /**
     * Summary text and the two labels it is built from; all three are assigned inside the success
     * callback of getData.
     */
    private String mInfoText, jobStatusText, educationText;
    /**
     * Holds the last response whose code was "OK". It stays null until then, and onClick checks
     * that before reading the phone or email.
     */
    ReceiveLineResumeBean lineResumeBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_receive_resume_accessory;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter is used; getData calls getApiService directly and handles the result
        // itself.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        mLLUserBack.setBackgroundColor(getResources().getColor(R.color.main_tv_color));
        Intent intent = getIntent();
        // The caller must pass the candidate id as a String extra under the key "user_id"; nothing
        // else selects which resume is loaded.
        String userId = intent.getStringExtra("user_id");
        getData(userId);
    }

    private void getData(String userId) {
        // Results arrive in the listener below. onSuccess receives the server code and decides by
        // itself whether to update the screen; onFailure only shows the message.
        getApiService().resumeOnLineInfo("" + userId)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<ReceiveLineResumeBean>() {
                    @Override
                    public void onSuccess(ReceiveLineResumeBean data, String code, String message) {
                        // Only the code "OK" updates the screen. Any other code reaching onSuccess
                        // leaves every view and lineResumeBean as they were.
                        if (code.equals("OK")) {
                            lineResumeBean = data;

                            ReceiveLineResumeBean.RecruitResumeBaseInfo recruitResumeBaseResponse = data.recruitResumeBaseResponse;
                            String avatar = recruitResumeBaseResponse.avatar;
                            String name = recruitResumeBaseResponse.name;
                            int gender = recruitResumeBaseResponse.gender;
                            long birthday = recruitResumeBaseResponse.birthday;
                            long beginWorkTime = recruitResumeBaseResponse.beginWorkTime;
                            String jobStatus = recruitResumeBaseResponse.jobStatus;
                            String education = recruitResumeBaseResponse.education;
                            String idType = recruitResumeBaseResponse.idType;
                            String mobile = recruitResumeBaseResponse.mobile;
                            String email = recruitResumeBaseResponse.email;
                            String wechatLink = recruitResumeBaseResponse.wechatLink;
                            String placeText = recruitResumeBaseResponse.areaName;
                            // Strips all spaces and "中国", then keeps the text after the first "省".
                            // For example, "中国 广东省 深圳市" becomes "广东省深圳市" and then "深圳市". Without
                            // "省", indexOf returns -1, so substring starts at 0 and the whole
                            // cleaned text is kept.
                            String s = placeText.replace(" ", "").replace("中国", "");
                            String city = s.substring(s.indexOf("省") + 1, s.length()).trim();

                            // Both timestamps are epoch milliseconds, turned into Dates only to
                            // read their year. Age and work years are plain year differences. For
                            // example, a birth year 30 years before the current one gives an age
                            // of 30, whatever the month.
                            Date beginDate = new Date();
                            long beginTime = beginWorkTime;
                            beginDate.setTime(beginTime);
                            int nian = TimeUtils.getDataYear(beginDate);//开始工作年份
                            Date birthDate = new Date();
                            long birthTime = birthday;
                            birthDate.setTime(birthTime);
                            int mNian = TimeUtils.getDataYear(birthDate);
                            int year = TimeUtils.getCurrentYear();
                            int mAge = year - mNian;//得到年龄
                            int mWoYears = year - nian;//得到工作年限

                            // The title is the candidate's name followed by the de_resumed string.
                            mTextTitle.setText(name + getString(R.string.de_resumed));

                            // Status codes "1", "2" and "3" map to three labels; any other code
                            // assigns nothing here.
                            if (jobStatus.equals("1")) {
                                jobStatusText = getString(R.string.anytime_entry);
                            } else if (jobStatus.equals("2")) {
                                jobStatusText = getString(R.string.think_chance);
                            } else if (jobStatus.equals("3")) {
                                jobStatusText = getString(R.string.no_think);
                            }

                            // Glide shows the same default image while loading, when the URL is
                            // null (fallback) and when loading fails (error).
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.profile_default_img)
                                    .fallback(R.mipmap.profile_default_img)
                                    .error(R.mipmap.profile_default_img);

                            Glide.with(mContext).load(GlideUtils.getImageUrl(avatar)).apply(options).into(mIVAvatar);

                            // Gender 1 and 2 pick the two icons; any other value leaves the icon
                            // as the layout set it.
                            if (gender == 1) {
                                mIvGender.setImageResource(R.mipmap.resume_man);
                            } else if (gender == 2) {
                                mIvGender.setImageResource(R.mipmap.resume_woman);
                            }

                            //学历
                            if (education.equals("2")) {
                                //大专
                                educationText = getString(R.string.junior_college);
                            } else if (education.equals("3")) {
                                //本科
                                educationText = getString(R.string.regular_college);
                            } else if (education.equals("4")) {
                                //硕士
                                educationText = getString(R.string.master_college);
                            } else if (education.equals("5")) {
                                //博士
                                educationText = getString(R.string.doctorate_college);
                            } else {
                                // Codes "2" to "5" map to the four degree labels above; any other
                                // code falls back to the generic other_text label.
                                educationText = getString(R.string.other_text);
                            }

                            // Segments are joined with " | ". When there is a city, idType "1"
                            // puts work years first and other idTypes leave them out. Without a
                            // city, work years are always shown. For example, idType "1" with 5
                            // work years and age 28 gives "5"+year_text+" | 28"+age_text+" |
                            // "+educationText+" | "+jobStatusText+" | "+city.
                            if (!TextUtils.isEmpty(city)) {

                                if (idType.equals("1")) {
                                    mInfoText = mWoYears + getString(R.string.year_text) + " | " + mAge + getString(R.string.age_text) + " | " + educationText
                                            + " | " + jobStatusText + " | " + city;
                                } else {
                                    mInfoText = mAge + getString(R.string.age_text) + " | " + educationText + " | " + jobStatusText + " | " + city;
                                }
                            } else {
                                mInfoText = mWoYears + getString(R.string.year_text) + " | " + mAge + getString(R.string.age_text) + " | " + educationText
                                        + " | " + jobStatusText;
                            }
                            mTvInfo.setText(mInfoText);
                            mTvName.setText(name);

                            // Phone and email pass through the RegexUtils helpers and are set only
                            // when non-empty, so an empty value keeps the row's existing text. The
                            // dialog later shows the raw value from lineResumeBean, not this text.
                            if (!TextUtils.isEmpty(mobile)) {
                                mTvPhone.setText(RegexUtils.regexMiddlePhone(mobile));
                            }

                            if (!TextUtils.isEmpty(email)) {
                                mTvEmail.setText(RegexUtils.regexMiddleEmail(email));
                            }

                            // The WeChat value is shown as is. onClick later reads it back from
                            // this view rather than from the response.
                            mTvWechat.setText(wechatLink);

                            // A null or empty list leaves both attachment rows and the divider
                            // untouched.
                            List<RecruitResumeFileBean> recruitResumeFileResponse = data.recruitResumeFileResponse;
                            if (recruitResumeFileResponse != null && recruitResumeFileResponse.size() > 0) {
                                // Type 1 shows the single-file row and type 2 shows the list. The
                                // divider between them appears once both are shown, whichever
                                // entry comes first.
                                for (RecruitResumeFileBean recruitResumeFileBean : recruitResumeFileResponse) {
                                    // Entries whose type is neither 1 nor 2 are ignored.
                                    int type = recruitResumeFileBean.type;
                                    if (type == 1) {
                                        mLLResume.setVisibility(View.VISIBLE);
                                        if (mLLResumeList.getVisibility() == View.VISIBLE) {
                                            mViewLineList.setVisibility(View.VISIBLE);
                                        }
                                    } else if (type == 2) {
                                        if (mLLResume.getVisibility() == View.VISIBLE) {
                                            mViewLineList.setVisibility(View.VISIBLE);
                                        } else {
                                            mViewLineList.setVisibility(View.GONE);
                                        }
                                        mLLResumeList.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ReceiveLineResumeBean data, String code, String message) {
                        // Failure only shows the server message; the views and lineResumeBean keep
                        // whatever an earlier load set.
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * All three rows share this handler and are told apart by view id. Phone and email need a
     * loaded response; WeChat reads the displayed text, so it opens even before loading, with
     * whatever the view holds.
     */
    @OnClick({R.id.ll_phone, R.id.ll_email,R.id.ll_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone:
                if (lineResumeBean != null) {
                    showDropContactDialog(1, lineResumeBean.recruitResumeBaseResponse.mobile);
                }
                break;
            case R.id.ll_email:
                if (lineResumeBean != null) {
                    showDropContactDialog(2, lineResumeBean.recruitResumeBaseResponse.email);
                }
                break;
            case R.id.ll_wechat:
                showDropContactDialog(3, mTvWechat.getText().toString().trim());
                break;
        }
    }

    /**
     * Flag 1 means phone, 2 means email and any other value means WeChat; name is the value shown
     * in the dialog and acted on. Utils.showBottomDialogAlpha returns the dialog before its views
     * are filled, and every button below dismisses it first.
     */
    private void showDropContactDialog(int flag, String name) {
        View view = View.inflate(mContext, R.layout.resume_contact_bottom_dialog, null);
        Dialog dialog = Utils.showBottomDialogAlpha(mContext, view);

        TextView tvStatusName = view.findViewById(R.id.tv_status_name);
        TextView tvContent = view.findViewById(R.id.tv_content);
        Button button = view.findViewById(R.id.btn_resume_status);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);

        if (flag == 1) {
            tvStatusName.setText(getString(R.string.phone));
            tvContent.setText(name);
            button.setText(getString(R.string.call_phone));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Hyphens are removed before dialing. The call itself happens only in
                    // onGranted, after CALL_PHONE is requested through AcpPermission.
                    String phone = name.replace("-", "");
                    AcpPermissionOptions.Builder builder1 = new AcpPermissionOptions.Builder();
                    AcpPermission.getInstance(mContext)
                            .request(builder1.setPermissions(Manifest.permission.CALL_PHONE)
                                    .build(), new AcpPermissionListener() {
                                @Override
                                public void onGranted() {
                                    PhoneUtils.getInstance().callPhone(mContext, phone);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {

                                }

                                @Override
                                public void onDismissAsk(int requestCode) {
                                    DiglogUtils.showRationaleDialog(ReceiveResumeAccessoryActivity.this,getString(R.string.rationnal_permission_call));
                                }
                            });
                }
            });
        } else if (flag == 2) {
            tvStatusName.setText(getString(R.string.email));
            tvContent.setText(name);
            button.setText(getString(R.string.copy_email));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The copy confirmation toast appears only when copyClip returns true.
                    if (copyClip(name)) {
                        String hint = ResourcesUtils.getString(R.string.setting_about_copy_hint);
                        ToastUtils.showToast(hint);
                    }
                }
            });
        }else {
            tvStatusName.setText(getString(R.string.wechat));
            tvContent.setText(name);
            button.setText(getString(R.string.copy_wechat));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The WeChat value is copied the same way as the email, with the same hint on
                    // success.
                    if (copyClip(name)) {
                        String hint = ResourcesUtils.getString(R.string.setting_about_copy_hint);
                        ToastUtils.showToast(hint);
                    }
                }
            });
        }

        // The cancel icon only closes the dialog, with no other action.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
