/*
 * Shows a user's articles as a paged list. init reads the user id from the intent, builds the
 * adapter over a shared list and requests the first page. getFansList sends userId, pageIndex and
 * pageSize. On success it appends the rows, moves mPage past the returned pageIndex, and switches
 * between the list and the empty image and the no-more footer. A pull to refresh resets mPage to 1
 * so the next success clears the list. Load-more asks for the next page only while hasNextPage is
 * true. All requests share mPage, and any response whose page no longer matches it is dropped.
 */
package com.app.appmana.mvvm.module.user.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.user.adapter.ArticleAdapter;
import com.app.appmana.mvvm.module.user.bean.ArticleBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.tool.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleActivity extends BaseActivity {
  @BindView(R.id.act_article_rc)
  XRecyclerView recyclerView;
  @BindView(R.id.act_article_no_more)
  TextView tv_noMore;
  @BindView(R.id.header_title)
  TextView tv_title;
  @BindView(R.id.act_article_pr)
  ProgressBar progressBar;
  @BindView(R.id.act_article_ll)
  LinearLayout linearLayout;
  @BindView(R.id.act_article_img)
  ImageView noDataImage;
  private ArticleAdapter adapter;
  /**
   * The backing list handed to the adapter. It is changed in place and never replaced, so the
   * adapter always sees the current rows.
   */
  private List<ArticleBean.ArticleMoreInfo.ListBean> list;
  /**
   * The page to request next. While it is 1, the next successful response replaces the list
   * instead of appending to it.
   */
  private int mPage = 1;
  private boolean hasNextPage = true;
  private Long userId;

  @Override
  protected int setLayout() {
    return R.layout.act_article;
  }

  @Override
  public BasePresenter setPresenter() {
    return null;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    tv_title.setText(getString(R.string.frag_user_info_home_two_title));
    // If the intent carries no userId, this is 0, and 0 is still sent to the server as the user
    // id.
    userId = getIntent().getLongExtra("userId", 0L);
    list = new ArrayList<>();
    adapter = new ArticleAdapter(list, this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    Drawable drawable = getResources().getDrawable(R.drawable.inset_search_recyclerview_divider);
    dividerItemDecoration.setDrawable(drawable);
    recyclerView.addItemDecoration(dividerItemDecoration);
    recyclerView.setLoadingListener(loadingListener);
    recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
    recyclerView.setLoadingMoreProgressStyle(25);
    recyclerView.setRefreshProgressStyle(25);
    getFansList();
  }

  @OnClick({R.id.header_cancel})
  public void onClick(View view) {
    // Only the header cancel view is bound to this handler. The id check keeps any other caller
    // from finishing the activity.
    if (view.getId() == R.id.header_cancel) {
      finish();
    }
  }

  /**
   * 获取列表
   */
  private void getFansList() {
    progressBar.setVisibility(View.VISIBLE);
    Map<String, String> map = new HashMap<>();
    map.put("userId", String.valueOf(userId));
    map.put("pageIndex", String.valueOf(mPage));
    // Each request asks for 10 rows.
    map.put("pageSize", "10");
    // Records the page this request was made for. mPage can change before the response arrives,
    // for example when a refresh resets it to 1, and both callbacks compare against this value.
    final int requestPage = mPage;
    getApiService()
      .getArticleList(map)
      .compose(BasePresenter.<ArticleBean>getTransformer())
      .subscribe(new DkSubscriber<>(mContext, true, new DkListener<ArticleBean>() {
        @Override
        public void onSuccess(ArticleBean entity, String code, String msg) {
          progressBar.setVisibility(View.INVISIBLE);
          // Drops a stale response. For example, if page 3 arrives after a refresh has reset mPage
          // to 1, it is ignored so it cannot append into the refreshed list, and only the
          // load-more footer is stopped.
          if (requestPage != mPage) {
            recyclerView.loadMoreComplete();
            return;
          }
          // Both indicators are stopped because the same request serves both refresh and
          // load-more.
          recyclerView.refreshComplete();
          recyclerView.loadMoreComplete();
          // If the entity or its list is null, the paging state and the views are left unchanged.
          if (entity != null && entity.data.list != null) {
            // On page 1 the old rows are removed before the new ones are added, so a refresh
            // replaces the list rather than appending to it.
            if (mPage == 1 && list.size() > 0) {
              list.clear();
            }
            hasNextPage = entity.data.hasNextPage;
            // The next page comes from the server's pageIndex, not the local counter. If the
            // server returns pageIndex 2, the next load-more asks for 3.
            mPage = entity.data.pageIndex + 1;
            if (entity.data.list.size() > 0) {
              linearLayout.setVisibility(View.VISIBLE);
              noDataImage.setVisibility(View.GONE);
              list.addAll(entity.data.list);
              adapter.notifyDataSetChanged();
            } else if (list.isEmpty()) {
              linearLayout.setVisibility(View.GONE);
              noDataImage.setVisibility(View.VISIBLE);
              noDataImage.setImageResource(R.mipmap.empty_img);
            }
            if (!hasNextPage) {
              tv_noMore.setVisibility(View.VISIBLE);
            } else {
              tv_noMore.setVisibility(View.GONE);
            }
          }
        }

        @Override
        public void onFailure(ArticleBean entity, String code, String msg) {
          ToastUtils.showToast(msg);
          progressBar.setVisibility(View.INVISIBLE);
          // A failure leaves mPage unchanged, so the next load-more retries the same page.
          if (requestPage != mPage) {
            recyclerView.loadMoreComplete();
            return;
          }
          recyclerView.refreshComplete();
          recyclerView.loadMoreComplete();
        }
      }));
  }

  private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
    @Override
    public void onRefresh() {
      // Resetting to 1 makes the next success clear the list, and resetting hasNextPage lets
      // load-more work again after the end was reached.
      mPage = 1;
      hasNextPage = true;
      getFansList();
    }

    @Override
    public void onLoadMore() {
      // Once the last page has loaded, load-more makes no request.
      if (hasNextPage) {
        getFansList();
      } else {
        // No request is made, so the footer spinner is stopped here.
        recyclerView.loadMoreComplete();
      }
    }
  };
}
