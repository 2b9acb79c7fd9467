/*
 * Lets the user add one job expectation to a résumé (city, job title and salary range) and posts
 * it to the server. City and job are picked in other screens launched through one result launcher,
 * and its callback writes the returned values into the text views and city_id. Salary comes from a
 * two-column picker built in initMoney, where moving the start column rebuilds the end column
 * through selectEndMoney. The save click reads the three text views, stops with a toast at the
 * first empty one, builds a JSON body from the fields and hands it to sendData, which closes the
 * screen with CODE_RESULT_18 on an OK reply.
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
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增求职期望
 */
public class ResumeAddJobExpectActivity extends BaseActivity{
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
     * One launcher serves both the city and the job screens; the result code, not the row that
     * launched it, decides which view the callback updates.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * city_id comes back from the city screen and stays 0 until a city is picked; negotiable is 1
     * when either salary column holds the negotiable entry, otherwise 0, and it decides whether
     * salary bounds are sent.
     */
    int city_id,negotiable;
    /**
     * These hold the numeric salary bounds as text, without the unit suffix; they are empty
     * strings for a negotiable range and null until a salary is chosen.
     */
    String end_money,start_money;
    /**
     * This is the first picker column: the negotiable label followed by the start amounts built in
     * addStartMoney, 60 entries in all.
     */
    ArrayList<String> options1Items;
    /**
     * This is the second picker column, one list per first-column entry; addEndMoney adds the same
     * child list object at every index, so changing one entry's contents changes what every start
     * value shows.
     */
    private ArrayList<ArrayList<String>> options2Items;
    /**
     * selectChild is scratch space for a rebuilt end column; its contents are copied into
     * options2Items, and the list object itself is not stored there.
     */
    ArrayList<String> child,selectChild;
    OptionsPickerView pvOptionsMoney;


    @Override
    protected int setLayout() {
        return R.layout.activity_resume_add_job_expect;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The title comes from the "expect" extra. The result launcher and the salary picker are
        // then set up here, so both exist before any row click reaches onClick.
        String expect = getIntent().getStringExtra("expect");
        mTvTitle.setText(expect);
        mViewLine.setBackgroundColor(getResources().getColor(R.color.gray_20));
        mLLUserBack.setBackgroundColor(getResources().getColor(R.color.main_tv_color));
        initViews();
        initMoney();
    }

    private void initViews() {
        // Result codes other than CODE_RESULT_19 and CODE_RESULT_20, such as a cancelled screen,
        // leave every field unchanged.
        activityResultLauncher = ActivityResultUtils.getInstance().setRegisterForResult(this, new ActivityResultUtils.ActivityResultCallback() {
            @Override
            public void activityResultCallback(ActivityResult result) {
                int resultCode = result.getResultCode();
                if (resultCode == Constant.CODE_RESULT_19){
                    Intent data = result.getData();
                    String city = data.getStringExtra("city");
                    // A missing city_id extra falls back to 0.
                    city_id = data.getIntExtra("city_id",0);
                    mTvCity.setText(city);
                }else if (resultCode == Constant.CODE_RESULT_20){
                    Intent data = result.getData();
                    String job_name = data.getStringExtra("job_name");
                    mTvJob.setText(job_name);
                }
            }
        });
    }


    /**
     * Both salary columns are built before the picker. Its two listeners rely on options1Items and
     * options2Items staying aligned by index.
     */
    private void initMoney() {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        child = new ArrayList<>();
        selectChild = new ArrayList<>();
        options1Items.clear();
        // With an amount of 2, the default second column holds one negotiable entry and 59 blank
        // placeholders, matching the 60 first-column entries. Real end amounts appear only once
        // the first column is moved.
        addStartMoney(mContext);
        addEndMoney(mContext,2);
        pvOptionsMoney = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String startMoneyScop = options1Items.get(options1);
                String endMoneyScop = options2Items.get(options1).get(options2);
                // If either column holds the negotiable label, the whole range becomes negotiable
                // and the numeric bounds are cleared.
                if (startMoneyScop.equals(getString(R.string.discuss_text)) || endMoneyScop.equals(getString(R.string.discuss_text))){
                    negotiable  = 1;
                    mTvMoney.setText(getString(R.string.discuss_text));
                    start_money = "";
                    end_money = "";
                }else {
                    negotiable = 0;
                    // Dropping the last character removes the unit suffix added when the lists
                    // were built. For example, a start of 5 and an end of 8 give start_money "5",
                    // end_money "8" and the text 5 plus unit, a dash, then 8 plus unit.
                    start_money = startMoneyScop.substring( 0,startMoneyScop.length()-1);
                    end_money = endMoneyScop.substring(0,endMoneyScop.length()-1);
                    mTvMoney.setText(startMoneyScop+"-"+endMoneyScop);
                }
                System.out.println("sdgsdsdggsdgsdgsd "+ startMoneyScop+"  "+endMoneyScop +
                        "  "+start_money +"  "+end_money);
            }
        }).setLayoutRes(R.layout.pickerview_options_defined, null)
                .setSubmitText(getString(R.string.act_more_info_sure))//确定按钮文字
                .setCancelText(getString(R.string.dialog_cancel))//取消按钮文字
                .setTitleText(getString(R.string.money_range))//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.color_title_black_2))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.blue_5))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.color_title_gray_1))//取消按钮文字颜色
               .setContentTextSize(15)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .setDividerColor(getResources().getColor(R.color.gray_38))
                .setTextColorCenter(getResources().getColor(R.color.blue_5))
                .setTextColorOut(getResources().getColor(R.color.gray_39))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // This runs on every wheel move and reads only the first column's value. A
                        // non-negotiable start is turned back into an int by stripping its suffix.
                        String startMoneyScop = options1Items.get(options1);
                        System.out.println("sdgsdsdggsdgsdgsd 切换的值  "+ startMoneyScop+"  ");
                        if (startMoneyScop.equals(getString(R.string.discuss_text))){
                            selectChild.clear();
                            selectChild.add(getString(R.string.discuss_text));
                            // A negotiable start cuts the edited end list down to a single
                            // negotiable entry and resets the wheels to the first row.
                            options2Items.get(options2).clear();
                            options2Items.get(options2).addAll(selectChild);
                            pvOptionsMoney.setSelectOptions(0,0);
                        }else {
                            int startMonery = Integer.parseInt(startMoneyScop.substring(0, startMoneyScop.length() - 1));
                            selectEndMoney(mContext, startMonery,options1,options2);
                        }
                    }
                })
                .build();
        pvOptionsMoney.setPicker(options1Items, options2Items);
    }

    /**
     * Produces 60 labels, each with the unit suffix from resources: negotiable, then 1 to 29 in
     * steps of 1 (29), 30 to 95 in steps of 5 (14), and 100 to 250 in steps of 10 (16).
     */
    public void addStartMoney(Context context) {
        options1Items.add(getString(R.string.discuss_text));
        for (int i = 1; i < 30; i++) {
            options1Items.add(i+context.getResources().getString(R.string.k_text));
        }
        for (int i = 30; i < 100; i++) {
            if (i%5 == 0){
                options1Items.add(i+context.getResources().getString(R.string.k_text));
            }

        }
        for (int i = 100; i < 260; i++) {
            if (i%10 == 0){
                options1Items.add(i+context.getResources().getString(R.string.k_text));
            }
        }
        System.out.println("sdgsdsdggsdgsdgsd 一级数量  "+ options1Items.size());
    }


    /**
     * Resets options2Items to placeholder entries, counted from amount upward with the same steps
     * as the start list but running to 260. Each index gets the same child list, which ends up
     * holding the negotiable label plus one blank per entry.
     */
    public void addEndMoney(Context context, int amount) {
        options2Items.clear();
        child.clear();
        child.add(getString(R.string.discuss_text));
        options2Items.add(child);
        if (amount < 30) {
            for (int a = amount; a < 30; a++) {
                child.add(" ");
                options2Items.add(child);
            }
            for (int b = 30; b < 100; b++) {
                if (b % 5 == 0) {
                    child.add(" ");
                    options2Items.add(child);
                }
            }
            for (int b = 100; b < 270; b++) {
                if (b % 10 == 0) {
                    child.add(" ");
                    options2Items.add(child);
                }
            }
        }else if (amount>30&&amount <100) {
            for (int a = amount; a < 100; a++) {
                if (a % 5 == 0) {
                    child.add(" ");
                    options2Items.add(child);
                }
            }
            for (int b = 100; b < 270; b++) {
                if (b % 10 == 0) {
                    child.add(" ");
                    options2Items.add(child);
                }
            }
        }else {
            for (int c = amount; c < 270; c++) {
                if (c % 10 == 0) {
                    child.add(" ");
                    options2Items.add(child);
                }
            }
        }
        System.out.println("sdgsdsdggsdgsdgsd 默认 二级数量  "+ options2Items.size());

    }



    /**
     * Fills the end list at index options2 with every amount strictly above the chosen start,
     * using the start list's step sizes and running up to 260. A start of 25 gives 26 to 29, 30 to
     * 95 by 5 and 100 to 260 by 10, which is 35 entries. A start of 40 gives 28 entries and a
     * start of 120 gives 130 to 260, which is 14.
     */
    private void selectEndMoney(Context context, int amount, int options1, int options2) {
        selectChild.clear();
        if (amount < 30) {
            for (int a = amount + 1; a < 30; a++) {
                selectChild.add(a+context.getResources().getString(R.string.k_text));
            }
            for (int b = 30; b < 100; b++) {
                if (b % 5 == 0) {
                    selectChild.add(b+context.getResources().getString(R.string.k_text));
                }
            }
            for (int b = 100; b< 270; b++) {
                if (b % 10 == 0) {
                    selectChild.add(b+context.getResources().getString(R.string.k_text));
                }
            }
        }else if (amount>=30&&amount <100) {
            // Beginning at amount + 5 skips the chosen value itself, because starts in this range
            // are multiples of 5.
            for (int a = amount + 5; a < 100; a++) {
                if (a % 5 == 0) {
                    selectChild.add(a+context.getResources().getString(R.string.k_text));
                }
            }
            for (int b = 100; b < 270; b++) {
                if (b % 10 == 0) {
                    selectChild.add(b+context.getResources().getString(R.string.k_text));
                }
            }
        }else {
            for (int c = amount + 10; c < 270; c++) {
                if (c % 10 == 0) {
                    selectChild.add(c+context.getResources().getString(R.string.k_text));
                }
            }
        }

        // The contents are replaced in place instead of handing over selectChild, which is cleared
        // and reused on the next change.
        options2Items.get(options2).clear();
        options2Items.get(options2).addAll(selectChild);
    }
    @OnClick({R.id.ll_city, R.id.ll_job, R.id.ll_money, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_city:
                Intent intent = new Intent(mContext, JobExpectCityActivity.class);
                activityResultLauncher.launch(intent);
                break;
            case R.id.ll_job:
                Intent intent1 = new Intent(mContext, EditExpectJobActivity.class);
                intent1.putExtra("title",getString(R.string.expect_job));
                intent1.putExtra("text_hint",getString(R.string.please_input_expect_job));
                // The current text is sent as job_name, the same extra key that the callback reads
                // back.
                intent1.putExtra("job_name",mTvJob.getText().toString());
                activityResultLauncher.launch(intent1);
                break;
            case R.id.ll_money:
                // The picker is built only once, in initMoney; this check avoids calling show
                // while it is already visible.
                if (!pvOptionsMoney.isShowing()) {
                    pvOptionsMoney.show();
                }
                break;
            case R.id.btn_save:
                String city = mTvCity.getText().toString();
                String job = mTvJob.getText().toString();
                String money = mTvMoney.getText().toString();
                // The checks run in the order city, job, salary, and only the first empty one is
                // reported.
                if (TextUtils.isEmpty(city)){
                    ToastUtils.showToast(getString(R.string.choose_city));
                }else if (TextUtils.isEmpty(job)){
                    ToastUtils.showToast(getString(R.string.choose_job));
                }else if (TextUtils.isEmpty(money)){
                    ToastUtils.showToast(getString(R.string.choose_salary_scope));
                }else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("cityId",city_id);
                        jsonObject.put("negotiable",negotiable);
                        jsonObject.put("positionName",job);
                        // Salary bounds are sent only for a fixed range; a negotiable expectation
                        // sends only cityId, negotiable and positionName.
                        if (negotiable == 0){
                            jsonObject.put("salaryBegin",start_money);
                            jsonObject.put("salaryEnd",end_money);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("sdgggsgdsgdsgd  "+jsonObject);
                    sendData(jsonObject);
                }
                break;
        }
    }

    /**
     * Only an "OK" code closes the screen, returning CODE_RESULT_18 with the server message under
     * "success". Any other code in onSuccess leaves the screen open and shows no toast.
     */
    private void sendData(JSONObject jsonObject) {
        getApiService().addExpectJob(Utils.convertToRequestJsonBody(jsonObject.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<BaseDataBean>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean response, String code, String msg) {
                        if (code.equals("OK")){
                            ToastUtils.showToast(msg);
                            Intent intent = new Intent();
                            intent.putExtra("success",msg);
                            setResult(Constant.CODE_RESULT_18,intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean response, String code, String msg) {
                        // Nothing is cleared on failure, so the form keeps what was entered for
                        // another attempt.
                        ToastUtils.showToast(msg);
                    }
                }));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has run.
        if (activityResultLauncher != null) {
            activityResultLauncher.unregister();
        }
    }
}
