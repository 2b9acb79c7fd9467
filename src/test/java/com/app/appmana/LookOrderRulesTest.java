/*
 * Tests the playlist screens against the backend store, whose tables the tests read to check what
 * a tap saved and edit before a page opens to set up a case. Most tests open the playlist page
 * through openPlaylist, which returns only once the title and the first video's name are shown.
 * Taps go through MainScreen.click, and MainScreen.waitFor polls each expected change for up to
 * 5000 ms because the screens load and save asynchronously. Stored rows, such as collects and
 * comments, are looked up by their fields and not by id.
 */
package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.mvvm.module.user.view.CommonWebLookOrderViewActivity;
import com.app.appmana.mvvm.module.user.view.LookOrderVideoActivity;
import com.app.appmana.mvvm.module.video.VideoCreateLookOrderActivity;
import com.app.appmana.view.video.ComplexLookOrderVideo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

/**
 * The rules playlists rest on: collecting someone else's playlist (and taking it back), not one's
 * own; a created playlist listed under mine, an empty one opening its page; comments going to
 * the video being played; a one-video playlist stopping on its finished panel; each video's
 * creators and topics shown or hidden with it; full screen only with a loaded video.
 */
public class LookOrderRulesTest extends VideoPageTestCase {

    /**
     * Runs before each test and sets the APP_CHECK_DEAL preference to true, as the other screen
     * tests in this package do, so every test starts from that state.
     */
    @Before
    public void agreed() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    /** The playlist page as the mine lists open it. */
    private LookOrderVideoActivity openPlaylist(int id, int firstVideoId, String name) {
        // The extras carry the playlist id under "id" and the video to show first under "videoId";
        // both are ints.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookOrderVideoActivity.class)
                .putExtra("id", id).putExtra("videoId", firstVideoId);
        LookOrderVideoActivity page = open(LookOrderVideoActivity.class, intent);
        // Both conditions are needed: the title alone can appear before the first video has
        // loaded, and a test that reads the video's name or taps its controls would then race the
        // load.
        MainScreen.waitFor("playlist " + name, 5000, () -> name.equals(text(page, R.id.tv_title))
                && !text(page, R.id.act_video_name).isEmpty());
        return page;
    }

    private JsonObject collect(long userId, long lookOrderId) {
        // Looks up the collect row for this user and playlist; the tests read a null result as
        // "not collected".
        return backend.getStore().table("lookOrderCollects").first(c ->
                c.get("userId").getAsLong() == userId && c.get("lookOrderId").getAsLong() == lookOrderId);
    }

    @Test
    public void anotherUsersPlaylistIsCollectedShowsUnderSavedAndIsTakenBack() {
        // Playlist 3 ("Edits") starts with no collects, so the count reads "0"; one tap makes it
        // "1" and stores a row for user 1 and playlist 3.
        LookOrderVideoActivity page = openPlaylist(3, 101, "Edits");
        assertEquals("0", text(page, R.id.tv_collect_count));
        MainScreen.click(page.findViewById(R.id.iv_collect));
        MainScreen.waitFor("the collect", 5000, () -> "1".equals(text(page, R.id.tv_collect_count)));
        assertNotNull(collect(1, 3));

        // The mine tab opened through LookOrderTest.mineTab with argument 1 must now list "Edits";
        // a second tap on the same button then removes the row and brings the count back to "0".
        MainTabActivity main = LookOrderTest.mineTab(1);
        MainScreen.waitFor("the saved playlist", 5000, () -> FindViews.withText(main.getWindow().getDecorView(), "Edits") != null);

        MainScreen.click(page.findViewById(R.id.iv_collect));
        MainScreen.waitFor("the collect taken back", 5000, () -> "0".equals(text(page, R.id.tv_collect_count)));
        assertNull(collect(1, 3));
    }

    @Test
    public void theUsersOwnPlaylistCannotBeCollected() {
        // Tapping collect on playlist 1 must show the refusal toast, store no row for user 1 and
        // leave the count at "0".
        LookOrderVideoActivity page = openPlaylist(1, 102, "Favourites");
        MainScreen.click(page.findViewById(R.id.iv_collect));
        MainScreen.waitFor("the refusal", 5000, () -> "不能收藏自己的看单".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(collect(1, 1));
        assertEquals("0", text(page, R.id.tv_collect_count));
    }

    @Test
    public void aCreatedPlaylistIsListedUnderMineAndWhileEmptyOpensItsPage() throws Exception {
        Intent create = new Intent(RuntimeEnvironment.getApplication(), VideoCreateLookOrderActivity.class);
        // The form saves a secret playlist named "Weekend"; the save button finishes the form once
        // the playlist is stored.
        VideoCreateLookOrderActivity form = open(VideoCreateLookOrderActivity.class, create);
        ((EditText) form.findViewById(R.id.et_look_order_name)).setText("Weekend");
        MainScreen.click(form.findViewById(R.id.cb_look_order_secret));
        MainScreen.click(form.findViewById(R.id.tv_look_order_save));
        MainScreen.waitFor("the new playlist", 5000, form::isFinishing);

        MainTabActivity main = LookOrderTest.mineTab(0);
        Intent intent = LookOrderTest.tapPlaylist(main, "Weekend");
        // A playlist with no videos opens the web view screen rather than the video page.
        assertEquals(CommonWebLookOrderViewActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(main.getPackageManager().resolveActivity(intent, 0));
        CommonWebLookOrderViewActivity web = open(CommonWebLookOrderViewActivity.class, intent);
        assertEquals("Weekend", text(web, R.id.header_title));
        ShadowWebView webView = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView));
        String url = webView.getLastLoadedUrl();
        // The expected URL is the backend base URL plus lookOrder/page with the new playlist's id,
        // which is looked up by name because the store assigns it.
        long id = backend.getStore().table("lookOrders").first(o -> "Weekend".equals(o.get("name").getAsString())).get("id").getAsLong();
        assertEquals(backend.getBaseUrl() + "lookOrder/page?lookOrderId=" + id, url);
        String html;
        // the private playlist's page, asked as the web view asks it (with the user's token)
        URLConnection page = new URL(url).openConnection();
        // Sending the headers the web view last sent lets this request carry the same credentials,
        // which the private page needs; the "\\A" delimiter makes the Scanner read the whole body
        // as one token.
        webView.getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        try (Scanner in = new Scanner(page.getInputStream(), StandardCharsets.UTF_8.name())) {
            html = in.useDelimiter("\\A").next();
        }
        assertTrue(html.contains("<h1>Weekend</h1>") && html.contains("No videos yet"));
    }

    @Test
    public void aCommentGoesToTheVideoPickedFromThePlaylist() {
        // Playlist 11 has three videos; iv_arrow opens the list of them in recycler_video.
        LookOrderVideoActivity page = openPlaylist(11, 102, "Skies and clouds");
        MainScreen.click(page.findViewById(R.id.iv_arrow));
        RecyclerView videos = page.findViewById(R.id.recycler_video);
        MainScreen.waitFor("the playlist's videos", 5000, () -> videos.getChildCount() == 3);
        // Child 2 is the third video; tv_current_count counts from 1, so it reads "3".
        MainScreen.click(videos.getChildAt(2));
        MainScreen.waitFor("the third video", 5000, () -> "First Light".equals(text(page, R.id.act_video_name)));
        assertEquals("3", text(page, R.id.tv_current_count));

        MainScreen.click(page.findViewById(R.id.act_video_comment_ed));
        Dialog input = latestDialog();
        ((EditText) input.findViewById(R.id.comment_input_dlg)).setText("Great finish");
        MainScreen.click(input.findViewById(R.id.comment_commit));
        MainScreen.waitFor("the comment", 5000, () -> backend.getStore().table("comments").first(c ->
                "Great finish".equals(c.get("content").getAsString())) != null);
        // The stored comment must carry the id of the video picked (106), not that of the video
        // the page opened with (102).
        assertEquals(106, backend.getStore().table("comments").first(c ->
                "Great finish".equals(c.get("content").getAsString())).get("videoId").getAsLong());
        MainScreen.waitFor("the count", 5000, () -> "Comments 1".equals(text(page, R.id.act_video_detail_comment_tv)));
        // a second comment is counted too
        VideoDetailTest.tap(page.findViewById(R.id.act_video_comment_ed));
        ((EditText) input.findViewById(R.id.comment_input_dlg)).setText("Lovely colours");
        MainScreen.click(input.findViewById(R.id.comment_commit));
        MainScreen.waitFor("the second count", 5000, () -> "Comments 2".equals(text(page, R.id.act_video_detail_comment_tv)));
    }

    @Test
    public void saveInTheShareSheetSavesThePlaylistsVideoOnceAllowed() {
        // the device's shared storage has its camera folder
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
        LookOrderVideoActivity page = openPlaylist(11, 102, "Skies and clouds");
        MainScreen.click(page.findViewById(R.id.iv_arrow));
        RecyclerView videos = page.findViewById(R.id.recycler_video);
        MainScreen.waitFor("the playlist's videos", 5000, () -> videos.getChildCount() == 3);
        // Child 1 is the second video, the one whose page shows the download button.
        MainScreen.click(videos.getChildAt(1));
        MainScreen.waitFor("the second video, which may be saved", 5000, () -> "Sichuan Time-lapse".equals(text(page, R.id.act_video_name))
                && page.findViewById(R.id.tv_download).getVisibility() == View.VISIBLE);

        // the first Save asks for storage; after Allow the next Save saves the video
        VideoDetailRulesTest.save(page);
        // The first save only asks for storage; granting exactly the permissions of that request
        // lets the second save write the file, and savedVideos must then list it once.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        VideoDetailRulesTest.save(page);
        MainScreen.waitFor("the video saved", 5000, () ->
                List.of("stand-in video video/105-mark-720.mp4").equals(VideoDetailRulesTest.savedVideos()));
    }

    @Test
    public void aOneVideoPlaylistStopsOnItsFinishedPanelUntilReplayed() {
        LookOrderVideoActivity page = openPlaylist(1, 102, "Favourites");
        ComplexLookOrderVideo player = page.findViewById(R.id.videoPlayer);
        MainScreen.waitFor("the video", 5000, () -> player.getUrl() != null);
        // Starting the player and then calling onAutoCompletion directly takes it to the end of
        // the video without playing it.
        player.startPlayLogic();
        MainScreen.settle(200);
        player.onAutoCompletion();
        MainScreen.settle(1500);
        // With one video there is no next one, so the finished panel stays, the player does not
        // play, and the position still reads "1".
        assertEquals(View.VISIBLE, player.mLLLoadFinish.getVisibility());
        assertTrue(player.getCurrentState() != ComplexLookOrderVideo.CURRENT_STATE_PLAYING);
        assertEquals("1", text(page, R.id.tv_current_count));

        // Replay restarts the same video: the player is playing again and the finished panel is
        // hidden.
        MainScreen.click(player.findViewById(R.id.complex_video_replay));
        MainScreen.settle(200);
        assertEquals(ComplexLookOrderVideo.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertEquals(View.GONE, player.mLLLoadFinish.getVisibility());
    }

    @Test
    public void eachVideosSectionsFollowIt() {
        // the first video has no creators and no topic; the second, a rich introduction that is
        // empty, has both
        JsonObject first = backend.getStore().table("videos").find(102);
        // These edits change the store's rows before the page opens, so the page's loads read
        // them: video 102 gets an empty creators list, and topic 2 gains video 105.
        first.add("creators", new JsonArray());
        backend.getStore().table("topics").find(2).add("videoIds", JsonParser.parseString("[105]"));
        JsonObject second = backend.getStore().table("videos").find(105);
        // Video 105 is marked with editStatus 2 and loses its introduction, so its page has a rich
        // introduction with nothing in it, yet its creators and topic must still show.
        second.addProperty("editStatus", 2);
        second.remove("introduction");
        LookOrderVideoActivity page = openPlaylist(11, 102, "Skies and clouds");
        // On the first video both the creators section and the topic section are hidden; picking
        // the second video must show both again.
        MainScreen.waitFor("the first video's sections", 5000, () -> page.findViewById(R.id.ll_author).getVisibility() == View.GONE
                && page.findViewById(R.id.act_video_topic_ll).getVisibility() == View.GONE);
        MainScreen.click(page.findViewById(R.id.iv_arrow));
        RecyclerView videos = page.findViewById(R.id.recycler_video);
        MainScreen.waitFor("the playlist's videos", 5000, () -> videos.getChildCount() == 3);
        MainScreen.click(videos.getChildAt(1));
        MainScreen.waitFor("the second video's sections", 5000, () -> page.findViewById(R.id.ll_author).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.act_video_topic_ll).getVisibility() == View.VISIBLE);
        assertEquals("Sichuan Time-lapse", text(page, R.id.act_video_name));
    }

    @Test
    public void aPlaylistMadePrivateHasNoVideoForFullScreen() {
        // Marking playlist 11 secret before the page opens makes its load fail, so the page is
        // opened directly rather than through openPlaylist, whose wait for a title would not end.
        backend.getStore().table("lookOrders").find(11).addProperty("isSecret", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookOrderVideoActivity.class)
                .putExtra("id", 11).putExtra("videoId", 102);
        LookOrderVideoActivity gone = open(LookOrderVideoActivity.class, intent);
        MainScreen.settle(500);
        // Tapping full screen with no video loaded must show the toast instead of going full
        // screen.
        MainScreen.click(((ComplexLookOrderVideo) gone.findViewById(R.id.videoPlayer)).getFullscreenButton());
        assertEquals("Could not load the videos", ShadowToast.getTextOfLatestToast());
    }
}
