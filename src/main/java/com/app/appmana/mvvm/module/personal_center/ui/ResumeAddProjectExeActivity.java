/*
 * Adds a project entry by reusing the project edit form: after the parent's init it sets an "add"
 * title and hides the delete row.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.os.Bundle;
import android.view.View;

import com.app.appmana.R;

/** 添加项目经历：编辑页的表，没有 id（editProjectExe 以 id 0 新增）、没有删除。 */
public class ResumeAddProjectExeActivity extends ResumeEditProjectExeActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs first so the parent's views exist before they are changed.
        super.init(savedInstanceState);
        mTvTitle.setText(getString(R.string.add_text) + getString(R.string.resume_project));
        findViewById(R.id.rl_delete).setVisibility(View.GONE);
    }
}
