/*
 * Robolectric tests that drive the account-safety screens end to end against the store exposed by
 * backend.getStore(). Each screen opened for a result is rebuilt by hand from its captured intent
 * and driven by typing and clicking. Its result is then handed back with returnResult, innermost
 * screen first. Asynchronous answers are awaited with MainScreen.waitFor. Outcomes are checked on
 * screen through masked text, visibility and toasts, and in the users, passwords and verifyCodes
 * tables.
 */
package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.appmana.mvvm.module.personal_center.view.ChangePhoneActivity;
import com.app.appmana.mvvm.module.personal_center.view.ChangeUserPwdActivity;
import com.app.appmana.mvvm.module.publish.view.BindEmailActivity;
import com.app.appmana.mvvm.module.publish.view.BindPhoneActivity;
import com.app.appmana.wxapi.AccountSafeActivity;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Account safety, opened from the mine tab, shows the account the backend stand-in holds
 * (getUserInfo2); a phone and an e-mail are bound (or the phone changed) with the code the stand-in
 * issued for them, WeChat is unbound and bound again, and the password is changed, the old one
 * checked by the stand-in.
 */
public class AccountSafeTest extends AppTestCase {

    /**
     * Stores APP_CHECK_DEAL as true before every test; commit() finishes the write before the test
     * begins.
     */
    @Before
    public void agreed() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    @Test
    public void bindsAPhoneWithTheCodeTheBackendSent() {
        // User 3 starts with no phone, so the row shows the Not bound hint instead of text.
        signIn(3);
        AccountSafeActivity safe = openAccountSafety();
        TextView phone = safe.findViewById(R.id.tv_account_phone);
        assertEquals("Not bound", phone.getHint().toString());

        MainScreen.click(safe.findViewById(R.id.ll_bind_phone));
        // Pops the intent the row started for a result; Robolectric only records it, so the next
        // line builds the screen from it.
        ShadowActivity.IntentForResult started = shadowOf(safe).getNextStartedActivityForResult();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, started.intent).setup().get();
        type(bind, R.id.et_bind_account, "13900000003");
        type(bind, R.id.et_bind_code, requestCode(bind, "13900000003"));
        MainScreen.click(bind.findViewById(R.id.btn_bind_sure));
        returnResult(safe, started, bind);

        // The number shows masked, keeping the first three and last four digits: 13900000003
        // becomes 139****0003.
        MainScreen.waitFor("the bound phone", 5000, () -> "139****0003".contentEquals(phone.getText()));
        assertEquals(View.VISIBLE, safe.findViewById(R.id.tv_account_change_phone).getVisibility());
        assertEquals("13900000003", user(3).get("phone").getAsString());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheSentOneBindsTheEmail() {
        signIn(2);
        AccountSafeActivity safe = openAccountSafety();

        MainScreen.click(safe.findViewById(R.id.ll_bind_email));
        ShadowActivity.IntentForResult started = shadowOf(safe).getNextStartedActivityForResult();
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class, started.intent).setup().get();
        type(bind, R.id.et_bind_account, "chen.mo@example.com");
        String code = requestCode(bind, "chen.mo@example.com");
        // Always differs from the issued code: 000000, unless that is the issued code, then
        // 111111.
        type(bind, R.id.et_bind_code, code.equals("000000") ? "111111" : "000000");
        MainScreen.click(bind.findViewById(R.id.btn_bind_sure));
        // returnResult asserts the bind screen is finishing, so it must finish even on a wrong
        // code; the refusal shows as a toast and the stored email stays empty.
        returnResult(safe, started, bind);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", user(2).get("email").getAsString());

        MainScreen.click(safe.findViewById(R.id.ll_bind_email));
        started = shadowOf(safe).getNextStartedActivityForResult();
        bind = Robolectric.buildActivity(BindEmailActivity.class, started.intent).setup().get();
        type(bind, R.id.et_bind_account, "chen.mo@example.com");
        // The code from the first request is reused without asking again, so it must still be
        // accepted after the failed attempt.
        type(bind, R.id.et_bind_code, code);
        MainScreen.click(bind.findViewById(R.id.btn_bind_sure));
        returnResult(safe, started, bind);

        TextView email = safe.findViewById(R.id.tv_account_email);
        // Here the masked address keeps the first three and last two characters of the local part
        // and the whole domain.
        MainScreen.waitFor("the bound email", 5000, () -> "che****mo@example.com".contentEquals(email.getText()));
        assertEquals("chen.mo@example.com", user(2).get("email").getAsString());
    }

    @Test
    public void changingThePhoneAsksForTheCurrentNumberFirst() {
        // No signIn here: the assertions read user 1, whose stored number ends in 0001.
        AccountSafeActivity safe = openAccountSafety();
        TextView phone = safe.findViewById(R.id.tv_account_phone);
        assertEquals("138****0001", phone.getText().toString());

        MainScreen.click(safe.findViewById(R.id.ll_bind_phone));
        ShadowActivity.IntentForResult toChange = shadowOf(safe).getNextStartedActivityForResult();
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, toChange.intent).setup().get();
        // A number other than the current one goes into the check field, and the error row must
        // appear.
        type(change, R.id.et_password, "13800000002");
        MainScreen.click(change.findViewById(R.id.next));
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_pwd_error).getVisibility());
        // the queue of started activities is shared: only the bind screen must not be among them
        for (ShadowActivity.IntentForResult next; (next = shadowOf(change).getNextStartedActivityForResult()) != null; ) {
            // getComponent() is read on every drained intent, so each one must name an explicit
            // class.
            assertTrue(String.valueOf(next.intent), !BindPhoneActivity.class.getName().equals(next.intent.getComponent().getClassName()));
        }

        // The current number passes the check, and the change screen then opens the bind screen.
        type(change, R.id.et_password, "13800000001");
        MainScreen.click(change.findViewById(R.id.next));
        ShadowActivity.IntentForResult toBind = shadowOf(change).getNextStartedActivityForResult();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, toBind.intent).setup().get();
        type(bind, R.id.et_bind_account, "13900000009");
        type(bind, R.id.et_bind_code, requestCode(bind, "13900000009"));
        MainScreen.click(bind.findViewById(R.id.btn_bind_sure));
        // Results travel back innermost first: bind to change, then change to account safety.
        returnResult(change, toBind, bind);
        returnResult(safe, toChange, change);

        MainScreen.waitFor("the new phone", 5000, () -> "139****0009".contentEquals(phone.getText()));
        assertEquals("13900000009", user(1).get("phone").getAsString());
    }

    @Test
    public void unbindsWeChatAndBindsItAgainWithTheSignInResult() throws Exception {
        AccountSafeActivity safe = openAccountSafety();
        TextView wechat = safe.findViewById(R.id.tv_bound_wechat);
        assertEquals("林晓", wechat.getText().toString());

        MainScreen.click(wechat);
        // Tapping the bound name opens the confirm dialog tagged delete; its right button confirms
        // the unbind.
        MainScreen.click(dialog(safe, "delete").getDialog().findViewById(R.id.dialog_delete_right));
        // An empty name marks the unbind; the stored thirdAccounts must then lack the wechat key.
        MainScreen.waitFor("the unbind", 5000, () -> wechat.getText().length() == 0);
        assertFalse(user(1).getAsJsonObject("thirdAccounts").has("wechat"));

        // this host has no WeChat app: the sign-in service answers with an error
        MainScreen.click(wechat);
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        // WeChat's answer, as the SDK hands it to the screen
        Map<String, String> auth = new HashMap<>();
        auth.put("openid", "wx-open-lin-2");
        auth.put("unionid", "wx-union-lin-2");
        auth.put("access_token", "wx-access");
        auth.put("name", "晓");
        // The listener is private, so reflection fetches it and calls onComplete directly, as the
        // SDK would after a successful sign-in.
        Field field = AccountSafeActivity.class.getDeclaredField("authListener");
        field.setAccessible(true);
        ((UMAuthListener) field.get(safe)).onComplete(SHARE_MEDIA.WEIXIN, UMAuthListener.ACTION_GET_PROFILE, auth);
        MainScreen.waitFor("the bind", 5000, () -> "晓".contentEquals(wechat.getText()));
        assertEquals("wx-open-lin-2", user(1).getAsJsonObject("thirdAccounts").getAsJsonObject("wechat").get("openId").getAsString());
    }

    @Test
    public void passwordRulesAndTheOldPasswordCheckedByTheBackend() {
        AccountSafeActivity safe = openAccountSafety();
        MainScreen.click(safe.findViewById(R.id.ll_update_account_pwd));
        Intent next = shadowOf(safe).getNextStartedActivityForResult().intent;
        ChangeUserPwdActivity pwd = Robolectric.buildActivity(ChangeUserPwdActivity.class, next).setup().get();

        // These four are rejected before any request, since the toast is read right after the
        // click with no wait. Six characters is too short and eight digits are digits only; both
        // get the same message.
        assertEquals("Please enter your current password", submitPassword(pwd, "", "abcdefg1"));
        assertEquals("Please enter a new password", submitPassword(pwd, "mana2024", ""));
        assertEquals("The password needs at least 7 characters, not only digits", submitPassword(pwd, "mana2024", "abc123"));
        assertEquals("The password needs at least 7 characters, not only digits", submitPassword(pwd, "mana2024", "12345678"));

        ShadowToast.reset();
        // A wrong old password passes the local rules, so the refusal arrives asynchronously and
        // must be awaited.
        submitPassword(pwd, "not-my-password", "abcdefg1");
        MainScreen.waitFor("the refusal", 5000, () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());
        assertEquals("mana2024", password(1));

        submitPassword(pwd, "mana2024", "abcdefg1");
        // Success shows as the screen finishing, after which the stored password is the new one.
        MainScreen.waitFor("the change", 5000, pwd::isFinishing);
        assertEquals("abcdefg1", password(1));
    }

    /** The mine tab's entry opens account safety, which loads the account. */
    private AccountSafeActivity openAccountSafety() {
        // Reaches the screen through the main tab's mine page and its account safety row, as a
        // user would.
        MainTabActivity main = MainScreen.launch().get();
        MainScreen.click(main.findViewById(R.id.act_main_tab_mine));
        MainScreen.click(main.findViewById(R.id.pci_account_safe));
        // The row uses a plain start, not one for a result, so the non-result queue is read.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountSafeActivity.class.getName(), next.getComponent().getClassName());
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class, next).setup().get();
        TextView phone = safe.findViewById(R.id.tv_account_phone);
        // Bound accounts show text and unbound ones a hint, so either one ends the wait.
        MainScreen.waitFor("the account", 5000, () -> phone.getText().length() > 0 || phone.getHint() != null);
        return safe;
    }

    @SuppressWarnings("deprecation")
    private static DialogFragment dialog(Activity activity, String tag) {
        // Looked up in the framework fragment manager, not the support one; that API is
        // deprecated, hence the suppression.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Hands what the finished screen set back to the screen that started it. */
    private static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity finished) {
        // The finished screen must already be finishing; its result code and data are then
        // delivered to the caller's shadow.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /**
     * Asks for a code on the bind screen and returns the one the stand-in issued for the phone or
     * e-mail (it would go out by SMS or mail), once the screen shows it was sent.
     */
    private String requestCode(Activity bind, String target) {
        MainScreen.click(bind.findViewById(R.id.tv_bind_get_code));
        TextView getCode = bind.findViewById(R.id.tv_bind_get_code);
        // The Resend in countdown marks the send as done; the code is then read from the first
        // verifyCodes row whose target matches.
        MainScreen.waitFor("the code", 5000, () -> getCode.getText().toString().startsWith("Resend in"));
        return backend.getStore().table("verifyCodes").first(c -> target.equals(c.get("target").getAsString()))
                .get("code").getAsString();
    }

    private static String submitPassword(ChangeUserPwdActivity pwd, String oldPassword, String newPassword) {
        type(pwd, R.id.et_old_password, oldPassword);
        type(pwd, R.id.et_new_password, newPassword);
        // Reset before the click so the returned text comes from this submit only.
        ShadowToast.reset();
        MainScreen.click(pwd.findViewById(R.id.btn_submit));
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonObject user(long id) {
        // The whole users row as JSON, read fresh on each call.
        return backend.getStore().table("users").find(id);
    }

    private String password(long userId) {
        // The first passwords row for the user; the tests compare the stored value as plain text.
        return backend.getStore().table("passwords").first(p -> p.get("userId").getAsLong() == userId)
                .get("password").getAsString();
    }
}
