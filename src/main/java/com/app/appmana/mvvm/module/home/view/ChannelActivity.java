/*
 * Shows a vertical list of channel sections built from the home channel list request. init
 * registers for events, attaches a ChannelAdapter over channelBeans and starts the request.
 * onSuccess turns each returned category whose id is one of four matched values into a
 * ChannelBean2 with a type from 1 to 4 and that category's tag list, appends it, then refreshes
 * the adapter once; categories with any other id are dropped. A sticky ChannelItemBean event
 * closes the screen, and the event bus registration made in init is undone in onDestroy.
 */
package com.app.appmana.mvvm.module.home.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.CategoryJumpListBean;
import com.app.appmana.bean.CategoryJumpListInfo;
import com.app.appmana.bean.ChannelBean2;
import com.app.appmana.bean.ChannelItemBean;
import com.app.appmana.mvvm.module.home.adapter.ChannelAdapter;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelActivity extends BaseActivity {
    @BindView(R.id.act_channel_rc)
    RecyclerView recyclerView;
    private ChannelAdapter adapter;
    /**
     * Shared with the adapter as the same list instance, so rows added here appear only after
     * notifyDataSetChanged.
     */
    private List<ChannelBean2> channelBeans;
    /**
     * Holds the id of the category handled most recently in onSuccess; it is overwritten on each
     * loop pass.
     */
    String cate_id;

    @Override
    protected int setLayout() {
        return R.layout.act_channel;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Because setTab is a sticky subscriber, a ChannelItemBean already posted as sticky is
        // delivered as soon as this runs and finishes the screen at once.
        ebRegister();
        channelBeans = new ArrayList<>();
        adapter = new ChannelAdapter(this, channelBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        getChannelList();
    }

    @OnClick(R.id.ic_bar_iv_left)
    public void OnClick(View view) {
        finish();
    }

    private void getChannelList() {
        RetrofitHelper.getInstance().getApiService().homeChannelList()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<ArrayList<CategoryJumpListBean>>(this, false, new DkListener<ArrayList<CategoryJumpListBean>>() {
                    @Override
                    public void onSuccess(ArrayList<CategoryJumpListBean> o, String errorCode, String errorInfo) {
                        if (o != null) {
                            // Categories keep their response order; for ids "11", "3", "1" the
                            // list becomes a type 2 row then a type 1 row, and "3" adds nothing.
                            for (int i = 0; i < o.size(); i++) {
                                cate_id = o.get(i).id;
                                ArrayList<CategoryJumpListInfo> tagEditFroms = o.get(i).tagEditFroms;
                                if (cate_id.equals("1")) {
                                    ChannelBean2 itemBean = new ChannelBean2();
                                    itemBean.type = 1;
                                    itemBean.list = tagEditFroms;
                                    channelBeans.add(itemBean);
                                } else if (cate_id.equals("11")) {
                                    ChannelBean2 itemBean = new ChannelBean2();
                                    itemBean.type = 2;
                                    itemBean.list = tagEditFroms;
                                    channelBeans.add(itemBean);
                                } else if (cate_id.equals("14")) {
                                    ChannelBean2 itemBean = new ChannelBean2();
                                    itemBean.type = 3;
                                    itemBean.list = tagEditFroms;
                                    channelBeans.add(itemBean);
                                } else if (cate_id.equals("15")) {
                                    ChannelBean2 itemBean = new ChannelBean2();
                                    itemBean.type = 4;
                                    itemBean.list = tagEditFroms;
                                    channelBeans.add(itemBean);
                                }
                            }
                            // Called once after the whole loop; a null response skips this and
                            // leaves the list empty.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // A failed request leaves the list empty and shows nothing to the user.
                    @Override
                    public void onFailure(ArrayList<CategoryJumpListBean> o, String errorCode, String errorInfo) {

                    }
                }));
    }

    @Override
    public BasePresenter setPresenter() {
        // This screen has no presenter.
        return null;
    }

    /**
     * Any ChannelItemBean delivered on the main thread closes the screen, whatever its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setTab(ChannelItemBean tabPresent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ebUnRegister();
    }
}
