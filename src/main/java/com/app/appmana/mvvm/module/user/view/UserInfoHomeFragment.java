/*
 * Shows the user's few newest videos on the profile home tab. A tap on "more" posts a
 * UserInfoEvent for a listener elsewhere to act on. The first time the fragment becomes visible,
 * it asks for page 1 with LATEST_COUNT items and replaces the shared list. It then toggles the
 * empty hint and the "more" link from the response. The row layout and click handling come from
 * UserInfoVideoFragment.videoAdapter, so these rows look and behave like the full video list.
 */
package com.app.appmana.mvvm.module.user.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.mvvm.module.personal_center.domain.MineVideoList;
import com.app.appmana.mvvm.module.user.UserInfoEvent;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.tool.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户主页的"主页"：TA 最新的几个作品；"全部作品"切到作品页（UserInfoEvent）。
 */
public class UserInfoHomeFragment extends BaseLazyFragment {

    /** 主页上显示的作品数 */
    static final int LATEST_COUNT = 4;

    /**
     * Read from the arguments in init. It is 0 when there are no arguments or the id was null.
     */
    private Long userId;
    /**
     * The adapter holds this same list instance. The list is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged sees the new rows.
     */
    private final List<MineVideoList.ListBean> videos = new ArrayList<>();
    private CommonRecyclerAdapter<MineVideoList.ListBean> adapter;
    private View emptyView;
    private View moreView;

    public static UserInfoHomeFragment newInstance(Long userId) {
        UserInfoHomeFragment fragment = new UserInfoHomeFragment();
        fragment.setArguments(UserInfoPagedFragment.userArgs(userId));
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_user_info_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        userId = getArguments() != null ? getArguments().getLong("userId") : 0L;
        RecyclerView recyclerView = inflate.findViewById(R.id.frag_user_info_home_rc);
        emptyView = inflate.findViewById(R.id.frag_user_info_home_empty);
        moreView = inflate.findViewById(R.id.frag_user_info_home_more);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Both this fragment and the full video tab get the same row binding and the same
        // open-video click from this shared factory.
        adapter = UserInfoVideoFragment.videoAdapter(mContext, videos);
        recyclerView.setAdapter(adapter);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment does not switch tabs itself; it only posts the event.
                EventBus.getDefault().post(new UserInfoEvent());
            }
        });
    }

    @Override
    public void onFragmentFirstVisible() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("pageIndex", "1");
        // Asks for a single page of LATEST_COUNT items, so at most that many rows appear here and
        // this tab is never paged further.
        map.put("pageSize", String.valueOf(LATEST_COUNT));
        getApiService().videoDetailList(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<MineVideoList>(mContext, false, new DkListener<MineVideoList>() {
                    @Override
                    public void onSuccess(MineVideoList result, String code, String message) {
                        // emptyView is cleared in onDestroyView. A response that arrives after the
                        // view is gone therefore stops here instead of touching detached views.
                        if (emptyView == null) {
                            return;
                        }
                        videos.clear();
                        if (result != null && result.list != null) {
                            videos.addAll(result.list);
                        }
                        adapter.notifyDataSetChanged();
                        // "More" appears only when the server's total is larger than what was
                        // shown. For example, a total of 9 with 4 shown makes it visible, while a
                        // total of 3 with 3 shown hides it. A null result hides it.
                        emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                        // 作品比主页显示的多时才有"全部作品"
                        moreView.setVisibility(result != null && result.totalRecord > videos.size() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(MineVideoList result, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Acts as the "view destroyed" marker that the success callback checks.
        emptyView = null;
    }
}
