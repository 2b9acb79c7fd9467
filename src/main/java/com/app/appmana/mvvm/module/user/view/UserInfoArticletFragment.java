/*
 * Shows a user's articles as a paged list inside the shared paging fragment. This class only
 * builds the adapter and issues each page request for the user id held in its arguments. The
 * parent class owns the list, the page counter and the in-flight flag. Every response, whether
 * success or failure, is handed back through onPage or onLoadFailed so that the parent can clear
 * its loading state.
 */
package com.app.appmana.mvvm.module.user.view;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.user.adapter.ArticleAdapter;
import com.app.appmana.mvvm.module.user.bean.ArticleBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户主页的"文章"：TA 的文章，分页。
 */
public class UserInfoArticletFragment extends UserInfoPagedFragment<ArticleBean.ArticleMoreInfo.ListBean> {

    public static UserInfoArticletFragment newInstance(Long userId) {
        UserInfoArticletFragment fragment = new UserInfoArticletFragment();
        // userArgs stores a null user id as 0, so the id read back in init is never null.
        fragment.setArguments(userArgs(userId));
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<ArticleBean.ArticleMoreInfo.ListBean> list) {
        return new ArticleAdapter(list, mContext);
    }

    @Override
    protected void load(final int pageIndex) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        getApiService().getArticleList(map)
                .compose(BasePresenter.<ArticleBean>getTransformer())
                .subscribe(new DkSubscriber<ArticleBean>(mContext, false, new DkListener<ArticleBean>() {
                    @Override
                    public void onSuccess(ArticleBean result, String code, String message) {
                        // A missing body or missing data is reported as an empty page with no next
                        // page. On page 1 that clears the list and shows the empty hint.
                        if (result == null || result.data == null) {
                            onPage(null, pageIndex, false);
                        } else {
                            // The server's echoed pageIndex is passed on rather than the requested
                            // one, so the parent's next request uses that value plus one.
                            onPage(result.data.list, result.data.pageIndex, result.data.hasNextPage);
                        }
                    }

                    @Override
                    public void onFailure(ArticleBean result, String code, String message) {
                        onLoadFailed(message);
                    }
                }));
    }
}
