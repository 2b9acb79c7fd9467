package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;

/**
 * The mine tab is the hub of the personal screens: it shows the signed-in user's profile and
 * counts from the stand-in and opens their screens (here: fans) for that user; signed out, an
 * entry leads to the login screen first.
 */
public class PersonCenterIndexTest extends AppTestCase {

    @After
    public void closeScreens() {
        MainScreen.closeAll();
    }

    @Before
    public void agreed() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    @Test
    public void mineTabOpensTheFansScreenOfTheSignedInUser() {
        MainTabActivity activity = MainScreen.launch().get();
        MainScreen.click(activity.findViewById(R.id.act_main_tab_mine));

        TextView nickname = activity.findViewById(R.id.pci_nickname);
        MainScreen.waitFor("the profile", 5000, () -> "Lin Xiao".contentEquals(nickname.getText()));
        int fans = backend.getStore().table("follows").count(f -> f.get("followUserId").getAsLong() == 1);
        assertEquals(String.valueOf(fans), ((TextView) activity.findViewById(R.id.pci_fans_count)).getText().toString());

        MainScreen.click(activity.findViewById(R.id.pci_fans));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.app.appmana.mvvm.module.user.view.FansActivity", next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("userId", 0));
        // registered, so Android can open it
        assertNotNull(activity.getPackageManager().resolveActivity(next, 0));
    }

    @Test
    public void signedOutTheHubAsksToLogInFirst() {
        signOut();
        MainTabActivity activity = MainScreen.launch().get();
        MainScreen.click(activity.findViewById(R.id.act_main_tab_mine));

        TextView nickname = activity.findViewById(R.id.pci_nickname);
        assertEquals("Log in / Sign up", nickname.getText().toString());
        MainScreen.click(activity.findViewById(R.id.pci_fans));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.app.appmana.mvvm.module.login.view.LoginActivity", next.getComponent().getClassName());
    }
}
