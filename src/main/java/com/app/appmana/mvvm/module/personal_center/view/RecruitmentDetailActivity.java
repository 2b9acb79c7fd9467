/*
 * Detail page for a job posting that reuses the shared detail base with its own layout,
 * registering with ActivityCollector before the base's init runs.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.os.Bundle;
import android.view.View;

import com.app.appmana.R;
import com.app.appmana.base.ActivityCollector;

/**
 * 招聘者：招聘中职位的详情，可编辑、下线、复制邮箱。
 */
public class RecruitmentDetailActivity extends RecruitDetailBaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_recruitment_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 编辑提交后发布页 finishAll 关掉本页
        ActivityCollector.addActivity(this);
        super.init(savedInstanceState);
    }

    /**
     * Edit passes 1 to editJob and btn_off_job asks for status 2. btn_on_job on the offline page
     * asks for status 1 instead. Unknown ids do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                editJob(1);
                break;
            case R.id.btn_off_job:
                changeStatus(2);
                break;
            case R.id.tv_copy:
                copyEmail();
                break;
            default:
                break;
        }
    }
}
