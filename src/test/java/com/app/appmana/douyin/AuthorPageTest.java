package com.app.appmana.douyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.app.appmana.ui.widget.popwindow.ShareVideoPopupWindow;
import com.app.appmana.view.custom.NoScrollViewPager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

/**
 * The author's page in the feed. From the recommended video, the page to its right is the
 * video's author (profile, counts, live, jobs tab); following there is held by the stand-in, the
 * share window copies the page's link, and the back button returns to the video. An entry without
 * an author has no such page.
 */
public class AuthorPageTest extends FeedTestCase {

    private ActivityController<MainTabActivity> controller;

    @After
    public void close() {
        FeedScreen.close(controller);
    }

    @Test
    public void swipingToTheAuthorShowsTheirPageAndFollowsThem() {
        // the viewer does not follow Chen Mo (user 2) yet
        backend.getStore().table("follows").remove(f -> Store.num(f, "userId", 0) == 1 && Store.num(f, "followUserId", 0) == 2);
        controller = FeedScreen.launch();
        MainTabActivity activity = controller.get();
        HomePlayerFragment feed = FeedScreen.fragment(activity, HomePlayerFragment.class);
        FeedScreen.waitFor("the first video", () -> FeedScreen.feedPage(feed, 0) != null
                && FeedScreen.feedPage(feed, 0).btn_guanzhu.getVisibility() == View.VISIBLE);
        NoScrollViewPager pager = activity.findViewById(R.id.main_pager);
        assertTrue("the author page can be swiped to", pager.isScroll());

        FeedScreen.swipeLeft(pager);
        FeedScreen.waitFor("the author page", () -> pager.getCurrentItem() == 1);
        UserInfoFragment author = FeedScreen.fragment(activity, UserInfoFragment.class);
        FeedScreen.waitFor("the author's profile", () -> "Chen Mo".equals(FeedScreen.text(author.act_user_info_name)));
        assertEquals("剪辑是第二次写作", FeedScreen.text(author.act_user_info_signature));
        assertEquals("0", FeedScreen.text(author.act_user_info_fans));
        assertEquals(activity.getString(R.string.frag_user_info_dynamic_unfocus), FeedScreen.text(author.act_user_info_follow));
        // Chen Mo is live now, and has a job posted
        assertEquals(View.VISIBLE, author.rl_live.getVisibility());
        assertEquals("Live: editing Q&A", FeedScreen.text(author.tv_live_text));
        FeedScreen.waitFor("the jobs tab", () -> author.tabLayout.getTabCount() == 6);

        FeedScreen.click(author.act_user_info_follow);
        FeedScreen.waitFor("the follow", () -> activity.getString(R.string.frag_user_info_dynamic_focused)
                .equals(FeedScreen.text(author.act_user_info_follow)));
        assertEquals("1", FeedScreen.text(author.act_user_info_fans));
        assertEquals(1, backend.getStore().table("follows").count(f -> Store.num(f, "userId", 0) == 1
                && Store.num(f, "followUserId", 0) == 2));

        // share the page: the link is copied
        FeedScreen.click(author.rl_share);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof ShareVideoPopupWindow && share.isShowing());
        RecyclerView row = share.getContentView().findViewById(R.id.pop_share_down);
        FeedScreen.waitFor("the share row", () -> row.getChildCount() == 1);
        FeedScreen.pastFastClickGuard();
        FeedScreen.click(row.getChildAt(0));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.videoapp.example/otherPeople?userId=2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(share.isShowing());

        // back to the video
        FeedScreen.click(author.ll_back);
        FeedScreen.waitFor("the feed again", () -> pager.getCurrentItem() == 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theAuthorPageFollowsTheEntryShown() {
        controller = FeedScreen.launch();
        MainTabActivity activity = controller.get();
        HomePlayerFragment feed = FeedScreen.fragment(activity, HomePlayerFragment.class);
        FeedScreen.waitFor("the feed", () -> FeedScreen.feedPage(feed, 0) != null);
        NoScrollViewPager pager = activity.findViewById(R.id.main_pager);
        // Zhou Yu's video (page 1), then their page: the upcoming "Drone workshop"
        feed.viewpager2.setCurrentItem(1, false);
        FeedScreen.waitFor("Zhou Yu's video", () -> FeedScreen.feedPage(feed, 1) != null);
        FeedScreen.swipeLeft(pager);
        UserInfoFragment author = FeedScreen.fragment(activity, UserInfoFragment.class);
        FeedScreen.waitFor("Zhou Yu's page", () -> "Zhou Yu".equals(FeedScreen.text(author.act_user_info_name))
                && author.rl_live_advance.getVisibility() == View.VISIBLE);
        assertEquals("Drone workshop", FeedScreen.text(author.tv_live_advance_text));

        // back to Chen Mo's video (page 0), then their page: live now, nothing upcoming
        FeedScreen.click(author.ll_back);
        feed.viewpager2.setCurrentItem(0, false);
        FeedScreen.waitFor("Chen Mo's video", () -> pager.getCurrentItem() == 0 && FeedScreen.feedPage(feed, 0) != null);
        FeedScreen.swipeLeft(pager);
        FeedScreen.waitFor("Chen Mo's page", () -> "Chen Mo".equals(FeedScreen.text(author.act_user_info_name))
                && author.rl_live.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, author.rl_live_advance.getVisibility());

        // the editors' pick (page 6) has no author: a left swipe stays on it
        FeedScreen.click(author.ll_back);
        feed.viewpager2.setCurrentItem(6, false);
        FeedScreen.waitFor("the pick", () -> pager.getCurrentItem() == 0
                && ((RecyclerView) feed.viewpager2.getChildAt(0)).findViewHolderForAdapterPosition(6) != null);
        FeedScreen.swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());
    }
}
