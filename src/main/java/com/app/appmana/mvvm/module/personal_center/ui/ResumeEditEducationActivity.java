/*
 * Edit form for an existing education entry. It runs the add form's init, then fills the id, text
 * rows, degree and both times from the intent, and shows a delete row. Saving uses the inherited
 * save(), which now sends the real id. Delete asks for confirmation through DeleteDialog and calls
 * deleteEducationExe with the same id. Both save and delete close with CODE_RESULT_18.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.dialog.DeleteDialog;

/**
 * 编辑教育经历：添加页的表，预填 "id"、"schoolName"、"education"、"major"、"workBeginTime"、
 * "workEndTime"（我的简历用工作经历的键传入学时间），多一个删除（确认后 deleteEducationExe）。
 */
public class ResumeEditEducationActivity extends ResumeAddEducationExeActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run first: the parent registers the result launcher and hides rl_delete, which this
        // method then shows again.
        super.init(savedInstanceState);
        mTvTitle.setText(getString(R.string.edit) + getString(R.string.resume_education));
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing.
        id = intent.getIntExtra("id", 0);
        mTvSchoolName.setText(intent.getStringExtra("schoolName"));
        mTvMajor.setText(intent.getStringExtra("major"));
        // showEducation stores the code; if the extra is missing, education is null and save asks
        // for the degree.
        showEducation(intent.getStringExtra("education"));
        // A missing time extra leaves 0, and save then makes the user pick that time again.
        startTime = intent.getLongExtra("workBeginTime", 0);
        endTime = intent.getLongExtra("workEndTime", 0);
        mTvEnrollTime.setText(TimeUtils.stampToYearAndMonthTime(startTime));
        mTvGraduateTime.setText(TimeUtils.stampToYearAndMonthTime(endTime));
        View delete = findViewById(R.id.rl_delete);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(v -> confirmDelete());
    }

    private void confirmDelete() {
        // Only the right button deletes; leftClick does nothing.
        new DeleteDialog(getString(R.string.delete_education_title), new DeleteDialog.DialogClick() {
            @Override
            public void rightCLick() {
                delete();
            }

            @Override
            public void leftClick() {
            }
        }).show(getFragmentManager(), "delete");
    }

    private void delete() {
        // Uses the id read from the intent in init.
        getApiService().deleteEducationExe(id)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        // Toasts the local delete_success text but still returns the server
                        // message as "success".
                        ToastUtils.showToast(getString(R.string.delete_success));
                        Intent intent = new Intent();
                        intent.putExtra("success", message);
                        setResult(Constant.CODE_RESULT_18, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }
}
