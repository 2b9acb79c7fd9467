/*
 * Shows the Not Suitable tab of the received-resume list with status 3, the same value the
 * improper button marks with.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

/** 收到的简历：不合适 */
public class ReceiveResumeImproperFragment extends ReceiveResumeListFragment {

    public static ReceiveResumeImproperFragment newInstance() {
        return new ReceiveResumeImproperFragment();
    }

    @Override
    protected int status() {
        return 3;
    }
}
