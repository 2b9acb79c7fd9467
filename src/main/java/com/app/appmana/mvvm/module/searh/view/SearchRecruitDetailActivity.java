/*
 * Adds a job seeker's actions to the shared recruit detail screen. When the base class reports the
 * loaded detail, onDetailLoaded shows the collect state and makes the work city post a
 * RecruitCityEvent and close the screen. onClick handles collect, resume delivery and email copy,
 * and the first two require a login. collect() sends the job id and shows whichever state the
 * server returns, storing it in detailBean as well.
 */
package com.app.appmana.mvvm.module.searh.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.event.RecruitCityEvent;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitmentDetailBean;
import com.app.appmana.mvvm.module.personal_center.view.RecruitDetailBaseActivity;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.tool.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 求职者看到的职位详情（招聘频道、搜索打开）：收藏职位、投递简历、复制邮箱；
 * 点工作城市回到招聘频道看该城市的职位。
 */
public class SearchRecruitDetailActivity extends RecruitDetailBaseActivity {

    /**
     * Not assigned in this class, but showCollect uses these two views, so they must be set before
     * a detail is loaded.
     */
    public RelativeLayout mRlResumeCollect;
    public ImageView mIvResumeCollect;
    public TextView mTvResumeCollect;

    @Override
    protected int setLayout() {
        return R.layout.activity_search_recruit_detail;
    }

    @Override
    protected void onDetailLoaded(final RecruitmentDetailBean bean) {
        // The initial state comes from the loaded detail. After that, only collect() changes it.
        showCollect(bean.isCollect);
        // Set again on each load and capturing that bean, so the city that gets posted always
        // belongs to the latest detail.
        mTvWorkCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitCityEvent event = new RecruitCityEvent();
                event.cityId = bean.cityId;
                event.cityName = bean.cityName;
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }

    private void showCollect(boolean collected) {
        mIvResumeCollect.setImageResource(collected ? R.drawable.recruit_collect_on : R.drawable.recruit_collect_off);
        mTvResumeCollect.setText(collected ? R.string.recruit_collected : R.string.recruit_collect);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_resume_collect:
                if (BusinessUtils.checkLogin(mContext)) {
                    collect();
                }
                break;
            case R.id.btn_resume_job:
                // 投递简历：选择简历并发送给该职位
                if (BusinessUtils.checkLogin(mContext)) {
                    // Started by class name string, so renaming or moving DeliveryResumeActivity
                    // fails only at run time, when the button is tapped.
                    Intent intent = new Intent().setClassName(mContext,
                            "com.app.appmana.mvvm.module.personal_center.view.DeliveryResumeActivity");
                    // chose_id passes this job's id to the resume screen, so the resume is
                    // delivered to this job.
                    intent.putExtra("chose_id", jobId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_copy:
                copyEmail();
                break;
            default:
                break;
        }
    }

    private void collect() {
        getApiService().recruitCollect(jobId)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean collected, String code, String message) {
                        // A null result counts as not collected, so the icon shows the off state.
                        boolean isCollect = collected != null && collected;
                        // Keeps the stored detail in step with the icon. The update is skipped if
                        // no detail has been stored.
                        if (detailBean != null) {
                            detailBean.isCollect = isCollect;
                        }
                        showCollect(isCollect);
                        ToastUtils.showToast(getString(isCollect ? R.string.collect_success : R.string.cancel_collect));
                    }

                    @Override
                    public void onFailure(Boolean collected, String code, String message) {
                        // The server's message is shown as it is, and the icon and text keep their
                        // previous state.
                        ToastUtils.showToast(message);
                    }
                }));
    }
}
