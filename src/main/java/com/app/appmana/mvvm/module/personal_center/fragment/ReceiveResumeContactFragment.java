/*
 * Shows the Pending Contact tab of the received-resume list with status 1, the same value the
 * contact button marks with.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

/** 收到的简历：待沟通 */
public class ReceiveResumeContactFragment extends ReceiveResumeListFragment {

    public static ReceiveResumeContactFragment newInstance() {
        return new ReceiveResumeContactFragment();
    }

    @Override
    protected int status() {
        return 1;
    }
}
