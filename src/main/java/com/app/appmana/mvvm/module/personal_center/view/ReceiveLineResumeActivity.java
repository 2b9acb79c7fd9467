/*
 * Shows a job candidate's online resume, fetched by the user id that the launching intent carries,
 * and lets the viewer reach the candidate by phone, email or WeChat. init builds five empty lists
 * and binds each to an adapter before getData sends the request. The success callback refills
 * those same list instances, fills the header and contact text, hides each section that came back
 * empty and then notifies every adapter. Tapping a contact row opens a bottom dialog whose button
 * either places a call after a CALL_PHONE permission request or copies the text to the clipboard.
 * Tapping a production item opens the video detail screen for that item.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.mvvm.module.personal_center.adapter.RecruitResumeEducationPreviewAdapter;
import com.app.appmana.mvvm.module.personal_center.adapter.RecruitResumeExePreviewAdapter;
import com.app.appmana.mvvm.module.personal_center.adapter.RecruitResumeExpectShowAdapter;
import com.app.appmana.mvvm.module.personal_center.adapter.RecruitResumeProductionAdapter;
import com.app.appmana.mvvm.module.personal_center.adapter.RecruitResumeProjectPreviewAdapter;
import com.app.appmana.mvvm.module.personal_center.domain.ReceiveLineResumeBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitProductVideoBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitResumeFileBean;
import com.app.appmana.mvvm.module.video.VideoDetailActivity;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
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
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All screen state lives in the bound views and the fields below; there is no presenter, and the
 * network call is made directly from the activity.
 */
public class ReceiveLineResumeActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView mTextTitle;
    @BindView(R.id.act_user_info_img)
    RoundUserImageView mIVUserAvatar;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    /**
     * Shown together with mViewLineList only when the resume's file list holds at least one entry
     * of type 2; otherwise both are set to GONE.
     */
    @BindView(R.id.ll_production_list)
    LinearLayout mLLProductionList;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.view_line_list)
    View mViewLineList;
    /**
     * Set from jobStatus codes "1", "2" and "3" only; any other code leaves the earlier value,
     * which is null on the first load, and that value is then joined into the info line.
     */
    private String jobStatusText;
    /**
     * Mapped from education codes "2" to "5", with every other code, including "1", falling back
     * to the generic other text.
     */
    private String educationText;
    /**
     * The " | "-separated summary line under the name, rebuilt on each successful response from
     * years worked, age, education, job status and city.
     */
    private String mInfoText;

    @BindView(R.id.recycler_expect)
    RecyclerView mRecyclerExpect;
    @BindView(R.id.recycler_exe)
    RecyclerView mRecyclerExe;
    @BindView(R.id.recycler_project)
    RecyclerView mRecyclerProject;
    @BindView(R.id.recycler_education)
    RecyclerView mRecyclerEducation;
    @BindView(R.id.recycler_production)
    RecyclerView mRecyclerProduction;
    @BindView(R.id.tv_work_exe)
    TextView mTvWorkExe; //工作经历(实习经历)
    @BindView(R.id.tv_advantage)
    TextView mTvAdvantage;//我的优势

    /**
     * Each adapter is built over one of the lists below and keeps that list as its data, so the
     * response handler must refill the lists in place rather than assign new ones.
     */
    RecruitResumeExpectShowAdapter expectAdapter;
    RecruitResumeExePreviewAdapter workExeAdapter;
    RecruitResumeProjectPreviewAdapter projectAdapter;
    RecruitResumeEducationPreviewAdapter educationAdapter;
    RecruitResumeProductionAdapter productionAdapter;
    /**
     * These lists start empty in initViews and are replaced in content, never in identity, when
     * the response arrives.
     */
    private List<ReceiveLineResumeBean.RecruitResumeExpectationInfo> expectationList;
    private List<ReceiveLineResumeBean.RecruitResumeExeInfo> workExeList;
    private List<ReceiveLineResumeBean.RecruitResumeProjectExeInfo> projectExeList;
    private List<ReceiveLineResumeBean.RecruitResumeEducationExeInfo> educationExeList;
    private List<RecruitProductVideoBean> videoShowList;

    /**
     * Each view_/ll_ pair is a divider plus its section container; the response handler hides both
     * when the section's list is empty, and nothing in this class makes them visible again.
     */
    @BindView(R.id.view_expect)
    View view_expect;
    @BindView(R.id.ll_expect)
    LinearLayout ll_expect;

    @BindView(R.id.view_exe)
    View view_exe;
    @BindView(R.id.ll_exe)
    LinearLayout ll_exe;

    @BindView(R.id.view_project)
    View view_project;
    @BindView(R.id.ll_project)
    LinearLayout ll_project;

    @BindView(R.id.view_education)
    View view_education;
    @BindView(R.id.ll_education)
    LinearLayout ll_education;

    @BindView(R.id.view_production)
    View view_production;
    @BindView(R.id.ll_production)
    LinearLayout ll_production;


    /**
     * Held in a field for the activity's whole life, so the weak reference below keeps returning
     * this same instance while the activity exists.
     */
    Gson gson = new Gson();
    /**
     * Used only to parse the per-video qiniuData JSON in the success callback.
     */
    WeakReference<Gson> gsonData = new WeakReference<>(gson);


    @Override
    public BasePresenter setPresenter() {
        // No presenter is used; data is requested directly in getData.
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_receive_line_resume;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The candidate id comes from the "user_id" string extra of the launching intent.
        Intent intent = getIntent();
        String user_id = intent.getStringExtra("user_id");
        // Views and adapters must exist before the request starts, because the callback writes
        // into the lists and adapters that initViews creates.
        initViews();
        getData(user_id);
    }

    private void initViews() {
        //求职期望
        expectationList = new ArrayList<>();
        // Each list here is the backing data for the adapter created from it just below.
        workExeList = new ArrayList<>();
        projectExeList = new ArrayList<>();
        educationExeList = new ArrayList<>();
        videoShowList = new ArrayList<>();

        // Every section uses a vertical LinearLayoutManager with its own item layout.
        expectAdapter = new RecruitResumeExpectShowAdapter(mContext, expectationList, R.layout.recruit_resume_expect_item);
        LinearLayoutManager expectLayout = new LinearLayoutManager(mContext);
        mRecyclerExpect.setLayoutManager(expectLayout);
        mRecyclerExpect.setAdapter(expectAdapter);

        workExeAdapter = new RecruitResumeExePreviewAdapter(mContext, workExeList, R.layout.recruit_resume_exe_preview_item);
        LinearLayoutManager workExeLayout = new LinearLayoutManager(mContext);
        mRecyclerExe.setLayoutManager(workExeLayout);
        mRecyclerExe.setAdapter(workExeAdapter);

        projectAdapter = new RecruitResumeProjectPreviewAdapter(mContext, projectExeList, R.layout.recruit_resume_project_preview_item);
        LinearLayoutManager projectLayout = new LinearLayoutManager(mContext);
        mRecyclerProject.setLayoutManager(projectLayout);
        mRecyclerProject.setAdapter(projectAdapter);

        educationAdapter = new RecruitResumeEducationPreviewAdapter(mContext, educationExeList, R.layout.recruit_resume_education_preview_item);
        LinearLayoutManager educationLayout = new LinearLayoutManager(mContext);
        mRecyclerEducation.setLayoutManager(educationLayout);
        mRecyclerEducation.setAdapter(educationAdapter);

        //系列作品
        productionAdapter = new RecruitResumeProductionAdapter(mContext, videoShowList, R.layout.recruit_resume_production_item);
        LinearLayoutManager productionLayout = new LinearLayoutManager(mContext);
        mRecyclerProduction.setLayoutManager(productionLayout);
        mRecyclerProduction.setAdapter(productionAdapter);
        // Taps on a production item open its video; long presses are left unhandled.
        productionAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                // The position indexes videoShowList directly because that list is the adapter's
                // data, so adapter positions and list indices match.
                intent.putExtra("videoId", videoShowList.get(position).id);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    private void getData(String user_id) {
        // String concatenation turns a missing extra into the text "null", which is what the
        // request then carries.
        getApiService().resumeOnLineInfo("" + user_id).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<ReceiveLineResumeBean>(mContext, true, new DkListener<ReceiveLineResumeBean>() {
                    @Override
                    public void onSuccess(ReceiveLineResumeBean resumeBean, String responseCode, String responseMsg) {
                        // Only the "OK" code fills the screen; any other code reaching onSuccess
                        // leaves every view untouched.
                        if (responseCode.equals("OK")) {
                            ReceiveLineResumeBean.RecruitResumeBaseInfo recruitResumeBaseResponse = resumeBean.recruitResumeBaseResponse;

                            String avatar = recruitResumeBaseResponse.avatar;
                            String name = recruitResumeBaseResponse.name;
                            int gender = recruitResumeBaseResponse.gender;
                            long birthday = recruitResumeBaseResponse.birthday;
                            long beginWorkTime = recruitResumeBaseResponse.beginWorkTime;
                            String jobStatus = recruitResumeBaseResponse.jobStatus;
                            String education = recruitResumeBaseResponse.education;
                            String areaName = recruitResumeBaseResponse.areaName;
                            String idType = recruitResumeBaseResponse.idType;
                            // The city is derived by dropping spaces, then the country name, then
                            // everything through the province marker. For example "中国 广东省 深圳市"
                            // becomes "中国广东省深圳市", then "广东省深圳市", then "深圳市". If there is no
                            // province marker, indexOf returns -1, the substring starts at 0 and
                            // the whole remaining text is kept.
                            String workAreaName = areaName.replace(" ", "");
                            String cityTxt1 = workAreaName.replace("中国", "");
                            String cityTxt = cityTxt1.substring(cityTxt1.indexOf("省") + 1, cityTxt1.length());
                            String city = cityTxt.trim();

                            String mobile = recruitResumeBaseResponse.mobile;
                            String email = recruitResumeBaseResponse.email;
                            String wechatLink = recruitResumeBaseResponse.wechatLink;

                            // Both timestamps are reduced to calendar years, so age and years
                            // worked are plain year differences. A birth year ten below the
                            // current year gives 10, whether or not the birthday has passed.
                            Date startWorkDate = new Date();
                            startWorkDate.setTime(beginWorkTime);
                            int startWork = TimeUtils.getDataYear(startWorkDate);
                            Date birthdayDate = new Date();
                            birthdayDate.setTime(birthday);
                            int birthdayYear = TimeUtils.getDataYear(birthdayDate);
                            int currentYear = TimeUtils.getCurrentYear();
                            int ageInt = currentYear - birthdayYear;
                            int startWorkInt = currentYear - startWork;

                            // The title is the candidate's name followed by a fixed resume suffix
                            // string.
                            mTextTitle.setText(name + getString(R.string.de_resumed));

                            // jobStatus is compared as text against "1" to "3"; other codes fall
                            // through with no assignment.
                            if (jobStatus.equals("1")) {
                                jobStatusText = getString(R.string.anytime_entry);
                            } else if (jobStatus.equals("2")) {
                                jobStatusText = getString(R.string.think_chance);

                            } else if (jobStatus.equals("3")) {
                                jobStatusText = getString(R.string.no_think);
                            }

                            // The same default profile image serves while loading, when the URL is
                            // null (fallback) and when loading fails.
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.profile_default_img)
                                    .fallback(R.mipmap.profile_default_img)
                                    .error(R.mipmap.profile_default_img);
                            Glide.with(mContext).load(GlideUtils.getImageUrl(avatar)).apply(options).into(mIVUserAvatar);
                            // Codes 1 and 2 pick the male and female icons; any other value leaves
                            // the icon as the layout set it.
                            if (gender == 1) {
                                mIvGender.setImageResource(R.mipmap.resume_man);
                            } else if (gender == 2) {
                                mIvGender.setImageResource(R.mipmap.resume_woman);
                            }

                            if (education.equals("2")) {
                                educationText = getString(R.string.junior_college);
                            } else if (education.equals("3")) {
                                educationText = getString(R.string.regular_college);
                            } else if (education.equals("4")) {
                                educationText = getString(R.string.master_college);
                            } else if (education.equals("5")) {
                                educationText = getString(R.string.doctorate_college);
                            } else {
                                educationText = getString(R.string.other_text);
                            }

                            // With a city present, idType "1" puts years worked first and any
                            // other idType omits them. Without a city, the years-worked form is
                            // used for every idType. Example for idType "1": "5年 | 28岁 | edu |
                            // status | city", with the unit strings coming from resources.
                            if (!TextUtils.isEmpty(city)) {
                                if (idType.equals("1")) {
                                    mInfoText = startWorkInt + getString(R.string.year_text) + " | " + ageInt + getString(R.string.age_text) +
                                            " | " + educationText + " | " + jobStatusText + " | " + city;


                                } else {
                                    mInfoText = ageInt + getString(R.string.age_text) + " | " + educationText + " | " + jobStatusText + " | " + city;

                                }

                            } else {
                                mInfoText = startWorkInt + getString(R.string.year_text) + " | " + ageInt + getString(R.string.age_text) +
                                        " | " + educationText + " | " + jobStatusText;
                            }
                            mTvInfo.setText(mInfoText);
                            mTvName.setText(name);
                            mTvPhone.setText(mobile);
                            mTvEmail.setText(email);
                            mTvWechat.setText(wechatLink);

                            List<RecruitResumeFileBean> recruitResumeFileResponse = resumeBean.recruitResumeFileResponse;
                            // A null or empty file list hides the production-list row and its
                            // divider.
                            if (recruitResumeFileResponse != null && recruitResumeFileResponse.size() > 0) {
                                // The section shows when any entry has type 2: the loop stops at
                                // the first one, so a later file of another type cannot hide it.
                                for (RecruitResumeFileBean fileBean : recruitResumeFileResponse) {
                                    if (fileBean.type == 2) {
                                        mLLProductionList.setVisibility(View.VISIBLE);
                                        mViewLineList.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        mLLProductionList.setVisibility(View.GONE);
                                        mViewLineList.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                mLLProductionList.setVisibility(View.GONE);
                                mViewLineList.setVisibility(View.GONE);
                            }

                            //我的优势
                            ReceiveLineResumeBean.RecruitResumeAdvantageInfo recruitResumeAdvantageResponse = resumeBean.recruitResumeAdvantageResponse;
                            // The advantage text is shown exactly as received.
                            mTvAdvantage.setText(recruitResumeAdvantageResponse.advantage);
                            //求职期望
                            List<ReceiveLineResumeBean.RecruitResumeExpectationInfo> recruitResumeExpectationResponses = resumeBean.recruitResumeExpectationResponses;
                            //工作经历
                            List<ReceiveLineResumeBean.RecruitResumeExeInfo> recruitResumeWorkExperienceResponses = resumeBean.recruitResumeWorkExperienceResponses;
                            //项目经历
                            List<ReceiveLineResumeBean.RecruitResumeProjectExeInfo> recruitResumeProjectExperienceResponses = resumeBean.recruitResumeProjectExperienceResponses;
                            //教育经历
                            List<ReceiveLineResumeBean.RecruitResumeEducationExeInfo> recruitResumeEducationExperienceResponses = resumeBean.recruitResumeEducationExperienceResponses;
                            //系列作品
                            List<RecruitProductVideoBean> videoDomains = resumeBean.recruitResumeProductShowResponse == null ? null : resumeBean.recruitResumeProductShowResponse.videoDomains;


                            // A null response leaves the list as it was, while an empty one clears
                            // it. In either case an empty list then hides the whole section.
                            if (recruitResumeExpectationResponses != null) {
                                expectationList.clear();
                                expectationList.addAll(recruitResumeExpectationResponses);
                            }
                            if (expectationList.size() == 0) {
                                view_expect.setVisibility(View.GONE);
                                ll_expect.setVisibility(View.GONE);
                            }

                            if (recruitResumeWorkExperienceResponses != null) {
                                workExeList.clear();
                                workExeList.addAll(recruitResumeWorkExperienceResponses);
                            }
                            // idType "1" labels the section as work experience and any other value
                            // labels it as internship experience. In both branches the recycler is
                            // shown only when there are entries.
                            if (idType.equals("1")) {

                                mTvWorkExe.setText(getString(R.string.resume_work_exe));
                                if (workExeList.size() == 0) {
                                    mRecyclerExe.setVisibility(View.GONE);
                                } else {
                                    mRecyclerExe.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mTvWorkExe.setText(getString(R.string.practice_work_exe));
                                if (workExeList.size() == 0) {
                                    mRecyclerExe.setVisibility(View.GONE);
                                } else {
                                    mRecyclerExe.setVisibility(View.VISIBLE);
                                }
                            }
                            // This hides the divider and section container as well, on top of the
                            // recycler visibility set above.
                            if (workExeList.size() == 0) {
                                view_exe.setVisibility(View.GONE);
                                ll_exe.setVisibility(View.GONE);
                            }

                            if (recruitResumeProjectExperienceResponses != null) {
                                projectExeList.clear();
                                projectExeList.addAll(recruitResumeProjectExperienceResponses);
                            }
                            if (projectExeList.size() == 0) {
                                view_project.setVisibility(View.GONE);
                                ll_project.setVisibility(View.GONE);
                            }

                            if (recruitResumeEducationExperienceResponses != null) {
                                educationExeList.clear();
                                educationExeList.addAll(recruitResumeEducationExperienceResponses);
                            }
                            if (educationExeList.size() == 0) {
                                view_education.setVisibility(View.GONE);
                                ll_education.setVisibility(View.GONE);
                            }

                            if (videoDomains != null) {
                                videoShowList.clear();
                                videoShowList.addAll(videoDomains);
                                // Each video's qiniuData JSON string is parsed into a QiniuData
                                // object and stored on the same item, so the adapter can read the
                                // parsed form.
                                for (int i = 0; i < videoShowList.size(); i++) {
                                    String qiniuData = videoShowList.get(i).qiniuData;
                                    QiniuData data = gsonData.get().fromJson(qiniuData, new TypeToken<QiniuData>() {
                                    }.getType());
                                    videoShowList.get(i).data = data;
                                }
                            }
                            if (videoShowList.size() == 0) {
                                view_production.setVisibility(View.GONE);
                                ll_production.setVisibility(View.GONE);
                            }

                            // Adapters are notified only after every list has been refilled, so
                            // each recycler redraws once per response.
                            expectAdapter.notifyDataSetChanged();
                            workExeAdapter.notifyDataSetChanged();
                            projectAdapter.notifyDataSetChanged();
                            educationAdapter.notifyDataSetChanged();
                            productionAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(ReceiveLineResumeBean resumeBean, String responseCode, String responseMsg) {
                        // Failures only show the server message; the screen keeps its empty
                        // initial state.
                        ToastUtils.showToast(responseMsg);
                    }
                }));

    }

    /**
     * Each contact row opens the same bottom dialog, with type 1 for phone, 2 for email and 3 for
     * WeChat.
     */
    @OnClick({R.id.ll_phone, R.id.ll_email, R.id.ll_wechat})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone:    //电话
                // The value is read back from the text view, so before a response arrives it is
                // whatever text the layout holds.
                showDropContactDialog(1, mTvPhone.getText().toString().trim());
                break;
            case R.id.ll_email://邮箱
                showDropContactDialog(2, mTvEmail.getText().toString().trim());
                break;

            case R.id.ll_wechat://微信
                showDropContactDialog(3, mTvWechat.getText().toString().trim());
                break;
        }
    }

    /**
     * Builds and shows a bottom dialog for one contact value. type 1 calls the number, type 2
     * copies it as an email, and every other type copies it as a WeChat id. Each action button and
     * the cancel icon dismiss the dialog first.
     */
    private void showDropContactDialog(int type, String text) {
        View bottomView = View.inflate(mContext, R.layout.resume_contact_bottom_dialog, null);
        // Kept final so the click listeners below can dismiss this same dialog.
        final Dialog dialog = Utils.showBottomDialogAlpha(mContext, bottomView);
        TextView tv_status_name = bottomView.findViewById(R.id.tv_status_name);
        TextView tv_content = bottomView.findViewById(R.id.tv_content);
        Button mBtnStatus = bottomView.findViewById(R.id.btn_resume_status);
        ImageView iv_cancel = bottomView.findViewById(R.id.iv_cancel);
        if (type == 1) {
            tv_status_name.setText(getString(R.string.phone));
            tv_content.setText(text);
            mBtnStatus.setText(getString(R.string.call_phone));
            mBtnStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Hyphens are removed before dialing, so "12-34" is called as "1234".
                    String phone = text.replace("-", "");
                    AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                    // The call is placed only from onGranted, after CALL_PHONE is granted.
                    AcpPermission.getInstance(mContext).request(builder.setPermissions(Manifest.permission.CALL_PHONE).build(), new AcpPermissionListener() {
                        @Override
                        public void onGranted() {
                            PhoneUtils.getInstance().callPhone(mContext, phone);
                        }

                        @Override
                        public void onDismissAsk(int requestCode) {
                            // Shows an explanation of why the call permission is needed.
                            DiglogUtils.showRationaleDialog(ReceiveLineResumeActivity.this, getString(R.string.rationnal_permission_call));
                        }

                        @Override
                        public void onDenied(List<String> list) {

                        }
                    });

                }
            });
        } else if (type == 2) {
            tv_status_name.setText(getString(R.string.email));
            tv_content.setText(text);
            mBtnStatus.setText(getString(R.string.copy_email));
            mBtnStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The confirmation toast appears only when copyClip reports success.
                    if (copyClip(text)) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.setting_about_copy_hint));
                    }
                }
            });

        } else {
            // This branch handles type 3 and any type other than 1 or 2.
            tv_status_name.setText(getString(R.string.wechat));
            tv_content.setText(text);
            mBtnStatus.setText(getString(R.string.copy_wechat));
            mBtnStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (copyClip(text)) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.setting_about_copy_hint));
                    }
                }
            });
        }
        // The cancel icon only closes the dialog and takes no action.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }
}
