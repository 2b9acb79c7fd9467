/*
 * Followed-users feed that reuses HomeFragmentRecommend2's loading and list, asking for
 * TYPE_FOLLOWED sorted newest first. While logged out, loadVideos clears the list and shows the
 * empty text without calling the server. emptyText picks the login prompt, the following-no-one
 * message when the stored pointCount is 0, or a plain empty message.
 */
package com.app.appmana.mvvm.module.home.view;

import com.app.appmana.R;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.tool.SPUtils;

/**
 * 首页频道的“关注”页：我关注的人发的视频，新的在前。没登录时提示登录；HomeFragment 存下的
 * 关注人数（"pointCount"）为 0 时提示还没有关注任何人。
 */
public class HomeFragmentFocus extends HomeFragmentRecommend2 {

    public static HomeFragmentFocus newInstance() {
        return new HomeFragmentFocus();
    }

    @Override
    protected String listType() {
        return TYPE_FOLLOWED;
    }

    @Override
    protected int orderType() {
        return ORDER_NEW;
    }

    @Override
    protected String emptyText() {
        if (!BusinessUtils.isLogin(mContext)) {
            return getString(R.string.home_focus_login);
        }
        // pointCount is read from SPUtils each time, so the message follows the latest stored
        // value; a missing key counts as 0.
        if (SPUtils.getInt("pointCount", 0) == 0) {
            return getString(R.string.home_focus_nobody);
        }
        return getString(R.string.home_focus_empty);
    }

    @Override
    protected void loadVideos() {
        if (!BusinessUtils.isLogin(mContext)) {
            // Closes the pull-to-refresh state that triggered this call, and clearing removes rows
            // left from an earlier logged-in load.
            mFreshLayout.finishRefresh(true);
            recommendBeanList.clear();
            adapter.notifyDataSetChanged();
            showEmpty(true);
            return;
        }
        super.loadVideos();
    }
}
