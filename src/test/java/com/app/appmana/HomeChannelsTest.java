package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.appmana.mvvm.module.home.view.ChannelActivity;
import com.app.appmana.mvvm.module.home.view.HomeChannelActivity;
import com.app.appmana.mvvm.module.video.VideoDetailActivity;
import com.app.appmana.ui.widget.textswitch.SwitchView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A recommended category on the discover tab opens the home channels (recommend, following and
 * one tab per channel of the stand-in) on that channel, showing its videos; the channel list picks
 * another channel.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class HomeChannelsTest extends AppTestCase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void agreed() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // finished already
            }
        }
        MainScreen.closeAll();
    }

    private <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        assertNotNull("registered", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c;
    }

    /** From the start: discover tab, then the "Documentary" category. */
    private ActivityController<HomeChannelActivity> openDocumentaryFromDiscover() {
        MainTabActivity main = MainScreen.launch().get();
        MainScreen.click(main.findViewById(R.id.act_main_tab_discover));
        View list = main.findViewById(R.id.fa_discover_rc);
        MainScreen.waitFor("the categories", 8000, () -> FindViews.withText(list, "Documentary") != null);
        FindViews.tapText(list, "Documentary");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeChannelActivity.class.getName(), intent.getComponent().getClassName());
        return open(HomeChannelActivity.class, intent);
    }

    /** The tab titles, in order (the strip scrolls: most are off screen). */
    private static List<String> tabs(TabLayout tabLayout) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            android.widget.TextView tv = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
            titles.add(tv.getText().toString());
        }
        return titles;
    }

    /** Taps a tab and lets the pager's page scroll in (frames the host does not draw by itself). */
    private static void selectTab(TabLayout tabLayout, ViewPager pager, int index) {
        tabLayout.getTabAt(index).select();
        settle(pager);
    }

    private static void settle(ViewPager pager) {
        for (int i = 0; i < 100; i++) {
            pager.computeScroll();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    @Test
    public void aCategoryOpensItsChannelWithTheChannelsVideos() {
        HomeChannelActivity channels = openDocumentaryFromDiscover().get();
        TabLayout tabLayout = channels.findViewById(R.id.tab_frag_home);
        ViewPager pager = channels.findViewById(R.id.viewpager_frag_home);
        MainScreen.waitFor("the channel tabs", 8000, () -> tabLayout.getTabCount() > 2);

        // recommend, following, then the channels of categories 1, 11, 14 and 15 in order
        List<String> titles = tabs(tabLayout);
        assertEquals("Recommended", titles.get(0));
        assertEquals("Following", titles.get(1));
        assertEquals(List.of("Advertising", "Documentary", "Short drama", "Music video", "Director",
                "Cinematography", "Editing", "Aerial", "Time-lapse", "Drones", "Gimbals"), titles.subList(2, titles.size()));
        // a category of another id ("Language": "Chinese") is no channel
        assertFalse(titles.contains("Chinese"));

        // the page shown is the documentary channel, listing its videos newest first
        assertEquals(3, pager.getCurrentItem());
        MainScreen.waitFor("the channel's videos", 8000, () -> videoTitles(pager).size() == 2);
        assertEquals(List.of("Riverside Documentary", "晨雾 Morning Mist"), videoTitles(pager));

        // a video opens its page, with its English title
        FindViews.tapText(currentPage(pager), "Riverside Documentary");
        VideoDetailActivity video = open(VideoDetailActivity.class, shadowOf(channels).getNextStartedActivity()).get();
        MainScreen.waitFor("the video's title", 8000, () -> "Riverside Documentary".equals(
                ((android.widget.TextView) video.findViewById(R.id.act_video_name)).getText().toString()));
        // its player gets the 720P file that the stand-in's storage holds
        com.app.appmana.view.video.ComplexVideo player = video.findViewById(R.id.videoPlayer);
        MainScreen.waitFor("the player's source", 8000, () -> player.getUrl() != null);
        assertEquals(com.app.appmana.utils.GlideUtils.getVideoUrl("video/riverside-720.mp4"), player.getUrl());
        assertNotNull(backend.getStore().file("video/riverside-720.mp4"));
    }

    @Test
    public void theChannelListPicksAChannelAndCloses() {
        ActivityController<HomeChannelActivity> home = openDocumentaryFromDiscover();
        HomeChannelActivity channels = home.get();
        TabLayout tabLayout = channels.findViewById(R.id.tab_frag_home);
        ViewPager pager = channels.findViewById(R.id.viewpager_frag_home);
        MainScreen.waitFor("the channel tabs", 8000, () -> tabLayout.getTabCount() > 2);

        MainScreen.click(channels.findViewById(R.id.rl_frag_home));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), intent.getComponent().getClassName());
        home.pause().stop();
        ActivityController<ChannelActivity> listController = open(ChannelActivity.class, intent);
        ChannelActivity list = listController.get();
        View rc = list.findViewById(R.id.act_channel_rc);
        MainScreen.waitFor("the channel groups", 8000, () -> FindViews.withText(rc, "Aerial") != null);
        List<String> texts = MainScreen.texts(rc);
        assertTrue(texts.toString(), texts.containsAll(List.of("Industry", "Profession", "Other tags", "Equipment")));

        FindViews.tapText(rc, "Aerial");
        assertTrue(list.isFinishing());
        // back on the channels, now on the chosen channel
        listController.pause().stop().destroy();
        home.restart().start().resume();
        settle(pager);
        assertEquals("Aerial", tabs(tabLayout).get(pager.getCurrentItem()));
        MainScreen.waitFor("the aerial videos", 8000, () -> videoTitles(pager).contains("Above Chengdu"));
    }

    @Test
    public void theHottestSwitchOrdersAChannelByLikes() {
        HomeChannelActivity channels = openDocumentaryFromDiscover().get();
        ViewPager pager = channels.findViewById(R.id.viewpager_frag_home);
        MainScreen.waitFor("the channel's videos", 8000, () -> videoTitles(pager).size() == 2);
        // pushing up at the end finds no more videos, then Morning Mist has the most likes of the channel
        MainScreen.swipeUp(currentPage(pager).findViewById(R.id.refresh));
        MainScreen.click(currentPage(pager).findViewById(R.id.fa_home_common_switch));
        assertTrue(((SwitchView) currentPage(pager).findViewById(R.id.fa_home_common_switch)).isChecked());
        MainScreen.waitFor("the hottest first", 8000, () -> List.of("晨雾 Morning Mist", "Riverside Documentary").equals(videoTitles(pager)));
    }

    @Test
    public void aChannelLoadsItsSecondPageAgainAfterTheHottestSwitch() {
        // nine more documentaries: the channel holds 11, a page of 10 and a page of 1
        for (int i = 1; i <= 9; i++) {
            com.google.gson.JsonObject video = backend.getStore().table("videos").find(7).deepCopy();
            video.remove("id");
            video.addProperty("title", "Riverside take " + i);
            backend.getStore().table("videos").insert(video);
        }
        HomeChannelActivity channels = openDocumentaryFromDiscover().get();
        ViewPager pager = channels.findViewById(R.id.viewpager_frag_home);
        MainScreen.waitFor("the first page", 8000, () -> rows(pager) == 10);
        pushUp(pager, 11);
        assertEquals(11, rows(pager));
        // pushing up at the end finds no more; the hottest switch reloads the first page
        pushUp(pager, 12);
        MainScreen.click(currentPage(pager).findViewById(R.id.fa_home_common_switch));
        MainScreen.waitFor("the hottest first page", 8000, () -> rows(pager) == 10);
        pushUp(pager, 11);
        assertEquals(11, rows(pager));
    }

    /** Pushes up on the channel shown (scrolling its list to the end) until it holds count videos, 8 times at most. */
    private static void pushUp(ViewPager pager, int count) {
        for (int i = 0; i < 8 && rows(pager) != count; i++) {
            MainScreen.swipeUp(currentPage(pager).findViewById(R.id.refresh));
            MainScreen.settle(300);
        }
    }

    @Test
    public void recommendListsTheMostLikedAndFollowingTheFollowedUsersVideos() {
        HomeChannelActivity channels = openDocumentaryFromDiscover().get();
        TabLayout tabLayout = channels.findViewById(R.id.tab_frag_home);
        ViewPager pager = channels.findViewById(R.id.viewpager_frag_home);
        MainScreen.waitFor("the channel tabs", 8000, () -> tabLayout.getTabCount() > 2);

        selectTab(tabLayout, pager, 0);
        MainScreen.waitFor("the recommended videos", 8000, () -> !videoTitles(pager, R.id.frag_home_recommend_rc).isEmpty());
        assertEquals(mostLikedVideoTitle(), videoTitles(pager, R.id.frag_home_recommend_rc).get(0));

        // user 1 follows Chen Mo only
        selectTab(tabLayout, pager, 1);
        MainScreen.waitFor("the followed videos", 8000, () -> !videoTitles(pager, R.id.frag_home_recommend_rc).isEmpty());
        List<String> authors = texts(pager, R.id.frag_home_recommend_rc, R.id.item_multi_video_author);
        assertTrue(authors.toString(), authors.stream().allMatch("Chen Mo"::equals));
    }

    @Test
    public void signedOutFollowingAsksToLogIn() {
        signOut();
        HomeChannelActivity channels = openDocumentaryFromDiscover().get();
        TabLayout tabLayout = channels.findViewById(R.id.tab_frag_home);
        ViewPager pager = channels.findViewById(R.id.viewpager_frag_home);
        MainScreen.waitFor("the channel tabs", 8000, () -> tabLayout.getTabCount() > 2);
        selectTab(tabLayout, pager, 1);
        MainScreen.waitFor("the login hint", 8000, () -> MainScreen.texts(currentPage(pager))
                .contains("Log in to see who you follow"));
        assertTrue(videoTitles(pager, R.id.frag_home_recommend_rc).isEmpty());
    }

    /** The title of the published video with the most likes. */
    private String mostLikedVideoTitle() {
        com.google.gson.JsonObject best = null;
        int bestLikes = -1;
        for (com.google.gson.JsonObject v : backend.getStore().table("videos").all()) {
            long id = v.get("id").getAsLong();
            int likes = backend.getStore().table("likeCollects").count(l -> l.get("type").getAsInt() == 3
                    && l.get("domainType").getAsInt() == 1 && l.get("domainId").getAsLong() == id);
            long views = v.has("viewCount") ? v.get("viewCount").getAsLong() : 0;
            long bestViews = best != null && best.has("viewCount") ? best.get("viewCount").getAsLong() : 0;
            if (v.has("qiniu") && (likes > bestLikes || likes == bestLikes && views > bestViews)) {
                best = v;
                bestLikes = likes;
            }
        }
        return best.get("title").getAsString();
    }

    /** The page of the current tab (its fragment's view). */
    private static View currentPage(ViewPager pager) {
        androidx.fragment.app.FragmentPagerAdapter adapter = (androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter();
        if (adapter == null) {
            return pager;
        }
        View page = adapter.getItem(pager.getCurrentItem()).getView();
        return page == null ? pager : page;
    }

    /** How many videos the channel page shown holds. */
    private static int rows(ViewPager pager) {
        androidx.recyclerview.widget.RecyclerView rc = currentPage(pager).findViewById(R.id.fa_home_common_rc);
        return rc == null ? 0 : rc.getAdapter().getItemCount();
    }

    /** The titles of the videos listed on the channel page shown. */
    private static List<String> videoTitles(ViewPager pager) {
        return videoTitles(pager, R.id.fa_home_common_rc);
    }

    private static List<String> videoTitles(ViewPager pager, int listId) {
        return texts(pager, listId, R.id.item_multi_video_title);
    }

    /** The texts of one view of each row of the list on the page shown. */
    private static List<String> texts(ViewPager pager, int listId, int viewId) {
        List<String> out = new ArrayList<>();
        androidx.recyclerview.widget.RecyclerView rc = currentPage(pager).findViewById(listId);
        if (rc == null) {
            return out;
        }
        for (int i = 0; i < rc.getChildCount(); i++) {
            android.widget.TextView text = rc.getChildAt(i).findViewById(viewId);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }
}
