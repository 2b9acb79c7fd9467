package com.app.appmana.mvvm.module.personal_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.utils.Constant;

/**
 * 选择所在城市：列出城市表（编码与名称），点选后以 CODE_RESULT_2 交回 "city"（名称）和
 * "city_id"（编码，资料里存为 area）。传入的 "country" 显示在列表上方。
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
        if (TextUtils.isEmpty(country)) {
            tvCountry.setVisibility(View.GONE);
        } else {
            tvCountry.setText(country);
        }
        final int[] ids = getResources().getIntArray(R.array.mcl_city_ids);
        final String[] names = getResources().getStringArray(R.array.mcl_city_names);
        ListView listView = findViewById(R.id.lv_city);
        listView.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_edit_info_city, R.id.tv_city_name, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("city", names[position]);
            intent.putExtra("city_id", ids[position]);
            if (getCallingActivity() == null) {//由 BusinessUtils.startAreaActivity 打开：以广播 "action.refreshArea" 交回
                sendBroadcast(new Intent("action.refreshArea").setPackage(getPackageName())
                        .putExtra("areaTitle", names[position]).putExtra("area", String.valueOf(ids[position])));
            }
            setResult(Constant.CODE_RESULT_2, intent);
            finish();
        });
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
