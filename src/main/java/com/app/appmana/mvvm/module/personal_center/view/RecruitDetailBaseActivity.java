/*
 * Loads one job by the "id" extra and fills a shared detail layout: job fields, work address,
 * email when the layout has it, the publisher's card and photos, case images and videos, and other
 * open jobs. init reads the id, wires views and adapters in initDetailViews, then calls getDetail.
 * The response is stored in detailBean, rendered by showDetail and handed to onDetailLoaded, the
 * hook subclasses use for their own buttons. Until it arrives detailBean is null, so share and
 * publisher clicks do nothing. Subclasses also get helpers to copy the email, edit the job and
 * change its status.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvvm.module.home.adapter.DiscoverRecruitJobAdapter;
import com.app.appmana.mvvm.module.home.adapter.RecruitJobTexts;
import com.app.appmana.mvvm.module.home.model.RecruitChannelBean;
import com.app.appmana.mvvm.module.personal_center.adapter.CompanyInfoImgAdapter;
import com.app.appmana.mvvm.module.personal_center.adapter.CompanyInfoVideoAdapter;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitDetailImgBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitDomainsBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitmentDetailBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.GradientScrollView;
import com.app.appmana.view.RoundUserImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位详情页的共同部分（招聘者的招聘中 / 已下线 / 未通过详情，和求职者看到的详情）：
 * 按 "id" 取职位，显示职位、工作地点、邮箱、发布公司及其照片、项目案例和其他在招职位；
 * 顶栏随滚动由透明变白。各页只多底部的按钮。字段由各页的 _ViewBinding 赋值。
 */
public abstract class RecruitDetailBaseActivity extends BaseActivity {

    /**
     * Public so each subclass's binding can assign them. initDetailViews and showDetail use them
     * without null checks, so every subclass layout must provide each one.
     */
    public GradientScrollView scrollView;
    public LinearLayout ll_back_detail;
    public TextView mTvMenu;
    public TextView mTvRecruit;
    public LinearLayout ll_back;
    public ImageView toolbar_back;
    public RelativeLayout rl_share;
    public ImageView toolbar_share;
    public Toolbar mToolbar;
    public ImageView mUserThumb;
    public TextView toolbar_title;
    public TextView mTvTitle;
    public TextView mTvMoney;
    public TextView mTvCity;
    public TextView mTvYear;
    public TextView mTvEducation;
    public TextView mTvNature;
    public TextView mTvTime;
    public TextView mTvJobDetail;
    public TextView mTvWorkCity;
    public TextView mTvWorkCityDetail;
    public RoundUserImageView act_user_info_img;
    public ImageView act_user_info_verify_big;
    public TextView mTvUserName;
    public TextView tv_user_city;
    public LinearLayout ll_user_info;
    public TextView mUserInfo;
    public TextView mTvIntroduction;
    public LinearLayout mLLCompany_photo;
    public LinearLayout ll_case_img;
    public LinearLayout ll_case_video;
    public RecyclerView mRecyclerPhoto;
    public RecyclerView mRecyclerCase;
    public RecyclerView mRecyclerVideo;
    public LinearLayout mLLOther;
    public TextView mTvOtherCount;
    public RecyclerView mRecyclerOther;

    /** 职位 id（"id"） */
    protected long jobId;
    /** 取到的职位，未取到时为 null */
    protected RecruitmentDetailBean detailBean;

    /**
     * Backing lists owned by the adapters below. showDetail clears and refills them in place, so
     * each adapter keeps the same list object.
     */
    private final List<String> photos = new ArrayList<>();
    private final List<RecruitDetailImgBean> caseImages = new ArrayList<>();
    private final List<RecruitDomainsBean> caseVideos = new ArrayList<>();
    private final List<RecruitChannelBean.RecruitChannelInfo> otherJobs = new ArrayList<>();
    private CommonRecyclerAdapter<String> photoAdapter;
    private CompanyInfoImgAdapter caseImgAdapter;
    private CompanyInfoVideoAdapter caseVideoAdapter;
    private DiscoverRecruitJobAdapter otherAdapter;

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected int getStatusBarColor() {
        // Black status bar with non-black status bar text.
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra gives 0, which is still sent to recruitDetail.
        jobId = getIntent().getLongExtra("id", 0);
        // The adapters must exist before showDetail runs, so the views are wired before the
        // request goes out.
        initDetailViews();
        getDetail();
    }

    private void initDetailViews() {
        // mutate() gives this toolbar its own drawable state, so the alpha changes below do not
        // also fade other views sharing that background. The toolbar starts fully transparent.
        mToolbar.getBackground().mutate().setAlpha(0);
        // The publisher button background is drawn at alpha 30 of 255.
        mUserInfo.getBackground().mutate().setAlpha(30);
        scrollView.setScrollChangedListener(new GradientScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t) {
                // The header image height is the fade distance. It is read on every scroll because
                // it is only known after layout.
                int height = mUserThumb.getMeasuredHeight();
                // There are three bands. At the top the bar is clear, with white icons and no
                // title. Within the image height the alpha grows linearly and the icons turn
                // black. Past it the bar is opaque and shows the job name. Example: height 300 and
                // t 150 give 255 × 0.5 = 127.5, cast to 127. If height is still 0, any t > 0 skips
                // the middle band, so no division by zero occurs.
                if (t <= 0) {
                    mToolbar.getBackground().setAlpha(0);
                    toolbar_title.setText("");
                    toolbar_back.setImageResource(R.mipmap.back_white);
                    toolbar_share.setImageResource(R.mipmap.share_icon_white);
                } else if (t <= height) {
                    mToolbar.getBackground().setAlpha((int) (255 * ((float) t / height)));
                    toolbar_back.setImageResource(R.mipmap.back_black);
                    toolbar_share.setImageResource(R.mipmap.share_icon_black);
                    toolbar_title.setTextColor(getResources().getColor(R.color.color_title_black_2));
                } else {
                    mToolbar.getBackground().setAlpha(255);
                    // Before the job loads, the title text is left unchanged.
                    if (detailBean != null) {
                        toolbar_title.setText(detailBean.positionName);
                    }
                }
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a job page link built from jobId, with the publisher avatar URL, job name
                // and nickname. Does nothing before the job loads.
                if (detailBean != null) {
                    BusinessUtils.shareDialog(v, mContext, "https://m.jobsite.example/jobs/detail?id=" + jobId,
                            GlideUtils.getImageUrl(detailBean.avatar), detailBean.positionName, detailBean.nickname);
                }
            }
        });
        mUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean != null) {
                    BusinessUtils.startUserInfo(mContext, detailBean.userId);
                }
            }
        });

        // Company photos run in a horizontal strip, each loaded with corner radius 4.
        photoAdapter = new CommonRecyclerAdapter<String>(mContext, photos, R.layout.recruit_detail_photo_item) {
            @Override
            public void convert(CommonViewHolder holder, String item, int position) {
                GlideUtils.setImageRadius(mContext, GlideUtils.getImageUrl(item), (ImageView) holder.getView(R.id.iv_photo), 4);
            }
        };
        photoAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The viewer is started by class name. It gets a copy of the photo URLs and the
                // tapped index, so later refills of photos do not change the list it was given.
                Intent intent = new Intent().setClassName(mContext, "com.app.appmana.mvp.activity.ShowPhotosActivity");
                intent.putStringArrayListExtra("extra_photos", new ArrayList<>(photos));
                intent.putExtra("extra_current_item", position);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        mRecyclerPhoto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerPhoto.setAdapter(photoAdapter);

        caseImgAdapter = new CompanyInfoImgAdapter(mContext, caseImages, R.layout.company_info_img_item);
        mRecyclerCase.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off for the lists inside the scroll view, so the outer
        // GradientScrollView does the scrolling.
        mRecyclerCase.setNestedScrollingEnabled(false);
        mRecyclerCase.setAdapter(caseImgAdapter);

        caseVideoAdapter = new CompanyInfoVideoAdapter(mContext, caseVideos, R.layout.company_info_video_item);
        mRecyclerVideo.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerVideo.setNestedScrollingEnabled(false);
        mRecyclerVideo.setAdapter(caseVideoAdapter);

        otherAdapter = new DiscoverRecruitJobAdapter(mContext, otherJobs, R.layout.search_recruit_job_item);
        otherAdapter.setOnClickListener(new DiscoverRecruitJobAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int tag_position) {
                // Another job opens the search-side detail page by class name, with its id under
                // the same "id" key this page reads.
                Intent intent = new Intent().setClassName(mContext,
                        "com.app.appmana.mvvm.module.searh.view.SearchRecruitDetailActivity");
                intent.putExtra("id", otherJobs.get(position).id);
                startActivity(intent);
            }
        });
        mRecyclerOther.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerOther.setNestedScrollingEnabled(false);
        mRecyclerOther.setAdapter(otherAdapter);
    }

    /** 取职位并显示 */
    protected void getDetail() {
        // On success the bean is stored first, so showDetail and the subclass hook both see
        // detailBean set. On failure only the server message is shown and detailBean stays as it
        // was.
        getApiService().recruitDetail(jobId)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<RecruitmentDetailBean>() {
                    @Override
                    public void onSuccess(RecruitmentDetailBean bean, String code, String message) {
                        detailBean = bean;
                        showDetail(bean);
                        onDetailLoaded(bean);
                    }

                    @Override
                    public void onFailure(RecruitmentDetailBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /** 职位取到并显示之后，各页补充自己的部分 */
    protected void onDetailLoaded(RecruitmentDetailBean bean) {
    }

    /**
     * Every section list is cleared before it is refilled, so calling this again for a reloaded
     * job does not duplicate rows.
     */
    private void showDetail(RecruitmentDetailBean bean) {
        // The status text comes from statusText, which subclasses may override.
        mTvRecruit.setText(statusText(bean.status));
        mTvTitle.setText(bean.positionName);
        mTvMoney.setText(RecruitJobTexts.salary(mContext, bean.negotiable, bean.salaryBegin, bean.salaryEnd));
        // The two trailing spaces separate these inline labels.
        mTvCity.setText(bean.cityName + "  ");
        mTvYear.setText(RecruitJobTexts.experience(mContext, bean.experience) + "  ");
        mTvEducation.setText(RecruitJobTexts.education(mContext, bean.education) + "  ");
        mTvNature.setText(RecruitJobTexts.nature(mContext, bean.recruitNature));
        // recruit_update_time is a format string taking the raw updateTime as its one argument.
        mTvTime.setText(getString(R.string.recruit_update_time, bean.updateTime));
        mTvJobDetail.setText(bean.positionDes);
        mTvWorkCity.setText(bean.cityName + "  ");
        mTvWorkCityDetail.setText(bean.allAddressName);
        // Looked up by id instead of bound. A layout without tv_email simply skips the email.
        TextView email = findViewById(R.id.tv_email);
        if (email != null) {
            email.setText(bean.recruitEmailAddress);
        }

        GlideUtils.setImageHeader(mContext, bean.avatar, act_user_info_img);
        mTvUserName.setText(bean.nickname);
        tv_user_city.setText(bean.userCity);
        mTvIntroduction.setText(bean.companyInfo);

        // companyPhoto is one comma-separated string and empty pieces are dropped. Example:
        // "a.jpg,,b.jpg," gives two photos.
        photos.clear();
        if (!TextUtils.isEmpty(bean.companyPhoto)) {
            for (String photo : bean.companyPhoto.split(",")) {
                if (!TextUtils.isEmpty(photo)) {
                    photos.add(photo);
                }
            }
        }
        photoAdapter.notifyDataSetChanged();
        // The photo block is hidden when no photo remains.
        mLLCompany_photo.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);

        caseImages.clear();
        // caseImage holds a JSON array that Gson turns into RecruitDetailImgBean items. A null
        // result leaves the list empty.
        if (!TextUtils.isEmpty(bean.caseImage)) {
            List<RecruitDetailImgBean> images = new Gson().fromJson(bean.caseImage,
                    new TypeToken<List<RecruitDetailImgBean>>() {
                    }.getType());
            if (images != null) {
                caseImages.addAll(images);
            }
        }
        caseImgAdapter.notifyDataSetChanged();
        ll_case_img.setVisibility(caseImages.isEmpty() ? View.GONE : View.VISIBLE);

        caseVideos.clear();
        // A null list from the server counts as empty, and each section hides itself when empty.
        if (bean.caseVideoDomains != null) {
            caseVideos.addAll(bean.caseVideoDomains);
        }
        caseVideoAdapter.notifyDataSetChanged();
        ll_case_video.setVisibility(caseVideos.isEmpty() ? View.GONE : View.VISIBLE);

        otherJobs.clear();
        if (bean.otherJobs != null) {
            otherJobs.addAll(bean.otherJobs);
        }
        otherAdapter.notifyDataSetChanged();
        // The heading shows the count through recruit_other_job_count, for example 3 for three
        // jobs, and the block disappears at 0.
        mTvOtherCount.setText(getString(R.string.recruit_other_job_count, otherJobs.size()));
        mLLOther.setVisibility(otherJobs.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** 职位状态的显示文字 */
    protected String statusText(int status) {
        // Codes 1 to 4 map to four status texts: on, offline, the pch_myworks_title5 text and not
        // passed. Any other code gives an empty string.
        switch (status) {
            case 1:
                return getString(R.string.recruit_status_on);
            case 2:
                return getString(R.string.tv_off_line_text);
            case 3:
                return getString(R.string.pch_myworks_title5);
            case 4:
                return getString(R.string.check_no_pass_text);
            default:
                return "";
        }
    }

    /** 复制邮箱 */
    protected void copyEmail() {
        // Copies only when the job has loaded and has an email. The toast appears only when
        // copyClip returns true.
        if (detailBean != null && !TextUtils.isEmpty(detailBean.recruitEmailAddress)
                && copyClip(detailBean.recruitEmailAddress)) {
            ToastUtils.showToast(getString(R.string.recruit_email_copied));
        }
    }

    /** 编辑本职位：发布页的编辑模式，currentId 为职位所在的列表（1 招聘中 2 已下线 4 未通过） */
    protected void editJob(int currentId) {
        // jobId is sent as an int under "edit_id". "current_id" tells the publish page which list
        // the job came from.
        Intent intent = new Intent(mContext, PublishJobActivity.class);
        intent.putExtra("edit_id", (int) jobId);
        intent.putExtra("current_id", currentId);
        startActivity(intent);
    }

    /**
     * 上线（1）或下线（2）本职位。成功后通知两个列表和岗位数量刷新，并关闭本页。
     */
    protected void changeStatus(final int status) {
        // The three events are posted before finish(), so subscribers receive them while this page
        // is still open. A failure leaves the page open with the message shown.
        getApiService().recruitJobStatus(jobId, status)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                        EventBus.getDefault().post(new EBModel("1"));
                        EventBus.getDefault().post(new EBModel("2"));
                        EventBus.getDefault().post(new EBModel("recruit_delete_success"));
                        finish();
                    }

                    @Override
                    public void onFailure(BaseDataBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }
}
