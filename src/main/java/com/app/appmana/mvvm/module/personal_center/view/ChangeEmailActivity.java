/*
 * Asks the user to retype their current email before changing it. init shows a partly masked copy
 * of the email passed in the "email" extra. A debounced text watcher brightens the Next button
 * while the field has text. A click on Next compares the typed text with the original, and on a
 * match launches BindEmailActivity through a result launcher registered in init. When that screen
 * returns RESULT_OK with a non-empty "phone" extra, this activity passes "phone" and "code" back
 * to its own caller with RESULT_OK and finishes.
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
import com.app.appmana.mvvm.module.publish.view.BindEmailActivity;
import com.app.appmana.utils.ActivityResultUtils;
import com.app.appmana.utils.tool.ToastCenterUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.RegexUtils;

public class ChangeEmailActivity extends BaseActivity {
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_email_hint)
    TextView mTvEmailHint;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.ll_email_error)
    LinearLayout mLLError;
    @BindView(R.id.next)
    Button mBtnNext;

    /**
     * Full original email from the intent, used both for the masked hint and as the exact text the
     * user must type.
     */
    String input_email;

    ActivityResultLauncher<Intent> activityResultLauncher;
    @Override
    protected int setLayout() {
        return R.layout.activity_change_emial;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The launcher is created in init, before any click on Next can call launch.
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
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        }
                    }
                });
        input_email = getIntent().getStringExtra("email");
        if (!TextUtils.isEmpty(input_email)){
            // The length of the part before '@' chooses the masking: five characters or fewer use
            // the regex below, and longer ones use RegexUtils.regexMiddleEmail.
            int first = input_email.indexOf("@");
            String substring = input_email.substring(0, first);
            if (substring.length() <=5){
                String en = input_email.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)","$1****$4");
                String format = getString(com.app.appmana.R.string.please_original_email) +
                        en + getString(R.string.please_original_email_full);

                mTvEmailHint.setText(format);
            }else {
                String format = getString(R.string.please_original_email) +
                        RegexUtils.regexMiddleEmail(input_email) + getString(R.string.please_original_email_full);
                mTvEmailHint.setText(format);
            }
        }

        initViews();
    }
    private void initViews() {
        mViewLine.setVisibility(View.GONE);
        // 255 / 2 is 127 in integer arithmetic, so an empty field shows the button text at about
        // half opacity. This only changes the look, and OnClick still rejects empty input itself.
        if (TextUtils.isEmpty(mEtPassword.getText().toString().trim())){
            mBtnNext.setTextColor(Color.argb(255 / 2, 255, 255, 255));
        }
        // debounce passes on only the last change after 100 ms without typing; it emits off the
        // main thread, so observeOn is needed before touching views.
        RxTextView.textChanges(mEtPassword)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())  //在主线程中操作：切换到主线程
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence mPassword) throws Exception {
                        if (!TextUtils.isEmpty(input_email) && !TextUtils.isEmpty(mPassword.toString())){
                            mBtnNext.setTextColor(Color.argb(255, 255, 255, 255));
                        }else {
                            // Emptying the field also hides a mismatch message left from an
                            // earlier failed attempt.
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
                ToastCenterUtils.showToast(getString(R.string.original_email));
                return;
            }
            if (!pwd.equals(input_email)) {
                mLLError.setVisibility(View.VISIBLE);
                return;
            }

            Intent intent = new Intent(mContext, BindEmailActivity.class);
            intent.putExtra("email",input_email);
            activityResultLauncher.launch(intent);

            // Hidden after launching, so no stale error shows if the user comes back from the bind
            // screen without a result.
            mLLError.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

}
