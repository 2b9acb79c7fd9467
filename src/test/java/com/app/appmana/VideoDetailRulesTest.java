/*
 * Drives VideoDetailActivity, opened through VideoDetailTest.openFromFeed, and checks both the
 * page's text and what the backend store or the camera folder holds afterwards. Taps and clicks go
 * through the shared helpers; dialogs, popups and started activities are taken from Robolectric's
 * shadows and, where the test environment does not do it, laid out or answered by hand. The
 * private helpers holds and advertCount read store rows, playlists lays out the playlist dialog's
 * list, and the static save and savedVideos are the share-sheet Save step and its result on disk.
 */
package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.mvvm.module.video.VideoCreateLookOrderActivity;
import com.app.appmana.mvvm.module.video.VideoDetailActivity;
import com.app.appmana.view.video.ComplexVideo;
import com.app.appmana.view.video.SwitchVideoModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.plugins.RxJavaHooks;

/**
 * The rules the detail page rests on: saving the video into chosen playlists (also one created
 * from the dialog), following a creator, the advert's counts, asking before playing on mobile
 * data, and what is refused.
 */
public class VideoDetailRulesTest extends VideoPageTestCase {

    private boolean holds(long lookOrderId, long videoId) {
        // Looks the playlist up by id and scans its videoIds array, returning true on the first
        // match.
        JsonObject order = backend.getStore().table("lookOrders").find(lookOrderId);
        for (JsonElement e : order.getAsJsonArray("videoIds")) {
            if (e.getAsLong() == videoId) {
                return true;
            }
        }
        return false;
    }

    /** The playlist rows of the "add to a playlist" dialog. */
    private static RecyclerView playlists(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.recycler_item);
        // The dialog's list is not laid out in the test, so it is measured and laid out by hand in
        // a 1000 by 1000 box; without this getChildAt finds no rows to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void theVideoIsSavedIntoTheCheckedPlaylists() {
        VideoDetailActivity detail = VideoDetailTest.openFromFeed(this, 101);
        // Before saving, the label shows the plain count of 1.
        assertEquals("Save 1", text(detail, R.id.act_video_detail_collect_tv));

        VideoDetailTest.tap(detail.findViewById(R.id.rlCollect));
        Dialog dialog = latestDialog();
        RecyclerView rows = playlists(dialog);
        // User 1 has two playlists in the store, so the dialog lists two rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        // "To watch", the second of user 1's playlists
        MainScreen.click(rows.getChildAt(1));
        // Clicking a row toggles its checkbox; only checked rows are saved on confirm.
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_look_order)).isChecked());
        MainScreen.click(dialog.findViewById(R.id.ll_finsh));

        // Confirming raises the count from 1 to 2 and the label's wording changes once this user
        // has saved the video.
        MainScreen.waitFor("the saved count", 5000, () -> "Saved 2".equals(text(detail, R.id.act_video_detail_collect_tv)));
        // The video ends up only in playlist 2, the one checked, and not in playlist 1.
        assertTrue(holds(2, 101));
        assertFalse(holds(1, 101));
    }

    @Test
    public void aPlaylistCreatedFromTheDialogComesBackCheckedAndHoldsTheVideo() {
        VideoDetailActivity detail = VideoDetailTest.openFromFeed(this, 101);
        VideoDetailTest.tap(detail.findViewById(R.id.rlCollect));
        Dialog dialog = latestDialog();
        MainScreen.click(dialog.findViewById(R.id.ll_create_look_order));

        Intent create = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoCreateLookOrderActivity.class.getName(), create.getComponent().getClassName());
        // The started intent must resolve to an activity the package declares.
        assertNotNull(detail.getPackageManager().resolveActivity(create, 0));
        VideoCreateLookOrderActivity page = open(VideoCreateLookOrderActivity.class, create);
        ((EditText) page.findViewById(R.id.et_look_order_name)).setText("Rainy days");
        MainScreen.click(page.findViewById(R.id.tv_look_order_save));
        // Saving the new playlist finishes the create page; the wait lasts until it is finishing.
        MainScreen.waitFor("the new playlist", 5000, page::isFinishing);
        // Robolectric does not pass the finished page's result back on its own, so it is handed to
        // the detail page by hand; that result is what adds the new row to the open dialog.
        shadowOf(detail).receiveResult(create, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        RecyclerView rows = playlists(dialog);
        // Two existing playlists plus the new one give three rows.
        assertEquals(3, rows.getAdapter().getItemCount());
        // "Favourites" (1) ticked and unticked again: only it leaves, not the new playlist (13)
        MainScreen.click(rows.getChildAt(0));
        // The list is laid out again before the second click so that it lands on the row as it is
        // now shown.
        MainScreen.click(playlists(dialog).getChildAt(0));
        MainScreen.click(dialog.findViewById(R.id.ll_finsh));
        MainScreen.waitFor("the saved count", 5000, () -> "Saved 2".equals(text(detail, R.id.act_video_detail_collect_tv)));
        // The new playlist is found by its name, since its id is given out by the store.
        JsonObject created = backend.getStore().table("lookOrders").first(o -> "Rainy days".equals(o.get("name").getAsString()));
        assertEquals(1, created.get("userId").getAsLong());
        assertTrue(holds(created.get("id").getAsLong(), 101));
        assertFalse(holds(1, 101));
    }

    @Test
    public void saveSavesThePagesVideoAloneAlsoRightAfterAllow() {
        // the device's shared storage has its camera folder
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
        // Video 103 is the bottom page; its related list leads to First Light, whose own related
        // list leads back to another page for 103.
        VideoDetailActivity under = VideoDetailTest.openFromFeed(this, 103);
        View related = under.findViewById(R.id.act_video_video_rc);
        MainScreen.waitFor("the related videos", 5000, () -> FindViews.withText(related, "第一缕光 First Light") != null);
        FindViews.tapText(related, "第一缕光 First Light");
        VideoDetailActivity detail = open(VideoDetailActivity.class, shadowOf(under).getNextStartedActivity());
        MainScreen.waitFor("First Light", 5000, () -> "First Light".equals(text(detail, R.id.act_video_name)));

        // the first Save asks for storage: Allow saves First Light; Save again saves it, not the page under it
        save(detail);
        // The first Save only asks for storage; the request is read from the shadow activity.
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        // The grant is recorded on the application shadow and then the page's callback is called
        // by hand, since no system prompt runs in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        MainScreen.waitFor("First Light saved", 5000, () -> savedVideos().size() == 1);
        // With storage already granted, the second Save writes a file without asking.
        save(detail);
        MainScreen.waitFor("First Light saved again", 5000, () -> savedVideos().size() == 2);
        // Old Town Morning again from First Light's related videos: Save on it saves once, not on the page under too
        View related2 = detail.findViewById(R.id.act_video_video_rc);
        MainScreen.waitFor("First Light's related videos", 5000, () -> FindViews.withText(related2, "老城清晨 Old Town Morning") != null);
        FindViews.tapText(related2, "老城清晨 Old Town Morning");
        VideoDetailActivity top = open(VideoDetailActivity.class, shadowOf(detail).getNextStartedActivity());
        MainScreen.waitFor("Old Town Morning", 5000, () -> "Old Town Morning".equals(text(top, R.id.act_video_name)));
        save(top);
        MainScreen.waitFor("Old Town Morning saved", 5000, () -> savedVideos().size() == 3);
        // back on the first Old Town Morning, Save saves it alone
        top.finish();
        detail.finish();
        save(under);
        MainScreen.waitFor("Old Town Morning saved again", 5000, () -> savedVideos().size() == 4);
        MainScreen.settle(500);
        // savedVideos sorts the contents, so only how many files each video got is checked: two
        // for 103 and two for 106, not the order of saves.
        assertEquals(List.of("stand-in video video/103-mark-720.mp4", "stand-in video video/103-mark-720.mp4",
                "stand-in video video/106-mark-720.mp4", "stand-in video video/106-mark-720.mp4"), savedVideos());
    }

    /** Taps "Save" in the page's share sheet (after the link). */
    static void save(Activity page) {
        // The share button opens a PopupWindow, which is taken as the application's latest popup.
        VideoDetailTest.tap(page.findViewById(R.id.act_video_detail_share_rl));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = share.getContentView().findViewById(R.id.pop_share_down);
        // The popup's list is laid out by hand, like the playlist dialog, so its rows exist.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 300);
        // Save must be the second row, after the link, before it is tapped.
        assertNotNull(FindViews.withText(rows.getChildAt(1), "Save"));
        VideoDetailTest.tap(rows.getChildAt(1));
    }

    /** The saved videos' contents (the camera folder), sorted. */
    static List<String> savedVideos() {
        // listFiles gives null when the camera folder does not exist yet, which becomes an empty
        // list.
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        List<String> out = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            try {
                out.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Sorting makes the result independent of file names and of the order the directory lists
        // them.
        Collections.sort(out);
        return out;
    }

    @Test
    public void aDetailAnsweredBeforeTheFirstLayoutFillsThePage() {
        // a fast network: the answers come while the page is made, before its intro is laid out
        RxJavaHooks.setOnIOScheduler(s -> rx.schedulers.Schedulers.immediate());
        VideoDetailActivity detail = VideoDetailTest.openFromFeed(this, 101);
        assertEquals("A night edit of rain on the Bund, cut to the beat.", text(detail, R.id.act_video_view_count_introduce));
        assertEquals("Like 1", text(detail, R.id.act_video_detail_like_tv));
    }

    @Test
    public void theUserFollowsACreatorOfTheVideo() {
        VideoDetailActivity detail = VideoDetailTest.openFromFeed(this, 102);
        RecyclerView creators = detail.findViewById(R.id.act_video_author_rc);
        assertEquals("Zhou Yu", FindViews.withText(creators, "Zhou Yu").getText().toString());

        // The first creator row's follow button; the follow shows as its label and as a store row
        // from user 1 to user 3.
        MainScreen.click(creators.getChildAt(0).findViewById(R.id.item_creator_follow));
        MainScreen.waitFor("the follow", 5000, () -> FindViews.withText(creators, "Following") != null);
        assertNotNull(backend.getStore().table("follows").first(f ->
                f.get("userId").getAsLong() == 1 && f.get("followUserId").getAsLong() == 3));
    }

    @Test
    public void theAdvertIsCountedWhenShownAndWhenItsVideoIsOpened() {
        VideoDetailActivity detail = VideoDetailTest.openFromFeed(this, 101);
        // Opening the page records one show for the advert with config id 801.
        MainScreen.waitFor("the advert's show", 5000, () -> advertCount("shows") == 1);
        assertEquals("Mana Film Camp: apply now", text(detail, R.id.tv_run_text));

        MainScreen.click(detail.findViewById(R.id.rl_run_yun));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The advert opens the detail page of video 105, passed as an int extra.
        assertEquals(105, next.getIntExtra("videoId", 0));
        MainScreen.waitFor("the advert's click", 5000, () -> advertCount("clicks") == 1);
    }

    private long advertCount(String counter) {
        JsonObject row = backend.getStore().table("advertStats").first(s -> "801".equals(s.get("configId").getAsString()));
        // Until the advert is first counted there is no stats row, which counts as 0.
        return row == null ? 0 : row.get(counter).getAsLong();
    }

    @Test
    public void onMobileDataPlayAsksFirstAndRemembersTheAnswer() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to a connected LTE mobile network, which is what makes the
        // page ask before playing.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        VideoDetailActivity detail = VideoDetailTest.openFromFeed(this, 101);
        ComplexVideo player = detail.findViewById(R.id.videoPlayer);
        // The start button is only pressed once the player has a URL.
        MainScreen.waitFor("the video", 5000, () -> player.getUrl() != null);

        MainScreen.click(player.findViewById(R.id.start));
        // The question is a platform DialogFragment found by its "flowerDialog" tag.
        android.app.DialogFragment ask = (android.app.DialogFragment) detail.getFragmentManager().findFragmentByTag("flowerDialog");
        assertEquals("You are on mobile data. Keep playing?", ((TextView) ask.getView().findViewById(R.id.flower_title)).getText().toString());
        // Until the user answers, the player stays in its normal, not playing, state.
        assertEquals(ComplexVideo.CURRENT_STATE_NORMAL, player.getCurrentState());
        MainScreen.click(ask.getView().findViewById(R.id.flower_right));
        MainScreen.settle(200);
        assertEquals(ComplexVideo.CURRENT_STATE_PLAYING, player.getCurrentState());
        // Agreeing is stored in preferences as 1 under SETTING_IS_VIDEO_PLAY, which is what lets
        // the next play skip the question.
        assertEquals(1, prefs().getInt("SETTING_IS_VIDEO_PLAY", 0));

        // once agreed, play starts without asking
        player.onVideoPause();
        // Setting the player up again with the same URL resets it, so the second start is a fresh
        // play from a stopped state.
        player.setUp(java.util.Collections.singletonList(new SwitchVideoModel("720P", player.getUrl(), true)), true, "Rain Cut");
        MainScreen.click(player.findViewById(R.id.start));
        MainScreen.settle(200);
        assertEquals(ComplexVideo.CURRENT_STATE_PLAYING, player.getCurrentState());
    }

    @Test
    public void leftByBackThePageKeepsTheSecondsWatched() {
        VideoDetailActivity detail = VideoDetailTest.openFromFeed(this, 106);
        ComplexVideo player = detail.findViewById(R.id.videoPlayer);
        MainScreen.waitFor("the video", 5000, () -> player.getUrl() != null);
        // on mobile data: the page asks first, and the user keeps playing
        MainScreen.click(player.findViewById(R.id.start));
        MainScreen.click(((android.app.DialogFragment) detail.getFragmentManager().findFragmentByTag("flowerDialog"))
                .getView().findViewById(R.id.flower_right));
        // Advancing the main looper's clock by 12 seconds is what the page counts as time watched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        detail.onBackPressed();
        MainScreen.waitFor("the watch record", 5000, () ->
                backend.getStore().table("watchRecords").count(r -> r.get("videoId").getAsLong() == 106) == 1);
        JsonObject record = backend.getStore().table("watchRecords").first(r -> r.get("videoId").getAsLong() == 106);
        // The 12 seconds of looper time come back as a times value of 12.
        assertEquals(12, record.get("times").getAsLong());
        assertEquals("2", record.get("source").getAsString());
    }

    /** A video with more than ten comments still lists them all once the user adds one. */
    @Test
    public void aNewCommentKeepsALongListWhole() {
        // Ten comments are added to video 102; with the one it already has, the list holds 11
        // rows.
        for (int i = 0; i < 10; i++) {
            backend.getStore().table("comments").insert(JsonParser.parseString("{\"videoId\": 102, \"userId\": 3, \"content\": \"Take "
                    + i + "\", \"parentId\": 0, \"minutesAgo\": 60}").getAsJsonObject());
        }
        VideoDetailActivity detail = VideoDetailTest.openFromFeed(this, 102);
        RecyclerView list = detail.findViewById(R.id.act_video_comment_cxl);
        assertEquals(11, list.getAdapter().getItemCount());
        MainScreen.click(detail.findViewById(R.id.act_video_comment_ed));
        Dialog input = latestDialog();
        ((EditText) input.findViewById(R.id.comment_input_dlg)).setText("Lovely light");
        MainScreen.click(input.findViewById(R.id.comment_commit));
        // The header count going to 12 means the new comment was accepted; the list must then hold
        // all 12, not just a first page.
        MainScreen.waitFor("the new comment", 5000, () -> "Comments 12".equals(text(detail, R.id.act_video_detail_comment_tv)));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyCommentIsNotSentAndSignedOutALikeAsksToLogIn() {
        VideoDetailActivity detail = VideoDetailTest.openFromFeed(this, 101);
        // Every comment is counted, so any new row at all would show.
        int comments = backend.getStore().table("comments").count(c -> true);
        MainScreen.click(detail.findViewById(R.id.act_video_comment_ed));
        Dialog input = latestDialog();
        // Committing with an empty input is refused with a toast and the dialog stays open.
        MainScreen.click(input.findViewById(R.id.comment_commit));
        assertEquals("Please write a comment first", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        assertEquals(comments, backend.getStore().table("comments").count(c -> true));

        // Once signed out, a like tap starts the login page instead of liking, and the like count
        // stays at 1.
        signOut();
        VideoDetailTest.tap(detail.findViewById(R.id.act_video_detail_like_rl));
        Intent next = shadowOf((Activity) detail).getNextStartedActivity();
        assertEquals("com.app.appmana.mvvm.module.login.view.LoginActivity", next.getComponent().getClassName());
        assertEquals("Like 1", text(detail, R.id.act_video_detail_like_tv));
    }
}
