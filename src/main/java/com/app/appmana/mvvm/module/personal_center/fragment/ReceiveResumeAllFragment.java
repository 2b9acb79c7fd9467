/*
 * Shows the All tab of the received-resume list by returning status 0 to the shared list page.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

/** 收到的简历：全部 */
public class ReceiveResumeAllFragment extends ReceiveResumeListFragment {

    public static ReceiveResumeAllFragment newInstance() {
        return new ReceiveResumeAllFragment();
    }

    @Override
    protected int status() {
        return 0;
    }
}
