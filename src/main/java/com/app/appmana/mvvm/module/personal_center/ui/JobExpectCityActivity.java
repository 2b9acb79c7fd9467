/*
 * City chooser filled by channelCity; tapping a row returns that city's name and id under
 * CODE_RESULT_19 and closes. cities and names are parallel lists with one entry per city in
 * response order. names backs the adapter, and cities supplies the id, so a row position indexes
 * both.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.home.model.ChannelCityBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 期望城市：列出招聘城市（channelCity），点选后以 CODE_RESULT_19 交回 "city"（名称）与 "city_id"。
 */
public class JobExpectCityActivity extends BaseActivity {

    /**
     * Must stay index-aligned with names; onSuccess clears and refills both together.
     */
    private final List<ChannelCityBean> cities = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int setLayout() {
        return R.layout.act_edit_info_city;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.header_title);
        title.setText(getString(R.string.choose_city));
        // Hides tv_country, so only the list and header show.
        findViewById(R.id.tv_country).setVisibility(View.GONE);
        ListView listView = findViewById(R.id.lv_city);
        adapter = new ArrayAdapter<>(mContext, R.layout.item_edit_info_city, R.id.tv_city_name, names);
        listView.setAdapter(adapter);
        // Before the response arrives both lists are empty, so there are no rows to click and
        // get(position) stays in range.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("city", cities.get(position).cityName);
            // The id goes in with whatever type ChannelCityBean.id has, and the caller must read
            // it with the matching getter.
            intent.putExtra("city_id", cities.get(position).id);
            setResult(Constant.CODE_RESULT_19, intent);
            finish();
        });
        getApiService().channelCity()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<List<ChannelCityBean>>() {
                    @Override
                    public void onSuccess(List<ChannelCityBean> data, String code, String message) {
                        // Clearing first means a later response replaces the rows instead of
                        // adding to them.
                        cities.clear();
                        names.clear();
                        // A null list leaves the screen empty.
                        if (data != null) {
                            for (ChannelCityBean city : data) {
                                cities.add(city);
                                names.add(city.cityName);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(List<ChannelCityBean> data, String code, String message) {
                    }
                }));
    }
}
