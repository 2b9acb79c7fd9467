package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.app.appmana.mvvm.module.video.VideoDetailActivity;
import com.app.appmana.utils.BusinessUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * A video's detail page, opened from the feed as the feed opens it (BusinessUtils.startVideoActivity):
 * it shows the stand-in's video, and the user comments on it and likes it.
 */
public class VideoDetailTest extends VideoPageTestCase {

    /** Opens video videoId as the feed does, once the page shows it (its title and likes). */
    static VideoDetailActivity openFromFeed(VideoPageTestCase test, long videoId) {
        MainTabActivity main = MainScreen.launch().get();
        BusinessUtils.startVideoActivity(main, videoId);
        Intent intent = shadowOf(main).getNextStartedActivity();
        VideoDetailActivity detail = test.open(VideoDetailActivity.class, intent);
        MainScreen.waitFor("the video", 5000, () -> !text(detail, R.id.act_video_name).isEmpty()
                && !text(detail, R.id.act_video_detail_like_tv).isEmpty());
        return detail;
    }

    /** Taps a view handled by the page's onClick (it drops taps within 500 ms of the last one). */
    static void tap(android.view.View view) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        MainScreen.click(view);
    }

    @Test
    public void theFeedsVideoIsShownAndTheUserCommentsAndLikes() {
        VideoDetailActivity detail = openFromFeed(this, 101);
        java.util.List<String> texts = shown(detail.getWindow().getDecorView());
        assertEquals("Rain Cut", text(detail, R.id.act_video_name));
        assertTrue(texts.contains("A night edit of rain on the Bund, cut to the beat."));
        assertTrue(texts.contains("#Night shooting"));
        assertTrue(texts.contains("Chen Mo"));
        assertTrue(texts.contains("The cut at 0:42 is perfect."));
        assertEquals("Like 1", text(detail, R.id.act_video_detail_like_tv));

        MainScreen.click(detail.findViewById(R.id.act_video_comment_ed));
        Dialog input = latestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.comment_input_dlg)).setText("Lovely light");
        MainScreen.click(input.findViewById(R.id.comment_commit));
        MainScreen.waitFor("the new comment", 5000, () -> shown(detail.getWindow().getDecorView()).contains("Lovely light"));
        JsonObject held = backend.getStore().table("comments").first(c -> "Lovely light".equals(c.get("content").getAsString()));
        assertNotNull(held);
        assertEquals(101, held.get("videoId").getAsLong());
        assertEquals(1, held.get("userId").getAsLong());
        // the top-level comments, as the list answers them
        assertEquals("Comments 3", text(detail, R.id.act_video_detail_comment_tv));

        tap(detail.findViewById(R.id.act_video_detail_like_rl));
        MainScreen.waitFor("the like", 5000, () -> "Liked 2".equals(text(detail, R.id.act_video_detail_like_tv)));
        assertEquals(1, backend.getStore().table("likeCollects").count(o -> o.get("userId").getAsLong() == 1
                && o.get("type").getAsInt() == 3 && o.get("domainId").getAsLong() == 101));
    }
}
