package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.mvvm.module.user.view.LookOrderVideoActivity;
import com.app.appmana.view.video.ComplexLookOrderVideo;

import org.junit.Before;
import org.junit.Test;

import stub.backend.Store;

/**
 * A playlist saved by the user is opened from the mine tab (its "Saved" list) and played
 * through: when a video ends the next one is set up and plays.
 */
public class LookOrderTest extends VideoPageTestCase {

    @Before
    public void agreed() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    /** The mine tab with its playlists, on the created (0) or saved (1) page. */
    static MainTabActivity mineTab(int page) {
        MainTabActivity main = MainScreen.launch().get();
        MainScreen.click(main.findViewById(R.id.act_main_tab_mine));
        MainScreen.click(main.findViewById(page == 0 ? R.id.tv_create_order : R.id.tv_collect_order));
        return main;
    }

    /** Taps the playlist row named name (once it is listed) and returns the Intent it starts. */
    static Intent tapPlaylist(MainTabActivity main, String name) {
        View root = main.getWindow().getDecorView();
        MainScreen.waitFor("playlist " + name, 5000, () -> FindViews.withText(root, name) != null);
        FindViews.tapText(root, name);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aSavedPlaylistOpensFromTheMineTabAndPlaysThrough() {
        MainTabActivity main = mineTab(1);
        Intent intent = tapPlaylist(main, "Skies and clouds");
        assertEquals(LookOrderVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(main.getPackageManager().resolveActivity(intent, 0));
        long views = backend.getStore().table("lookOrders").find(11).get("viewCount").getAsLong();

        LookOrderVideoActivity page = open(LookOrderVideoActivity.class, intent);
        MainScreen.waitFor("the playlist", 5000, () -> "Skies and clouds".equals(text(page, R.id.tv_title))
                && "Above the Clouds".equals(text(page, R.id.act_video_name)));
        assertEquals("Zhou Yu", text(page, R.id.tv_user_name));
        assertEquals("3", text(page, R.id.tv_total_count));
        assertEquals("1", text(page, R.id.tv_current_count));
        assertEquals(views + 1, backend.getStore().table("lookOrders").find(11).get("viewCount").getAsLong());
        // Zhou Yu's other works all fit in the list: no "All N works" row after them
        RecyclerView works = page.findViewById(R.id.act_video_zuo_pin);
        MainScreen.waitFor("the author's other works", 5000, () -> works.getAdapter().getItemCount() > 0);
        assertEquals(backend.getStore().table("videos").count(v -> Store.num(v, "userId", 0) == 3) - 1,
                works.getAdapter().getItemCount());

        ComplexLookOrderVideo player = page.findViewById(R.id.videoPlayer);
        MainScreen.waitFor("the first video's source", 5000, () -> player.getUrl() != null);
        assertTrue(player.getUrl().endsWith("video/102-720.mp4"));
        player.startPlayLogic();
        MainScreen.settle(200);
        // the first video plays to its end
        player.onAutoCompletion();
        MainScreen.waitFor("the next video", 5000, () -> "2".equals(text(page, R.id.tv_current_count))
                && "Sichuan Time-lapse".equals(text(page, R.id.act_video_name)));
        MainScreen.waitFor("the next video's source", 5000, () -> String.valueOf(player.getUrl()).endsWith("video/105-720.mp4"));
        MainScreen.waitFor("the next video playing", 5000, () -> player.getCurrentState() == ComplexLookOrderVideo.CURRENT_STATE_PLAYING);
    }
}
