/*
 * Lets the user edit or delete one saved job expectation: the city, position name and salary range
 * arrive as intent extras and are shown in three rows. City and position are changed through two
 * child screens whose results come back through one shared launcher, and salary is picked in a
 * two-column picker. The first column is a fixed list of starting salaries, and the second is
 * rebuilt on every first-column change so it holds only values above the start. Fields shared by
 * these paths (city_id, negotiable, start_money, end_money, isChangeMoney) are read by the save
 * handler to build a JSON body. Save and delete both call the API and, on an "OK" code, finish
 * with CODE_RESULT_18.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.content.Context;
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
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.dialog.DeleteDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑求职期望的活动界面
 */
public class ResumeEditJobExpectActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.ll_user_back)
    LinearLayout mLLUserBack;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    /**
     * city_id is sent as cityId and is replaced when the city screen returns; id names the entry
     * for both edit and delete and is 0 when the extra is absent.
     */
    int city_id, id;
    /**
     * First-column labels built once by addStartMoney: the negotiable label, then 1–29, 30–95 in
     * steps of 5 and 100–250 in steps of 10, which is 1 + 29 + 14 + 16 = 60 entries.
     */
    ArrayList<String> options1Items;
    /**
     * One second-column list per first-column entry; addEndMoney puts the same child list object
     * into every slot, so changing the contents through any index changes what every index
     * returns.
     */
    private ArrayList<ArrayList<String>> options2Items;
    /**
     * child is that shared list; selectChild is a scratch list whose contents are copied into it
     * and which is never stored in options2Items itself.
     */
    ArrayList<String> child, selectChild;
    ActivityResultLauncher<Intent> activityResultLauncher;
    OptionsPickerView pvOptionsMoney;
    /**
     * Wheel positions matched against the incoming salary when the picker is opened; pos_tab2
     * keeps its last value between opens.
     */
    private int pos_tab1, pos_tab2;
    /**
     * Set to true after the first confirmed picker choice; until then every open of the picker
     * moves the wheels back to the stored salary.
     */
    private boolean isChangeMoney = false;
    /**
     * Salary bounds as plain numbers in text form, sent as salaryBegin and salaryEnd; both become
     * empty after a negotiable choice.
     */
    String start_money,end_money;
    /**
     * 1 means negotiable, and the range is then left out of the save request; 0 means a numeric
     * range.
     */
    int negotiable;

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.edit_expect_job));
        mViewLine.setBackgroundColor(getResources().getColor(R.color.gray_20));
        mLLUserBack.setBackgroundColor(getResources().getColor(R.color.main_tv_color));
        id = getIntent().getIntExtra("id", 0);
        city_id = getIntent().getIntExtra("city_id", 0);
        String city_name = getIntent().getStringExtra("city_name");
        String job_name = getIntent().getStringExtra("position_ame");
        start_money = getIntent().getStringExtra("start_money");
        end_money = getIntent().getStringExtra("end_money");
        negotiable = getIntent().getIntExtra("negotiable", 0);

        mTvCity.setText(city_name);
        mTvJob.setText(job_name);
        // A range with start 10 and end 15 is shown as each number followed by the k_text string,
        // joined by a dash.
        if (negotiable == 1)
            mTvMoney.setText(getString(R.string.discuss_text));
        else
            mTvMoney.setText(start_money + getString(R.string.k_text) + "-" + end_money + getString(R.string.k_text));

        // initMoney must run before any ll_money click, because that click uses pvOptionsMoney and
        // both option lists.
        initViews();
        initMoney();
    }

    //注册选择城市和职位的返回结果
    private void initViews() {
        // One launcher serves both child screens, and the callback tells them apart only by result
        // code; any other code, such as a cancel, leaves the fields unchanged.
        activityResultLauncher = ActivityResultUtils.getInstance().setRegisterForResult(this, new ActivityResultUtils.ActivityResultCallback() {
            @Override
            public void activityResultCallback(ActivityResult result) {
                int resultCode = result.getResultCode();
                if (resultCode == Constant.CODE_RESULT_19) {//选择城市
                    Intent data = result.getData();
                    String cityName = data.getStringExtra("city");
                    city_id = data.getIntExtra("city_id",0);
                    mTvCity.setText(cityName);
                } else if (resultCode == Constant.CODE_RESULT_20) {//自定义职位
                    Intent data = result.getData();
                    String jobName = data.getStringExtra("job_name");
                    // Only the view is updated; the save handler reads positionName back from this
                    // text.
                    mTvJob.setText(jobName);
                }
            }
        });
    }

    /**
     * Builds the salary picker: first-column labels, placeholder second-column lists, a confirm
     * listener that writes the chosen range into the fields and a change listener that refills the
     * second column.
     */
    private void initMoney() {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        child = new ArrayList<>();
        selectChild = new ArrayList<>();

        options1Items.clear();

        addStartMoney(mContext);
        // With start 2, the slots come to 1 + 28 + 14 + 17 = 60, matching the 60 first-column
        // entries, so every first-column index has a second-column list.
        addEndMoney(mContext, 2);

        pvOptionsMoney = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String start_money_string = options1Items.get(options1);
                String end_money_string = options2Items.get(options1).get(options2);
                //返回的分别是三个级别的选中位置
                if (start_money_string.equals(getString(R.string.discuss_text)) || end_money_string.equals(getString(R.string.discuss_text))) {
                    negotiable = 1;
                    mTvMoney.setText(getString(R.string.discuss_text));
                    start_money = "";
                    end_money = "";
                } else {
                    negotiable = 0;
                    // Dropping the last character turns a label back into its number, so 15 plus a
                    // one-character k_text suffix becomes "15"; the view still shows the full
                    // labels.
                    start_money = start_money_string.substring(0, start_money_string.length() - 1);
                    end_money = end_money_string.substring(0, end_money_string.length() - 1);
                    String text = start_money_string + "-" + end_money_string;
                    mTvMoney.setText(text);
                }
                // From here on, the ll_money click no longer moves the wheels to the incoming
                // salary.
                isChangeMoney = true;
                System.out.println("sdgsdsdggsdgsdgsd " + start_money_string + "  " + end_money_string + "  " + start_money + "  " + end_money);
            }
        })  .setLayoutRes(R.layout.pickerview_options_defined, null)
                .setSubmitText(getString(R.string.act_more_info_sure))
                .setCancelText(getString(R.string.dialog_cancel))
                .setTitleText(getString(R.string.money_range))
                .setSubCalSize(16)
                .setTitleSize(16)
                .setTitleColor(getResources().getColor(R.color.color_title_black_2))
                .setSubmitColor(getResources().getColor(R.color.blue_5))
                .setCancelColor(getResources().getColor(R.color.color_title_gray_1))
                .setContentTextSize(15)
                .isCenterLabel(false)//是否只显示当前选中的的项的label
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .setDividerColor(getResources().getColor(R.color.gray_38))
                .setTextColorCenter(getResources().getColor(R.color.blue_5))
                .setTextColorOut(getResources().getColor(R.color.gray_39))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // Runs on each wheel change and rebuilds the second column from the start
                    // value, so only larger end values are offered.
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String start = options1Items.get(options1);
                        System.out.println("sdgsdsdggsdgsdgsd 切换的值  " + start+"  ");
                        if (start.equals(getString(R.string.discuss_text))) {
                            selectChild.clear();
                            selectChild.add(getString(R.string.discuss_text));
                            // Every slot holds the same list, so refilling it through index
                            // options2 also changes the list under the current start.
                            options2Items.get(options2).clear();
                            options2Items.get(options2).addAll(selectChild);

                            pvOptionsMoney.setSelectOptions(0, 0);
                        } else {
                            // The label must be digits followed by exactly one trailing character,
                            // or parseInt throws.
                            int end = Integer.parseInt(start.substring(0, start.length() - 1));
                            selectEndMoney(mContext, end, options2);
                        }
                    }
                })
                .build();
        pvOptionsMoney.setPicker(options1Items, options2Items);
    }

    /**
     * Appends to options1Items without clearing, so it relies on the fresh list created in
     * initMoney; the counts per band are 1, 29, 14 and 16.
     */
    public void addStartMoney(Context context) {
        options1Items.add(getString(R.string.discuss_text));
        for (int i = 1; i < 30; i++) {
            options1Items.add(i + context.getResources().getString(R.string.k_text));
        }
        for (int i = 30; i < 100; i++) {
            if (i % 5 == 0) {
                options1Items.add(i + context.getResources().getString(R.string.k_text));
            }
        }
        for (int i = 100; i < 260; i++) {
            if (i % 10 == 0) {
                options1Items.add(i + context.getResources().getString(R.string.k_text));
            }
        }
        System.out.println("sdgsdsdggsdgsdgsd 一级数量  " + options1Items.size());
    }


    /**
     * Resets the second column to placeholders: one negotiable entry, then one space for each
     * salary step from start upward. Each step appends the same child list to options2Items, so
     * both grow together.
     */
    public void addEndMoney(Context context, int start) {
        options2Items.clear();
        child.clear();
        child.add(getString(R.string.discuss_text));
        options2Items.add(child);

        if (start < 30) {
            for (int i = start; i < 30; i++) {
                child.add(" ");
                options2Items.add(child);
            }
            for (int i = 30; i < 100; i++) {
                if (i % 5 == 0) {
                    child.add(" ");
                    options2Items.add(child);
                }
            }
            for (int i = 100; i < 270; i++) {
                if (i % 10 == 0) {
                    child.add(" ");
                    options2Items.add(child);
                }
            }
        } else if (start > 30 && start < 100) {
            for (int i = start; i < 100; i++) {
                if (i % 5 == 0) {
                    child.add(" ");
                    options2Items.add(child);
                }
            }
            for (int i = 100; i < 270; i++) {
                if (i % 10 == 0) {
                    child.add(" ");
                    options2Items.add(child);
                }
            }
        } else {
            // Reached for start exactly 30 and for start 100 or more; only multiples of 10 from
            // start up to 260 are counted.
            for (int i = start; i < 270; i++) {
                if (i % 10 == 0) {
                    child.add(" ");
                    options2Items.add(child);
                }
            }
        }
        System.out.println("sdgsdsdggsdgsdgsd 默认 二级数量  " + options2Items.size());
    }

    //期望结束薪资的计算
    private void selectEndMoney(Context context, int start, int position) {
        selectChild.clear();

        if (start < 30) {
            for (int i = start + 1; i < 30; i++) {
                selectChild.add(i + context.getResources().getString(R.string.k_text));
            }
            for (int i = 30; i < 100; i++) {
                if (i % 5 == 0) {
                    selectChild.add(i + context.getResources().getString(R.string.k_text));
                }
            }
            for (int i = 100; i < 270; i++) {
                if (i % 10 == 0) {
                    selectChild.add(i + context.getResources().getString(R.string.k_text));
                }
            }
        } else if (start >= 30 && start < 100) {

            // Starting at start + 5 leaves out start itself, so start 30 gives a first end value
            // of 35.
            for (int i = start + 5; i < 100; i++) {
                if (i % 5 == 0) {
                    selectChild.add(i + context.getResources().getString(R.string.k_text));
                }
            }
            for (int i = 100; i < 270; i++) {
                if (i % 10 == 0) {
                    selectChild.add(i + context.getResources().getString(R.string.k_text));
                }
            }
        } else {
            for (int i = start + 10; i < 270; i++) {
                if (i % 10 == 0) {
                    selectChild.add(i + context.getResources().getString(R.string.k_text));
                }
            }
        }
        // The contents are replaced in place, so every options2Items slot keeps pointing at the
        // same list object.
        options2Items.get(position).clear();
        options2Items.get(position).addAll(selectChild);

    }

    @OnClick({R.id.ll_city, R.id.ll_job, R.id.ll_money, R.id.rl_delete, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_city:
               // Both child screens are launched through the shared launcher, so their results
               // reach the callback set up in initViews.
               Intent intent1 = new Intent(mContext, JobExpectCityActivity.class);
                activityResultLauncher.launch(intent1);
                break;
            case R.id.ll_job: {
                Intent intent = new Intent(mContext, EditExpectJobActivity.class);
                intent.putExtra("title",getString(R.string.expect_job));
                intent.putExtra("text_hint",getString(R.string.please_input_expect_job));
                String text =mTvJob.getText().toString();
                intent.putExtra("job_name",text);
                activityResultLauncher.launch(intent);
                break;}
            case R.id.ll_money:
                // Runs only before the first confirmed choice and moves the wheels to the salary
                // received in the intent.
                if (!isChangeMoney) {
                    if (negotiable == 1)
                        pvOptionsMoney.setSelectOptions(0, 0, 0);
                    else {
                        try {
                            // A null or non-numeric start_money throws here; the catch skips the
                            // wheel move, and the picker is still shown below.
                            int index = Integer.parseInt(start_money);
                            String money1 = start_money + getString(R.string.k_text);
                            String money2 = end_money + getString(R.string.k_text);

                            // With start_money "15" and end_money "20", the match is first-column
                            // index 15, because index 0 is the negotiable label followed by 1
                            // through 15.
                            for (int i = 0; i < options1Items.size(); i++) {
                                if (options1Items.get(i).equals(money1)) {
                                    pos_tab1 = i;
                                }
                            }
                            // The second column is rebuilt for this start before it is searched;
                            // with start 15 its entries run 16, 17 and so on, so "20" plus the
                            // suffix lands at index 4.
                            selectEndMoney(mContext, index, pos_tab2);
                            ArrayList<String> list = options2Items.get(pos_tab1);
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).equals(money2)) {
                                        pos_tab2 = i;
                                    }
                                }
                            }
                            pvOptionsMoney.setSelectOptions(pos_tab1, pos_tab2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!pvOptionsMoney.isShowing())
                    pvOptionsMoney.show();
                break;
            case R.id.rl_delete:
                showDeleteDialog();
                break;
            case R.id.btn_save: {
                String city = mTvCity.getText().toString();
                String job = mTvJob.getText().toString();
                String money = mTvMoney.getText().toString();
                // The checks run in order (city, job, salary) and stop at the first empty one with
                // its own toast.
                if (TextUtils.isEmpty(city)) {
                    ToastUtils.showToast(getString(R.string.choose_city));
                    return;
                }
                if (TextUtils.isEmpty(job)) {
                    ToastUtils.showToast(getString(R.string.choose_job));
                    return;
                }
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showToast(getString(R.string.choose_salary_scope));
                    return;
                }
                JSONObject map = new JSONObject();
                try {
                    map.put("cityId", city_id);
                    map.put("id", id);
                    map.put("negotiable", negotiable);
                    map.put("positionName", job);
                    // For a negotiable choice, the salary keys are omitted entirely.
                    if (negotiable == 0) {
                        map.put("salaryBegin", start_money);
                        map.put("salaryEnd", end_money);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("sdgggsgdsgdsgd  " + map);
                sendData(map);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation; only the right-hand callback goes on to delete, and the left one does
     * nothing.
     */
    private void showDeleteDialog() {
        new DeleteDialog(ResourcesUtils.getString(R.string.expect_job_delete_title), new DeleteDialog.DialogClick() {
            @Override
            public void rightCLick() {
                delete();
            }

            @Override
            public void leftClick() {

            }
        }).show(getFragmentManager(), "delete");
    }

    /**
     * Deletes the entry by id. On "OK" it returns CODE_RESULT_18 with the server message under
     * "success", the same code a save returns, so the caller cannot tell the two apart by code.
     */
    private void delete() {
        getApiService()
                .deleteExpectJob(id)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<BaseDataBean>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean baseDataBean, String code, String message) {
                        // A success callback with any other code leaves the screen open and shows
                        // nothing.
                        if (code.equals("OK")) {
                            ToastUtils.showToast(getString(R.string.delete_success));
                            Intent intent = new Intent();
                            intent.putExtra("success", message);
                            setResult(Constant.CODE_RESULT_18, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Sends the JSON as the body of the edit call; the result handling matches delete except that
     * the toast shows the server message.
     */
    private void sendData(JSONObject jsonObject) {
        getApiService()
                .editExpectJob(Utils.convertToRequestJsonBody(jsonObject.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<BaseDataBean>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean baseDataBean, String code, String message) {
                        if (code.equals("OK")) {
                            ToastUtils.showToast(message);
                            Intent intent = new Intent();
                            intent.putExtra("success", message);
                            setResult(Constant.CODE_RESULT_18, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_resume_edit_job_expect;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter is used; the network calls go straight through getApiService.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the launcher registered in initViews; the null check covers a destroy that
        // happens before init has set it.
        if (activityResultLauncher != null) {
            activityResultLauncher.unregister();
        }
    }
}
