package com.app.appmana.douyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.app.appmana.utils.GlideUtils;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import stub.backend.Store;

/**
 * The home feed. The app starts on the home tab's recommended page, which shows the stand-in's
 * first video (author, title, counts) and plays it, shows the live entry, and leaves a watch record
 * and a view with the stand-in.
 */
public class HomeFeedTest extends FeedTestCase {

    private ActivityController<MainTabActivity> controller;

    @After
    public void close() {
        FeedScreen.close(controller);
    }

    @Test
    public void feedShowsAndPlaysTheStandInsVideosAndKeepsWatchRecords() {
        controller = FeedScreen.launch();
        MainTabActivity activity = controller.get();
        HomePlayerFragment feed = FeedScreen.fragment(activity, HomePlayerFragment.class);
        FeedScreen.waitFor("the first video's counts", () -> {
            ItemViewPagerAdapter.ViewHolder page = FeedScreen.feedPage(feed, 0);
            return page != null && FeedScreen.text(page.tv_zan_text_counts).length() > 0;
        });
        ItemViewPagerAdapter.ViewHolder page = FeedScreen.feedPage(feed, 0);
        assertEquals("Chen Mo", FeedScreen.text(page.tv_name));
        assertTrue(FeedScreen.text(page.tv_introduction).startsWith("雨夜剪辑 Rain Cut"));
        assertEquals("1", FeedScreen.text(page.tv_zan_text_counts));
        // two comments: the reply under the first is not counted
        assertEquals("2", FeedScreen.text(page.tv_comment_text_count));
        // the viewer (user 1) already follows the author, so no follow button
        assertEquals(View.GONE, page.btn_guanzhu.getVisibility());

        // the 720P source plays
        FeedScreen.waitFor("playback", () -> page.video_view.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals(GlideUtils.getVideoUrl("video/101-720.mp4"), page.video_view.getUrl());

        // the live entry above the tabs
        HomeNewFragment home = FeedScreen.fragment(activity, HomeNewFragment.class);
        FeedScreen.waitFor("the live entry", () -> home.ll_live.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.home_loading_text), FeedScreen.text(home.tv_live_text));

        // the stand-in keeps the watch record and the view
        Store store = backend.getStore();
        FeedScreen.waitFor("a watch record", () -> store.table("watchRecords").count(r -> Store.num(r, "videoId", 0) == 101) > 0);
        JsonObject record = store.table("watchRecords").first(r -> Store.num(r, "videoId", 0) == 101);
        assertEquals(1, Store.num(record, "userId", 0));
        assertTrue(Store.num(store.table("videos").find(101), "viewCount", 0) > 12800);
        assertTrue(FeedScreen.text(page.tv_look_count).startsWith("12.8"));
    }

    @Test
    public void focusTabShowsTheFollowedAuthorsVideosOrAsksToLogIn() {
        controller = FeedScreen.launch();
        MainTabActivity activity = controller.get();
        HomeNewFragment home = FeedScreen.fragment(activity, HomeNewFragment.class);
        HomeNewFragmentFocus focus = FeedScreen.fragment(activity, HomeNewFragmentFocus.class);
        home.mTabLayout.getTabAt(HomeNewFragmentFocus.TAB_FOCUS).select();
        RecyclerView grid = focus.getView().findViewById(R.id.rv_focus);
        // the viewer follows Chen Mo: their videos, newest first
        FeedScreen.waitFor("the followed videos", () -> grid.getChildCount() >= 2);
        assertEquals("雨夜剪辑 Rain Cut", FeedScreen.text(grid.getChildAt(0).findViewById(R.id.tv_focus_title)));
        assertEquals("工作室日记 Studio Diary", FeedScreen.text(grid.getChildAt(1).findViewById(R.id.tv_focus_title)));

        // signed out, the page asks to log in
        signOut();
        focus.load();
        assertEquals(View.VISIBLE, focus.getView().findViewById(R.id.tv_focus_login).getVisibility());
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
