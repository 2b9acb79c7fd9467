/*
 * The activity does no binding itself: it validates the input, asks the backend to send a code,
 * and returns the address and code to the calling page. Both buttons go through checkedEmail, so
 * the same format rule and not-the-old-address rule apply before sending and before returning. The
 * get-code button stays disabled from the request until either a failure or the end of the
 * countdown timer, which onDestroy cancels.
 */
package com.app.appmana.mvvm.module.publish.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定（或更换）邮箱：填邮箱，取验证码（后台发到这个邮箱），填验证码后确定，以 RESULT_OK 交回调用页；
 * 和手机号页一样，地址放在 "phone" 里，验证码在 "code"。更换时带 "email"（原邮箱），新邮箱不能与它相同。
 */
public class BindEmailActivity extends BaseActivity {

    /** 验证码重发的间隔（秒） */
    private static final int RESEND_SECONDS = 60;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_bind_account)
    EditText mEtEmail;
    @BindView(R.id.et_bind_code)
    EditText mEtCode;
    @BindView(R.id.tv_bind_get_code)
    TextView mTvGetCode;

    /** 原邮箱（更换时） */
    private String oldEmail;
    /**
     * Held only so that onDestroy can cancel it; it stays null until a code has been sent.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int setLayout() {
        return R.layout.activity_bind_email;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter; the request in sendCode goes through getApiService directly.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        oldEmail = getIntent().getStringExtra("email");
        // isEmpty covers both a missing extra and an empty one, so either case opens with the bind
        // title.
        mTvTitle.setText(getString(TextUtils.isEmpty(oldEmail) ? R.string.bind_email_title : R.string.bind_email_change_title));
    }

    @OnClick({R.id.tv_bind_get_code, R.id.btn_bind_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_get_code:
                String email = checkedEmail();
                if (email != null) {
                    sendCode(email);
                }
                break;
            case R.id.btn_bind_sure:
                String address = checkedEmail();
                if (address == null) {
                    return;
                }
                // The code is only checked for being non-empty; it is not verified here but
                // returned together with the address.
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getString(R.string.bind_code_empty));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("phone", address);
                intent.putExtra("code", code);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 输入的邮箱：须是邮箱地址，且不是原邮箱；不合要求时提示并返回 null。
     */
    private String checkedEmail() {
        String email = mEtEmail.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils.showToast(getString(R.string.bind_email_invalid));
            return null;
        }
        if (email.equalsIgnoreCase(oldEmail)) {
            ToastUtils.showToast(getString(R.string.bind_email_same));
            return null;
        }
        return email;
    }

    private void sendCode(String email) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneOrEmail", email);
        map.put("type", "2");
        // Disabled before the request so repeated taps cannot send several codes; only onFailure
        // or the countdown's onFinish enables it again.
        mTvGetCode.setEnabled(false);
        getApiService().sendCode(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                        startCountDown();
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        mTvGetCode.setEnabled(true);
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /** 发出后 RESEND_SECONDS 秒内不能再取 */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(RESEND_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is truncated to whole seconds, so 59,990 ms shows 59.
                mTvGetCode.setText(getString(R.string.bind_code_countdown, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(getString(R.string.bind_get_code));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that onTick and onFinish do not touch the text view after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
