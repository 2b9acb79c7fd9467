/*
 * Job-list fragment for offline postings: two overrides give the shared list base class status 2
 * and RecruitmentDetailOFFActivity as the screen opened for an item.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.os.Bundle;

import com.app.appmana.mvvm.module.personal_center.fragment.RecruitJobListFragment;

/**
 * 岗位管理：已下线的职位，点开可编辑、重新上线。
 */
public class OFFRecruitmentFragment extends RecruitJobListFragment {

    public static OFFRecruitmentFragment newInstance() {
        OFFRecruitmentFragment fragment = new OFFRecruitmentFragment();
        // An empty argument bundle is set so getArguments returns a bundle rather than null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int status() {
        return 2;
    }

    @Override
    protected Class<?> detailActivity() {
        return RecruitmentDetailOFFActivity.class;
    }
}
