/*
 * Form for a new education entry. School and major are typed on ResumeAddExeNameActivity, the
 * degree comes from a dialog, and both months come from ResumeMonthPicker. save() checks the
 * fields in a fixed order and posts to editEducationExe. id, education, startTime and endTime hold
 * the form state and are package-visible so ResumeEditEducationActivity can prefill them after
 * calling init. editingField records which text row launched the editor, so the single result
 * callback knows which TextView to fill.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.app.AlertDialog;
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
import com.app.appmana.mvvm.module.personal_center.adapter.RecruitResumeEducationAdapter;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ActivityResultUtils;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加教育经历：学校、学历（2 大专 3 本科 4 硕士 5 博士 1 其他）、专业、入学与毕业时间，都必填，
 * 毕业不能早于入学。以 editEducationExe 保存（id 为 0 即新增），成功后以 CODE_RESULT_18 关闭。
 */
public class ResumeAddEducationExeActivity extends BaseActivity {
    /** 学历代码，与 EDUCATION_NAMES 一一对应 */
    static final String[] EDUCATION_CODES = {"2", "3", "4", "5", "1"};
    /**
     * Index i pairs with EDUCATION_CODES[i] and sets the dialog order; for example, tapping the
     * second row stores code "3".
     */
    static final int[] EDUCATION_NAMES = {R.string.junior_college, R.string.regular_college, R.string.master_college,
            R.string.doctorate_college, R.string.other_text};

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.ll_user_back)
    LinearLayout mLLUserBack;
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R.id.tv_education)
    TextView mTvEducation;
    @BindView(R.id.tv_major)
    TextView mTvMajor;
    @BindView(R.id.tv_enroll_time)
    TextView mTvEnrollTime;
    @BindView(R.id.tv_graduate_time)
    TextView mTvGraduateTime;

    /**
     * Stays 0 unless a subclass assigns it; it is sent as "id" in the save body.
     */
    int id;
    String education;
    /**
     * Epoch milliseconds from Date.getTime; 0 means not picked yet, and save rejects 0.
     */
    long startTime;
    long endTime;
    /** 正在编辑的文字项：1 学校 2 专业 */
    private int editingField;
    /**
     * Registered in init; editText launches the text editor through it.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected int setLayout() {
        return R.layout.activity_resume_add_education_exe;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.add_text) + getString(R.string.resume_education));
        mViewLine.setBackgroundColor(getResources().getColor(R.color.gray_20));
        mLLUserBack.setBackgroundColor(getResources().getColor(R.color.main_tv_color));
        findViewById(R.id.rl_delete).setVisibility(View.GONE);
        // Registration happens during init, so it exists before any row click can call editText.
        activityResultLauncher = ActivityResultUtils.getInstance().setRegisterForResult(this, new ActivityResultUtils.ActivityResultCallback() {
            @Override
            public void activityResultCallback(ActivityResult result) {
                // Leaving the editor without a result gives null data, and the row keeps its old
                // text.
                if (result.getData() == null) {
                    return;
                }
                // Only CODE_RESULT_16 is handled; ResumeAddExeNameActivity returns that code with
                // the text under "name". Any other code is ignored.
                if (result.getResultCode() == Constant.CODE_RESULT_16) {
                    String text = result.getData().getStringExtra("name");
                    (editingField == 1 ? mTvSchoolName : mTvMajor).setText(text);
                }
            }
        });
    }

    /** 学历代码对应的文字 */
    void showEducation(String code) {
        // Stores the code rather than the label; save only checks that this is non-empty.
        education = code;
        // The label comes from RecruitResumeEducationAdapter.educationText.
        mTvEducation.setText(RecruitResumeEducationAdapter.educationText(mContext, code));
    }

    @OnClick({R.id.ll_school, R.id.ll_education, R.id.ll_major, R.id.ll_enroll_time, R.id.ll_graduate_time, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_school:
                // The 1 and 2 go into editingField; the result callback fills the school for 1 and
                // the major for anything else.
                editText(1, R.string.school_name, R.string.input_school_name, mTvSchoolName);
                break;
            case R.id.ll_major:
                editText(2, R.string.major_text, R.string.input_major, mTvMajor);
                break;
            case R.id.ll_education: {
                // Labels are resolved from the resource ids each time the dialog opens.
                String[] names = new String[EDUCATION_NAMES.length];
                for (int i = 0; i < names.length; i++) {
                    names[i] = getString(EDUCATION_NAMES[i]);
                }
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.choose_education_text)
                        .setItems(names, (dialog, which) -> showEducation(EDUCATION_CODES[which]))
                        .show();
                break;
            }
            case R.id.ll_enroll_time:
                // Passes the stored time, 0 if none has been picked, as the picker's current
                // value.
                pickMonth(R.string.enroll_time, startTime, true);
                break;
            case R.id.ll_graduate_time:
                pickMonth(R.string.graduate_time, endTime, false);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void editText(int field, int title, int hint, TextView current) {
        editingField = field;
        // Reuses the company-name screen and sends the title and hint as extras; its
        // CODE_RESULT_16 "name" result is what the callback reads.
        Intent intent = new Intent(mContext, ResumeAddExeNameActivity.class);
        intent.putExtra("title", getString(title));
        intent.putExtra("hint", getString(hint));
        // Prefills the editor with whatever the row currently shows.
        intent.putExtra("name", current.getText().toString());
        activityResultLauncher.launch(intent);
    }

    /** 年月选择：选中后记下时间并显示 */
    private void pickMonth(int title, long current, final boolean start) {
        // start decides which time the pick updates; the other time is left alone.
        ResumeMonthPicker.show(mContext, getString(title), current, (date, v) -> {
            if (start) {
                startTime = date.getTime();
                mTvEnrollTime.setText(TimeUtils.stampToYearAndMonthTime(startTime));
            } else {
                endTime = date.getTime();
                mTvGraduateTime.setText(TimeUtils.stampToYearAndMonthTime(endTime));
            }
        });
    }

    /**
     * The checks run in order, and the first failure shows its toast and stops. For example, with
     * the school filled but no degree, the user sees choose_education_text even if the times are
     * also missing.
     */
    private void save() {
        String school = mTvSchoolName.getText().toString().trim();
        String major = mTvMajor.getText().toString().trim();
        if (TextUtils.isEmpty(school)) {
            ToastUtils.showToast(getString(R.string.input_school_name));
        } else if (TextUtils.isEmpty(education)) {
            ToastUtils.showToast(getString(R.string.choose_education_text));
        } else if (TextUtils.isEmpty(major)) {
            ToastUtils.showToast(getString(R.string.input_major));
        } else if (startTime == 0) {
            ToastUtils.showToast(getString(R.string.choose_enroll_time));
        } else if (endTime == 0) {
            ToastUtils.showToast(getString(R.string.choose_graduate_time));
        } else if (endTime < startTime) {
            ToastUtils.showToast(getString(R.string.graduate_before_enroll));
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", id);
                obj.put("schoolName", school);
                obj.put("education", education);
                obj.put("major", major);
                // Both times are sent as epoch milliseconds.
                obj.put("schoolStartTime", startTime);
                obj.put("schoolEndTime", endTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getApiService().editEducationExe(Utils.convertToRequestJsonBody(obj.toString()))
                    .compose(BasePresenter.getTransformer())
                    .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                        @Override
                        public void onSuccess(BaseDataBean data, String code, String message) {
                            // The server message is both toasted and returned under "success".
                            ToastUtils.showToast(message);
                            Intent intent = new Intent();
                            intent.putExtra("success", message);
                            setResult(Constant.CODE_RESULT_18, intent);
                            finish();
                        }

                        @Override
                        public void onFailure(BaseDataBean data, String code, String message) {
                            // The form stays open with its input kept, so the user can retry.
                            ToastUtils.showToast(message);
                        }
                    }));
        }
    }
}
