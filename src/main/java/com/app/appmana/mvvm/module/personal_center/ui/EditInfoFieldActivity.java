/*
 * Lets the user pick fields: names from the "field" extra are listed first and checked, then tag
 * titles fetched with getAllTags (type 12) are appended unchecked unless already present. The
 * fields list is the adapter's backing list and is shared by the tag callback and the save click,
 * so a row position always indexes the same name. The save click joins the checked names with
 * commas in row order and posts them with modifyUserInfo. The screen returns the joined string and
 * closes only when that call succeeds.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.member.bean.OtherTagBean;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 编辑领域：传入的 "field"（逗号分隔）里的领域勾选在前，其后是行业标签（getAllTags，type 12）。
 * 保存时以 modifyUserInfo 存下勾选的领域，成功后以 BusinessUtils.REQUEST_field 交回 "field"。
 */
public class EditInfoFieldActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.act_edit_info_field;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Later adds from the tag response and reads at save time go through this same list
        // object, so index i means row i everywhere.
        final List<String> fields = DataUtils.arrayToList(getIntent().getStringExtra("field"));
        final ListView listView = findViewById(R.id.lv_field);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.item_edit_info_field, R.id.tv_field_name, fields);
        listView.setAdapter(adapter);
        // This runs before the tags arrive, so only the passed-in fields start checked; appended
        // tags land after these positions and start unchecked.
        for (int i = 0; i < fields.size(); i++) {
            listView.setItemChecked(i, true);
        }
        RetrofitHelper2.getInstance().getApiService().getAllTags(Collections.singletonMap("type", "12"))
                .compose(RxUtil.rxSchedulerHelper(this, false))
                .subscribe(response -> {
                    if (response.data != null) {
                        for (OtherTagBean tag : response.data) {
                            // Skips titles already listed, so a field that is both passed in and
                            // returned as a tag appears once and stays checked. Example: passed
                            // "A,B" with tags A and C gives rows A, B, C, with A and B checked.
                            if (!fields.contains(tag.title)) {
                                fields.add(tag.title);
                            }
                        }
                        // Without this the ListView keeps showing only the passed-in rows.
                        adapter.notifyDataSetChanged();
                    }
                }, throwable -> ToastUtils.showToast(throwable.getMessage()));
        findViewById(R.id.tv_right_text).setOnClickListener(v -> {
            List<String> chosen = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            // Walks the backing list rather than the sparse array so the output follows row order;
            // a position never checked reads false from SparseBooleanArray.get.
            for (int i = 0; i < fields.size(); i++) {
                if (checked.get(i)) {
                    chosen.add(fields.get(i));
                }
            }
            saveField(DataUtils.getStringByList(chosen, ","));
        });
    }

    private void saveField(final String field) {
        JSONObject params = new JSONObject();
        params.put("field", field);
        // The request body is JSON text with the single key "field".
        getApiService().modifyUserInfo(Utils.convertToRequestJsonBody(params.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        Intent intent = new Intent();
                        intent.putExtra("field", field);
                        // The result code is BusinessUtils.REQUEST_field, not RESULT_OK, so the
                        // caller must match on that value.
                        setResult(BusinessUtils.REQUEST_field, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        // On failure the screen stays open with the current checks.
                        ToastUtils.showToast(message);
                    }
                }));
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
