/*
 * Shows the resume for the id from getUser_id and routes each section to its add or edit screen.
 * init sets up the section lists and adapters and registers one result launcher. It then asks the
 * server for a completeness flag (checkResume) and for the resume content (getData). Both requests
 * run again whenever a launched screen returns Constant.CODE_RESULT_18. getData refills the lists
 * the adapters already hold, builds the summary line and masked contact text, and can itself open
 * the basic-info editor. isResumeComplete, set by checkResume, gates the preview button, and
 * showDropContactDialog offers calling or copying a contact value.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.liveData.LiveDataBusData;
import com.app.appmana.mvvm.module.personal_center.adapter.RecruitResumeEducationAdapter;
import com.app.appmana.mvvm.module.personal_center.adapter.RecruitResumeExeAdapter;
import com.app.appmana.mvvm.module.personal_center.adapter.RecruitResumeExpectAdapter;
import com.app.appmana.mvvm.module.personal_center.adapter.RecruitResumeProductionAdapter;
import com.app.appmana.mvvm.module.personal_center.adapter.RecruitResumeProjectAdapter;
import com.app.appmana.mvvm.module.personal_center.domain.ReceiveLineResumeBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitDomainsBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitProductVideoBean;
import com.app.appmana.mvvm.module.personal_center.domain.ResumeLineCheckBean;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeAddEducationExeActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeAddJobExeActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeAddJobExpectActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeAddProductionActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeAddProjectExeActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeEditAdvantageActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeEditEducationActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeEditInfoActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeEditJobExeActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeEditJobExpectActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeEditProjectExeActivity;
import com.app.appmana.mvvm.module.video.VideoDetailActivity;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ActivityResultUtils;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.NetTestUtils;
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

import me.goldze.mvvmhabit.utils.RegexUtils;

/**
 * Every view below is bound through ButterKnife annotations, so each id must exist in the layout
 * returned by setLayout.
 */
public class RecruitMineResumeActivity extends BaseActivity {
    @BindView(R.id.tv_right_text)
    TextView mCompanyInfo;
    @BindView(R.id.rl_tag_back)
    RelativeLayout mRlPcEditBack;
    @BindView(R.id.header_title)
    TextView mTextTitle;
    @BindView(R.id.iv_expect_add)
    ImageView mIVExpectAdd;
    @BindView(R.id.act_user_info_img)
    RoundUserImageView mIVUserAvatar;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.tv_advantage)
    TextView mTvAdvantage;
    @BindView(R.id.stay_job_expect)
    TextView mStatusExpect;
    @BindView(R.id.stay_advantage)
    TextView mStatusAdvantage;
    @BindView(R.id.stay_work_exe)
    TextView mStatusExe;
    @BindView(R.id.stay_work_education)
    TextView mStatusEducation;
    @BindView(R.id.btn_preview)
    Button mBtnPreview;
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
    TextView mTvWorkExe;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.ll_toolbar)
    LinearLayout mLLToolbar;
    @BindView(R.id.ll_user_back)
    LinearLayout mLLUserBack;

    /**
     * Each adapter is built once in initViews over one of the list fields below. Later loads
     * change those same list objects and call notifyDataSetChanged.
     */
    RecruitResumeExpectAdapter expectAdapter;
    RecruitResumeExeAdapter workExeAdapter;
    RecruitResumeProjectAdapter projectAdapter;
    RecruitResumeEducationAdapter educationAdapter;
    /**
     * These lists are shared by reference with their adapters, and click handlers index them by
     * adapter position. They must be cleared and refilled, never reassigned, or the adapters would
     * keep showing the old objects.
     */
    private List<ReceiveLineResumeBean.RecruitResumeExpectationInfo> expectationList;
    private List<ReceiveLineResumeBean.RecruitResumeExeInfo> workExeList;
    private List<ReceiveLineResumeBean.RecruitResumeProjectExeInfo> projectExeList;
    private List<ReceiveLineResumeBean.RecruitResumeEducationExeInfo> educationExeList;
    private List<RecruitProductVideoBean> videoShowList;
    RecruitResumeProductionAdapter productionAdapter;
    /**
     * Holds the latest response from resumeOnLineInfo and is stored even when its code is not
     * "OK". It stays null until the first success callback, which is why the click handlers check
     * it before reading contact or advantage fields.
     */
    ReceiveLineResumeBean lineResumeBean;
    Gson gson = new Gson();
    /**
     * The strong gson field keeps the referent reachable for as long as this activity exists, so
     * gsonData.get() in getData does not return null here.
     */
    WeakReference<Gson> gsonData = new WeakReference<>(gson);
    /**
     * A compact copy of the production videos (id, title, index, last flag), rebuilt on each
     * successful load and handed to ResumeAddProductionActivity.
     */
    private ArrayList<RecruitDomainsBean> caseVideos;
    private String mInfoText;
    /**
     * These are fields, not locals, so they survive between loads. jobStatusText is only
     * overwritten when jobStatus is "1", "2" or "3"; any other status keeps the text from an
     * earlier load.
     */
    private String educationText, jobStatusText;
    /**
     * Mirrors the last isOk answer from checkResume. It stays false until that request succeeds,
     * so preview is refused until then.
     */
    private boolean isResumeComplete = false;
    /**
     * Assigned in initClickListener and shared by every add and edit screen, so all their results
     * reach one callback. It is unregistered in onDestroy.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected int setLayout() {
        return R.layout.activity_recruit_mine_resume;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter is supplied; this screen calls getApiService directly for both of its
        // requests.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityCollector.addActivity(this);
        // Order matters. initViews creates the lists and adapters that getData's callback fills,
        // and initClickListener assigns activityResultLauncher, which item taps and getData (when
        // idType is empty) use to open screens.
        initViews();
        initClickListener();
        checkResume();
        // The first load passes true as DkSubscriber's flag; reloads after returning from an
        // editor pass false.
        getData(getUser_id(),true);
    }

    private void initViews() {
        mTextTitle.setText(getString(R.string.person_center_mine_resume));
        // The toolbar's right-hand text becomes the entry to the attachment manager; its click is
        // wired in initClickListener.
        mCompanyInfo.setText(getString(R.string.accessory_manager));
        mCompanyInfo.setTextSize(16);
        mCompanyInfo.setTextColor(getResources().getColor(R.color.blue_4));
        mLLToolbar.setBackgroundColor(getResources().getColor(R.color.main_tv_color));
        mLLUserBack.setBackgroundColor(getResources().getColor(R.color.main_tv_color));
        expectationList = new ArrayList<>();
        workExeList = new ArrayList<>();
        projectExeList = new ArrayList<>();
        educationExeList = new ArrayList<>();
        videoShowList = new ArrayList<>();
        caseVideos = new ArrayList<>();
        expectAdapter = new RecruitResumeExpectAdapter(mContext, expectationList, R.layout.recruit_mine_resume_expect_item);
        LinearLayoutManager expectManager = new LinearLayoutManager(mContext);
        mRecyclerExpect.setLayoutManager(expectManager);
        mRecyclerExpect.setAdapter(expectAdapter);
        // Tapping an expectation opens its editor prefilled from that entry. position can index
        // expectationList directly because that list is the adapter's own data.
        expectAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //编辑跳转界面
                Intent intent = new Intent(mContext, ResumeEditJobExpectActivity.class);
                intent.putExtra("id", expectationList.get(position).id);
                intent.putExtra("city_id", expectationList.get(position).cityId);
                intent.putExtra("city_name", expectationList.get(position).cityName);
                intent.putExtra("position_ame", expectationList.get(position).positionName);
                intent.putExtra("negotiable", expectationList.get(position).negotiable);
                intent.putExtra("start_money", expectationList.get(position).salaryBegin);
                intent.putExtra("end_money", expectationList.get(position).salaryEnd);
                // Launched for a result so that a save answering CODE_RESULT_18 reloads the whole
                // resume.
                activityResultLauncher.launch(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        workExeAdapter = new RecruitResumeExeAdapter(mContext, workExeList, R.layout.recruit_resume_exe_item);
        LinearLayoutManager workExeManager = new LinearLayoutManager(mContext);
        mRecyclerExe.setLayoutManager(workExeManager);
        mRecyclerExe.setAdapter(workExeAdapter);
        // Same pattern as expectations: the tapped work entry's fields become extras, and the
        // editor's result goes through the shared launcher.
        workExeAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //编辑跳转界面
                Intent intent = new Intent(mContext, ResumeEditJobExeActivity.class);
                intent.putExtra("id", workExeList.get(position).id);
                intent.putExtra("companyName", workExeList.get(position).companyName);
                intent.putExtra("positionName", workExeList.get(position).positionName);
                intent.putExtra("workBeginTime", workExeList.get(position).workBeginTime);
                intent.putExtra("workEndTime", workExeList.get(position).workEndTime);
                intent.putExtra("workContent", workExeList.get(position).workContent);
                activityResultLauncher.launch(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        projectAdapter = new RecruitResumeProjectAdapter(mContext, projectExeList, R.layout.recruit_resume_project_item);
        LinearLayoutManager projectManager = new LinearLayoutManager(mContext);
        mRecyclerProject.setLayoutManager(projectManager);
        mRecyclerProject.setAdapter(projectAdapter);
        projectAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //编辑跳转界面
                Intent intent = new Intent(mContext, ResumeEditProjectExeActivity.class);
                intent.putExtra("id", projectExeList.get(position).id);
                intent.putExtra("projectName", projectExeList.get(position).projectName);
                intent.putExtra("projectLink", projectExeList.get(position).projectLink);
                intent.putExtra("projectRole", projectExeList.get(position).projectRole);
                // Project cycle dates travel under the workBeginTime and workEndTime keys, the
                // same key names the work and education editors receive.
                intent.putExtra("workBeginTime", projectExeList.get(position).projectCycleBegin);
                intent.putExtra("workEndTime", projectExeList.get(position).projectCycleEnd);
                intent.putExtra("projectDes", projectExeList.get(position).projectDes);
                intent.putExtra("projectPer", projectExeList.get(position).projectPerformance);
                activityResultLauncher.launch(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        educationAdapter = new RecruitResumeEducationAdapter(mContext, educationExeList, R.layout.recruit_resume_education_item);
        LinearLayoutManager educationManager = new LinearLayoutManager(mContext);
        mRecyclerEducation.setLayoutManager(educationManager);
        mRecyclerEducation.setAdapter(educationAdapter);
        // Education entries send their school start and end times under the workBeginTime and
        // workEndTime keys as well.
        educationAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //编辑跳转界面
                Intent intent = new Intent(mContext, ResumeEditEducationActivity.class);
                intent.putExtra("id", educationExeList.get(position).id);
                intent.putExtra("schoolName", educationExeList.get(position).schoolName);
                intent.putExtra("education", educationExeList.get(position).education);
                intent.putExtra("major", educationExeList.get(position).major);
                intent.putExtra("workBeginTime", educationExeList.get(position).schoolStartTime);
                intent.putExtra("workEndTime", educationExeList.get(position).schoolEndTime);
                activityResultLauncher.launch(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        productionAdapter = new RecruitResumeProductionAdapter(mContext, videoShowList, R.layout.recruit_resume_production_item);
        LinearLayoutManager productionManager = new LinearLayoutManager(mContext);
        mRecyclerProduction.setLayoutManager(productionManager);
        mRecyclerProduction.setAdapter(productionAdapter);
        // Productions are not edited from here. A tap opens the video's detail page with plain
        // startActivity, so coming back from it does not reload the resume.
        productionAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转页面
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                intent.putExtra("videoId", videoShowList.get(position).id);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    private void initClickListener() {
        // One callback serves every launched editor. Only CODE_RESULT_18 refreshes the screen; any
        // other result code, including a cancel, leaves the screen as it was.
        activityResultLauncher = ActivityResultUtils.getInstance().setRegisterForResult(this, new ActivityResultUtils.ActivityResultCallback() {
            @Override
            public void activityResultCallback(ActivityResult result) {
                if (result.getResultCode() == Constant.CODE_RESULT_18) {
                    //刷新列表
                    checkResume();
                    // Both requests run again because an edit can change both the content and the
                    // completeness flag.
                    getData(getUser_id(),false);
                }
            }
        });
        //附件管理
        mCompanyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RecruitAccessoryManagerActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks the server whether the resume is complete and reflects the answer in isResumeComplete,
     * in the visibility of mRlPcEditBack and in the preview button background. isOk 0 means
     * incomplete; any other value counts as complete. Codes other than "OK" and failures change
     * nothing, so the previous state stays.
     */
    private void checkResume() {
        //判断简历完成度
        getApiService().resumeLineFileCheck()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<ResumeLineCheckBean>() {
                    @Override
                    public void onSuccess(ResumeLineCheckBean bean, String code, String msg) {
                        if (code.equals("OK")) {
                            if (bean.isOk == 0) {
                                isResumeComplete = false;
                                mRlPcEditBack.setVisibility(View.VISIBLE);
                                mBtnPreview.setBackgroundResource(R.drawable.btn_back_corner_blue_unselect);
                            } else {
                                isResumeComplete = true;
                                mRlPcEditBack.setVisibility(View.GONE);
                                mBtnPreview.setBackgroundResource(R.drawable.rl_back_ban_corner_blue);
                            }
                            // The raw isOk value, not the boolean, is posted on the
                            // LiveDataBusData "mineResume" channel, so observers receive 0 for an
                            // incomplete resume and the server's own value otherwise.
                            LiveDataBusData.getInstance().with("mineResume", Integer.class).setValue(bean.isOk);
                        }
                    }

                    @Override
                    public void onFailure(ResumeLineCheckBean bean, String code, String msg) {

                    }
                }));
    }

    //获取用户信息
    private void getData(long user_id, boolean isLoad) {
        // Loads the resume for user_id and rebuilds every section only when the response code is
        // "OK". Other codes still replace lineResumeBean but leave the views untouched, and
        // failures are ignored.
        NetTestUtils.getJsonData(getApiService().resumeOnLineTestInfo("" + getUser_id()));
        getApiService().resumeOnLineInfo("" + user_id).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, isLoad, new DkListener<ReceiveLineResumeBean>() {
                    @Override
                    public void onSuccess(ReceiveLineResumeBean resumeBean, String code, String msg) {
                        // Stored before the code check, so the click handlers may read a response
                        // whose code was not "OK".
                        lineResumeBean = resumeBean;
                        if (code.equals("OK")) {
                            //用户信息
                            ReceiveLineResumeBean.RecruitResumeBaseInfo recruitResumeBaseResponse = resumeBean.recruitResumeBaseResponse;
                            String avatar = recruitResumeBaseResponse.avatar;
                            String name = recruitResumeBaseResponse.name;
                            int gender = recruitResumeBaseResponse.gender;
                            long birthday = recruitResumeBaseResponse.birthday;
                            long beginWorkTime = recruitResumeBaseResponse.beginWorkTime;
                            String jobStatus = recruitResumeBaseResponse.jobStatus;
                            String education = recruitResumeBaseResponse.education;
                            String mobile = recruitResumeBaseResponse.mobile;
                            String email = recruitResumeBaseResponse.email;
                            String wechatLink = recruitResumeBaseResponse.wechatLink;
                            String areaName = recruitResumeBaseResponse.areaName;
                            String idType = recruitResumeBaseResponse.idType;
                            // Spaces and "中国" are stripped, then everything after the first "省" is
                            // kept. "中国 广东省深圳市" becomes "广东省深圳市" and then "深圳市". When there is no
                            // "省", indexOf gives -1, the start index becomes 0 and the whole
                            // stripped string is kept.
                            areaName = areaName.replace(" ", "").replace("中国", "");
                            String cityName = areaName.substring(areaName.indexOf("省") + 1, areaName.length()).trim();
                            Date dataBean = new Date();
                            dataBean.setTime(beginWorkTime);
                            // Age and working years are plain differences of the year values from
                            // TimeUtils, ignoring month and day. A birth year 28 below the current
                            // year gives age 28 either side of the birthday, and a beginWorkTime
                            // in the current year gives 0 working years.
                            int startYears = TimeUtils.getDataYear(dataBean);
                            Date dataBeanAge = new Date();
                            dataBeanAge.setTime(birthday);
                            int birthdayYears = TimeUtils.getDataYear(dataBeanAge);
                            int nowYear = TimeUtils.getCurrentYear();
                            int age = nowYear - birthdayYears;
                            int works_years = nowYear - startYears;
                            // Status codes "1" to "3" pick a text; an unmatched code leaves
                            // jobStatusText as it was.
                            if (jobStatus.equals("1")) {
                                jobStatusText = getString(R.string.anytime_entry);
                            } else if (jobStatus.equals("2")) {
                                jobStatusText = getString(R.string.think_chance);
                            } else if (jobStatus.equals("3")) {
                                jobStatusText = getString(R.string.no_think);
                            }
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.profile_default_img) //图片加载出来前，显示的图片
                                    .fallback(R.mipmap.profile_default_img) //url为空的时候,显示的图片
                                    .error(R.mipmap.profile_default_img);
                            Glide.with(mContext)
                                    .load(GlideUtils.getImageUrl(avatar))
                                    .apply(options)
                                    .into(mIVUserAvatar);
                            // Gender 1 and 2 pick an icon; any other value leaves whatever icon
                            // the view already shows.
                            if (gender == 1) {
                                mIvGender.setImageResource(R.mipmap.resume_man);
                            } else if (gender == 2) {
                                mIvGender.setImageResource(R.mipmap.resume_woman);
                            }
                            // Education codes "2" to "5" map to named levels; every other code,
                            // including "1", shows other_text.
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
                            // The summary line is built from parts joined by " | ". With a city,
                            // working years appear only when idType is "1". jobStatusText is added
                            // only when idType is set and the text is non-empty, and the city
                            // comes last. Example: idType "1", 3 working years, age 28, a status
                            // text and city "深圳市" give 3+year_text | 28+age_text | educationText |
                            // jobStatusText | 深圳市.
                            if (!TextUtils.isEmpty(cityName)) {
                                if (TextUtils.isEmpty(idType)) {
                                    if ("1".equals(idType)) {
                                        //工作
                                        mInfoText = works_years + getString(R.string.year_text) + " | " + age + getString(R.string.age_text) + " | " + educationText + " | " + cityName;
                                    } else { //实习
                                        mInfoText = age + getString(R.string.age_text) + " | " + educationText + " | " + cityName;
                                    }
                                } else {
                                    if (idType.equals("1")) {
                                        if (TextUtils.isEmpty(jobStatusText)) {
                                            mInfoText = works_years + getString(R.string.year_text) + " | " + age + getString(R.string.age_text) + " | " + educationText + " | " + cityName;
                                        } else {
                                            mInfoText = works_years + getString(R.string.year_text) + " | " + age + getString(R.string.age_text) + " | " + educationText + " | " + jobStatusText + " | " + cityName;
                                        }
                                    } else { //实习生
                                        if (TextUtils.isEmpty(jobStatusText)) {
                                            mInfoText = age + getString(R.string.age_text) + " | " + educationText + " | " + cityName;
                                        } else {
                                            mInfoText = age + getString(R.string.age_text) + " | " + educationText + " | " + jobStatusText + " | " + cityName;
                                        }
                                    }
                                }
                            } else {
                                // Without a city, the working-years part is always included, and
                                // idType only decides whether jobStatusText may be appended.
                                if (TextUtils.isEmpty(idType)) {
                                    mInfoText = works_years + getString(R.string.year_text) + " | " + age + getString(R.string.age_text) + " | " + educationText;
                                } else {
                                    if (TextUtils.isEmpty(jobStatusText)) {
                                        mInfoText = works_years + getString(R.string.year_text) + " | " + age + getString(R.string.age_text) + " | " + educationText;
                                    } else {
                                        mInfoText = works_years + getString(R.string.year_text) + " | " + age + getString(R.string.age_text) + " | " + educationText + " | " + jobStatusText;
                                    }
                                }
                            }
                            mTvInfo.setText(mInfoText);
                            mTvName.setText(name);
                            // Phone and email are shown masked here, while the contact dialogs
                            // read the unmasked values from lineResumeBean.
                            if (!TextUtils.isEmpty(mobile)) {
                                mTvPhone.setText(RegexUtils.regexMiddlePhone(mobile));
                            }
                            if (!TextUtils.isEmpty(email)) {
                                String name1 = email.substring(0, email.indexOf("@"));
                                int length = name1.length();
                                if (length <= 5) {
                                    String regex = "(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)";//正则匹配
                                    String s = email.replaceAll(regex, "$1****$4");
                                    mTvEmail.setText(s);
                                } else {
                                    mTvEmail.setText(RegexUtils.regexMiddleEmail(email));
                                }
                            }
                            // WeChat is shown unmasked, and the WeChat dialog reads its value back
                            // from this TextView.
                            mTvWechat.setText(wechatLink);
                            //判断用户信息是否完整
                            if (TextUtils.isEmpty(idType)) {
                                Intent intent = new Intent(mContext, ResumeEditInfoActivity.class);
                                if (lineResumeBean != null) {
                                    intent.putExtra("userInfo", lineResumeBean.recruitResumeBaseResponse);
                                }
                                activityResultLauncher.launch(intent);
                            }
                            //我的优势
                            ReceiveLineResumeBean.RecruitResumeAdvantageInfo recruitResumeAdvantageResponse = resumeBean.recruitResumeAdvantageResponse;
                            // TextView.setText treats a null advantage as empty text, so the
                            // emptiness check reads back the TextView instead of the field.
                            // recruitResumeAdvantageResponse itself is expected to be non-null.
                            mTvAdvantage.setText(recruitResumeAdvantageResponse.advantage);
                            if (TextUtils.isEmpty(mTvAdvantage.getText().toString())) {
                                mStatusAdvantage.setVisibility(View.VISIBLE);
                                mTvAdvantage.setVisibility(View.GONE);
                            } else {
                                mStatusAdvantage.setVisibility(View.GONE);
                                mTvAdvantage.setVisibility(View.VISIBLE);
                            }

                            List<ReceiveLineResumeBean.RecruitResumeExpectationInfo> recruitResumeExpectationResponses = resumeBean.recruitResumeExpectationResponses;
                            List<ReceiveLineResumeBean.RecruitResumeExeInfo> recruitResumeWorkExperienceResponses = resumeBean.recruitResumeWorkExperienceResponses;
                            List<ReceiveLineResumeBean.RecruitResumeProjectExeInfo> recruitResumeProjectExperienceResponses = resumeBean.recruitResumeProjectExperienceResponses;
                            List<ReceiveLineResumeBean.RecruitResumeEducationExeInfo> recruitResumeEducationExperienceResponses = resumeBean.recruitResumeEducationExperienceResponses;
                            // Videos sit one level deeper, so a missing
                            // recruitResumeProductShowResponse becomes a null list rather than an
                            // exception.
                            List<RecruitProductVideoBean> videoDomains = resumeBean.recruitResumeProductShowResponse == null ? null : resumeBean.recruitResumeProductShowResponse.videoDomains;
                            //刷新求职期望
                            expectationList.clear();
                            if (recruitResumeExpectationResponses != null) {
                                expectationList.addAll(recruitResumeExpectationResponses);
                            }
                            // With 0 entries the empty-state text shows and the list hides. With 1
                            // or 2 entries the list and the add button show. With 3 or more only
                            // the add button is hidden, and the other visibilities keep their
                            // previous state.
                            if (expectationList.size() == 0) {
                                mStatusExpect.setVisibility(View.VISIBLE);
                                mRecyclerExpect.setVisibility(View.GONE);
                            } else {
                                if (expectationList.size() >= 3) {
                                    mIVExpectAdd.setVisibility(View.GONE);
                                } else {
                                    mStatusExpect.setVisibility(View.GONE);
                                    mRecyclerExpect.setVisibility(View.VISIBLE);
                                    mIVExpectAdd.setVisibility(View.VISIBLE);
                                }
                            }
                            //刷新工作经验
                            if (recruitResumeWorkExperienceResponses != null) {
                                workExeList.clear();
                                workExeList.addAll(recruitResumeWorkExperienceResponses);
                            }
                            // Only idType "1" uses the work-experience title and can show the
                            // empty-state text. Any other idType uses the practice title and never
                            // shows that text, hiding the list when it is empty.
                            if ("1".equals(idType)) {
                                mTvWorkExe.setText(getString(R.string.resume_work_exe));
                                if (workExeList.size() == 0) {
                                    mStatusExe.setVisibility(View.VISIBLE);
                                    mRecyclerExe.setVisibility(View.GONE);
                                } else {
                                    mStatusExe.setVisibility(View.GONE);
                                    mRecyclerExe.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mTvWorkExe.setText(getString(R.string.practice_work_exe));
                                mStatusExe.setVisibility(View.GONE);
                                if (workExeList.size() == 0) {
                                    mRecyclerExe.setVisibility(View.GONE);
                                } else {
                                    mRecyclerExe.setVisibility(View.VISIBLE);
                                }
                            }
                            //刷新项目经验
                            if (recruitResumeProjectExperienceResponses != null) {
                                projectExeList.clear();
                                projectExeList.addAll(recruitResumeProjectExperienceResponses);
                            }
                            //刷新教育背景
                            if (recruitResumeEducationExperienceResponses != null) {
                                educationExeList.clear();
                                educationExeList.addAll(recruitResumeEducationExperienceResponses);
                            }
                            if (educationExeList.size() == 0) {
                                mStatusEducation.setVisibility(View.VISIBLE);
                                mRecyclerEducation.setVisibility(View.GONE);
                            } else {
                                mStatusEducation.setVisibility(View.GONE);
                                mRecyclerEducation.setVisibility(View.VISIBLE);
                            }
                            // caseVideos is cleared on every successful load, but videoShowList is
                            // replaced only when videoDomains is non-null.
                            caseVideos.clear();
                            if (videoDomains != null) {
                                //刷新视频
                                videoShowList.clear();
                                videoShowList.addAll(videoDomains);
                                for (int i = 0; i < videoShowList.size(); i++) {
                                    // Each video's qiniuData JSON string is parsed into a
                                    // QiniuData and stored in its data field; Gson returns null
                                    // for a null string, leaving data null.
                                    String qiniuData = videoShowList.get(i).qiniuData;
                                    videoShowList.get(i).data = gsonData.get().fromJson(qiniuData, new TypeToken<QiniuData>() {
                                    }.getType());
                                }
                                if (videoShowList.size() > 0) {
                                    // caseVideos gets one entry per video in the same order. For
                                    // three videos, chooseCount is 0, 1 and 2, and isLast is true
                                    // only on the entry with index 2.
                                    for (int i = 0; i < videoShowList.size(); i++) {
                                        RecruitProductVideoBean recruitProductVideoBean = videoShowList.get(i);
                                        int id = recruitProductVideoBean.id;
                                        RecruitDomainsBean recruitVideoBean = new RecruitDomainsBean();
                                        recruitVideoBean.id = id;
                                        recruitVideoBean.title = recruitProductVideoBean.title;
                                        recruitVideoBean.chooseCount = i;
                                        if (videoShowList.size() - 1 == i) {
                                            recruitVideoBean.isLast = true;
                                        } else {
                                            recruitVideoBean.isLast = false;
                                        }
                                        caseVideos.add(recruitVideoBean);
                                    }
                                }
                            }
                            // All five adapters are notified after every list is refilled; they
                            // share the list objects, so no data needs to be passed.
                            expectAdapter.notifyDataSetChanged();
                            workExeAdapter.notifyDataSetChanged();
                            projectAdapter.notifyDataSetChanged();
                            educationAdapter.notifyDataSetChanged();
                            productionAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(ReceiveLineResumeBean response, String code, String msg) {

                    }
                }));
    }


    /**
     * One ButterKnife handler serves every section button. Add and edit screens go through
     * activityResultLauncher so a save reloads the resume, while preview uses plain startActivity.
     */
    @OnClick({R.id.iv_info_edit, R.id.iv_exe_add, R.id.iv_project_add, R.id.iv_education_add, R.id.iv_expect_add, R.id.iv_advantage_add,
            R.id.iv_production_add, R.id.btn_preview, R.id.ll_phone, R.id.ll_email, R.id.ll_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat: {
                // WeChat reads the trimmed TextView text, so it works even before lineResumeBean
                // is loaded, showing whatever the view holds.
                showDropContactDialog(3, mTvWechat.getText().toString().trim());
            }
            break;
            case R.id.ll_email: {
                // Email and phone need lineResumeBean, so taps before the first response arrives
                // do nothing.
                if (lineResumeBean != null) {
                    showDropContactDialog(2, lineResumeBean.recruitResumeBaseResponse.email);
                }
                break;
            }
            case R.id.ll_phone: {
                if (lineResumeBean != null) {
                    showDropContactDialog(1, lineResumeBean.recruitResumeBaseResponse.mobile);
                }
                break;
            }
            case R.id.iv_info_edit: {
                //编辑跳转界面
                Intent intent = new Intent(mContext, ResumeEditInfoActivity.class);
                // Before any response arrives, the editor opens without a userInfo extra.
                if (lineResumeBean != null) {
                    intent.putExtra("userInfo", lineResumeBean.recruitResumeBaseResponse);
                }
                activityResultLauncher.launch(intent);
                break;
            }
            case R.id.iv_advantage_add: {
                //编辑跳转界面
                Intent intent = new Intent(mContext, ResumeEditAdvantageActivity.class);
                if (lineResumeBean != null) {
                    // Reads recruitResumeAdvantageResponse without a check, expecting it to be
                    // present once lineResumeBean is set.
                    intent.putExtra("advantage", lineResumeBean.recruitResumeAdvantageResponse.advantage);
                }
                activityResultLauncher.launch(intent);
                break;
            }
            case R.id.iv_expect_add: {
                //编辑跳转界面
                Intent intent = new Intent(mContext, ResumeAddJobExpectActivity.class);
                intent.putExtra("expect", getString(R.string.add_job_expect));
                activityResultLauncher.launch(intent);
                break;
            }
            case R.id.iv_exe_add: {
                //编辑跳转界面
                Intent intent = new Intent(mContext, ResumeAddJobExeActivity.class);
                activityResultLauncher.launch(intent);
                break;
            }
            case R.id.iv_project_add: {
                //编辑跳转界面
                Intent intent = new Intent(mContext, ResumeAddProjectExeActivity.class);
                activityResultLauncher.launch(intent);
                break;
            }
            case R.id.iv_education_add: {
                //编辑跳转界面
                Intent intent = new Intent(mContext, ResumeAddEducationExeActivity.class);
                activityResultLauncher.launch(intent);
                break;
            }
            case R.id.iv_production_add: {
                //编辑跳转界面
                Intent intent = new Intent(mContext, ResumeAddProductionActivity.class);
                // caseVideos is attached only when non-empty, so the add screen gets no extra for
                // a resume without productions.
                if (caseVideos.size() > 0) {
                    intent.putParcelableArrayListExtra("caseVideos", caseVideos);
                }
                activityResultLauncher.launch(intent);
                break;
            }
            case R.id.btn_preview: {
                // Depends on checkResume having succeeded with a non-zero isOk; until then a toast
                // asks the user to complete the resume.
                if (isResumeComplete) {
                    Intent intent = new Intent(mContext, RecruitMineResumePreviewActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getString(R.string.please_complete_resume));
                }
                break;
            }
        }
    }

    /**
     * Builds a bottom dialog for one contact value. type 1 is a phone number that can be called,
     * type 2 is an email that can be copied, and any other type is treated as WeChat and copied.
     * Every action button and the cancel icon dismiss the dialog first.
     */
    private void showDropContactDialog(int type, String phone) {
        View inflate = View.inflate(mContext, R.layout.resume_contact_bottom_dialog, null);
        final Dialog dialog = Utils.showBottomDialogAlpha(mContext, inflate);
        TextView mTVStatusName = inflate.findViewById(R.id.tv_status_name);
        TextView mTVContent = inflate.findViewById(R.id.tv_content);
        Button mBtnStatus = inflate.findViewById(R.id.btn_resume_status);
        ImageView mIVCancel = inflate.findViewById(R.id.iv_cancel);
        if (type == 1) {
            mTVStatusName.setText(getString(R.string.phone));
            mTVContent.setText(phone);
            mBtnStatus.setText(getString(R.string.call_phone));
            mBtnStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dashes are removed before dialling, so "12-34-56" is called as "123456".
                    String replaceNumber = phone.replace("-", "");
                    AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                    AcpPermissionOptions options = builder.setPermissions(Manifest.permission.CALL_PHONE).build();
                    // The call is placed only in onGranted. A denial does nothing, and
                    // onDismissAsk shows a rationale dialog for the call permission instead.
                    AcpPermission.getInstance(mContext).request(options, new AcpPermissionListener() {
                        @Override
                        public void onGranted() {
                            PhoneUtils.getInstance().callPhone(mContext, replaceNumber);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                        }

                        @Override
                        public void onDismissAsk(int code) {
                            DiglogUtils.showRationaleDialog(RecruitMineResumeActivity.this, getString(R.string.rationnal_permission_call));
                        }
                    });
                }
            });
        } else if (type == 2) {
            mTVStatusName.setText(getString(R.string.email));
            mTVContent.setText(phone);
            mBtnStatus.setText(getString(R.string.copy_email));
            mBtnStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The copy toast appears only when copyClip reports success.
                    if (copyClip(phone)) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.setting_about_copy_hint));
                    }
                }
            });
        } else {
            // Any type other than 1 or 2 lands here and uses the WeChat title and copy label.
            mTVStatusName.setText(getString(R.string.wechat));
            mTVContent.setText(phone);
            mBtnStatus.setText(getString(R.string.copy_wechat));
            mBtnStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (copyClip(phone)) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.setting_about_copy_hint));
                    }
                }
            });
        }
        mIVCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initClickListener assigned the
        // launcher; unregistering releases the callback registered there.
        if (activityResultLauncher != null) {
            activityResultLauncher.unregister();
        }
    }
}
