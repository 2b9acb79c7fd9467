/*
 * Detail page for an offline job posting that reuses the shared detail base with its own layout,
 * registering with ActivityCollector before the base's init runs.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.os.Bundle;
import android.view.View;

import com.app.appmana.R;
import com.app.appmana.base.ActivityCollector;

/**
 * 招聘者：已下线职位的详情，可编辑、重新上线、复制邮箱。
 */
public class RecruitmentDetailOFFActivity extends RecruitDetailBaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_recruitment_detail_off;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityCollector.addActivity(this);
        super.init(savedInstanceState);
    }

    /**
     * Edit passes 2 to editJob and btn_on_job asks for status 1, the reverse of the live page's
     * changeStatus(2). Unknown ids do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                editJob(2);
                break;
            case R.id.btn_on_job:
                changeStatus(1);
                break;
            case R.id.tv_copy:
                copyEmail();
                break;
            default:
                break;
        }
    }
}
