/*
 * Shows the events a user has published as a paged list, with the shared paging fragment handling
 * state. load sends userId, pageIndex and PAGE_SIZE to the event list endpoint. Every outcome is
 * reported back through onPage or onLoadFailed, which resets the parent's loading flag and lets
 * any refresh that arrived mid-request restart.
 */
package com.app.appmana.mvvm.module.user.view;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.user.adapter.EventAdapter;
import com.app.appmana.mvvm.module.user.bean.EventBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户主页的"动态"：TA 发布的活动，分页。
 */
public class UserInfoDynamicFragment extends UserInfoPagedFragment<EventBean.ListBean> {

    public static UserInfoDynamicFragment newInstance(Long userId) {
        UserInfoDynamicFragment fragment = new UserInfoDynamicFragment();
        fragment.setArguments(userArgs(userId));
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<EventBean.ListBean> list) {
        return new EventAdapter(list, mContext);
    }

    @Override
    protected void load(final int pageIndex) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        getApiService().getEventList(map)
                .compose(BasePresenter.<EventBean>getTransformer())
                .subscribe(new DkSubscriber<EventBean>(mContext, false, new DkListener<EventBean>() {
                    @Override
                    public void onSuccess(EventBean result, String code, String message) {
                        // Unlike the article page, the list and paging fields sit directly on the
                        // response. Only a null response is turned into an empty final page.
                        if (result == null) {
                            onPage(null, pageIndex, false);
                        } else {
                            // A null result.list is tolerated by onPage, which then adds nothing
                            // but still updates paging and the empty hint.
                            onPage(result.list, result.pageIndex, result.hasNextPage);
                        }
                    }

                    @Override
                    public void onFailure(EventBean result, String code, String message) {
                        onLoadFailed(message);
                    }
                }));
    }
}
