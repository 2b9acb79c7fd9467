/*
 * Screen for creating a watch list, validated on save. The name is trimmed, required and capped at
 * NAME_MAX characters. The introduction is optional and the private checkbox is sent as "1" or
 * "0". On success it returns the created item to the caller under the "data" extra with RESULT_OK
 * and closes. On failure it shows the server message and stays open.
 */
package com.app.appmana.mvvm.module.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.video.bean.VideoCreateLookOrderBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 新建看单：名称（必填）、简介、是否仅自己可见。建好后把新看单（VideoCreateLookOrderInfo）
 * 以 "data" 带回上一页（RESULT_OK），上一页把它加进“加入看单”列表并默认勾选。
 */
public class VideoCreateLookOrderActivity extends BaseActivity {

    /** 看单名称的最大长度 */
    public static final int NAME_MAX = 20;

    /**
     * Looked up in init and read only when saving.
     */
    private EditText etName;
    private EditText etIntroduction;
    private CheckBox cbSecret;

    @Override
    protected int setLayout() {
        return R.layout.activity_video_create_look_order;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        etName = findViewById(R.id.et_look_order_name);
        etIntroduction = findViewById(R.id.et_look_order_introduction);
        cbSecret = findViewById(R.id.cb_look_order_secret);
        TextView save = findViewById(R.id.tv_look_order_save);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
    }

    private void create() {
        // Trimming first means a name of spaces only counts as empty. Leading and trailing spaces
        // also do not count toward the length limit.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.look_order_name_empty));
            return;
        }
        // Length is counted in Java chars after trimming. A 21-char name is rejected, while a
        // 20-char one passes.
        if (name.length() > NAME_MAX) {
            ToastUtils.showToast(String.format(ResourcesUtils.getString(R.string.look_order_name_too_long), NAME_MAX));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("introduction", etIntroduction.getText().toString().trim());
        // The checkbox is sent as a string flag: checked gives "1", unchecked gives "0".
        map.put("isSecret", cbSecret.isChecked() ? "1" : "0");
        getApiService().createLookOrder(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(this, true, new DkListener<VideoCreateLookOrderBean.VideoCreateLookOrderInfo>() {
                    @Override
                    public void onSuccess(VideoCreateLookOrderBean.VideoCreateLookOrderInfo info, String code, String message) {
                        // Setting the result before finish() makes sure the caller receives
                        // RESULT_OK together with the created item.
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.look_order_created));
                        Intent data = new Intent();
                        // The caller reads the new item back from this key.
                        data.putExtra("data", info);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onFailure(VideoCreateLookOrderBean.VideoCreateLookOrderInfo info, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }
}
