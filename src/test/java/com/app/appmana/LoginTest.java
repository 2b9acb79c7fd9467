package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.appmana.mvvm.module.login.view.LoginActivity;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import stub.backend.Store;

/**
 * A signed-out user is sent from the mine tab (or a tap that needs a login) to LoginActivity;
 * with the terms accepted, a third-party sign-in result is handed to the backend stand-in
 * (thirdLogin) and kept as the signed-in user ("token", "USER_ID"), and the tap is carried out.
 * This host has no WeChat/QQ/Weibo app: the umeng stand-in answers a sign-in request with an error,
 * so the tests hand the platform's answer to the screen's listener the way the SDK's callback does.
 */
public class LoginTest extends AppTestCase {

    @Before
    public void agreed() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    @After
    public void closeScreens() {
        MainScreen.closeAll();
    }

    @Test
    public void weChatSignInGoesThroughTheBackendAndStaysSignedIn() throws Exception {
        // signed out, following the first video's author asks to log in; the follow is sent after it
        backend.getStore().table("follows").remove(f -> Store.num(f, "userId", 0) == 1 && Store.num(f, "followUserId", 0) == 2);
        signOut();
        MainTabActivity feed = MainScreen.launch().get();
        MainScreen.waitFor("the first video", 5000, () -> feed.findViewById(R.id.btn_guanzhu) != null
                && feed.findViewById(R.id.btn_guanzhu).isShown());
        MainScreen.click(feed.findViewById(R.id.btn_guanzhu));
        LoginActivity login = openLogin(feed);
        MainScreen.click(login.findViewById(R.id.cbx_url));
        assertEquals(1, prefs().getInt("APP_CHECKURL", 0));

        MainScreen.click(login.findViewById(R.id.iv_wechat));
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());

        // the WeChat account of the seeded user 1
        authListener(login).onComplete(SHARE_MEDIA.WEIXIN, UMAuthListener.ACTION_GET_PROFILE,
                auth("wx-open-lin", "林晓"));
        MainScreen.waitFor("the login", 5000, login::isFinishing);
        assertEquals(1L, prefs().getLong("USER_ID", 0));
        JsonObject user = backend.getStore().userForToken(prefs().getString("token", ""));
        assertEquals(1L, user.get("id").getAsLong());
        MainScreen.waitFor("the follow", 5000, () -> backend.getStore().table("follows")
                .count(f -> Store.num(f, "userId", 0) == 1 && Store.num(f, "followUserId", 0) == 2) == 1);

        MainTabActivity main = MainScreen.launch().get();
        MainScreen.click(main.findViewById(R.id.act_main_tab_mine));
        TextView nickname = main.findViewById(R.id.pci_nickname);
        MainScreen.waitFor("the signed-in profile", 5000, () -> "Lin Xiao".contentEquals(nickname.getText()));
    }

    @Test
    public void withoutTheTermsNoSignInStarts() {
        LoginActivity login = openLoginFromTheMineTab();
        int sessions = backend.getStore().table("sessions").all().size();
        for (int button : new int[]{R.id.iv_wechat, R.id.iv_qq, R.id.iv_weibo}) {
            ShadowToast.reset();
            MainScreen.click(login.findViewById(button));
            assertEquals("Please agree to the user agreement first", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(login.isFinishing());
        assertEquals(sessions, backend.getStore().table("sessions").all().size());
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void anUnknownQqAccountSignsInAsANewUser() throws Exception {
        LoginActivity login = openLoginFromTheMineTab();
        MainScreen.click(login.findViewById(R.id.cbx_url));
        authListener(login).onComplete(SHARE_MEDIA.QQ, UMAuthListener.ACTION_GET_PROFILE,
                auth("qq-open-new", "新朋友"));
        MainScreen.waitFor("the login", 5000, login::isFinishing);

        long userId = prefs().getLong("USER_ID", 0);
        assertNotEquals(0L, userId);
        JsonObject user = backend.getStore().table("users").find(userId);
        assertEquals("新朋友", user.get("nickname").getAsString());
        assertEquals(userId, backend.getStore().userForToken(prefs().getString("token", "")).get("id").getAsLong());
    }

    /** Signed out, the mine tab's header leads to the login screen, opened with that Intent. */
    private LoginActivity openLoginFromTheMineTab() {
        signOut();
        MainTabActivity main = MainScreen.launch().get();
        MainScreen.click(main.findViewById(R.id.act_main_tab_mine));
        MainScreen.click(main.findViewById(R.id.pci_header));
        return openLogin(main);
    }

    /** The login screen that the last tap on main started. */
    private LoginActivity openLogin(MainTabActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        idle();
        return login;
    }

    /** A platform's profile answer, with the keys the SDK gives. */
    static Map<String, String> auth(String openId, String name) {
        Map<String, String> map = new HashMap<>();
        map.put("openid", openId);
        map.put("unionid", openId + "-union");
        map.put("uid", openId);
        map.put("access_token", "token-of-" + openId);
        map.put("name", name);
        map.put("profile_image_url", "");
        return map;
    }

    static UMAuthListener authListener(LoginActivity login) throws Exception {
        Field field = LoginActivity.class.getDeclaredField("authListener");
        field.setAccessible(true);
        return (UMAuthListener) field.get(login);
    }
}
