/*
 * Edit screen for an introduction text that is returned to the calling activity as a result. init
 * styles the shared header, attaches a live character counter and prefills the editor from the
 * "introduce" extra. onClick either closes without a result or, if the text is non-empty, returns
 * it under the same "introduce" key with RESULT_OK. The @BindView fields must already be bound
 * when init runs.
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

public class ModifyIntroduceActivity extends BaseActivity {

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
  @BindView(R.id.act_introduce_edit)
  EditText editText;
  @BindView(R.id.act_introduce_limit)
  TextView titleLimit;

  @Override
  protected int setLayout() {
    return R.layout.act_introduce_edit;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    closeRl.setVisibility(View.VISIBLE);
    close.setImageResource(R.mipmap.back_black);
    title.setVisibility(View.VISIBLE);
    title.setText(ResourcesUtils.getString(R.string.act_introduce_title));

    saveRl.setVisibility(View.VISIBLE);
    save.setTextColor(Color.parseColor("#3664ED"));
    save.setText(ResourcesUtils.getString(R.string.act_introduce_save));

    // Registered before the prefill below, so setText fires onTextChanged and the counter shows
    // the prefilled length at once, e.g. a 150-character extra shows "150/2000".
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The watcher only updates the label from the current length; the 2000 in the text is a
        // display figure.
        if (charSequence != null && charSequence.length() > 0) {
          titleLimit.setText(charSequence.length() + "/2000");
        } else {
          titleLimit.setText("0/2000");
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    Intent intent = getIntent();
    String introduce = intent.getStringExtra("introduce");
    // isEmpty covers both a missing extra (null) and an empty string, leaving the editor blank and
    // the counter unset until typing starts.
    if (!TextUtils.isEmpty(introduce)) {
      editText.setText(introduce);
    }
  }

  @OnClick({R.id.header_left_img_rl, R.id.header_right_text_rl})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.header_left_img_rl:
        // No setResult call, so the caller receives RESULT_CANCELED and no data.
        finish();
        break;
      case R.id.header_right_text_rl:
        String introduce = editText.getText().toString();
        // Rejects only an empty field: a single space has length 1 and is saved. On rejection the
        // screen stays open and no result is set.
        if (introduce.length() < 1) {
          ToastUtils.showToast(ResourcesUtils.getString(R.string.act_introduce_edit_toast));
          return;
        }

        Intent intent = new Intent();
        // Uses the same key as the incoming extra, so the caller reads the edited text back under
        // "introduce".
        intent.putExtra("introduce", introduce);
        setResult(RESULT_OK, intent);
        finish();
        break;
    }
  }

  @Override
  public BasePresenter setPresenter() {
    // This screen has no presenter.
    return null;
  }
}
