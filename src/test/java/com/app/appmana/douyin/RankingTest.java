/*
 * Drives the home tab's chart screens on a launched MainTabActivity through FeedScreen helpers,
 * with data served by the backend from FeedTestCase. openMonthChart launches the app, selects the
 * chart tab and waits until the month chart's first page is playing and shows counts; most tests
 * start there and read view holders of the month pager. Tests that change rankings insert rows
 * into the backend's tables, as likes built by like or as comment JSON, and then pull to refresh
 * or launch afterwards so the app fetches again. close ends whichever controller the test set, and
 * titles reads a list chart by laying out all its rows.
 */
package com.app.appmana.douyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.Store;

/**
 * The rankings. The home tab's chart page plays the month chart (one video a page, ranked by
 * what the stand-in counts); the week and all-time charts list their videos in order.
 */
public class RankingTest extends FeedTestCase {

    /**
     * Set by openMonthChart or by the test itself; close reads it after each test.
     */
    private ActivityController<MainTabActivity> controller;

    @After
    public void close() {
        FeedScreen.close(controller);
    }

    /** The app started on the chart page, once the month chart's first video plays with its counts. */
    private BangOrderMonthFragment openMonthChart() {
        controller = FeedScreen.launch();
        HomeNewFragment home = FeedScreen.fragment(controller.get(), HomeNewFragment.class);
        BangOrderMonthFragment month = FeedScreen.fragment(controller.get(), BangOrderMonthFragment.class);
        // Tab 0 is the chart page, and selecting it starts loading the month chart.
        home.mTabLayout.getTabAt(0).select();
        // Requiring both the playing state and a non-empty comment count ensures the video and its
        // counts have arrived before anything is read from the page.
        FeedScreen.waitFor("the month chart's first video playing with its counts", () -> {
            BangOrderChildPagerAdapter.ViewHolder first = FeedScreen.bangPage(month, 0);
            return first != null && first.video_view.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING
                    && !FeedScreen.text(first.tv_comment_text_count).isEmpty();
        });
        return month;
    }

    @Test
    public void chartsShowTheStandInsRankings() {
        BangOrderMonthFragment month = openMonthChart();
        MainTabActivity activity = controller.get();
        BangOrderChildPagerAdapter.ViewHolder first = FeedScreen.bangPage(month, 0);
        assertEquals("NO.1", FeedScreen.text(first.tv_rank));
        assertEquals("雨夜剪辑 Rain Cut", FeedScreen.text(first.tv_introduction));
        assertEquals("Chen Mo", FeedScreen.text(first.tv_name));
        // The month chart's first video starts with 2 comments; theCommentSheetCountsANewComment
        // adds one and expects 3.
        assertEquals("2", FeedScreen.text(first.tv_comment_text_count));

        // the week chart: the videos of the last 7 days, by score
        HomeBangOrderFragment charts = FeedScreen.fragment(activity, HomeBangOrderFragment.class);
        ((TabLayout) charts.getView().findViewById(R.id.bang_tab_layout)).getTabAt(HomeBangOrderFragment.BANG_WEEK).select();
        // Type 1 is the week list; titles waits for at least three rows and checks each row's rank
        // label while collecting titles.
        assertEquals(Arrays.asList("雨夜剪辑 Rain Cut", "云上 Above the Clouds", "第一缕光 First Light"), titles(charts, 1, 3));
    }

    @Test
    public void theCommentSheetCountsANewComment() {
        BangOrderMonthFragment month = openMonthChart();
        BangOrderChildPagerAdapter.ViewHolder first = FeedScreen.bangPage(month, 0);
        FeedScreen.click(first.ll_comment);
        // The sheet is a dialog and is located by the id of its comment list, since the click
        // returns no reference to it.
        FeedScreen.waitFor("the comment sheet", () -> FeedScreen.shownDialogWith(R.id.bottom_sheet_comment_list) != null);
        Dialog sheet = FeedScreen.shownDialogWith(R.id.bottom_sheet_comment_list);
        FeedScreen.click(sheet.findViewById(R.id.act_video_comment_ed));
        // Clicking the sheet's field opens a second dialog that holds the real text box and the
        // commit button.
        Dialog input = FeedScreen.shownDialogWith(R.id.comment_input);
        ((EditText) input.findViewById(R.id.comment_input)).setText("Great pacing");
        FeedScreen.click(input.findViewById(R.id.act_video_comment_commit));
        FeedScreen.waitFor("the new comment listed", () -> FeedScreen.texts(sheet.getWindow().getDecorView()).contains("Great pacing"));
        // One new comment lifts 2 to 3 in both the sheet heading and the video page.
        assertEquals("3 comments", FeedScreen.text(sheet.findViewById(R.id.bottom_sheet_comment)));
        assertEquals("3", FeedScreen.text(first.tv_comment_text_count));

        // a swipe to the next video and back keeps it counted
        sheet.dismiss();
        // Leaving page 0 and coming back checks that the 3 holds when the page is shown again.
        month.viewpager2.setCurrentItem(1, false);
        FeedScreen.waitFor("the next video's counts", () -> FeedScreen.bangPage(month, 1) != null
                && !FeedScreen.text(FeedScreen.bangPage(month, 1).tv_comment_text_count).isEmpty());
        month.viewpager2.setCurrentItem(0, false);
        FeedScreen.waitFor("the first video's counts", () -> !FeedScreen.text(FeedScreen.bangPage(month, 0).tv_comment_text_count).isEmpty());
        assertEquals("3", FeedScreen.text(FeedScreen.bangPage(month, 0).tv_comment_text_count));
    }

    @Test
    public void aLongListAfterAOnePageListLoadsItsNextPage() {
        BangOrderMonthFragment month = openMonthChart();
        FeedScreen.click(FeedScreen.bangPage(month, 0).ll_comment);
        FeedScreen.waitFor("the comment sheet", () -> FeedScreen.shownDialogWith(R.id.bottom_sheet_comment_list) != null);
        Dialog sheet = FeedScreen.shownDialogWith(R.id.bottom_sheet_comment_list);
        RecyclerView list = sheet.findViewById(R.id.bottom_sheet_comment_list);
        // The first video has two top-level comments, fewer than a page, so its list is complete
        // after one load; this is the one-page list in the test name.
        FeedScreen.waitFor("the first video's one page", () -> list.getAdapter().getItemCount() == 2);
        sheet.dismiss();
        month.viewpager2.setCurrentItem(1, false);
        FeedScreen.waitFor("the next video", () -> FeedScreen.bangPage(month, 1) != null
                && !FeedScreen.text(FeedScreen.bangPage(month, 1).tv_introduction).isEmpty());
        String title = FeedScreen.text(FeedScreen.bangPage(month, 1).tv_introduction);
        // The video's id is looked up by its title in the backend's videos table, so the inserted
        // comments attach to whichever video is on page 1.
        long videoId = backend.getStore().table("videos").first(v -> title.equals(Store.str(v, "title"))).get("id").getAsLong();
        // Eleven top-level comments (parentId 0) are added, which pushes the total past the first
        // page of ten.
        for (int i = 0; i < 11; i++) {
            backend.getStore().table("comments").insert(JsonParser.parseString("{\"videoId\": " + videoId
                    + ", \"userId\": 3, \"content\": \"Take " + i + "\", \"parentId\": 0, \"minutesAgo\": 60}").getAsJsonObject());
        }
        FeedScreen.click(FeedScreen.bangPage(month, 1).ll_comment);
        // The test expects the same sheet dialog to be shown again for the new video, with ten
        // rows after the first load.
        FeedScreen.waitFor("its first page", () -> sheet.isShowing() && list.getAdapter().getItemCount() == 10);
        // Pushing the list up asks for the next page.
        FeedScreen.pushUpComments(sheet);
        // The expected total is counted in the backend table, comments the video already had
        // included, so the test does not depend on the seed count.
        int total = backend.getStore().table("comments").count(c -> Store.num(c, "videoId", 0) == videoId && Store.num(c, "parentId", 0) == 0);
        FeedScreen.waitFor("its second page", () -> list.getAdapter().getItemCount() == total);
    }

    @Test
    public void aPullToRefreshShowsTheNewFirstVideosCounts() {
        BangOrderMonthFragment month = openMonthChart();
        // Views starting with 12.8 confirm that Rain Cut, the leader before the change, is shown
        // first.
        FeedScreen.waitFor("Rain Cut's views", () -> FeedScreen.text(FeedScreen.bangPage(month, 0).tv_look_count).startsWith("12.8"));
        // ten more likes lift Above the Clouds (5.3K views) to the top; the user pulls the chart down
        for (long user = 3; user <= 12; user++) {
            // Ten likes from users 3 to 12 on video 102 change its rank in the backend; the app
            // only sees this after the pull down.
            backend.getStore().table("likeCollects").insert(like(user, 102));
        }
        FeedScreen.pullDown(month.mFreshLayout);
        FeedScreen.waitFor("the new first video with its counts", () -> {
            BangOrderChildPagerAdapter.ViewHolder first = FeedScreen.bangPage(month, 0);
            return first != null && "云上 Above the Clouds".equals(FeedScreen.text(first.tv_introduction))
                    && FeedScreen.text(first.tv_look_count).startsWith("5.3");
        }, () -> FeedScreen.texts(FeedScreen.bangPage(month, 0).itemView).toString());
        // The 12 likes shown include the ten just added.
        assertEquals("12", FeedScreen.text(FeedScreen.bangPage(month, 0).tv_zan_text_counts));
    }

    @Test
    public void theAllTimeChartFollowsLikes() {
        // two more likes lift Old Town Morning (800 views) above Studio Diary (2300 views)
        for (long user : new long[]{2, 3}) {
            backend.getStore().table("likeCollects").insert(like(user, 103));
        }
        controller = FeedScreen.launch();
        HomeBangOrderFragment charts = FeedScreen.fragment(controller.get(), HomeBangOrderFragment.class);
        ((TabLayout) charts.getView().findViewById(R.id.bang_tab_layout)).getTabAt(HomeBangOrderFragment.BANG_TOTAL).select();
        // Type 3 selects the all-time list, and at least six rows are awaited.
        List<String> all = titles(charts, 3, 6);
        assertTrue(all.indexOf("老城清晨 Old Town Morning") >= 0);
        // If Studio Diary were absent, its index would be -1 and this check would fail, so the
        // check also requires that title to be listed.
        assertTrue(all.indexOf("老城清晨 Old Town Morning") < all.indexOf("工作室日记 Studio Diary"));
    }

    /** A like of the video by the user, as the stand-in holds it. */
    private static JsonObject like(long user, long videoId) {
        JsonObject like = new JsonObject();
        like.addProperty("userId", user);
        // Type 3 matches the filter VideoActionsTest uses to count likes, and domainId holds the
        // video's id.
        like.addProperty("type", 3);
        like.addProperty("domainType", 1);
        like.addProperty("domainId", videoId);
        return like;
    }

    /** The titles of the week (type 1) or all-time (3) chart, once it has at least count rows. */
    private List<String> titles(HomeBangOrderFragment charts, int type, int count) {
        HomeBangOrderFragment.BangOrderListFragment list = null;
        // The chart lists are child fragments of HomeBangOrderFragment; the one whose type
        // argument matches is chosen, and the last match wins if several do.
        for (androidx.fragment.app.Fragment f : charts.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeBangOrderFragment.BangOrderListFragment && f.getArguments().getInt("type") == type) {
                list = (HomeBangOrderFragment.BangOrderListFragment) f;
            }
        }
        RecyclerView rows = list.getView().findViewById(R.id.rv_bang_order);
        FeedScreen.waitFor("the chart's rows", () -> rows.getAdapter().getItemCount() >= count);
        // lay the list out tall enough for every row
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        // The measure above and this layout use a height of 100000 pixels so the RecyclerView lays
        // out every row as a child, not only those that fit the screen; getChildAt then walks the
        // rows in order.
        rows.layout(0, 0, rows.getWidth(), 100_000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Row i must read NO.(i+1), so the returned titles are in rank order.
            assertEquals("NO." + (i + 1), FeedScreen.text(row.findViewById(R.id.tv_bang_rank)));
            titles.add(FeedScreen.text(row.findViewById(R.id.tv_bang_title)));
        }
        return titles;
    }
}
