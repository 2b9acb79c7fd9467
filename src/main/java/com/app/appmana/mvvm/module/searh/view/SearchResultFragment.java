/*
 * Shows the results for one keyword inside a child container that holds a SearchAllFragment.
 * newInstance stores the keyword and a tab index in the arguments. init reads only the keyword.
 */
package com.app.appmana.mvvm.module.searh.view;

import android.os.Bundle;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;

/**
 * 一次搜索的结果页：装着关键字的综合结果（SearchAllFragment）。recruit_tab 是打开搜索的页面
 * 要先看的结果分类（招聘页传 6），本项目的结果只有综合一类，故都显示综合结果。
 */
public class SearchResultFragment extends BaseFragment {

    private static final String KEY_KEYWORDS = "keywords";
    private static final String KEY_RECRUIT_TAB = "recruit_tab";

    /**
     * Use this factory: init reads the arguments it stores, so a fragment built any other way has
     * no keyword.
     */
    public static SearchResultFragment newInstance(String keywords, int recruitTab) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEYWORDS, keywords);
        bundle.putInt(KEY_RECRUIT_TAB, recruitTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_search_result;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Only on first creation. After a restore, the child fragment manager re-creates the saved
        // child, and replacing it again would discard its state.
        if (savedInstanceState == null) {
            String keywords = getArguments().getString(KEY_KEYWORDS);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frag_search_result_container, SearchAllFragment.newInstance(keywords), "all")
                    .commit();
        }
    }
}
