package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.app.appmana.mvvm.module.user.view.FansActivity;
import com.app.appmana.mvvm.module.user.view.FocusActivity;
import com.app.appmana.mvvm.module.user.view.LikeVideoActivity;
import com.app.appmana.mvvm.module.user.view.UserInfoActivity;
import com.app.appmana.net.RetrofitHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.backend.Store;

/**
 * A user's page opened from an author's name, following them there, and the lists the mine
 * tab opens (follows, fans, likes) showing what the stand-in then holds.
 */
public class UserPagesTest extends AppTestCase {

    static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the screen with the intent the opening screen built. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static Intent intentFor(Class<?> type, long userId) {
        // the feed, search and the mine tab all pass the user as a Long "userId"
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("userId", Long.valueOf(userId));
    }

    static void waitForText(Activity activity, String text) {
        MainScreen.waitFor(text, 5000, () -> MainScreen.texts(activity.getWindow().getDecorView()).contains(text));
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        opened.clear();
    }

    @Test
    public void followOnAnAuthorsPageShowsUnderMyFollowsAndTheirFans() {
        Store.Table follows = backend.getStore().table("follows");
        assertNull(follows.first(f -> Store.num(f, "userId", 0) == 1 && Store.num(f, "followUserId", 0) == 3));

        UserInfoActivity page = open(UserInfoActivity.class, intentFor(UserInfoActivity.class, 3));
        TextView name = page.findViewById(R.id.act_user_info_name);
        MainScreen.waitFor("the profile", 5000, () -> "Zhou Yu".contentEquals(name.getText()));
        Button follow = page.findViewById(R.id.act_user_info_follow);
        assertEquals("Follow", follow.getText().toString());

        MainScreen.settle(600);
        MainScreen.click(follow);
        MainScreen.waitFor("the follow", 5000, () -> "Following".contentEquals(follow.getText()));
        assertNotNull(follows.first(f -> Store.num(f, "userId", 0) == 1 && Store.num(f, "followUserId", 0) == 3));
        int fans = follows.count(f -> Store.num(f, "followUserId", 0) == 3);
        assertEquals(String.valueOf(fans), ((TextView) page.findViewById(R.id.act_user_info_fans)).getText().toString());

        // their fans, opened from the page's fans count
        MainScreen.settle(600);
        MainScreen.click(page.findViewById(R.id.layout_user_info_fans));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), next.getComponent().getClassName());
        waitForText(open(FansActivity.class, next), "Lin Xiao");

        // my follows, as the mine tab opens them: the new one first, the seeded one too
        FocusActivity mine = open(FocusActivity.class, intentFor(FocusActivity.class, 1));
        waitForText(mine, "Zhou Yu");
        List<String> texts = MainScreen.texts(mine.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.indexOf("Zhou Yu") < texts.indexOf("Chen Mo"));
    }

    @Test
    public void aVideoLikedInTheFeedShowsUnderLikes() {
        // the feed's like button: like/toggle of video 103 by the signed-in user
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("domainType", "1");
        assertEquals("OK", RetrofitHelper.getInstance().getApiService().likeCollection("103", map).toBlocking().first().code);

        LikeVideoActivity likes = open(LikeVideoActivity.class, intentFor(LikeVideoActivity.class, 1));
        String liked = Store.str(backend.getStore().table("videos").find(103), "title");
        String likedBefore = Store.str(backend.getStore().table("videos").find(102), "title");
        waitForText(likes, liked);
        List<String> texts = MainScreen.texts(likes.getWindow().getDecorView());
        // the latest like comes first
        assertTrue(texts.toString(), texts.indexOf(likedBefore) > texts.indexOf(liked));
    }
}
