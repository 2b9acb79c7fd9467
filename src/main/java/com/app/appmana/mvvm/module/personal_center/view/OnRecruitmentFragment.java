/*
 * Supplies RecruitJobListFragment's two hooks for jobs with status 1, which statusText in the
 * detail base shows as the recruiting text, and names RecruitmentDetailActivity as the page that
 * opens each job.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.os.Bundle;

import com.app.appmana.mvvm.module.personal_center.fragment.RecruitJobListFragment;

/**
 * 岗位管理：招聘中的职位，点开可编辑、下线。
 */
public class OnRecruitmentFragment extends RecruitJobListFragment {

    public static OnRecruitmentFragment newInstance() {
        OnRecruitmentFragment fragment = new OnRecruitmentFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int status() {
        return 1;
    }

    @Override
    protected Class<?> detailActivity() {
        return RecruitmentDetailActivity.class;
    }
}
