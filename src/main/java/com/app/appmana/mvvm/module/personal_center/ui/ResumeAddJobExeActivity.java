/*
 * Adds a job entry by reusing the job edit form: after the parent's init it replaces the title,
 * blanks the entry-time text and hides the delete row.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.os.Bundle;
import android.view.View;

import com.app.appmana.R;

/**
 * 添加工作经历：与编辑页同一张表，只是没有 id（editJobExe 以 id 0 新增）、没有删除，时间未选时留空。
 */
public class ResumeAddJobExeActivity extends ResumeEditJobExeActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        // The parent's init must run first, because it sets the views that the following lines
        // override.
        super.init(savedInstanceState);
        mTvTitle.setText(getString(R.string.add_text) + getString(R.string.resume_work_exe));
        mTvEntryTime.setText("");
        findViewById(R.id.rl_delete).setVisibility(View.GONE);
    }
}
