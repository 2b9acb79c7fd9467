/*
 * Asks the user to retype their current phone number before changing it. init reads the "phone"
 * and "areaCode" extras and shows a masked copy of the number. A debounced watcher brightens the
 * Next button while the field has text. Next compares the typed text with the original, and on a
 * match launches BindPhoneActivity through a launcher registered in init. When that returns
 * RESULT_OK with a non-empty "phone" extra, this activity hands "phone" and "code" to its caller
 * under Constant.CODE_RESULT_15 rather than RESULT_OK, then finishes.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.publish.view.BindPhoneActivity;
import com.app.appmana.utils.ActivityResultUtils;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.tool.ToastCenterUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.RegexUtils;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_phone_hint)
    TextView mTvPhoneHint;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.ll_pwd_error)
    LinearLayout mLLError;
    @BindView(R.id.next)
    Button mBtnNext;


    private boolean isOriginal = false;
    private boolean pwdHidden;

    /**
     * Original number from the intent; it is shown masked and is the exact string the typed text
     * must equal.
     */
    String input_phone;
    String areaCode;

    ActivityResultLauncher<Intent> activityResultLauncher;
    @Override
    protected int setLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Created in init, so the launcher exists before Next can be clicked.
        activityResultLauncher = ActivityResultUtils.getInstance()
                .setRegisterForResult(this, new ActivityResultUtils.ActivityResultCallback() {
                    @Override
                    public void activityResultCallback(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            String phone = data.getStringExtra("phone");
                            String code = data.getStringExtra("code");
                            if (phone != null && phone.length() > 0){
                                Intent intent = new Intent();
                                intent.putExtra("phone",phone);
                                intent.putExtra("code",code);
                                // The caller gets this custom code, not RESULT_OK, when a new
                                // number was bound, so it must check for this value.
                                setResult(Constant.CODE_RESULT_15,intent);
                                finish();
                            }
                        }
                    }
                });
        areaCode = getIntent().getStringExtra("areaCode");
        input_phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(input_phone)){
                // Unlike the email screen, every number goes through RegexUtils.regexMiddlePhone
                // with no length check, and the suffix reuses the email string resource.
                String format = getString(R.string.please_original_phone) +
                        RegexUtils.regexMiddlePhone(input_phone) + getString(R.string.please_original_email_full);
                mTvPhoneHint.setText(format);
        }

        initViews();
    }
    private void initViews() {
        mViewLine.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEtPassword.getText().toString().trim())){
            // Integer 255 / 2 gives alpha 127, a dimmed look only; clicks are not blocked by it,
            // so OnClick repeats the empty check.
            mBtnNext.setTextColor(Color.argb(255 / 2, 255, 255, 255));
        }
        // Only the last edit after 100 ms of quiet reaches the consumer, and observeOn moves it
        // back to the main thread for the view updates.
        RxTextView.textChanges(mEtPassword)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())  //在主线程中操作：切换到主线程
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence mPassword) throws Exception {
                        if (!TextUtils.isEmpty(input_phone) && !TextUtils.isEmpty(mPassword.toString())){
                            mBtnNext.setTextColor(Color.argb(255, 255, 255, 255));
                        }else {
                            mLLError.setVisibility(View.INVISIBLE);
                            mBtnNext.setTextColor(Color.argb(255 / 2, 255, 255, 255));
                        }
                    }
                });
    }

    @OnClick({R.id.next})
    public void OnClick(View view) {
        if (view.getId() == R.id.next) {
            String pwd = mEtPassword.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)){
                ToastCenterUtils.showToast(getString(R.string.login_change_phone));
                return;
            }

            // The trimmed input must equal the phone extra exactly, and the areaCode extra takes
            // no part in the comparison.
            if (!pwd.equals(input_phone)) {
                mLLError.setVisibility(View.VISIBLE);
                return;
            }
            Intent intent = new Intent(mContext, BindPhoneActivity.class);
            intent.putExtra("phone",input_phone);
            activityResultLauncher.launch(intent);

            // Hidden after launching, so no stale mismatch message remains if the user returns
            // without binding.
            mLLError.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

}
