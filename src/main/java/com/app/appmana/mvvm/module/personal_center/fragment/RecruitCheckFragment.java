/*
 * Under-review tab of job management. It queries status 3 and opens
 * RecruitmentCheckDetailActivity. Because its status is 3, the base class also reloads it when a
 * "post_success" event arrives. Its arguments are an empty Bundle.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

import android.os.Bundle;

import com.app.appmana.mvvm.module.personal_center.view.RecruitmentCheckDetailActivity;

/**
 * 岗位管理：审核中的职位（新发布和编辑过的职位先到这里），点开只读查看。
 */
public class RecruitCheckFragment extends RecruitJobListFragment {

    public static RecruitCheckFragment newInstance() {
        RecruitCheckFragment fragment = new RecruitCheckFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int status() {
        return 3;
    }

    @Override
    protected Class<?> detailActivity() {
        return RecruitmentCheckDetailActivity.class;
    }
}
