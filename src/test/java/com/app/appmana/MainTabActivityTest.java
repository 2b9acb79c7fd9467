/*
 * Drives MainTabActivity under Robolectric against the test backend: the terms dialog on first
 * launch, the four tabs with the profile and unread badge loaded from the backend, the update
 * offer and its download to an installer intent, the publish popup, the video picker leading to
 * the upload screen, and the two-press back exit. Each test either commits the agreed flag through
 * agreed() before launch or answers the terms dialog itself. It then polls with
 * MainScreen.waitFor, which pumps the main looper until answers from background threads have
 * landed. closeScreens destroys every launched activity after each test.
 */
package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.appmana.douyin.Observer;
import com.app.appmana.douyin.ObserverManager;
import com.app.appmana.utils.tool.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import q.rorbin.badgeview.QBadgeView;

/**
 * The app's start. MainTabActivity asks a new user to agree to the terms, then shows the four
 * bottom tabs over data from the backend stand-in (the mine tab's profile, the unread badge) and
 * offers the stand-in's newer release; tabs switch; the update downloads from the stand-in.
 */
public class MainTabActivityTest extends AppTestCase {

    /**
     * Runs after every test, including one that fails. Without it, activities launched through
     * MainScreen would keep their fragments registered in the singletons, and those fragments
     * would receive the next test's events.
     */
    @After
    public void closeScreens() {
        MainScreen.closeAll();
    }

    /**
     * Writes the key that the terms dialog's Agree button sets, using commit() so it is stored
     * before launch. MainTabActivity then goes straight to the tabs and the update check instead
     * of asking first.
     */
    private void agreed() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    @Test
    public void startShowsTabsWithStandInDataAndSwitchesTabs() {
        // There is no agreed() call here, so the terms dialog comes first. The controller is kept
        // rather than the activity, and the activity is read from it only once the tabs have
        // appeared.
        ActivityController<MainTabActivity> controller = MainScreen.launch();

        // a new user first agrees to the terms
        Dialog deal = ShadowDialog.getLatestDialog();
        assertTrue(deal.isShowing());
        assertTrue(MainScreen.texts(deal).contains("Agree"));
        // MainScreen.click idles the main looper after the click, so the dismissal and the
        // preference write have both happened before the asserts below run.
        MainScreen.click(deal.findViewById(R.id.dialog_message_sure));
        assertFalse(deal.isShowing());
        assertTrue(SPUtils.getBoolean("APP_CHECK_DEAL", false));

        // the page is built again, now with the main tabs
        MainScreen.waitFor("the main tabs", 5000, () -> controller.get().findViewById(R.id.act_main_tab_rg) != null);
        MainTabActivity activity = controller.get();
        // MainScreen.texts returns only TextViews that are shown and have a visible rect, so each
        // label must really be on screen, not just inflated.
        for (String tab : new String[]{"Home", "Discover", "Member", "Me"}) {
            assertTrue(tab, MainScreen.texts(activity.getWindow().getDecorView()).contains(tab));
        }
        ViewPager pager = activity.findViewById(R.id.act_main_tab_container);
        // Item 0 is the home page. The clicks below check the pager mapping: discover goes to 1,
        // mine to 3, and home back to 0.
        assertEquals(0, pager.getCurrentItem());

        // the mine tab's profile and the unread badge come from the stand-in (user 1: 2 unread)
        TextView nickname = activity.findViewById(R.id.pci_nickname);
        // contentEquals compares with the CharSequence as it is. The wait is needed because the
        // profile comes back from the backend asynchronously.
        MainScreen.waitFor("the profile", 5000, () -> "Lin Xiao".contentEquals(nickname.getText()));
        // badgeOf is called before the wait, so the badge view must already sit next to
        // message_count. Only its visibility changes once the unread count arrives.
        QBadgeView badge = badgeOf(activity);
        MainScreen.waitFor("the badge", 5000, () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        MainScreen.click(activity.findViewById(R.id.act_main_tab_discover));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) activity.findViewById(R.id.act_main_tab_discover)).isChecked());

        MainScreen.click(activity.findViewById(R.id.act_main_tab_mine));
        assertEquals(3, pager.getCurrentItem());
        // isShown checks the whole parent chain, so this proves that the page holding the nickname
        // is now the visible pager page.
        assertTrue(nickname.isShown());

        MainScreen.click(activity.findViewById(R.id.act_main_tab_home));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void newerReleaseIsOfferedAndDownloadedFromTheStandIn() throws Exception {
        agreed();
        MainTabActivity activity = MainScreen.launch().get();

        MainScreen.waitFor("the update dialog", 8000, () -> updateDialog(activity) != null);
        // updateDialog returns a fragment only while its dialog is showing, so after the non-null
        // wait getDialog() here is live.
        Dialog dialog = updateDialog(activity).getDialog();
        assertTrue(MainScreen.texts(dialog).contains("New version available"));

        // update_version_right accepts the offer. The download is then written to the file built
        // below, which the last assert reads back.
        MainScreen.click(dialog.findViewById(R.id.update_version_right));
        Application app = RuntimeEnvironment.getApplication();
        // The file is resolved the same way the download stores it: the app's external Downloads
        // directory plus a fixed file name.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MANA.apk");
        // A one-element array lets the lambda passed to waitFor keep the intent it found, since a
        // lambda can capture only effectively final locals.
        Intent[] install = new Intent[1];
        // getNextStartedActivity removes the intent from the application's queue. The lambda
        // therefore stores what it popped instead of calling the method again after the wait.
        MainScreen.waitFor("the installer", 8000, () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // ACTION_VIEW with the package-archive MIME type is the standard intent for handing an APK
        // to the system installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // the release the stand-in holds (storage.json: apk/MANA-3.1.25.apk)
        assertEquals("MANA 3.1.25 installer (stand-in content)",
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void turningThePhoneWithTheUpdateOfferUpKeepsTheApp() {
        agreed();
        ActivityController<MainTabActivity> controller = MainScreen.launch();
        MainTabActivity activity = controller.get();
        MainScreen.waitFor("the update dialog", 8000, () -> updateDialog(activity) != null);
        // Copies the current configuration and changes only the orientation, so
        // configurationChange sees a single changed field.
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric's configurationChange either passes the change to the activity or recreates
        // it, depending on the config changes the manifest declares. assertSame below tells which
        // of the two happened.
        controller.configurationChange(turned);
        // the page takes the turn itself (as the player screens do): the offer stays up
        assertSame(activity, controller.get());
        assertNotNull(updateDialog(activity));

        // a page made again (say, for another language) drops the old offer; its new check offers it again
        androidx.fragment.app.Fragment tabs = activity.getSupportFragmentManager().findFragmentByTag("MainTabFragment");
        // recreate builds a new MainTabActivity instance. From here on only controller.get() is
        // the page on screen, and the old activity reference is stale.
        controller.recreate();
        MainScreen.waitFor("the offer again", 8000, () -> updateDialog(controller.get()) != null);
        assertTrue(MainScreen.texts(updateDialog(controller.get()).getDialog()).contains("New version available"));
        // the old MainTabFragment never leaves ObserverManager (closeAll clears only the new one)
        ObserverManager.getInstance().remove((Observer) tabs);
    }

    @Test
    public void noUpdateIsOfferedWhenTheStandInHasNoNewerRelease() {
        // the newest release left is this build's version code (300095)
        backend.getStore().table("appVersions").remove(r -> r.get("versionCode").getAsLong() > 300095);
        agreed();
        MainTabActivity activity = MainScreen.launch().get();

        TextView nickname = activity.findViewById(R.id.pci_nickname);
        // Waiting for the profile shows that the start-up requests have been answered. settle then
        // gives the update check another 1.5 s of looper time, during which an offer would have
        // appeared.
        MainScreen.waitFor("the profile", 5000, () -> "Lin Xiao".contentEquals(nickname.getText()));
        MainScreen.settle(1500);
        assertNull(updateDialog(activity));
    }

    @Test
    public void publishOpensTheMoreWindowAndCreateATopicExplainsWhere() {
        agreed();
        MainTabActivity activity = MainScreen.launch().get();

        // The publish tab opens a PopupWindow instead of switching pages. Robolectric records the
        // latest popup, which is how the test reaches its content view.
        MainScreen.click(activity.findViewById(R.id.act_main_tab_publish));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        View menu = more.getContentView();
        assertTrue(MainScreen.texts(menu).contains("Upload a video"));

        // Choosing the article entry dismisses the popup first. settle then runs the looper for
        // 500 ms, so a topic dialog posted with a delay is shown before the lookup.
        MainScreen.click(menu.findViewById(R.id.more_window_article));
        assertFalse(more.isShowing());
        MainScreen.settle(500);
        // getFragmentManager is the framework manager, to match android.app.DialogFragment. A
        // lookup in the support manager would not find this tag.
        DialogFragment topic = (DialogFragment) activity.getFragmentManager().findFragmentByTag("CreateTopicDialog");
        assertTrue(MainScreen.texts(topic.getDialog()).contains("Topics and articles are created on the MANA website."));
        MainScreen.click(topic.getDialog().findViewById(R.id.create_topic_left));
        // After the left button the dialog may be released (getDialog returns null) or only
        // hidden; this assertion accepts either.
        assertFalse(topic.getDialog() != null && topic.getDialog().isShowing());
    }

    @Test
    public void uploadAVideoPicksOneAndOpensTheUploadScreen() {
        agreed();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch so that no runtime permission prompt comes between the tap and the
        // picker intent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainTabActivity activity = MainScreen.launch().get();

        MainScreen.click(activity.findViewById(R.id.act_main_tab_publish));
        PopupWindow more = shadowOf(app).getLatestPopupWindow();
        MainScreen.click(more.getContentView().findViewById(R.id.more_window_video));

        // user 1's profile on the stand-in is complete, so the video picker opens
        Intent[] pick = new Intent[1];
        // getNextStartedActivity pops the picker intent here, so the later call on the application
        // returns the upload screen's intent instead.
        MainScreen.waitFor("the video picker", 5000, () -> (pick[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_GET_CONTENT, pick[0].getAction());
        assertEquals("video/*", pick[0].getType());

        // receiveResult delivers the picker result to the activity as if the user had chosen a
        // file. The path of the file: URI becomes the upload screen's path extra.
        shadowOf(activity).receiveResult(pick[0], Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/clip.mp4")));
        Intent upload = shadowOf(app).getNextStartedActivity();
        assertEquals("com.app.appmana.mvvm.module.publish.UploadActivity", upload.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/clip.mp4", upload.getStringExtra("path"));
    }

    @Test
    public void disagreeingLeavesTheApp() {
        MainTabActivity activity = MainScreen.launch().get();
        // Cancel finishes the activity and leaves the agreed flag unset, so the next launch shows
        // the terms dialog again.
        MainScreen.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_cancel));
        assertTrue(activity.isFinishing());
        assertFalse(SPUtils.getBoolean("APP_CHECK_DEAL", false));
    }

    @Test
    public void backGoesToTheExitListenerOnceThenExitsOnASecondPress() {
        agreed();
        MainTabActivity activity = MainScreen.launch().get();
        boolean[] called = new boolean[1];
        // The exit listener takes the first back press. A one-element array records the call
        // because the lambda cannot assign a local variable.
        activity.setExitAppListener(() -> called[0] = true);

        pressBack(activity);
        assertTrue(called[0]);
        assertFalse(activity.isFinishing());

        // Once the listener has had its turn, back falls through to the two-press exit: this press
        // shows the toast, and the next one finishes the activity.
        pressBack(activity);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends the key straight to onKeyDown instead of dispatching it through the window, so the
     * activity's own back handling runs without needing view focus. The main looper is then idled
     * so that work the key posted has run before the asserts.
     */
    private static void pressBack(MainTabActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainScreen.settle(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The warning is suppressed because android.app.DialogFragment and Activity.getFragmentManager
     * are deprecated, and the update dialog uses that framework API.
     */
    @SuppressWarnings("deprecation")
    private static DialogFragment updateDialog(MainTabActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("appDownLoad");
        // A fragment still held in the manager after its dialog was dismissed counts as no offer.
        // That lets waitFor and assertNull poll this method directly.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    /**
     * Package-private so other tests can use it. The badge is found by type among the children of
     * message_count's parent, and the first QBadgeView wins.
     */
    static QBadgeView badgeOf(MainTabActivity activity) {
        ViewGroup holder = (ViewGroup) activity.findViewById(R.id.message_count).getParent();
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof QBadgeView) {
                return (QBadgeView) holder.getChildAt(i);
            }
        }
        // Fails the calling test at once instead of returning null, which would only surface later
        // as an unclear NullPointerException.
        throw new AssertionError("no badge on the mine tab");
    }
}
