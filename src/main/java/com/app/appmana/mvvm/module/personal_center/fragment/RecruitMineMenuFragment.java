/*
 * Shows the recruiter's purchased job-posting packages in a list, with a button that opens the
 * package purchase flow. init registers for events, binds the list and the button, and then loads
 * once. After that, refreshInfo reloads whenever a "post_success" event arrives, so the remaining
 * count reflects the job just posted. Only the empty text is toggled; the recycler stays visible
 * even when empty.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvvm.module.personal_center.domain.MineMenuBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.tool.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘者主页的"我的套餐"：买过的招聘套餐（剩余职位数、到期日、是否生效），可去订购。
 * 发布成功（"post_success"，用掉一个职位数）后重新加载。
 */
public class RecruitMineMenuFragment extends BaseFragment {

    /**
     * Adapter data. It is cleared and refilled in place so the adapter keeps its reference.
     */
    private final List<MineMenuBean> menus = new ArrayList<>();
    private CommonRecyclerAdapter<MineMenuBean> adapter;
    private TextView mTvEmpty;

    public static RecruitMineMenuFragment newInstance() {
        RecruitMineMenuFragment fragment = new RecruitMineMenuFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_recruit_mine_menu;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registers before loading so that a "post_success" arriving during the first load still
        // triggers a reload.
        ebRegister();
        mTvEmpty = getView().findViewById(R.id.tv_empty_menu);
        RecyclerView recycler = getView().findViewById(R.id.recycler_menu);
        adapter = new CommonRecyclerAdapter<MineMenuBean>(mContext, menus, R.layout.recruit_mine_menu_item) {
            @Override
            public void convert(CommonViewHolder holder, MineMenuBean item, int position) {
                ((TextView) holder.getView(R.id.tv_menu_name)).setText(item.name);
                // When isLimit is 1 the remaining count shows the infinite label instead of a
                // number. Otherwise remainCount is shown as a number, so remainCount 3 gives "3"
                // inside the recruit_menu_remain format.
                String remain = item.isLimit == 1 ? getString(R.string.infinite) : String.valueOf(item.remainCount);
                ((TextView) holder.getView(R.id.tv_menu_remain)).setText(getString(R.string.recruit_menu_remain, remain));
                ((TextView) holder.getView(R.id.tv_menu_expire)).setText(getString(R.string.recruit_menu_expire, item.expireTime));
                ((TextView) holder.getView(R.id.tv_menu_state)).setText(
                        item.isExpired == 1 ? R.string.recruit_menu_in_force : R.string.recruit_menu_used_up);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
        // The buy button only starts the purchase flow; a purchase does not reload this list.
        getView().findViewById(R.id.btn_buy_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessUtils.startRecruitSetMenu(mContext);
            }
        });
        // First load. Later loads come only from refreshInfo.
        getMenus();
    }

    private void getMenus() {
        getApiService().recruitMenu()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<List<MineMenuBean>>() {
                    @Override
                    public void onSuccess(List<MineMenuBean> list, String code, String message) {
                        // Skips the update if the view is gone by the time the response arrives.
                        if (getView() == null) {
                            return;
                        }
                        // Replaces the list. A null body leaves it empty, and the empty text is
                        // shown.
                        menus.clear();
                        if (list != null) {
                            menus.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        // Unlike the other lists, the recycler is not hidden; an empty list just
                        // shows the text above or beside it.
                        mTvEmpty.setVisibility(menus.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(List<MineMenuBean> list, String code, String message) {
                        // On failure the previous packages stay on screen.
                        ToastUtils.showToast(message);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel model) {
        // Reloads only on "post_success", and only while the view exists.
        if ("post_success".equals(model.content) && getView() != null) {
            getMenus();
        }
    }
}
