/*
 * Edits one existing project-experience entry. init() pre-fills the text rows and two month
 * timestamps from the intent extras. Tapping a text row opens a one-field editor through a single
 * ActivityResultLauncher, and the result callback writes the returned text back into whichever row
 * was tapped last. Save checks the required fields in a fixed order and posts a JSON body; delete
 * asks for confirmation first. Both requests share one listener that closes the screen with
 * CODE_RESULT_18 on success.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ActivityResultUtils;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.dialog.DeleteDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑项目经历：预填 "id"、"projectName"、"projectLink"、"projectRole"、"workBeginTime"、"workEndTime"、
 * "projectDes"、"projectPer"。名称、角色、开始时间、描述必填，结束时间可空（至今）、不早于开始；
 * 以 editProjectExe 保存，删除确认后 deleteProjectExe，成功后都以 CODE_RESULT_18 关闭。
 */
public class ResumeEditProjectExeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.ll_user_back)
    LinearLayout mLLUserBack;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_project_link)
    TextView mTvProjectLink;
    @BindView(R.id.tv_project_role)
    TextView mTvProjectRole;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_over_time)
    TextView mTvOverTime;
    @BindView(R.id.tv_describe)
    TextView mTvDescribe;
    @BindView(R.id.tv_performance)
    TextView mTvPerformance;

    /**
     * Entry id sent back with both edit and delete. It is 0 when the intent carries no "id".
     */
    int id;
    /**
     * Start month as epoch milliseconds. 0 means not chosen yet, and save() refuses it.
     */
    long startTime;
    /**
     * End month as epoch milliseconds. 0 stands for "to today", is allowed by save() and is sent
     * as 0.
     */
    long endTime;
    /** 正在编辑的文字项 */
    private TextView editingView;
    /**
     * Registered once in init() and reused for every row editor, so all editor results arrive at
     * the one callback below.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected int setLayout() {
        return R.layout.activity_resume_edit_project_exe;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.edit) + getString(R.string.resume_project));
        mViewLine.setBackgroundColor(getResources().getColor(R.color.gray_20));
        mLLUserBack.setBackgroundColor(getResources().getColor(R.color.main_tv_color));
        Intent intent = getIntent();
        // The intent keys for the dates are "workBeginTime" and "workEndTime", but save() sends
        // them as "projectCycleBegin" and "projectCycleEnd". Changing one side does not change the
        // other.
        id = intent.getIntExtra("id", 0);
        mTvProjectName.setText(intent.getStringExtra("projectName"));
        mTvProjectLink.setText(intent.getStringExtra("projectLink"));
        mTvProjectRole.setText(intent.getStringExtra("projectRole"));
        mTvDescribe.setText(intent.getStringExtra("projectDes"));
        mTvPerformance.setText(intent.getStringExtra("projectPer"));
        startTime = intent.getLongExtra("workBeginTime", 0);
        endTime = intent.getLongExtra("workEndTime", 0);
        // A zero start leaves the text view at its layout default, while a zero end still shows
        // the to-today text.
        if (startTime > 0) {
            mTvStartTime.setText(TimeUtils.stampToYearAndMonthTime(startTime));
        }
        mTvOverTime.setText(endTime > 0 ? TimeUtils.stampToYearAndMonthTime(endTime) : getString(R.string.to_today_text));
        // The launcher is registered during init(), which runs as the activity is created. That is
        // what lets the later launch() calls work.
        activityResultLauncher = ActivityResultUtils.getInstance().setRegisterForResult(this, new ActivityResultUtils.ActivityResultCallback() {
            @Override
            public void activityResultCallback(ActivityResult result) {
                // A cancelled editor or one that returned no data leaves the row unchanged, and so
                // does a result that arrives when no row has been tapped.
                if (result.getData() == null || editingView == null) {
                    return;
                }
                // Short editors answer with CODE_RESULT_16 and the text under "name". Long editors
                // answer with CODE_RESULT_22 and the text under "work_content". Any other code is
                // ignored.
                if (result.getResultCode() == Constant.CODE_RESULT_16) {
                    editingView.setText(result.getData().getStringExtra("name"));
                } else if (result.getResultCode() == Constant.CODE_RESULT_22) {
                    editingView.setText(result.getData().getStringExtra("work_content"));
                }
            }
        });
    }

    @OnClick({R.id.ll_project, R.id.ll_project_link, R.id.ll_project_role, R.id.ll_start_time, R.id.ll_over_time,
            R.id.ll_project_describe, R.id.ll_project_performance, R.id.rl_delete, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_project:
                editShort(mTvProjectName, R.string.project_name, R.string.input_project_name);
                break;
            case R.id.ll_project_link:
                editShort(mTvProjectLink, R.string.project_link, R.string.input_project_link);
                break;
            case R.id.ll_project_role:
                editShort(mTvProjectRole, R.string.project_role, R.string.input_project_role);
                break;
            case R.id.ll_project_describe:
                editLong(mTvDescribe, R.string.project_describe, R.string.input_project_describe);
                break;
            case R.id.ll_project_performance:
                editLong(mTvPerformance, R.string.project_performance, R.string.input_project_performance);
                break;
            case R.id.ll_start_time:
                // The picker opens on the current startTime, or on today when it is 0, and it only
                // updates the field and the label when the user confirms.
                ResumeMonthPicker.show(mContext, getString(R.string.project_start_time), startTime, (date, v) -> {
                    startTime = date.getTime();
                    mTvStartTime.setText(TimeUtils.stampToYearAndMonthTime(startTime));
                });
                break;
            case R.id.ll_over_time:
                // No check is made against startTime here. An end month earlier than the start
                // month is accepted and only rejected later by save().
                ResumeMonthPicker.show(mContext, getString(R.string.project_over_time), endTime, (date, v) -> {
                    endTime = date.getTime();
                    mTvOverTime.setText(TimeUtils.stampToYearAndMonthTime(endTime));
                });
                break;
            case R.id.rl_delete:
                // delete() runs only when the dialog's right button is pressed; the left button
                // does nothing and only closes the dialog.
                new DeleteDialog(getString(R.string.delete_project_title), new DeleteDialog.DialogClick() {
                    @Override
                    public void rightCLick() {
                        delete();
                    }

                    @Override
                    public void leftClick() {
                    }
                }).show(getFragmentManager(), "delete");
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    /**
     * Remembers the target row before launching, because the callback has no other way to know
     * which row the returned text belongs to.
     */
    private void editShort(TextView target, int title, int hint) {
        editingView = target;
        Intent intent = new Intent(mContext, ResumeAddExeNameActivity.class);
        intent.putExtra("title", getString(title));
        intent.putExtra("hint", getString(hint));
        // The current text is sent under "name", the same key the short editor's result comes back
        // with.
        intent.putExtra("name", target.getText().toString());
        activityResultLauncher.launch(intent);
    }

    private void editLong(TextView target, int title, int hint) {
        editingView = target;
        Intent intent = new Intent(mContext, ResumeAddExeContentActivity.class);
        intent.putExtra("title", getString(title));
        intent.putExtra("hint", getString(hint));
        // The long editor is seeded under "content", but its result is read from "work_content",
        // so the outgoing and returning keys differ.
        intent.putExtra("content", target.getText().toString());
        activityResultLauncher.launch(intent);
    }

    /**
     * Checks the fields in a fixed order, and only the first failure is shown. The order is name,
     * role, start, end not before start, then description. For example, with start at 1,000,000
     * and end at 500,000 the over_before_start toast appears, but with end at 0 that check is
     * skipped and the entry is saved as lasting to today.
     */
    private void save() {
        String name = mTvProjectName.getText().toString().trim();
        String role = mTvProjectRole.getText().toString().trim();
        String describe = mTvDescribe.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(getString(R.string.input_project_name));
        } else if (TextUtils.isEmpty(role)) {
            ToastUtils.showToast(getString(R.string.input_project_role));
        } else if (startTime == 0) {
            ToastUtils.showToast(getString(R.string.choose_project_start));
        } else if (endTime != 0 && endTime < startTime) {
            ToastUtils.showToast(getString(R.string.over_before_start));
        } else if (TextUtils.isEmpty(describe)) {
            ToastUtils.showToast(getString(R.string.input_project_describe));
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", id);
                obj.put("projectName", name);
                obj.put("projectRole", role);
                // Link and performance are optional and are sent trimmed, so they may be empty.
                obj.put("projectLink", mTvProjectLink.getText().toString().trim());
                obj.put("projectDes", describe);
                obj.put("projectPerformance", mTvPerformance.getText().toString().trim());
                obj.put("projectCycleBegin", startTime);
                obj.put("projectCycleEnd", endTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The success or failure is handled by the shared closing() listener, so a successful
            // edit closes the screen the same way a delete does.
            getApiService().editProjectExe(Utils.convertToRequestJsonBody(obj.toString()))
                    .compose(BasePresenter.getTransformer())
                    .subscribe(new DkSubscriber<>(mContext, true, closing()));
        }
    }

    private void delete() {
        // Deletes by id alone. The values shown on screen are not sent.
        getApiService().deleteProjectExe(id)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, closing()));
    }

    /** 成功：提示并以 CODE_RESULT_18 关闭；失败：提示服务器的话 */
    private DkListener<BaseDataBean> closing() {
        // A new listener is made on each call, but the behaviour is the same for save and delete,
        // so the caller can only tell the two apart by the server message under "success".
        return new DkListener<BaseDataBean>() {
            @Override
            public void onSuccess(BaseDataBean data, String code, String message) {
                ToastUtils.showToast(message);
                Intent intent = new Intent();
                intent.putExtra("success", message);
                // The caller recognises a finished save or delete by CODE_RESULT_18. A failure
                // leaves the screen open and sets no result.
                setResult(Constant.CODE_RESULT_18, intent);
                finish();
            }

            @Override
            public void onFailure(BaseDataBean data, String code, String message) {
                ToastUtils.showToast(message);
            }
        };
    }
}
