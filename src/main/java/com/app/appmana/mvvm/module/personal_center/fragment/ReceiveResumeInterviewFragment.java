/*
 * Shows the Interview tab of the received-resume list with status 2, the same value the interview
 * button marks with.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

/** 收到的简历：面试 */
public class ReceiveResumeInterviewFragment extends ReceiveResumeListFragment {

    public static ReceiveResumeInterviewFragment newInstance() {
        return new ReceiveResumeInterviewFragment();
    }

    @Override
    protected int status() {
        return 2;
    }
}
