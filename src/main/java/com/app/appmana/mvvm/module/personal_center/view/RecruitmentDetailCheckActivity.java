/*
 * Detail page for a job posting built on the shared detail base with its own layout. Taps are
 * dispatched by view id: edit passes 4 to the base's editJob, copying goes to copyEmail, and
 * delete first asks for confirmation in a dialog. Only the dialog's right button calls deleteJob,
 * which asks the server to remove jobId. On success it shows the server's message, posts two
 * events and closes the page.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.os.Bundle;
import android.view.View;

import com.app.appmana.R;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.dialog.DeleteDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 招聘者：审核未通过职位的详情，可修改后重新提交、删除、复制邮箱。
 */
public class RecruitmentDetailCheckActivity extends RecruitDetailBaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_recruitment_detail_check;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered before super.init, like the other detail pages, so ActivityCollector can
        // close this page along with them.
        ActivityCollector.addActivity(this);
        super.init(savedInstanceState);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                editJob(4);
                break;
            case R.id.btn_delete:
                // leftClick is empty, so only rightCLick starts a deletion.
                new DeleteDialog(getString(R.string.recruit_delete_job_title), new DeleteDialog.DialogClick() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightCLick() {
                        deleteJob();
                    }
                }).show(getFragmentManager(), "delete_job");
                break;
            case R.id.tv_copy:
                copyEmail();
                break;
            default:
                break;
        }
    }

    /**
     * jobId comes from the base class. If the request fails, the server's message is shown and the
     * page stays open, so delete can be tapped again.
     */
    private void deleteJob() {
        getApiService().recruitDelete(jobId)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                        // Both events are posted before finish(), while this page is still alive.
                        // The first carries the string "4"; the second names the deletion.
                        EventBus.getDefault().post(new EBModel("4"));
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
