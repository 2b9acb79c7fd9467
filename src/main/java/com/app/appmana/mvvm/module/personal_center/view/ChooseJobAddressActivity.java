/*
 * Lets a job poster pick a work address from the company's saved list, or create a new one from a
 * chosen city and a typed detail line. The address list and the city list are loaded in parallel
 * when the screen opens. The row that matches "edit_address_id" shows a check mark. Both a tap on
 * a listed address and a successful creation go through choose(), which returns the address text
 * and id with CODE_RESULT_3 and finishes.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.home.model.ChannelCityBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitAddressBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布职位：选择工作地点。列出公司的工作地点（"edit_address_id" 为当前选中的），也可新增一个
 * （城市 + 详细地址）。选中后以 CODE_RESULT_3 返回 "address"（城市 + 详细地址）和 "address_id"。
 */
public class ChooseJobAddressActivity extends BaseActivity {

    /**
     * Backing list of the adapter. It is only changed in getAddresses(), and it is followed by
     * notifyDataSetChanged().
     */
    private final List<RecruitAddressBean> addresses = new ArrayList<>();
    private final List<ChannelCityBean> cities = new ArrayList<>();
    private CommonRecyclerAdapter<RecruitAddressBean> adapter;
    /**
     * Id of the address shown as checked. It is 0 when the caller passes no "edit_address_id", in
     * which case no row is checked unless an address has id 0.
     */
    private int selectedId;
    /**
     * City picked for a new address. It stays null until the user chooses one, and addAddress()
     * refuses to run while it is null.
     */
    private ChannelCityBean newCity;
    private TextView mTvCity;
    private EditText mEtAddress;
    private TextView mTvEmpty;

    @Override
    protected int setLayout() {
        return R.layout.activity_choose_job_address;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        selectedId = getIntent().getIntExtra("edit_address_id", 0);
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.recruit_work_address_title));
        mTvCity = findViewById(R.id.tv_address_city);
        mEtAddress = findViewById(R.id.et_address_detail);
        mTvEmpty = findViewById(R.id.tv_empty_address);
        adapter = new CommonRecyclerAdapter<RecruitAddressBean>(mContext, addresses, R.layout.recruit_choose_item) {
            @Override
            public void convert(CommonViewHolder holder, RecruitAddressBean item, int position) {
                ((TextView) holder.getView(R.id.tv_choose_text)).setText(item.allAddressName);
                // INVISIBLE rather than GONE keeps the check mark's space, so rows line up whether
                // or not they are selected.
                holder.getView(R.id.iv_choose_check).setVisibility(item.id == selectedId ? View.VISIBLE : View.INVISIBLE);
            }
        };
        adapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Selecting a row returns at once; selectedId is not updated first.
                choose(addresses.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler_address);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);

        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCity();
            }
        });
        findViewById(R.id.btn_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });
        // The two requests run independently, so the city list may still be empty when the user
        // first taps the city field.
        getAddresses();
        getCities();
    }

    private void getAddresses() {
        getApiService().recruitAddresses()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<List<RecruitAddressBean>>() {
                    @Override
                    public void onSuccess(List<RecruitAddressBean> list, String code, String message) {
                        // Clearing before adding means a repeated load replaces the list instead
                        // of appending to it, and a null body leaves it empty.
                        addresses.clear();
                        if (list != null) {
                            addresses.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        // Shows the empty-state text only after a successful load. A failed load
                        // shows only a toast and leaves the previous list and empty state as they
                        // were.
                        mTvEmpty.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(List<RecruitAddressBean> list, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Passes false where the address load passes true, so this background load may not behave the
     * same way as the others.
     */
    private void getCities() {
        getApiService().channelCity()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<List<ChannelCityBean>>() {
                    @Override
                    public void onSuccess(List<ChannelCityBean> list, String code, String message) {
                        cities.clear();
                        if (list != null) {
                            cities.addAll(list);
                        }
                    }

                    @Override
                    public void onFailure(List<ChannelCityBean> list, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    private void chooseCity() {
        // With no cities loaded, this only starts a new request and returns, so the user has to
        // tap again once it succeeds.
        if (cities.isEmpty()) {
            getCities();
            return;
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            names[i] = cities.get(i).cityName;
        }
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.recruit_choose_city))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's item index matches the position in cities because the names
                        // array was filled in the same order.
                        newCity = cities.get(which);
                        mTvCity.setText(newCity.cityName);
                    }
                })
                .show();
    }

    /**
     * Requires a city and then a non-blank detail, in that order. For example, with no city chosen
     * the choose-city toast appears even when the detail box is empty.
     */
    private void addAddress() {
        if (newCity == null) {
            ToastUtils.showToast(getString(R.string.recruit_choose_city));
            return;
        }
        String detail = mEtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showToast(getString(R.string.recruit_input_address));
            return;
        }
        getApiService().recruitAddAddress(newCity.id, detail)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<RecruitAddressBean>() {
                    @Override
                    public void onSuccess(RecruitAddressBean bean, String code, String message) {
                        // The address the server returns is selected at once. The new address is
                        // never added to the list on screen, because the screen closes.
                        choose(bean);
                    }

                    @Override
                    public void onFailure(RecruitAddressBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    private void choose(RecruitAddressBean bean) {
        Intent data = new Intent();
        // The caller gets the combined display text and the id; the city and the detail are not
        // returned separately.
        data.putExtra("address", bean.allAddressName);
        data.putExtra("address_id", bean.id);
        setResult(Constant.CODE_RESULT_3, data);
        finish();
    }
}
