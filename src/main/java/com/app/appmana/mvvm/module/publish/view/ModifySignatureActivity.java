/*
 * Edit screen for a signature text that is returned to the caller as a result. init sets up the
 * shared header, a live character counter out of 40, and prefills the editor from the "signature"
 * extra. Close finishes without a result. Save returns non-empty text under the same "signature"
 * key with RESULT_OK. The @BindView fields must be bound before init runs.
 */
package com.app.appmana.mvvm.module.publish.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.ToastUtils;

public class ModifySignatureActivity extends BaseActivity {

  @BindView(R.id.header_left_img_rl)
  RelativeLayout closeRl;
  @BindView(R.id.header_left_img)
  ImageView close;
  @BindView(R.id.header_title)
  TextView title;
  @BindView(R.id.header_right_text_rl)
  RelativeLayout saveRl;
  @BindView(R.id.header_right_text)
  TextView save;
  @BindView(R.id.act_signature_edit)
  EditText editText;
  @BindView(R.id.act_signature_limit)
  TextView titleLimit;

  @Override
  protected int setLayout() {
    return R.layout.act_signature_edit;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    closeRl.setVisibility(View.VISIBLE);
    close.setImageResource(R.mipmap.back_black);
    title.setVisibility(View.VISIBLE);
    title.setText(ResourcesUtils.getString(R.string.act_signature_title));

    saveRl.setVisibility(View.VISIBLE);
    save.setTextColor(Color.parseColor("#3664ED"));
    save.setText(ResourcesUtils.getString(R.string.act_signature_save));

    // Attached before the prefill, so setText triggers onTextChanged and the counter reflects the
    // prefilled text, e.g. a 12-character signature shows "12/40".
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only the label changes; the 40 shown is display text computed from the length and
        // nothing here edits the input.
        if (charSequence != null && charSequence.length() > 0) {
          titleLimit.setText(charSequence.length() + "/40");
        } else {
          titleLimit.setText("0/40");
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    Intent intent = getIntent();
    String signature = intent.getStringExtra("signature");
    // Both a missing extra and an empty string skip the prefill.
    if (!TextUtils.isEmpty(signature)) {
      editText.setText(signature);
    }
  }

  @OnClick({R.id.header_left_img_rl, R.id.header_right_text_rl})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.header_left_img_rl:
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
        break;
      case R.id.header_right_text_rl:
        // The variable is named introduce but holds the signature text.
        String introduce = editText.getText().toString();
        // Only length 0 is rejected; whitespace-only text passes. On rejection a toast is shown
        // and the screen stays open.
        if (introduce.length() < 1) {
          ToastUtils.showToast(ResourcesUtils.getString(R.string.act_signature_edit_toast));
          return;
        }

        Intent intent = new Intent();
        // Same key as the incoming extra, so the caller reads the result back under "signature".
        intent.putExtra("signature", introduce);
        setResult(RESULT_OK, intent);
        finish();
        break;
    }
  }

  @Override
  public BasePresenter setPresenter() {
    return null;
  }
}
