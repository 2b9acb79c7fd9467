/*
 * Checks the rules of the feed's actions against the backend's store. Most tests edit the store
 * first, then call firstVideo, which launches the app and waits for page 0 with its counts loaded.
 * After each tap the test waits on the main looper and then checks toasts, the clipboard, started
 * activities or the store's rows. The controller field is shared between firstVideo, the tests and
 * the @After close.
 */
package com.app.appmana.douyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.app.appmana.mvvm.module.video.VideoCreateLookOrderActivity;
import com.app.appmana.mvvm.module.video.bean.VideoCreateLookOrderBean;
import com.google.gson.JsonObject;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stub.backend.Store;

/**
 * Rules of the feed's actions: signed out, a like opens the login and sends nothing; the follow
 * button follows the author and goes away; the share sheet copies the video's link, and saving a video
 * that is still being transcoded says so, while a save after the feed moved on by itself stays
 * on its video; a playlist made from the collect sheet needs a name and comes back into the
 * sheet, ticked.
 */
public class FeedRulesTest extends FeedTestCase {

    /**
     * Set by firstVideo; it stays null if a test fails before launching, and FeedScreen.close
     * skips a null controller.
     */
    private ActivityController<MainTabActivity> controller;

    @After
    public void close() {
        FeedScreen.close(controller);
    }

    /**
     * Store edits made before this call are seen at launch. The wait also needs the like count to
     * read "1", so the page's answers have arrived and not just its layout.
     */
    private ItemViewPagerAdapter.ViewHolder firstVideo() {
        controller = FeedScreen.launch();
        HomePlayerFragment feed = FeedScreen.fragment(controller.get(), HomePlayerFragment.class);
        FeedScreen.waitFor("the first video", () -> FeedScreen.feedPage(feed, 0) != null
                && "1".equals(FeedScreen.text(FeedScreen.feedPage(feed, 0).tv_zan_text_counts)), () -> FeedScreen.describe(feed));
        return FeedScreen.feedPage(feed, 0);
    }

    @Test
    public void signedOutLikeOpensTheLoginAndSendsNothing() {
        // Signed out before launch, so the feed loads as a signed-out viewer.
        signOut();
        ItemViewPagerAdapter.ViewHolder page = firstVideo();
        ShadowActivity activity = shadowOf(controller.get());
        // Drops the intents started during launch, so the next started activity is the one the
        // like tap opens.
        activity.clearNextStartedActivities();
        FeedScreen.click(page.ll_zan);
        Intent next = activity.getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.app.appmana.mvvm.module.login.view.LoginActivity", next.getComponent().getClassName());
        // The condition always holds, so this returns after one 100 ms idle of the main looper.
        // That lets any delayed answer land (ANSWER_DELAY_MS is 10) before the store is checked.
        FeedScreen.waitFor("a moment", () -> true);
        // The type-3 rows for video 101 must still number the one the store started with, and the
        // page still shows 1.
        assertEquals(1, backend.getStore().table("likeCollects").count(o -> Store.num(o, "type", 0) == 3 && Store.num(o, "domainId", 0) == 101));
        assertEquals("1", FeedScreen.text(page.tv_zan_text_counts));
    }

    @Test
    public void followButtonFollowsTheAuthorAndShareCopiesTheLink() {
        // Removes the viewer's (user 1) follow of author 2, so the follow button shows; with the
        // follow in place the button is GONE.
        backend.getStore().table("follows").remove(f -> Store.num(f, "userId", 0) == 1 && Store.num(f, "followUserId", 0) == 2);
        ItemViewPagerAdapter.ViewHolder page = firstVideo();
        assertEquals(View.VISIBLE, page.btn_guanzhu.getVisibility());
        FeedScreen.click(page.btn_guanzhu);
        FeedScreen.waitFor("the follow button gone", () -> page.btn_guanzhu.getVisibility() == View.GONE);
        assertEquals(1, backend.getStore().table("follows").count(f -> Store.num(f, "userId", 0) == 1 && Store.num(f, "followUserId", 0) == 2));

        FeedScreen.click(page.ll_share);
        Dialog share = FeedScreen.shownDialogWith(R.id.pop_share_down);
        assertNotNull(share);
        RecyclerView row = share.findViewById(R.id.pop_share_down);
        // The row is filled after the dialog shows. The tests use its order as the code shows:
        // child 1 copies the link and child 2 saves the video.
        FeedScreen.waitFor("the share row", () -> row.getChildCount() == 3);
        assertTrue(FeedScreen.texts(row).contains("Copy link"));
        FeedScreen.click(row.getChildAt(1));
        ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the video's id, 101.
        assertEquals("https://m.portal.example/video/detail/101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingAVideoStillBeingTranscodedSaysSo() {
        // Without "mark", the save on this video only shows the act_video_tip notice.
        backend.getStore().table("videos").find(101).remove("mark");
        ItemViewPagerAdapter.ViewHolder page = firstVideo();
        FeedScreen.click(page.ll_share);
        RecyclerView row = FeedScreen.shownDialogWith(R.id.pop_share_down).findViewById(R.id.pop_share_down);
        FeedScreen.waitFor("the share row", () -> row.getChildCount() == 3);
        FeedScreen.click(row.getChildAt(2));
        FeedScreen.waitFor("the notice", () -> controller.get().getString(R.string.act_video_tip).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSaveAfterTheFeedMovedOnByItselfStaysOnItsVideo() {
        // the device's shared storage has its camera folder, and storage is allowed
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only video 102 is made downloadable, because the save happens on page 1 after the feed
        // advances.
        backend.getStore().table("videos").find(102).addProperty("allowDownload", 1);
        ItemViewPagerAdapter.ViewHolder first = firstVideo();
        HomePlayerFragment feed = FeedScreen.fragment(controller.get(), HomePlayerFragment.class);
        FeedScreen.waitFor("playback", () -> first.video_view.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        // Ends the first video's playback as if it had played out, so the feed moves to page 1 by
        // itself.
        first.video_view.onAutoCompletion();
        FeedScreen.waitFor("the next video", () -> feed.viewpager2.getCurrentItem() == 1 && FeedScreen.feedPage(feed, 1) != null);
        FeedScreen.click(FeedScreen.feedPage(feed, 1).ll_share);
        RecyclerView row = FeedScreen.shownDialogWith(R.id.pop_share_down).findViewById(R.id.pop_share_down);
        FeedScreen.waitFor("the share row", () -> row.getChildCount() == 3);
        FeedScreen.click(row.getChildAt(2));
        FeedScreen.waitFor("the video saved", () -> controller.get().getString(R.string.down_load_finish).equals(ShadowToast.getTextOfLatestToast()));
        // The save must not move the pager; it stays on the video it was made from.
        assertEquals(1, feed.viewpager2.getCurrentItem());
    }

    @Test
    public void aNewPlaylistNeedsANameAndComesBackTicked() {
        ItemViewPagerAdapter.ViewHolder page = firstVideo();
        FeedScreen.click(page.ll_collect);
        // The collect sheet is found by its list id; it is ready once the list shows two rows.
        FeedScreen.waitFor("the playlists", () -> {
            Dialog d = FeedScreen.shownDialogWith(R.id.recycler_item);
            return d != null && ((RecyclerView) d.findViewById(R.id.recycler_item)).getChildCount() == 2;
        });
        Dialog sheet = FeedScreen.shownDialogWith(R.id.recycler_item);
        ShadowActivity main = shadowOf(controller.get());
        main.clearNextStartedActivities();
        FeedScreen.click(sheet.findViewById(R.id.ll_create_look_order));
        // The create screen is started for a result, so the result can later be delivered back to
        // the main activity with receiveResult.
        ShadowActivity.IntentForResult opened = main.getNextStartedActivityForResult();
        assertEquals(VideoCreateLookOrderActivity.class.getName(), opened.intent.getComponent().getClassName());

        // Robolectric only records the intent, so the screen is built from that intent and run
        // here.
        ActivityController<VideoCreateLookOrderActivity> create = Robolectric.buildActivity(VideoCreateLookOrderActivity.class, opened.intent).setup();
        VideoCreateLookOrderActivity screen = create.get();
        // With an empty name the save only shows a toast, and the screen does not finish.
        FeedScreen.click(screen.findViewById(R.id.tv_look_order_save));
        assertEquals("Please enter a playlist name", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_look_order_name)).setText("Night edits");
        FeedScreen.click(screen.findViewById(R.id.tv_look_order_save));
        // The screen finishes once the backend answers the create call.
        FeedScreen.waitFor("the playlist created", screen::isFinishing);
        JsonObject made = backend.getStore().table("lookOrders").first(o -> "Night edits".equals(Store.str(o, "name")));
        assertEquals(1, Store.num(made, "userId", 0));
        ShadowActivity shadowCreate = shadowOf(screen);
        assertEquals(android.app.Activity.RESULT_OK, shadowCreate.getResultCode());
        VideoCreateLookOrderBean.VideoCreateLookOrderInfo info = (VideoCreateLookOrderBean.VideoCreateLookOrderInfo)
                shadowCreate.getResultIntent().getSerializableExtra("data");
        // The result's "data" extra carries the id of the row the backend stored.
        assertEquals(made.get("id").getAsInt(), info.id);
        create.pause().stop().destroy();

        // back in the feed: the new playlist is in the sheet, ticked
        main.receiveResult(opened.intent, android.app.Activity.RESULT_OK, shadowCreate.getResultIntent());
        RecyclerView rows = sheet.findViewById(R.id.recycler_item);
        // The sheet grows from two rows to three, and the new playlist is at index 1 with its box
        // ticked.
        FeedScreen.waitFor("the new playlist listed", () -> rows.getChildCount() == 3);
        View added = rows.getChildAt(1);
        assertEquals("Night edits", FeedScreen.text(added.findViewById(R.id.tv_look_order_name)));
        assertTrue(((CheckBox) added.findViewById(R.id.cb_look_order)).isChecked());
    }
}
