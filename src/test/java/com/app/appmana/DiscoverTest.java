/*
 * Launches the main tab with the terms flag set, switches to the discover tab and checks its list
 * against the backend's seeded tables: which headings and names appear, in what order, what a tap
 * starts, and how a like and paging change the list and the tables. Each test opens the screen
 * through openDiscover, which waits until the newest-videos heading is drawn, and @After closes
 * it. Expected values such as the newest title or the published count are computed from the store,
 * so the checks follow the seed data. The tall screen qualifier lets many rows be laid out without
 * scrolling.
 */
package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.utils.tool.SPUtils;
import com.donkingliang.refresh.RefreshLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The discover tab shows the stand-in's recommended categories, creators, featured slots, hot
 * events and newest videos; its rows open what they show; a like on a video is kept.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class DiscoverTest extends AppTestCase {

    private MainTabActivity activity;
    /**
     * The discover RecyclerView, held as a View; its parent is the RefreshLayout used for paging.
     */
    private View list;

    @Before
    public void agreed() {
        // Runs before each test so every launch behaves as for a user who has accepted the terms.
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    @After
    public void closeScreens() {
        MainScreen.closeAll();
    }

    private void openDiscover() {
        activity = MainScreen.launch().get();
        MainScreen.click(activity.findViewById(R.id.act_main_tab_discover));
        list = activity.findViewById(R.id.fa_discover_rc);
        // The rows come from the backend after the tab is shown, so the test waits up to 8 s for
        // the Recommended videos heading.
        MainScreen.waitFor("the discover rows", 8000, () -> FindViews.withText(list, "Recommended videos") != null);
    }

    @Test
    public void discoverShowsTheStandInsRowsAndOpensThem() {
        openDiscover();
        List<String> texts = MainScreen.texts(list);
        // recommended categories (tags marked recommend), creators other than the signed-in user
        assertTrue(texts.toString(), texts.contains("Recommended categories"));
        assertTrue(texts.contains("Advertising"));
        assertTrue(texts.contains("Documentary"));
        // Only the texts under the creators heading are searched, so a name elsewhere on the page
        // does not count.
        List<String> creators = rowTexts("Recommended creators");
        assertTrue(creators.toString(), creators.contains("Chen Mo"));
        assertTrue(creators.contains("Zhou Yu"));
        assertFalse(creators.contains("Lin Xiao"));
        // featured slots and the hot events, most collected first
        assertTrue(texts.contains("This week: Above Chengdu"));
        assertTrue(texts.contains("Hot events"));
        assertTrue(texts.indexOf("Short Film Camp") < texts.indexOf("Aerial Photo Show"));
        // the newest videos follow the title; the first one's title is kept for the home page
        String newest = newestVideoTitle();
        assertTrue(texts.contains(newest));
        // The title stored under discover_first_text must equal the newest published video's title
        // computed from the store.
        assertEquals(newest, SPUtils.getString("discover_first_text", ""));

        // a creator opens the user's page, an event its page
        FindViews.tapText(list, "Zhou Yu");
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.app.appmana.mvvm.module.user.view.UserInfoActivity", user.getComponent().getClassName());
        // A creator tap passes the user id as a long extra, 3 for this creator.
        assertEquals(3L, user.getLongExtra("userId", 0));
        FindViews.tapText(list, "Short Film Camp");
        Intent event = shadowOf(activity).getNextStartedActivity();
        // An event tap passes its page address in the groupUrl extra, ending in the event's id, 2.
        assertEquals("https://m.videoapp.example/ActivityDetail/2", event.getStringExtra("groupUrl"));
    }

    @Test
    public void aLikeOnANewVideoIsKeptAndCounted() {
        openDiscover();
        RecyclerView rc = (RecyclerView) list;
        // The first video row's holder is looked up by adapter position, so that row must be laid
        // out.
        int row = firstVideoRow(rc);
        View item = rc.findViewHolderForAdapterPosition(row).itemView;
        TextView count = item.findViewById(R.id.item_multi_video_like_count);
        int before = Integer.parseInt(count.getText().toString());
        long videoId = newestVideo().get("id").getAsLong();

        MainScreen.click(item.findViewById(R.id.item_multi_video_like));
        // The like counts once likeCollects holds exactly one row for user 1 with type 3 and
        // domainType 1 on this video.
        MainScreen.waitFor("the like", 5000, () -> likes(videoId, 1) == 1);
        // The holder is fetched again on each poll because a rebind can replace the row's views;
        // the count must rise by one, for example from 4 to 5.
        MainScreen.waitFor("the count", 5000, () -> String.valueOf(before + 1).contentEquals(
                ((TextView) rc.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_multi_video_like_count)).getText()));
    }

    @Test
    public void pushingUpPastTheLastPageClosesTheFooter() {
        openDiscover();
        RecyclerView rc = (RecyclerView) list;
        RefreshLayout refresh = (RefreshLayout) list.getParent();
        // push up to the end: the second page of newest videos is the last one
        int published = backend.getStore().table("videos").count(v -> v.has("qiniu"));
        // Swipes at most 10 times, stopping once every published video has a row and the list
        // cannot scroll further down.
        for (int i = 0; i < 10 && (videoRows(rc) < published || rc.canScrollVertically(1)); i++) {
            MainScreen.swipeUp(refresh);
            MainScreen.settle(300);
        }
        assertEquals(published, videoRows(rc));
        // pushing up there again: no next page, the footer closes
        MainScreen.swipeUp(refresh);
        // With every page loaded, one more swipe must leave no load-more running.
        assertFalse(refresh.isLoadingMore());
    }

    @Test
    public void theEventsRowNeedsMoreThanTwoEvents() {
        // two events left: the row is not shown, the rest of the page is
        List<JsonObject> events = backend.getStore().table("activities").all();
        // Removes each event after the first two by id, so at most two remain; with two or fewer
        // seeded nothing is removed.
        for (int i = 2; i < events.size(); i++) {
            long id = events.get(i).get("id").getAsLong();
            backend.getStore().table("activities").remove(a -> a.get("id").getAsLong() == id);
        }
        openDiscover();
        assertNull(FindViews.withText(list, "Hot events"));
        assertTrue(MainScreen.texts(list).contains("Recommended creators"));
    }

    /** The texts of the row under a row title. */
    private List<String> rowTexts(String title) {
        TextView heading = FindViews.withText(list, title);
        assertTrue(title, heading != null);
        // Texts of the heading's parent view, which include the heading itself.
        return MainScreen.texts((View) heading.getParent());
    }

    private int likes(long videoId, long userId) {
        return backend.getStore().table("likeCollects").count(l -> l.get("userId").getAsLong() == userId
                && l.get("type").getAsInt() == 3 && l.get("domainType").getAsInt() == 1
                && l.get("domainId").getAsLong() == videoId);
    }

    /** The stand-in's newest published video. */
    private JsonObject newestVideo() {
        // Keeps the published video with the largest createTime; a tie keeps the first one seen,
        // and null means none is published.
        JsonObject newest = null;
        for (JsonObject v : backend.getStore().table("videos").all()) {
            if (v.has("qiniu") && (newest == null
                    || v.get("createTime").getAsLong() > newest.get("createTime").getAsLong())) {
                newest = v;
            }
        }
        return newest;
    }

    private String newestVideoTitle() {
        return newestVideo().get("title").getAsString();
    }

    private static int videoRows(RecyclerView rc) {
        int rows = 0;
        for (int i = 0; i < rc.getAdapter().getItemCount(); i++) {
            // Rows of adapter view type 11 are the ones counted as videos.
            if (rc.getAdapter().getItemViewType(i) == 11) {
                rows++;
            }
        }
        return rows;
    }

    private static int firstVideoRow(RecyclerView rc) {
        for (int i = 0; i < rc.getAdapter().getItemCount(); i++) {
            if (rc.getAdapter().getItemViewType(i) == 11) {
                return i;
            }
        }
        // Throws instead of returning -1 so a page without video rows fails with a clear message.
        throw new AssertionError("no video rows");
    }
}
