package com.app.appmana.douyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stub.backend.Store;

/**
 * The feed's other entries: an activity can be collected, an editors' pick shows the picked video
 * (its detail fetched when the page is reached), and an upcoming live can be booked; the next page
 * loads whatever entry ends the first; an H5 entry's share has no report to start.
 */
public class FeedEntriesTest extends FeedTestCase {

    private ActivityController<MainTabActivity> controller;

    @After
    public void close() {
        FeedScreen.close(controller);
    }

    @Test
    public void activityPickAndUpcomingLiveEntries() {
        controller = FeedScreen.launch();
        HomePlayerFragment feed = FeedScreen.fragment(controller.get(), HomePlayerFragment.class);
        FeedScreen.waitFor("the feed", () -> FeedScreen.feedPage(feed, 0) != null, () -> FeedScreen.describe(feed));
        RecyclerView pages = (RecyclerView) feed.viewpager2.getChildAt(0);
        Store store = backend.getStore();

        // the activity (page 4): collect it
        ItemViewPagerAdapter.ActivityViewHolder activity = (ItemViewPagerAdapter.ActivityViewHolder) page(feed, pages, 4);
        assertTrue(FeedScreen.text(activity.tv_live_introduction).startsWith("Chengdu film walk"));
        assertEquals("1", FeedScreen.text(activity.tv_collect_count));
        FeedScreen.click(activity.ll_collect);
        FeedScreen.waitFor("the activity collected", () -> "2".equals(FeedScreen.text(
                ((ItemViewPagerAdapter.ActivityViewHolder) pages.findViewHolderForAdapterPosition(4)).tv_collect_count)));
        assertEquals(1, store.table("likeCollects").count(o -> Store.num(o, "userId", 0) == 1
                && Store.num(o, "type", 0) == 2 && Store.num(o, "domainType", 0) == 3 && Store.num(o, "domainId", 0) == 1));

        // the editors' pick (page 6): the picked video's detail is fetched
        page(feed, pages, 6);
        FeedScreen.waitFor("the picked video", () -> FeedScreen.text(
                ((ItemViewPagerAdapter.ArticleViewHolder) pages.findViewHolderForAdapterPosition(6)).tv_live_introduction).startsWith("Sichuan Time-lapse"));

        // the upcoming live (page 8): book it
        ItemViewPagerAdapter.LiveViewHolder live = (ItemViewPagerAdapter.LiveViewHolder) page(feed, pages, 8);
        assertEquals(controller.get().getString(R.string.home_subcribe_text), FeedScreen.text(live.tv_subscribe));
        FeedScreen.click(live.iv_subscribe);
        FeedScreen.waitFor("the live booked", () -> controller.get().getString(R.string.aleady_subscribe_text).equals(FeedScreen.text(
                ((ItemViewPagerAdapter.LiveViewHolder) pages.findViewHolderForAdapterPosition(8)).tv_subscribe)));
        assertEquals(1, store.table("liveSubscriptions").count(s -> Store.num(s, "userId", 0) == 1 && "room-2".equals(Store.str(s, "liveId"))));
    }

    @Test
    public void aFirstPageEndingOnAnActivityLoadsTheNextPage() {
        Store store = backend.getStore();
        store.table("feedItems").insert(JsonParser.parseString("{\"type\": 4, \"activityId\": 1}").getAsJsonObject());
        store.table("feedItems").insert(JsonParser.parseString("{\"type\": 1, \"videoId\": 105}").getAsJsonObject());
        controller = FeedScreen.launch();
        HomePlayerFragment feed = FeedScreen.fragment(controller.get(), HomePlayerFragment.class);
        FeedScreen.waitFor("the feed", () -> FeedScreen.feedPage(feed, 0) != null, () -> FeedScreen.describe(feed));
        RecyclerView pages = (RecyclerView) feed.viewpager2.getChildAt(0);
        page(feed, pages, 9);
        FeedScreen.waitFor("the next page", () -> feed.dataLists.size() == 11, () -> FeedScreen.describe(feed));
        // its first video plays once the user reaches it
        ItemViewPagerAdapter.ViewHolder video = (ItemViewPagerAdapter.ViewHolder) page(feed, pages, 10);
        FeedScreen.waitFor("page 10 playing", () -> video.video_view.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
    }

    @Test
    public void anH5EntryHasNothingToReport() {
        // the editors' pick (page 6) is an H5 page instead
        JsonObject pick = backend.getStore().table("feedItems").first(f -> Store.num(f, "type", 0) == 2).getAsJsonObject("operation");
        pick.addProperty("maType", 7);
        pick.addProperty("link", "https://m.videoapp.example/h5/summer-camp");
        pick.addProperty("image", "[{\"key\": \"slot/film-camp.png\", \"width\": 1080, \"height\": 1920}]");
        controller = FeedScreen.launch();
        HomePlayerFragment feed = FeedScreen.fragment(controller.get(), HomePlayerFragment.class);
        FeedScreen.waitFor("the feed", () -> FeedScreen.feedPage(feed, 0) != null, () -> FeedScreen.describe(feed));
        RecyclerView pages = (RecyclerView) feed.viewpager2.getChildAt(0);
        ItemViewPagerAdapter.ArticleViewHolder h5 = (ItemViewPagerAdapter.ArticleViewHolder) page(feed, pages, 6);
        FeedScreen.click(h5.ll_defined_share);
        RecyclerView row = FeedScreen.shownDialogWith(R.id.pop_share_down).findViewById(R.id.pop_share_down);
        FeedScreen.waitFor("the share row", () -> row.getChildCount() == 3);
        shadowOf(controller.get()).clearNextStartedActivities();
        FeedScreen.click(row.getChildAt(0));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void theCountdownStopsWhenTheFeedIsOutOfSight() {
        controller = FeedScreen.launch();
        HomePlayerFragment feed = FeedScreen.fragment(controller.get(), HomePlayerFragment.class);
        FeedScreen.waitFor("the feed", () -> FeedScreen.feedPage(feed, 0) != null, () -> FeedScreen.describe(feed));
        RecyclerView pages = (RecyclerView) feed.viewpager2.getChildAt(0);
        // the activity (page 4) starts the 6 s countdown to the next page; the user taps the Me tab
        page(feed, pages, 4);
        FeedScreen.click(controller.get().findViewById(R.id.act_main_tab_mine));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(4, feed.viewpager2.getCurrentItem());
        // back on the feed: no video plays behind the activity, and its countdown runs again
        FeedScreen.click(controller.get().findViewById(R.id.act_main_tab_home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(GSYVideoManager.instance().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(5, feed.viewpager2.getCurrentItem());
        // the live entry (page 2); the user presses Home, then comes back
        page(feed, pages, 2);
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(2, feed.viewpager2.getCurrentItem());
        controller.restart().resume();
        // on the editors' pick (page 6) the user presses back twice while its detail loads
        feed.viewpager2.setCurrentItem(6, false);
        controller.pause().stop().destroy();
        FeedScreen.waitFor("the picked video's detail", () -> feed.dataLists.get(6).operationsManagementResponse.videoBean != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
    }

    /** Moves the feed to the page as a swipe does, and returns its holder once laid out. */
    private static RecyclerView.ViewHolder page(HomePlayerFragment feed, RecyclerView pages, int position) {
        feed.viewpager2.setCurrentItem(position, false);
        FeedScreen.waitFor("page " + position, () -> pages.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder;
    }
}
