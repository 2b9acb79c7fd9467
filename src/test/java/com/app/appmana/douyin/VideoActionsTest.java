/*
 * Runs one scenario on the home feed's first video: a like, a comment typed through the sheet's
 * input dialog, and adding the video to a playlist. Each step is checked both on screen and in the
 * backend's store. Pages are read as ItemViewPagerAdapter view holders through FeedScreen, and
 * every step waits for the page to show the backend's reply before asserting. holds reads the
 * video ids of a playlist row.
 */
package com.app.appmana.douyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import stub.backend.Store;

/**
 * Acting on a video in the feed: like it, comment on it in the comment sheet and add it to a
 * playlist; each change is then held by the stand-in and read back on screen.
 */
public class VideoActionsTest extends FeedTestCase {

    private ActivityController<MainTabActivity> controller;

    @After
    public void close() {
        FeedScreen.close(controller);
    }

    @Test
    public void likeCommentAndAddToPlaylistFromTheFeed() {
        controller = FeedScreen.launch();
        HomePlayerFragment feed = FeedScreen.fragment(controller.get(), HomePlayerFragment.class);
        // A like count of 1 marks video 101's page as bound with its data; the like below raises
        // it to 2.
        FeedScreen.waitFor("the first video", () -> {
            ItemViewPagerAdapter.ViewHolder p = FeedScreen.feedPage(feed, 0);
            return p != null && "1".equals(FeedScreen.text(p.tv_zan_text_counts));
        });
        ItemViewPagerAdapter.ViewHolder page = FeedScreen.feedPage(feed, 0);
        Store store = backend.getStore();

        // like
        FeedScreen.click(page.ll_zan);
        FeedScreen.waitFor("the like counted", () -> "2".equals(FeedScreen.text(page.tv_zan_text_counts)));
        // Exactly one like row from user 1 for video 101 must exist, so the click stored one
        // record and not two.
        assertEquals(1, store.table("likeCollects").count(o -> Store.num(o, "userId", 0) == 1
                && Store.num(o, "type", 0) == 3 && Store.num(o, "domainId", 0) == 101));

        // comment in the sheet
        FeedScreen.click(page.ll_comment);
        FeedScreen.waitFor("the comment sheet", () -> FeedScreen.shownDialogWith(R.id.bottom_sheet_comment_list) != null);
        Dialog sheet = FeedScreen.shownDialogWith(R.id.bottom_sheet_comment_list);
        // Waiting for an existing comment's text ensures the list has loaded before the new
        // comment is typed.
        FeedScreen.waitFor("the comments", () -> FeedScreen.texts(sheet.getWindow().getDecorView()).contains("The cut at 0:42 is perfect."));
        FeedScreen.click(sheet.findViewById(R.id.act_video_comment_ed));
        Dialog input = FeedScreen.shownDialogWith(R.id.comment_input);
        assertNotNull(input);
        ((EditText) input.findViewById(R.id.comment_input)).setText("Lovely colour grade");
        FeedScreen.click(input.findViewById(R.id.act_video_comment_commit));
        FeedScreen.waitFor("the new comment listed", () -> FeedScreen.texts(sheet.getWindow().getDecorView()).contains("Lovely colour grade"));
        // The stored comment is found by its content; userId 1 and videoId 101 show it was sent as
        // user 1 for this page's video.
        JsonObject added = store.table("comments").first(c -> "Lovely colour grade".equals(Store.str(c, "content")));
        assertEquals(1, Store.num(added, "userId", 0));
        assertEquals(101, Store.num(added, "videoId", 0));
        // the sheet and the page count the comments that the list now holds
        assertEquals("3 comments", FeedScreen.text(sheet.findViewById(R.id.bottom_sheet_comment)));
        assertEquals("3", FeedScreen.text(page.tv_comment_text_count));
        sheet.dismiss();

        // add to the "To watch" playlist
        FeedScreen.click(page.ll_collect);
        FeedScreen.waitFor("the playlists", () -> {
            Dialog d = FeedScreen.shownDialogWith(R.id.recycler_item);
            // The picker counts as ready once its list shows two rows; the second row is then
            // chosen and confirmed with ll_finsh.
            return d != null && ((RecyclerView) d.findViewById(R.id.recycler_item)).getChildCount() == 2;
        });
        Dialog playlists = FeedScreen.shownDialogWith(R.id.recycler_item);
        assertTrue(FeedScreen.texts(playlists.getWindow().getDecorView()).contains("To watch"));
        RecyclerView rows = playlists.findViewById(R.id.recycler_item);
        FeedScreen.click(rows.getChildAt(1));
        FeedScreen.click(playlists.findViewById(R.id.ll_finsh));
        // Playlists are rows in lookOrders; the one with id 2 must now list video 101.
        FeedScreen.waitFor("the playlist saved", () -> holds(store.table("lookOrders").find(2), 101));
        // The page's collect count must reach 2 once the playlist is saved.
        FeedScreen.waitFor("the collect count", () -> "2".equals(FeedScreen.text(page.tv_collect_text_count)));

        // a swipe to the next video and back keeps the new comment counted
        feed.viewpager2.setCurrentItem(1, false);
        FeedScreen.waitFor("the next video's counts", () -> FeedScreen.feedPage(feed, 1) != null
                && !FeedScreen.text(FeedScreen.feedPage(feed, 1).tv_comment_text_count).isEmpty());
        feed.viewpager2.setCurrentItem(0, false);
        FeedScreen.waitFor("the first video's counts", () -> !FeedScreen.text(FeedScreen.feedPage(feed, 0).tv_comment_text_count).isEmpty());
        assertEquals("3", FeedScreen.text(FeedScreen.feedPage(feed, 0).tv_comment_text_count));
    }

    /**
     * Scans the playlist's videoIds array in order; an empty array gives false.
     */
    static boolean holds(JsonObject lookOrder, long videoId) {
        for (JsonElement e : lookOrder.getAsJsonArray("videoIds")) {
            if (e.getAsLong() == videoId) {
                return true;
            }
        }
        return false;
    }
}
