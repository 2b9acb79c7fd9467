/*
 * A record tab that only inflates fragment_mc_recordspace: init does nothing, and newInstance
 * stores tabPosition in the fragment's arguments the same way the other record fragments do.
 */
package com.app.appmana.mvvm.module.member.view;

import android.os.Bundle;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;

public class MemberRecordSpaceFragment extends BaseFragment {
    private int currentTab = 0;

    public MemberRecordSpaceFragment() {
    }

    public static MemberRecordSpaceFragment newInstance(int currentTabPosition) {
        MemberRecordSpaceFragment fragment = new MemberRecordSpaceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", currentTabPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_mc_recordspace;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
