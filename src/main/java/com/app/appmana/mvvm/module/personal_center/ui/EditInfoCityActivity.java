/*
 * City picker backed by two parallel resource arrays, one of city ids and one of names, matched by
 * index. A tap packs the name and id into an intent. If another activity is waiting for a result,
 * it returns them with CODE_RESULT_2. If not, saveArea stores the id and name on the user's
 * profile and then broadcasts "action.refreshArea". The page closes only after a successful save.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;

/**
 * 选择所在城市：列出城市表（编码与名称），点选后以 CODE_RESULT_2 交回 "city"（名称）和
 * "city_id"（编码，资料里存为 area）。传入的 "country" 显示在列表上方。没有调用页等结果时
 * （BusinessUtils.startAreaActivity 打开），先以 modifyUserInfo 存下 area、areaName，再广播 "action.refreshArea"。
 */
public class EditInfoCityActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.act_edit_info_city;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView tvCountry = findViewById(R.id.tv_country);
        String country = getIntent().getStringExtra("country");
        // The country line is hidden when no country extra is given.
        if (TextUtils.isEmpty(country)) {
            tvCountry.setVisibility(View.GONE);
        } else {
            tvCountry.setText(country);
        }
        // ids and names must have the same length and order; the tapped position indexes both. For
        // example, position 2 takes names[2] as the city and ids[2] as its code.
        final int[] ids = getResources().getIntArray(R.array.mcl_city_ids);
        final String[] names = getResources().getStringArray(R.array.mcl_city_names);
        ListView listView = findViewById(R.id.lv_city);
        // Only the names are shown in the list; the ids are never displayed.
        listView.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_edit_info_city, R.id.tv_city_name, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("city", names[position]);
            // city_id is an int extra here, while saveArea sends the same id as a string.
            intent.putExtra("city_id", ids[position]);
            if (getCallingActivity() == null) {//由 BusinessUtils.startAreaActivity 打开：先存下地区，再以广播 "action.refreshArea" 交回
                saveArea(String.valueOf(ids[position]), names[position]);
                return;
            }
            setResult(Constant.CODE_RESULT_2, intent);
            finish();
        });
    }

    /**
     * Sends area and areaName as a JSON body to the profile update call.
     */
    private void saveArea(final String area, final String areaName) {
        JSONObject params = new JSONObject();
        params.put("area", area);
        params.put("areaName", areaName);
        getApiService().modifyUserInfo(Utils.convertToRequestJsonBody(params.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        // The broadcast is limited to this app's package. It carries the name as
                        // "areaTitle" and the id string as "area".
                        sendBroadcast(new Intent("action.refreshArea").setPackage(getPackageName())
                                .putExtra("areaTitle", areaName).putExtra("area", area));
                        finish();
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        // On failure the page stays open with the server message, so the user can
                        // pick again.
                        ToastUtils.showToast(message);
                    }
                }));
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
