/*
 * Screen where the user changes their password. Each of the two fields has an eye icon that
 * switches its text between masked and plain display. The submit path in OnClick checks the inputs
 * in order and stops at the first failure with a centred toast. Only input that passes every check
 * reaches sendData, which builds the request map and closes the screen once the server answers
 * with code OK.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.tool.ToastCenterUtils;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RegexUtils;

public class ChangeUserPwdActivity extends BaseActivity {
    @BindView(R.id.et_old_password)
    EditText mEtOldPwd;
    /**
     * True while the old-password field shows plain text. It starts false, so the first tap on its
     * icon reveals the text.
     */
    private boolean pwdHidden;
    /**
     * Same role for the new-password field, toggled only by openOrClose(2).
     */
    private boolean pwdHiddenNew = false;

    @BindView(R.id.iv_visible)
    ImageView mIvVisible;
    @BindView(R.id.et_new_password)
    EditText mEtNewPwd;
    @BindView(R.id.iv_new_visible)
    ImageView mIvNewVisible;

    /**
     * Request body reused across submits; it is created on first use and cleared in sendData
     * before each fill.
     */
    Map<String,String> map;
    /**
     * Single handler for the three clicks wired by the generated binding: the icons toggle their
     * own field, and the submit button runs validation.
     */
    @OnClick({R.id.btn_submit, R.id.iv_visible, R.id.iv_new_visible})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_visible:
                openOrClose(1);
                break;
            case R.id.iv_new_visible:
                openOrClose(2);
                break;
            case R.id.btn_submit:
                // Both inputs are trimmed, so surrounding spaces never reach the server and a
                // field holding only spaces counts as empty.
                String oldPwd = mEtOldPwd.getText().toString().trim();
                String newPwd = mEtNewPwd.getText().toString().trim();
                if (TextUtils.isEmpty(oldPwd)){
                    ToastCenterUtils.showToast(getString(R.string.please_input_old_pwd));
                    return;
                }
                if (TextUtils.isEmpty(newPwd)){
                    ToastCenterUtils.showToast(getString(R.string.please_input_new_pwd));
                    return;
                }
                // The length check uses the trimmed value, so a 6-character entry such as "abc123"
                // is rejected here, while a 7-character one moves on to the next check.
                if (newPwd.length() < 7){
                    ToastCenterUtils.showToast(getString(R.string.no_pure_pwd));
                    return;
                }
                // Input that RegexUtils.isNumber accepts is rejected with the same message as the
                // length check.
                if (RegexUtils.isNumber(newPwd)) {
                    ToastCenterUtils.showToast(getString(R.string.no_pure_pwd));
                    return;
                }
                sendData(oldPwd,newPwd);
                break;
        }
    }

    /**打开关闭密码
     * @param tag 1 旧密码 2 新密码
     */
    private void openOrClose(int tag) {
        // Any tag other than 1 goes to the new-password branch. Each branch flips its flag, swaps
        // the icon and swaps the transformation method.
        if (tag==1){
            if (pwdHidden) {
                //已显示，隐藏密码
                pwdHidden = false;
                mIvVisible.setImageResource(R.mipmap.eye_close);
                mEtOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // After the transformation is swapped, the cursor is moved back to the end of the
                // text, so typing continues where it stopped; the new-password branch does the
                // same.
                mEtOldPwd.setSelection(mEtOldPwd.getText().length());
            } else {
                //否则显示密码
                mIvVisible.setImageResource(R.mipmap.eye_open);
                pwdHidden = true;
                mEtOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mEtOldPwd.setSelection(mEtOldPwd.getText().length());
            }
        }else {
            if (pwdHiddenNew) {
                //已显示，隐藏密码
                pwdHiddenNew = false;
                mIvNewVisible.setImageResource(R.mipmap.eye_close);
                mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtNewPwd.setSelection(mEtNewPwd.getText().length());
            } else {
                //否则显示密码
                mIvNewVisible.setImageResource(R.mipmap.eye_open);
                pwdHiddenNew = true;
                mEtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mEtNewPwd.setSelection(mEtNewPwd.getText().length());
            }
        }

    }

    /**
     * Nothing to prepare here: the views come from the ButterKnife binding, and no data is loaded
     * before the user submits.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_change_user_pwd;
    }

    /**
     * No presenter; sendData calls getApiService directly.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    /**
     * The new password fills both newPassword and confirmPassword, because this screen has no
     * separate confirmation field.
     */
    private void sendData(String old_password,String new_password) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.clear();
        map.put("oldPassword",old_password);
        map.put("newPassword",new_password);
        map.put("confirmPassword",new_password);
        getApiService().changeUsrPwd(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean bean, String errCode, String msg) {
                        // Only code OK toasts the server message and closes the screen. Any other
                        // code delivered to onSuccess leaves the screen open without a toast,
                        // while onFailure shows the server message.
                        if (errCode.equals("OK")) {
                            ToastUtils.showToast(msg);
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(BaseDataBean bean, String errCode, String msg) {
                        ToastUtils.showToast(msg);

                    }
                }));
    }
}
