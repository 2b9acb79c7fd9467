/*
 * Checks the user pages' rules against the in-process backend store: each test adds or reads rows
 * in the store's tables, opens a screen with the shared open and intentFor helpers of
 * UserPagesTest, waits on view state, then compares what is shown with the store. Every screen
 * opened goes into that helper class's static list, and the teardown here closes them all after
 * each test.
 */
package com.app.appmana;

import static com.app.appmana.UserPagesTest.intentFor;
import static com.app.appmana.UserPagesTest.open;
import static com.app.appmana.UserPagesTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.appmana.mvvm.module.user.view.ArticleActivity;
import com.app.appmana.mvvm.module.user.view.EventActivity;
import com.app.appmana.mvvm.module.user.view.FansActivity;
import com.app.appmana.mvvm.module.user.view.FocusActivity;
import com.app.appmana.mvvm.module.user.view.FocusTopicActivity;
import com.app.appmana.mvvm.module.user.view.UserInfoActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.Store;

/** The rules the user pages rest on: paging, empty lists, unknown users, list follow buttons, tabs. */
public class UserPagesRulesTest extends AppTestCase {

    @After
    public void closeScreens() {
        // A fresh UserPagesTest is made only to run its teardown; this works because the list of
        // opened controllers is static, so screens opened here are paused, stopped, destroyed and
        // the list cleared before the next test.
        new UserPagesTest().closeScreens();
    }

    @Test
    public void articlesLoadTenAPageAndSayWhenThereAreNoMore() {
        Store.Table articles = backend.getStore().table("articles");
        // Only the rows needed to reach twelve articles for user 2 are added: with 3 already
        // there, i runs 3 to 11 and inserts 9; the count of 14 checked at the end therefore
        // assumes user 2 starts with at most twelve.
        long before = articles.count(a -> Store.num(a, "userId", 0) == 2);
        for (long i = before; i < 12; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", 2);
            row.addProperty("title", "Cut note " + i);
            row.addProperty("createTime", 1000 + i);
            articles.insert(row);
        }
        ArticleActivity screen = open(ArticleActivity.class, intentFor(ArticleActivity.class, 2));
        RecyclerView list = screen.findViewById(R.id.act_article_rc);
        View noMore = screen.findViewById(R.id.act_article_no_more);
        // The adapter count includes a refresh header and a footer, so a first page of ten rows
        // gives 10 + 2 = 12, which passes the wait.
        MainScreen.waitFor("the first page", 5000, () -> list.getAdapter().getItemCount() > 10);
        assertEquals(View.GONE, noMore.getVisibility());

        // scrolled to the end, the list asks for the next page: the last two, and no more after them
        for (int i = 0; i < 5 && noMore.getVisibility() != View.VISIBLE; i++) {
            // Up to five swipes, stopping once the no-more view shows; each settle gives the
            // next-page request time to come back before checking again.
            MainScreen.swipeUp(list);
            MainScreen.settle(300);
        }
        assertEquals(View.VISIBLE, noMore.getVisibility());
        // Twelve article rows plus the header and footer make 14.
        assertEquals(12 + 2, list.getAdapter().getItemCount()); // rows, refresh header and footer
    }

    @Test
    public void emptyListsShowTheEmptyImageAndUnknownUsersAreRefused() {
        JsonObject user = new JsonObject();
        user.addProperty("nickname", "New Face");
        // The new user has no events, so the events page gets an empty list; the id comes from the
        // row the store returns after insert.
        long id = backend.getStore().table("users").insert(user).get("id").getAsLong();
        EventActivity events = open(EventActivity.class, intentFor(EventActivity.class, id));
        View empty = events.findViewById(R.id.act_event_img);
        MainScreen.waitFor("the empty image", 5000, () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, events.findViewById(R.id.act_event_ll).getVisibility());

        // User 999 is assumed absent from the store; the page reports this only as a toast, so the
        // wait compares the latest toast text.
        open(FocusTopicActivity.class, intentFor(FocusTopicActivity.class, 999));
        MainScreen.waitFor("the refusal", 5000, () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listRowsFollowAndUnfollowButNeverYourself() {
        // Chen Mo's fans: only Lin Xiao, the one signed in, so no follow button
        FansActivity fans = open(FansActivity.class, intentFor(FansActivity.class, 2));
        // Waiting for the row first matters: read too early, the window has no rows and the
        // missing-button check would pass for nothing.
        waitForText(fans, "Lin Xiao");
        List<String> texts = MainScreen.texts(fans.getWindow().getDecorView());
        // The window texts go in as the failure message, so a failing run shows what was on
        // screen.
        assertFalse(texts.toString(), texts.contains("Follow") || texts.contains("Following"));

        Store.Table follows = backend.getStore().table("follows");
        FocusActivity mine = open(FocusActivity.class, intentFor(FocusActivity.class, 1));
        waitForText(mine, "Chen Mo");
        // the first row's button: Chen Mo, followed in the seed
        Button button = mine.findViewById(R.id.item_fans_follow);
        assertEquals("Following", button.getText().toString());
        MainScreen.click(button);
        // The button text flips only once the backend answers, and only then is the follow row
        // expected to be gone.
        MainScreen.waitFor("the unfollow", 5000, () -> "Follow".contentEquals(button.getText()));
        assertNull(follows.first(f -> Store.num(f, "userId", 0) == 1 && Store.num(f, "followUserId", 0) == 2));
    }

    @Test
    public void pageOpensOnWorksWhenAskedAndListsTheirVideos() {
        UserInfoActivity page = open(UserInfoActivity.class,
                intentFor(UserInfoActivity.class, 2).putExtra("change_tab", "1"));
        // The "change_tab" extra of "1" makes the page open on the pager's second page, index 1.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        List<JsonObject> videos = backend.getStore().table("videos").where(v -> Store.num(v, "userId", 0) == 2);
        // Sorting b before a puts the newest createTime first, so the test waits for the title of
        // user 2's latest video.
        videos.sort((a, b) -> Long.compare(Store.num(b, "createTime", 0), Store.num(a, "createTime", 0)));
        String newest = Store.str(videos.get(0), "title");
        MainScreen.waitFor(newest, 5000, () -> FindViews.withText(page.getWindow().getDecorView(), newest) != null);
    }
}
