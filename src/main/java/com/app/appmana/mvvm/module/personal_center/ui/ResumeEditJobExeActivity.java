/*
 * Lets the user edit or delete one work-experience entry of a resume. init fills the screen from
 * Intent extras, then builds two year/month option pickers whose rows are kept as parallel lists:
 * a list of year labels and a list of month-label lists, one per year. Company, position and
 * content are edited in other activities started through one result launcher, whose result code
 * tells the callback which field came back. Picker confirmations parse the chosen labels back into
 * epoch-millisecond stamps held in workBeginTime and workEndTime. Saving or deleting calls the API
 * and, on an OK status, finishes with result CODE_RESULT_18.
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
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.dialog.DeleteDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the entry id and its two stamps as fields, along with the label lists behind both pickers;
 * every other value lives in the bound TextViews, which save reads back.
 */
public class ResumeEditJobExeActivity extends BaseActivity {

    @BindView(R.id.ll_user_back)
    LinearLayout mLLUserBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_line)
    View mViewLine;

    @BindView(R.id.tv_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_job_name)
    TextView mTvJobName;
    @BindView(R.id.tv_entry_time)
    TextView mTvEntryTime;
    /**
     * Shows either the end month or the to_today label; save checks this label to decide whether
     * workEndTime is sent.
     */
    @BindView(R.id.tv_dimissionn_time)
    TextView mTvQuitName;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * One launcher serves all three editor screens, and its callback tells them apart by result
     * code alone.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;
    TimePickerView startTimePicker;

    /**
     * Entry picker and its rows: optionsEntryItems.get(i) is a year label and
     * optionsTwoEntryItems.get(i) holds that year's month labels, so the two lists must be filled
     * and reversed together.
     */
    OptionsPickerView entryTime;
    ArrayList<String> optionsEntryItems;
    private ArrayList<ArrayList<String>> optionsTwoEntryItems;
    /**
     * End picker, built like the entry picker but with one extra row whose only option is the
     * to_today label.
     */
    OptionsPickerView overTime;
    ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    ArrayList<String> child, lastChild, secondChild, todayChild;

    /**
     * Start of the job in epoch milliseconds; 0 means unset, so the end picker is not narrowed and
     * the entry picker opens on row 0.
     */
    private long workBeginTime;
    /**
     * End of the job in epoch milliseconds; 0 marks a current job, shown as the to_today label.
     */
    private long workEndTime;
    /**
     * Wheel indexes found when a picker is re-synced: pos_tab1 and pos_tab2 are the end picker's
     * year and month rows, pos_tab3 and pos_tab4 the entry picker's; they keep their values
     * between opens.
     */
    private int pos_tab1, pos_tab2, pos_tab3, pos_tab4;
    /**
     * Set once the user confirms a choice in the matching picker; from then on, opening that
     * picker no longer moves the wheel to the stored stamp.
     */
    private boolean isChooseOne = false, isChooseTwo = false;
    /**
     * Server id of the entry, 0 when the extra is absent; it is sent on save and used as the key
     * for delete.
     */
    int id;

    @Override
    public BasePresenter setPresenter() {
        // No presenter is used; both API calls below are made straight from the activity.
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_resume_edit_job_exe;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String editText = getString(R.string.edit) + getString(R.string.resume_work_exe);
        mTvTitle.setText(editText);
        mViewLine.setBackgroundColor(getResources().getColor(R.color.gray_20));
        mLLUserBack.setBackgroundColor(getResources().getColor(R.color.main_tv_color));

        // Every field starts from the extras; absent stamps default to 0, which the pickers and
        // the end label treat as unset.
        id = getIntent().getIntExtra("id", 0);
        String companyName = getIntent().getStringExtra("companyName");
        String positionName = getIntent().getStringExtra("positionName");
        String workContent = getIntent().getStringExtra("workContent");
        workBeginTime = getIntent().getLongExtra("workBeginTime", 0);
        workEndTime = getIntent().getLongExtra("workEndTime", 0);

        mTvCompanyName.setText(companyName);
        mTvJobName.setText(positionName);
        mTvContent.setText(workContent);
        String inTime = TimeUtils.stampToYearAndMonthTime2(workBeginTime);
        mTvEntryTime.setText(inTime);
        // An end stamp of 0 marks a current job, so the to_today label is shown instead of a
        // formatted month.
        if (workEndTime == 0) {
            mTvQuitName.setText(getString(R.string.to_today_text));
        } else {
            String outTime = TimeUtils.stampToYearAndMonthTime2(workEndTime);
            mTvQuitName.setText(outTime);
        }

        // initViews must run first, because it creates the lists and shared month rows that
        // initEntryTime and initQuitTime fill and hand to the pickers.
        initViews();
        initEntryTime();
        initQuitTime();

    }

    private void initViews() {
        optionsEntryItems = new ArrayList<>();
        optionsTwoEntryItems = new ArrayList<>();

        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        // These four month lists are shared by both pickers. Each build clears one and adds that
        // same instance as a row, so an outer list holds the shared object itself. The rebuilds on
        // opening a picker make lastChild and secondChild anew, as their months differ per picker.
        child = new ArrayList<>();
        lastChild = new ArrayList<>();
        secondChild = new ArrayList<>();
        todayChild = new ArrayList<>();

        activityResultLauncher = ActivityResultUtils.getInstance().setRegisterForResult(this, new ActivityResultUtils.ActivityResultCallback() {
            @Override
            public void activityResultCallback(ActivityResult result) {
                int code = result.getResultCode();
                Intent mIntent;

                // Only the three known codes read getData; a result with any other code leaves the
                // screen unchanged.
                if (code == Constant.CODE_RESULT_16) {
                    //公司名称
                    mIntent = result.getData();
                    String name = mIntent.getStringExtra("name");
                    mTvCompanyName.setText(name);
                } else if (code == Constant.CODE_RESULT_21) {
                    //岗位名称
                    mIntent = result.getData();
                    String name = mIntent.getStringExtra("name");
                    mTvJobName.setText(name);
                } else if (code == Constant.CODE_RESULT_22) {
                    //工作内容
                    mIntent = result.getData();
                    // The content editor returns its text under work_content, while the other two
                    // editors use name.
                    String name = mIntent.getStringExtra("work_content");
                    mTvContent.setText(name);
                }
            }
        });

    }

    /**
     * A single handler serves every clickable row; each time row first rebuilds its picker's rows
     * so one date bounds the other, then moves the wheel, then shows the picker.
     */
    @OnClick({R.id.rl_delete, R.id.ll_company, R.id.ll_job_name, R.id.ll_entry_time, R.id.ll_dimissionn_time, R.id.ll_work_content, R.id.btn_save})
    public void onClick(View view) {
        Intent mIntent;
        switch (view.getId()) {
            case R.id.rl_delete:
                showDeleteDialog();
                break;
            case R.id.ll_company:
                //公司名称
                mIntent = new Intent(mContext, ResumeAddExeNameActivity.class);
                // The current text is passed so the editor opens with it; the edited value comes
                // back through activityResultLauncher.
                mIntent.putExtra("name", mTvCompanyName.getText().toString());
                activityResultLauncher.launch(mIntent);
                break;
            case R.id.ll_job_name:
                //岗位名称
                mIntent = new Intent(mContext, ResumeAddExeJobNameActivity.class);
                mIntent.putExtra("name", mTvJobName.getText().toString());
                activityResultLauncher.launch(mIntent);
                break;
            case R.id.ll_work_content:
                //工作内容
                mIntent = new Intent(mContext, ResumeAddExeContentActivity.class);
                // The content editor is given its text under the key content, unlike the name key
                // used for the other two.
                mIntent.putExtra("content", mTvContent.getText().toString());
                activityResultLauncher.launch(mIntent);
                break;
            case R.id.ll_entry_time:
                //入职时间
                if (workEndTime != 0) {
                    // Clearing and refilling reuses the same list objects that initEntryTime
                    // handed to the picker.
                    optionsEntryItems.clear();
                    optionsTwoEntryItems.clear();
                    Calendar startCalender = Calendar.getInstance();
                    // 开始年份和月份
                    Date s = new Date();
                    s.setTime(1662090);//固定时间戳,决定最早可选的年份
                    startCalender.setTime(s);
                    int startYear = TimeUtils.getDataYear(s);
                    Date ss = new Date();
                    ss.setTime(workEndTime);
                    int endYear = TimeUtils.getDataYear(ss);
                    int endMonth = TimeUtils.getDataMonth(ss);
                    int currentYear = TimeUtils.getCurrentYear();
                    for (int i = startYear; i <= endYear; i++) {
                        optionsEntryItems.add(i + getString(R.string.year_text));
                        // A year equal to the current year gets no month row in this loop; when it
                        // is also the end year, its row is added after the loop.
                        if (i != currentYear) {
                            // Example: an end month of 3 gives the end year's row the labels for
                            // months 1 to 3, while each earlier year gets all 12.
                            if (i == endYear) {
                                secondChild = new ArrayList<>();
                                for (int j = 1; j <= endMonth; j++) {
                                    secondChild.add(j + getString(R.string.month_text));
                                }
                                optionsTwoEntryItems.add(secondChild);
                            } else {
                                child.clear();
                                for (int r = 1; r <= 12; r++) {
                                    child.add(r + getString(R.string.month_text));
                                }
                                optionsTwoEntryItems.add(child);
                            }
                        }
                    }
                    if (endYear == currentYear) {
                        lastChild = new ArrayList<>();
                        for (int m = 1; m <= endMonth; m++) {
                            lastChild.add(m + getString(R.string.month_text));
                        }
                        optionsTwoEntryItems.add(lastChild);
                    }

                    System.out.println("sdgssgddsgsdgsdggsd sdg " + optionsEntryItems.size() + "  " + optionsTwoEntryItems.size());
                    // Rows are built oldest first, so unless the first label is already the
                    // current year, both lists are reversed together to put the newest year on row
                    // 0. Example: with an end year before the current year, the rows become the
                    // end year with months 1 to endMonth, then each earlier year back to the fixed
                    // first year.
                    if (optionsEntryItems.size() > 0) {
                        if (!optionsEntryItems.get(0).equals(currentYear + getString(R.string.year_text))) {
                            Collections.reverse(optionsEntryItems);
                            Collections.reverse(optionsTwoEntryItems);
                        }
                    }
                }

                // Runs only until the user has confirmed a choice: the wheel moves to the stored
                // start month, or to row 0 when no start is stored.
                if (!isChooseOne) {
                    if (workBeginTime == 0) {
                        entryTime.setSelectOptions(0, 0);
                    } else {
                        try {
                            Date a = new Date();
                            a.setTime(workBeginTime);
                            int dataY = TimeUtils.getDataYear(a);
                            String year2 = dataY + getString(R.string.year_text);
                            // There is no break, so the last matching row wins; since each year
                            // appears once, at most one row matches. If none matches, pos_tab3
                            // keeps its earlier value.
                            for (int p = 0; p < optionsEntryItems.size(); p++) {
                                if (optionsEntryItems.get(p).equals(year2)) {
                                    pos_tab3 = p;
                                }
                            }
                            Date b = new Date();
                            b.setTime(workBeginTime);
                            int dataM = TimeUtils.getDataMonth(b);
                            String month2 = dataM + getString(R.string.month_text);
                            // The month index is searched inside the row of the year just found,
                            // so the year lookup must come first.
                            ArrayList<String> arrayList = optionsTwoEntryItems.get(pos_tab3);
                            if (arrayList != null) {
                                for (int p = 0; p < arrayList.size(); p++) {
                                    if (arrayList.get(p).equals(month2)) {
                                        pos_tab4 = p;
                                    }
                                }
                            }
                            entryTime.setSelectOptions(pos_tab3, pos_tab4);
                            System.out.println("sdggsdgsdsgdsggsd   " + pos_tab3 + "   " + pos_tab4);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // show is skipped while the picker is already open.
                if (!entryTime.isShowing()) {
                    entryTime.show();
                }
                break;
            case R.id.ll_dimissionn_time:
                //离职时间
                if (workBeginTime != 0) {
                    options1Items.clear();
                    options2Items.clear();
                    Date a = new Date();
                    a.setTime(workBeginTime);
                    int dataY = TimeUtils.getDataYear(a);
                    int mDataMonth = TimeUtils.getDataMonth(a);
                    int dayYear = TimeUtils.getCurrentYear();
                    int dayMonth = TimeUtils.getCurrentMonth();
                    // Covers only the years before the current one: the start year's row begins at
                    // the start month, and later years get all 12 months.
                    for (int i = dataY; i < dayYear; i++) {
                        options1Items.add(i + getString(R.string.year_text));
                        if (i == dataY) {
                            secondChild = new ArrayList<>();
                            for (int j = mDataMonth; j <= 12; j++) {
                                secondChild.add(j + getString(R.string.month_text));
                            }
                            options2Items.add(secondChild);
                        } else {
                            child.clear();
                            for (int r = 1; r <= 12; r++) {
                                child.add(r + getString(R.string.month_text));
                            }
                            options2Items.add(child);
                        }
                    }
                    // The current year is always added; its months run from the start month when
                    // it is also the start year, and from 1 otherwise, ending at the current
                    // month.
                    options1Items.add(dayYear + getString(R.string.year_text));
                    lastChild = new ArrayList<>();
                    if (dataY == dayYear) {
                        for (int m = mDataMonth; m <= dayMonth; m++) {
                            lastChild.add(m + getString(R.string.month_text));
                        }
                    } else {
                        for (int m = 1; m <= dayMonth; m++) {
                            lastChild.add(m + getString(R.string.month_text));
                        }
                    }
                    options2Items.add(lastChild);
                    options1Items.add(getString(R.string.to_today_text));
                    todayChild.clear();
                    todayChild.add(getString(R.string.to_today_text));
                    options2Items.add(todayChild);
                    // The built lists begin with the start year rather than to_today, so this
                    // check reverses both. Example: a start in month 5 of last year and a current
                    // month of 2 give the rows to_today with only to_today, then the current year
                    // with months 1 and 2, then last year with months 5 to 12.
                    if (options1Items.size() > 0) {
                        if (!options1Items.get(0).equals(getString(R.string.to_today_text))) {
                            Collections.reverse(options1Items);
                            Collections.reverse(options2Items);
                        }
                    }
                }

                if (!isChooseTwo) {
                    if (workEndTime == 0) {
                        // Row 0 is the to_today row in both the initial and the rebuilt lists, so
                        // a current job opens on it.
                        overTime.setSelectOptions(0, 0);
                    } else {
                        try {
                            Date a = new Date();
                            a.setTime(workEndTime);
                            int dataY = TimeUtils.getDataYear(a);  //年
                            String year2 = dataY + getString(R.string.year_text);
                            // As with the entry picker, the last match wins, and pos_tab1 keeps
                            // its earlier value when no year matches.
                            for (int p = 0; p < options1Items.size(); p++) {
                                if (options1Items.get(p).equals(year2)) {
                                    pos_tab1 = p;
                                }
                            }
                            Date b = new Date();
                            b.setTime(workEndTime);
                            int dataM = TimeUtils.getDataMonth(b); //月
                            String month2 = dataM + getString(R.string.month_text);
                            ArrayList<String> arrayList = options2Items.get(pos_tab1);
                            if (arrayList != null) {
                                for (int p = 0; p < arrayList.size(); p++) {
                                    if (arrayList.get(p).equals(month2)) {
                                        pos_tab2 = p;
                                    }
                                }
                            }
                            overTime.setSelectOptions(pos_tab1, pos_tab2);
                            System.out.println("sdggsdgsdsgdsggsd 111  " + pos_tab1 + "   " + pos_tab2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // show is skipped while the picker is already open.
                if (!overTime.isShowing()) {
                    overTime.show();
                }
                break;
            case R.id.btn_save:
                // The fields are checked in screen order, and only the first empty one is reported
                // before returning.
                String company = mTvCompanyName.getText().toString();
                String jobName = mTvJobName.getText().toString();
                String entry = mTvEntryTime.getText().toString();
                String outTime = mTvQuitName.getText().toString();
                String content = mTvContent.getText().toString();
                if (TextUtils.isEmpty(company)) {
                    ToastUtils.showToast(getString(R.string.input_company_name));
                    return;
                }
                if (TextUtils.isEmpty(jobName)) {
                    ToastUtils.showToast(getString(R.string.input_job_name));
                    return;
                }
                if (TextUtils.isEmpty(entry)) {
                    ToastUtils.showToast(getString(R.string.choose_entry_time));
                    return;
                }
                if (TextUtils.isEmpty(outTime)) {
                    ToastUtils.showToast(getString(R.string.choose_over_time));
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(getString(R.string.input_work_content));
                    return;
                }
                // The stamps are sent, not the label text. workEndTime is left out whenever the
                // end label reads to_today, including after that choice stored the current time.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("id", id);
                    obj.put("companyName", company);
                    obj.put("positionName", jobName);
                    obj.put("workBeginTime", workBeginTime);
                    if (!mTvQuitName.getText().toString().equals(getString(R.string.to_today_text))) {
                        obj.put("workEndTime", workEndTime);
                    }
                    obj.put("workContent", content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                System.out.println("sdgggsgdsgdsgd  " + obj);
                sendData(obj);
                break;
        }
    }

    private void sendData(JSONObject obj) {
        // Posts the JSON as the request body. Only an OK status closes the screen, with
        // CODE_RESULT_18 and the server message under success; any other status does nothing, and
        // a failure toasts the message.
        getApiService().editJobExe(Utils.convertToRequestJsonBody(obj.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean object, String statusCode, String message) {
                        if (statusCode.equals("OK")) {
                            ToastUtils.showToast(message);
                            Intent intent = new Intent();
                            intent.putExtra("success", message);
                            setResult(Constant.CODE_RESULT_18, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean exResponse, String statusCode, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Builds the entry picker, fills its rows with addLeftEntryYear and then addRightEntryMonth,
     * and hands both lists to it; on confirm the listener turns the chosen labels back into
     * workBeginTime and the entry label.
     */
    private void initEntryTime() {
        entryTime = new OptionsPickerBuilder(ResumeEditJobExeActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The indexes are applied to the lists as they stand at confirm time, which
                // onClick may have rebuilt.
                String year2 = optionsEntryItems.get(options1);
                String month2 = optionsTwoEntryItems.get(options1).get(options2);
                // Dropping the last character strips the year_text or month_text suffix, which
                // only works if that suffix is one character; otherwise Integer.parseInt gets text
                // it rejects.
                year2 = year2.substring(0, year2.length() - 1);
                month2 = month2.substring(0, month2.length() - 1);
                int year = Integer.parseInt(year2);
                int month = Integer.parseInt(month2);
                // Months below 10 get a leading zero, so month 3 shows as the year followed by
                // -03, and month 11 as the year followed by -11.
                if (month < 10) {
                    mTvEntryTime.setText(year2 + "-0" + month);
                } else {
                    mTvEntryTime.setText(year2 + "-" + month);
                }
                //获取时间,ss就是当前选取到的时间
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, hence month - 1; the day is set to 2 and the
                // current time of day is kept, so the stamp falls inside the chosen month.
                calendar.set(year, month - 1, 2);
                Date ss = calendar.getTime();
                workBeginTime = ss.getTime();
                // After this, opening the entry picker no longer moves the wheel back to the
                // stored stamp.
                isChooseOne = true;

            }
        }).setLayoutRes(R.layout.pickerview_options_defined, null)
                .setSubmitText(getString(R.string.act_more_info_sure))//确定按钮文字
                .setCancelText(getString(R.string.dialog_cancel))//取消按钮文字
                .setTitleText(getString(R.string.entry_time))
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.color_title_black_2))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.blue_5))
                .setCancelColor(getResources().getColor(R.color.color_title_gray_1))
                .setContentTextSize(15)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .setDividerColor(getResources().getColor(R.color.gray_38))
                .setTextColorCenter(getResources().getColor(R.color.blue_5))
                .setTextColorOut(getResources().getColor(R.color.gray_39))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                    }
                })
                .build();
        // Order matters: addRightEntryMonth reverses both lists, so the year labels must already
        // be present for each row to stay aligned with its year.
        addLeftEntryYear();
        addRightEntryMonth();
        entryTime.setPicker(optionsEntryItems, optionsTwoEntryItems);//二级选择器
    }

    /**
     * Builds the end picker the same way as the entry picker, using addLeftYear and addRightMonth,
     * so both its lists end with a to_today row that lands first after reversing.
     */
    private void initQuitTime() {
        overTime = new OptionsPickerBuilder(ResumeEditJobExeActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String year = options1Items.get(options1);
                // Picking to_today stores the current time but leaves isChooseTwo unset, and save
                // later omits workEndTime because the label reads to_today.
                if (year.equals(getString(R.string.to_today_text))) {
                    mTvQuitName.setText(getString(R.string.to_today_text));
                    Date ss = new Date();
                    workEndTime = ss.getTime();
                } else {
                    String month2 = options2Items.get(options1).get(options2);
                    year = year.substring(0, year.length() - 1);
                    month2 = month2.substring(0, month2.length() - 1);
                    int year2 = Integer.parseInt(year);
                    int month = Integer.parseInt(month2);
                    if (month < 10) {
                        mTvQuitName.setText(year + "-0" + month);
                    } else {
                        mTvQuitName.setText(year + "-" + month);
                    }
                    //获取时间,ss就是当前选取到的时间
                    Calendar calendar = Calendar.getInstance();
                    // As in the entry picker, the stored stamp is the 2nd of the chosen month at
                    // the current time of day.
                    calendar.set(year2, month - 1, 2);
                    Date ss = calendar.getTime();
                    workEndTime = ss.getTime();
                    isChooseTwo = true;
                }
                System.out.println("sdggsdgsdsgdsggsd sdffgsgsd  " + workEndTime);
            }
        }).setLayoutRes(R.layout.pickerview_options_defined, null)
                .setSubmitText(getString(R.string.act_more_info_sure))//确定按钮文字
                .setCancelText(getString(R.string.dialog_cancel))//取消按钮文字
                .setTitleText(getString(R.string.dimission_time))
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.color_title_black_2))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.blue_5))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.color_title_gray_1))//取消按钮文字颜色
                .setContentTextSize(15)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .setDividerColor(getResources().getColor(R.color.gray_38))
                .setTextColorCenter(getResources().getColor(R.color.blue_5))
                .setTextColorOut(getResources().getColor(R.color.gray_39))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                    }
                })
                .build();
        // addRightMonth reverses both lists, so addLeftYear must run first for the rows to stay
        // aligned.
        addLeftYear();
        addRightMonth();
        overTime.setPicker(options1Items, options2Items);//二级选择器
    }

    /**
     * Adds one label per year in ascending order, from the year of the fixed stamp to the current
     * year; addRightEntryMonth reverses the list afterwards.
     */
    private void addLeftEntryYear() {
        Date s = new Date();
        s.setTime(1662090);//固定时间戳,决定最早可选的年份
        int dataY = TimeUtils.getDataYear(s);  //年
        int dayYear = TimeUtils.getCurrentYear();
        for (int i = dataY; i <= dayYear; i++) {
            optionsEntryItems.add(i + getString(R.string.year_text));
        }
    }

    /**
     * Adds the same years as addLeftEntryYear and then a final to_today label, which addRightMonth
     * pairs with a one-item row before reversing both lists.
     */
    private void addLeftYear() {
        Date s = new Date();
        s.setTime(1662090);//固定时间戳,决定最早可选的年份
        int dataY = TimeUtils.getDataYear(s);  //年
        int dayYear = TimeUtils.getCurrentYear();
        for (int i = dataY; i <= dayYear; i++) {
            options1Items.add(i + getString(R.string.year_text));
        }
        options1Items.add(getString(R.string.to_today_text));

    }

    /**
     * Adds one month row per year in the same ascending order: the current year gets months 1 up
     * to the current month and every other year all 12. Both lists are then reversed so the
     * current year is row 0; for example, when the current month is 4, row 0 holds the labels for
     * months 1 to 4.
     */
    private void addRightEntryMonth() {
        Date s = new Date();
        s.setTime(1662090);//固定时间戳,决定最早可选的年份
        int dataY = TimeUtils.getDataYear(s);  //年
        int dayYear = TimeUtils.getCurrentYear();
        for (int i = dataY; i <= dayYear; i++) {
            if (i == dayYear) {
                lastChild.clear();
                int mCurrentMonth = TimeUtils.getCurrentMonth();
                for (int m = 1; m <= mCurrentMonth; m++) {
                    lastChild.add(m + getString(R.string.month_text));
                }
                optionsTwoEntryItems.add(lastChild);
            } else {
                child.clear();
                for (int j = 1; j <= 12; j++) {
                    child.add(j + getString(R.string.month_text));
                }
                optionsTwoEntryItems.add(child);
            }
        }
        Collections.reverse(optionsEntryItems);
        Collections.reverse(optionsTwoEntryItems);
    }

    /**
     * Fills the end picker's month rows the same way as addRightEntryMonth, plus a to_today row
     * matching the label addLeftYear added last.
     */
    private void addRightMonth() {
        Date s = new Date();
        s.setTime(1662090);//固定时间戳,决定最早可选的年份
        int dataY = TimeUtils.getDataYear(s);  //年
        int dayYear = TimeUtils.getCurrentYear();
        for (int i = dataY; i <= dayYear; i++) {
            if (i == dayYear) {
                lastChild.clear();
                int mCurrentMonth = TimeUtils.getCurrentMonth();
                for (int m = 1; m <= mCurrentMonth; m++) {
                    lastChild.add(m + getString(R.string.month_text));
                }
                options2Items.add(lastChild);
            } else {
                child.clear();
                for (int j = 1; j <= 12; j++) {
                    child.add(j + getString(R.string.month_text));
                }
                options2Items.add(child);
            }
        }

        // Because the to_today row is added last, reversing puts it on row 0, alongside its label.
        todayChild.clear();
        todayChild.add(getString(R.string.to_today_text));
        options2Items.add(todayChild);

        Collections.reverse(options1Items);
        Collections.reverse(options2Items);
    }

    /**
     * Only the right button deletes; the left button just closes the dialog.
     */
    private void showDeleteDialog() {
        DeleteDialog deleteDialog = new DeleteDialog(ResourcesUtils.getString(R.string.expect_job_delete_title), new DeleteDialog.DialogClick() {
            @Override
            public void rightCLick() {
                delete();
            }

            @Override
            public void leftClick() {

            }
        });
        deleteDialog.show(getFragmentManager(), "delete");
    }

    /**
     * Deletes by id and, on an OK status, finishes with the same result code and success extra as
     * sendData; any other status does nothing, and a failure toasts the server message.
     */
    private void delete() {
        getApiService().deleteJobExe(id)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean object, String statusCode, String message) {
                        if (statusCode.equals("OK")) {
                            ToastUtils.showToast(getString(R.string.delete_success));
                            Intent intent = new Intent();
                            intent.putExtra("success", message);
                            setResult(Constant.CODE_RESULT_18, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean exResponse, String statusCode, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a launcher that was never registered.
        if (activityResultLauncher != null) {
            activityResultLauncher.unregister();
        }
    }
}
