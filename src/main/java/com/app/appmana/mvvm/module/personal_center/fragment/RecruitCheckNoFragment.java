/*
 * Rejected tab of job management. It queries status 4 and opens RecruitmentDetailCheckActivity. It
 * reloads when an EBModel with content "4" arrives. Its arguments are an empty Bundle.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

import android.os.Bundle;

import com.app.appmana.mvvm.module.personal_center.view.RecruitmentDetailCheckActivity;

/**
 * 岗位管理：审核未通过的职位，点开可修改后重新提交或删除。
 */
public class RecruitCheckNoFragment extends RecruitJobListFragment {

    public static RecruitCheckNoFragment newInstance() {
        RecruitCheckNoFragment fragment = new RecruitCheckNoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int status() {
        return 4;
    }

    @Override
    protected Class<?> detailActivity() {
        return RecruitmentDetailCheckActivity.class;
    }
}
