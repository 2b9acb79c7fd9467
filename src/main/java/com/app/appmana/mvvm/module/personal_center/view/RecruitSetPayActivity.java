/*
 * Order-and-payment form with three controls. A quantity stepper recomputes the total from the
 * price text on every step, three payment rows are mutually exclusive, and a button moves on to
 * the payment commit screen. currentNum holds the quantity between taps, while the price and total
 * live only as view text and are parsed again each time.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.utils.BusinessUtils;

public class RecruitSetPayActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_reduce)
    TextView mTvReduce;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.cb_wechat)
    CheckBox mCbWeChat;
    @BindView(R.id.cb_alipay)
    CheckBox mCbAlipay;
    @BindView(R.id.cb_public)
    CheckBox mCbPublic;
    @BindView(R.id.tv_money)
    TextView mTvMoney;


    /**
     * The quantity shown in tv_num. It starts at 1, initViews replaces it with the layout's value,
     * and the reduce case never lets it drop below 1.
     */
    private int currentNum = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registers the activity with ActivityCollector before any views are set up.
        ActivityCollector.addActivity(this);
        initViews();
    }

    private void initViews(){
        title.setText(getString(R.string.submit_order_text));
        // Reads the layout's initial price and quantity text; after trimming, both must be plain
        // integers or parseInt throws NumberFormatException.
        String priceStr = mTvPrice.getText().toString().trim();
        String numStr = mTvNum.getText().toString().trim();
        int price = Integer.parseInt(priceStr);
        currentNum = Integer.parseInt(numStr);
        // The product is written into tv_price; for example, a price of 50 with quantity 1 gives
        // 50.
        int total = price * currentNum;
        mTvPrice.setText("" + total);

    }

    @OnClick({R.id.tv_reduce, R.id.tv_add, R.id.btn_go_pay, R.id.rl_wechat, R.id.rl_alipay, R.id.rl_public})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_reduce:
                // Decrements with a floor of 1: from 1 the value goes to 0 and is reset to 1, so
                // the total stays at one unit.
                currentNum = currentNum - 1;
                if (currentNum < 1){
                    currentNum = 1;
                }
                mTvNum.setText("" + currentNum);
                // The total is the quantity times the integer parsed from tv_price; for example, 3
                // × 50 puts 150 in tv_money.
                int reducePrice = Integer.parseInt(mTvPrice.getText().toString());
                int reduceTotal = currentNum * reducePrice;
                mTvMoney.setText(reduceTotal + "");
                break;
            case R.id.tv_add:
                // Increments with no upper bound, then recomputes the total the same way as the
                // reduce case.
                currentNum++;
                mTvNum.setText("" + currentNum);
                int addPrice = Integer.parseInt(mTvPrice.getText().toString());
                int addTotal = currentNum * addPrice;
                mTvMoney.setText(addTotal + "");
                break;
            case R.id.btn_go_pay:
                // Only the context is passed on; this call does not hand over the quantity or the
                // chosen payment method.
                BusinessUtils.startRecruitPayCommit(mContext);
                break;
            case R.id.rl_wechat:
                // Each payment row checks its own box and clears the other two, so exactly one box
                // is checked after any row tap.
                mCbWeChat.setChecked(true);
                mCbAlipay.setChecked(false);
                mCbPublic.setChecked(false);
                break;
            case R.id.rl_alipay:
                mCbWeChat.setChecked(false);
                mCbAlipay.setChecked(true);
                mCbPublic.setChecked(false);
                break;
            case R.id.rl_public:
                mCbWeChat.setChecked(false);
                mCbAlipay.setChecked(false);
                mCbPublic.setChecked(true);
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_recruit_set_pay;
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
