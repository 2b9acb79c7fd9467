/*
 * Asks for a phone number and a verification code, then hands both back to the calling screen. The
 * "phone" extra picks the title and names the old number, which checkedPhone rejects as a new one.
 * Both buttons validate through checkedPhone first. sendCode disables the get-code text until the
 * request fails or the resend countdown ends. Confirm returns the pair with setResult and
 * finishes, without contacting the server itself.
 */
package com.app.appmana.mvvm.module.publish.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
 * 绑定（或更换）手机号：填手机号，取验证码（后台发到这个号码），填验证码后确定，
 * 以 RESULT_OK 把 "phone" 和 "code" 交回调用页，由调用页交给后台绑定。
 * 更换时带 "phone"（原号码），新号码不能与它相同。
 */
public class BindPhoneActivity extends BaseActivity {

    /** 验证码重发的间隔（秒） */
    private static final int RESEND_SECONDS = 60;
    /**
     * Shown beside the input and sent with every code request, so only numbers under this one
     * prefix can be bound here.
     */
    private static final String AREA_CODE = "+86";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_bind_area_code)
    TextView mTvAreaCode;
    @BindView(R.id.et_bind_account)
    EditText mEtPhone;
    @BindView(R.id.et_bind_code)
    EditText mEtCode;
    @BindView(R.id.tv_bind_get_code)
    TextView mTvGetCode;

    /** 原手机号（更换时） */
    private String oldPhone;
    /**
     * Held only so onDestroy can cancel it. Each successful send replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int setLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Null when no "phone" extra was passed. That picks the plain bind title, and the
        // same-number check in checkedPhone never fires, because equals(null) is false.
        oldPhone = getIntent().getStringExtra("phone");
        mTvTitle.setText(getString(TextUtils.isEmpty(oldPhone) ? R.string.bind_phone_title : R.string.bind_phone_change_title));
        mTvAreaCode.setText(AREA_CODE);
    }

    @OnClick({R.id.tv_bind_get_code, R.id.btn_bind_sure})
    public void onClick(View view) {
        // Both branches stop early when checkedPhone returns null; it has already shown the reason
        // as a toast.
        switch (view.getId()) {
            case R.id.tv_bind_get_code:
                String phone = checkedPhone();
                if (phone != null) {
                    sendCode(phone);
                }
                break;
            case R.id.btn_bind_sure:
                String number = checkedPhone();
                if (number == null) {
                    return;
                }
                // Trimmed, so a code of only spaces counts as empty. The code is not checked here;
                // the caller submits it.
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getString(R.string.bind_code_empty));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("phone", number);
                intent.putExtra("code", code);
                // The caller reads "phone" and "code" from this result; pressing back instead
                // leaves the result cancelled.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 输入的手机号：须是 5 到 15 位数字，且不是原号码；不合要求时提示并返回 null。
     */
    private String checkedPhone() {
        String phone = mEtPhone.getText().toString().trim();
        // matches() must cover the whole string. "13800138000" (11 digits) passes, while "1234" or
        // "+8613800138000" fail. The input is trimmed first, so surrounding spaces are allowed.
        if (!phone.matches("\\d{5,15}")) {
            ToastUtils.showToast(getString(R.string.bind_phone_invalid));
            return null;
        }
        // Blocks re-binding the current number when changing. Example: oldPhone "13800138000" with
        // the same input shows the same-number toast.
        if (phone.equals(oldPhone)) {
            ToastUtils.showToast(getString(R.string.bind_phone_same));
            return null;
        }
        return phone;
    }

    private void sendCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneOrEmail", phone);
        map.put("type", "1");
        map.put("areaCode", AREA_CODE);
        // Disabled before the request so repeated taps cannot fire more sends. Only onFailure or
        // the countdown's onFinish turn it back on.
        mTvGetCode.setEnabled(false);
        getApiService().sendCode(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                        // The countdown starts only after the server accepts the send; until then
                        // the text stays disabled but unchanged.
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
        // 60 s total with a tick every second, computed in long to match the CountDownTimer
        // arguments.
        countDownTimer = new CountDownTimer(RESEND_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left. Example: 59,800 ms remaining divides to 59, which is
                // formatted into the countdown string.
                mTvGetCode.setText(getString(R.string.bind_code_countdown, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Restores the label that onTick kept overwriting.
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(getString(R.string.bind_get_code));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no send ever succeeded. Cancelling stops onTick and onFinish from
        // writing to views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
