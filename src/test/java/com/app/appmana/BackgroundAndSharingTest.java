/*
 * Drives the app's push, keep-alive, permission, sharing, QR and download paths under Robolectric
 * against the local backend. Push broadcasts go straight to the push receiver, and started
 * services and activities are read back from the shadow application. The backend store is seeded
 * or queried to check what reached the server. Screens built through open() are kept in a list
 * that the @After step tears down together with the shared main and member screens. Because the
 * base class runs Rx on the calling thread and signs in user 1 before each test, most waits only
 * need the main looper idled or MainScreen.waitFor polling.
 */
package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.acp.AcpActivity;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.mvvm.module.member.view.MemberCenterActivity;
import com.app.appmana.mvvm.module.member.view.MemberOrderAcDetailActivity;
import com.app.appmana.mvvm.module.member.view.MemberRecordActivity;
import com.app.appmana.mvvm.module.publish.TestActivity;
import com.app.appmana.mvvm.module.publish.view.UpdateUserInfoActivity;
import com.app.appmana.mvvm.module.user.view.UserInfoActivity;
import com.app.appmana.mvvm.service.BadgeIntentService;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.receive.KeepLifeService;
import com.app.appmana.receiver.PushMessageReceiver;
import com.app.appmana.ui.widget.progressdialog.DownloadProgressDialog;
import com.app.appmana.utils.tool.MMkvUtils;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Push (notification and badge), keep-alive watch records, permissions as a screen asks
 * them, sharing and QR codes, and the download test screen.
 */
public class BackgroundAndSharingTest extends AppTestCase {

    /**
     * Robolectric's application for the running test; broadcasts, the started-service and
     * started-activity queues and system services are all reached through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of activities built by open(), kept so closeScreens can take each one down after
     * the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Closes the main and member screens first, then drives every controller from open() through
     * pause, stop and destroy.
     */
    @After
    public void closeScreens() {
        MainScreen.closeAll();
        MemberScreens.closeAll();
        for (ActivityController<?> controller : opened) {
            // A controller whose activity already finished during the test can throw on this
            // sequence; catching it lets the remaining controllers still close.
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
    }

    /**
     * setup() runs the activity through create, start, resume and visible; the controller is
     * recorded for teardown and the live activity is returned.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Stores APP_CHECK_DEAL as true before launching, the same flag DiscoverTest sets, so the
     * launch runs as for a user who has already accepted the terms.
     */
    private MainTabActivity launchMain() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
        return MainScreen.launch().get();
    }

    /**
     * setClass makes the broadcast reach PushMessageReceiver explicitly; the extras are the
     * notification id, title, alert text and extras JSON string that a JPush broadcast carries.
     */
    private Intent push(String action, int id, String title, String content, String extras) {
        return new Intent(action).setClass(app, PushMessageReceiver.class)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(JPushInterface.EXTRA_ALERT, content)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }

    /**
     * Pops started services until one of the given class turns up; services of other classes
     * popped on the way are lost, and null means the queue ran dry.
     */
    private Intent nextService(Class<?> type) {
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // ---------------- push ----------------

    /** A pushed notification is shown, and the unread count it brings reaches the badges. */
    @Test
    public void pushedNotificationIsShownAndTheBadgeTakesTheNewUnreadCount() {
        MainTabActivity main = launchMain();
        MainScreen.settle(500);
        // Empties the queue of services the launch started, so the later search for the badge
        // service can only match one started after the push.
        while (shadowOf(app).getNextStartedService() != null) {
            // the start's own services
        }
        // Set before the push so any code reading Build.BRAND during the push and badge handling
        // sees this value.
        ShadowBuild.setBrand("Xiaomi");
        // the message the push announces is on the server: 3 unread now
        JsonObject message = new JsonObject();
        message.addProperty("toUserId", 1);
        message.addProperty("fromUserId", 3);
        message.addProperty("type", 2);
        message.addProperty("content", "赞了你的作品《晨雾》");
        backend.getStore().table("messages").insert(message);

        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 7, "Zhou Yu liked your video",
                "《晨雾》 got a like", "{\"linkId\":\"8\",\"otherUserId\":\"3\"}"));
        // The broadcast is delivered through the main looper, so idling runs the receiver before
        // the notification is looked up.
        idle();

        // The test expects the notification under the id carried in the push intent, 7 here.
        Notification shown = shadowOf(notifications()).getNotification(7);
        assertNotNull("the pushed notification is shown", shown);
        assertEquals("Zhou Yu liked your video", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("《晨雾》 got a like", shown.extras.getString(Notification.EXTRA_TEXT));

        // A one-element array lets the waitFor lambda hand the found intent back out, since a
        // lambda cannot assign a local variable.
        Intent[] badge = new Intent[1];
        // Polling gives the unread-count request time to answer; each poll pops queued services
        // through nextService, discarding any that are not the badge service.
        MainScreen.waitFor("the badge service", 5000, () -> (badge[0] = nextService(BadgeIntentService.class)) != null);
        assertEquals(3, badge[0].getIntExtra("badgeCount", -1));
        // The badge on the main tab must show the same count, 3, that the badge intent carries.
        assertEquals("3", MainTabActivityTest.badgeOf(main).getText().toString());
        // Robolectric only records service starts, so the intent service is run by hand with the
        // captured intent; handling it posts the notification with the badge number checked next.
        Robolectric.buildIntentService(BadgeIntentService.class, badge[0]).create().handleIntent();
        Notification withBadge = shadowOf(notifications()).getNotification(1001);
        assertEquals(3, withBadge.number);
    }

    /** Tapping the shown notification routes by its extras: linkId 8 opens the user's page. */
    @Test
    public void tappingTheNotificationOpensThePageItsExtrasName() throws Exception {
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 8, "New fan",
                "Zhou Yu followed you", "{\"linkId\":\"8\",\"otherUserId\":\"3\"}"));
        idle();
        // Sending the notification's content intent is how the test taps it; idling lets the
        // activity start it causes be recorded.
        shadowOf(notifications()).getNotification(8).contentIntent.send();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The user id comes from otherUserId in the extras JSON, so the string "3" there arrives
        // as the long 3.
        assertEquals(3L, opened.getLongExtra("userId", 0));

        // extras that are not JSON open nothing; a custom message is shown as a toast
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, 9, "x", "y", "not json"));
        // A custom message reaches the same receiver with only EXTRA_MESSAGE set, with no
        // notification id or title.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setClass(app, PushMessageReceiver.class)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "会员活动明天开始"));
        idle();
        // Null covers both broadcasts above: neither the non-JSON extras nor the custom message
        // starts an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("会员活动明天开始", ShadowToast.getTextOfLatestToast());
    }

    // ---------------- keep-alive ----------------

    /** Started with the app, the keep-alive service reports the last watched video's time. */
    @Test
    public void keepAliveServiceSendsTheLastWatchRecord() {
        // Launching the main screen queues the keep-alive service start, and nextService takes
        // that intent off the queue.
        launchMain();
        Intent start = nextService(KeepLifeService.class);
        assertNotNull("the app starts the keep-alive service", start);
        // what the feed keeps of the video being watched
        MMkvUtils.putInteger("videoId", 102);
        MMkvUtils.putInteger("video_duration", 37);
        // The service is built from the intent the app itself queued; onStartCommand is called by
        // hand because create() only runs onCreate.
        KeepLifeService service = Robolectric.buildService(KeepLifeService.class, start).create().get();
        service.onStartCommand(start, 0, 1);

        // Robolectric records a foreground notification only when the service has called
        // startForeground.
        assertNotNull("it runs in the foreground", shadowOf(service).getLastForegroundNotification());
        // The record is sent asynchronously, so the test polls the watchRecords table until
        // exactly one row has videoId 102.
        MainScreen.waitFor("the watch record", 5000, () ->
                backend.getStore().table("watchRecords").count(r -> r.get("videoId").getAsLong() == 102) == 1);
        JsonObject record = backend.getStore().table("watchRecords").first(r -> r.get("videoId").getAsLong() == 102);
        // The record must carry the duration put under video_duration, 37, and the user id 1 the
        // base class signed in.
        assertEquals(37, record.get("times").getAsLong());
        assertEquals("1", record.get("type").getAsString());
        assertEquals(1L, record.get("userId").getAsLong());
    }

    /** Nothing watched yet: the service runs but sends no record. */
    @Test
    public void keepAliveServiceSendsNothingBeforeAVideoWasWatched() {
        // Built from a bare intent rather than one the launch queued, and before this test puts
        // any video id in MMkv.
        KeepLifeService service = Robolectric.buildService(KeepLifeService.class,
                new Intent(app, KeepLifeService.class)).create().get();
        service.onStartCommand(new Intent(app, KeepLifeService.class), 0, 1);
        // With no record to wait for, a fixed settle gives any request time to land before the
        // table is counted.
        MainScreen.settle(500);
        // The predicate r -> true counts every row, so any record at all fails the test.
        assertEquals(0, backend.getStore().table("watchRecords").count(r -> true));
    }

    // ---------------- permissions ----------------

    private UpdateUserInfoActivity askCameraFromProfile() {
        // Fetches user 1's profile through the app's own API client, blocking for the first
        // answer, so the edit screen gets the bean it is normally opened with.
        UserInfoBean bean = RetrofitHelper.getInstance().getApiService()
                .getUserInfo(Collections.singletonMap("userId", "1")).toBlocking().first().data;
        UpdateUserInfoActivity profile = open(UpdateUserInfoActivity.class,
                new Intent(app, UpdateUserInfoActivity.class).putExtra("UserInfoBean", bean));
        // The avatar tap opens the fragment tagged photoDialog, whose first option leads to the
        // camera permission explanation.
        MainScreen.click(profile.findViewById(R.id.act_update_info_img));
        DialogFragment photo = (DialogFragment) profile.getFragmentManager().findFragmentByTag("photoDialog");
        MainScreen.click(photo.getDialog().findViewById(R.id.dialog_photo_first));
        Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.open_camera_permission),
                ((TextView) explain.findViewById(R.id.tv_acp_title)).getText().toString());
        // Confirming the explanation starts the permission activity and adds the hint fragment;
        // executePendingTransactions commits it so callers can find it by tag.
        MainScreen.click(explain.findViewById(R.id.btn_acp_pos));
        profile.getFragmentManager().executePendingTransactions();
        return profile;
    }

    /**
     * Plays the system's answer: pops the AcpActivity the screen started, sets for every requested
     * permission whether a rationale would still be shown, and denies them all. askAgain false
     * with a denial is the refused-for-good case; true is a plain refusal.
     */
    private void answer(Activity screen, boolean askAgain) {
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(AcpActivity.class.getName(), ask.getComponent().getClassName());
        AcpActivity acp = Robolectric.buildActivity(AcpActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(acp).getLastRequestedPermission();
        for (String p : request.requestedPermissions) {
            shadowOf(acp.getPackageManager()).setShouldShowRequestPermissionRationale(p, askAgain);
        }
        // A new int array holds zeros, and 0 is PERMISSION_GRANTED, so without the fill every
        // permission would read as granted.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        acp.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /**
     * Pops the screen's started activities and reports whether any was an image-capture intent;
     * the queue is emptied either way.
     */
    private static boolean cameraOpened(Activity screen) {
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** The profile asks for the camera with the code's hint; refused for good, it points to the settings. */
    @Test
    public void cameraRefusedForGoodShowsTheSettingsHint() {
        UpdateUserInfoActivity profile = askCameraFromProfile();
        // While the request is pending, the hint fragment shows the camera title and hint texts.
        DialogFragment hint = (DialogFragment) profile.getFragmentManager().findFragmentByTag("acpHintDialog");
        assertEquals(app.getString(R.string.acp_tilte_camera),
                ((TextView) hint.getDialog().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(app.getString(R.string.acp_hint_camera),
                ((TextView) hint.getDialog().findViewById(R.id.tvHint)).getText().toString());

        answer(profile, false);
        // A refusal for good opens a dialog whose message is the camera rationale text.
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals(app.getString(R.string.rationnal_camera_text),
                ((TextView) settings.findViewById(android.R.id.message)).getText().toString());
        // Runs pending transactions so the hint fragment's removal is committed before it is
        // looked up.
        profile.getFragmentManager().executePendingTransactions();
        assertNull(profile.getFragmentManager().findFragmentByTag("acpHintDialog"));
        assertFalse("no camera after a refusal", cameraOpened(profile));
    }

    /** Refused but may be asked again: the hint goes, no settings hint, no camera. */
    @Test
    public void cameraRefusedOnceOnlyClosesTheHint() {
        UpdateUserInfoActivity profile = askCameraFromProfile();
        answer(profile, true);
        profile.getFragmentManager().executePendingTransactions();
        assertNull(profile.getFragmentManager().findFragmentByTag("acpHintDialog"));
        // The latest dialog must not be showing, so no settings prompt is up after a plain
        // refusal.
        assertFalse("no settings hint", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cameraOpened(profile));
    }

    // ---------------- sharing and QR codes ----------------

    private PopupWindow openShare(long userId) {
        // Registering this package as installed lets the share popup list its share targets.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        UserInfoActivity page = open(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class).putExtra("userId", Long.valueOf(userId)));
        TextView name = page.findViewById(R.id.act_user_info_name);
        // Waits until the profile shows user 3's name, since the share card's title is built from
        // it.
        MainScreen.waitFor("the profile", 5000, () -> "Zhou Yu".contentEquals(name.getText()));
        MainScreen.settle(600);
        MainScreen.click(page.findViewById(R.id.rl_share));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The popup content is measured at exactly 1080 px wide and at most 800 px high, then laid
        // out at its measured height, so its lists have child views for getChildAt to return.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        MainScreen.settle(600);
        return popup;
    }

    /** Sharing an author's page to WeChat builds a web card with the page, its title and the avatar. */
    @Test
    public void shareToWechatBuildsTheAuthorsPageCard() {
        PopupWindow popup = openShare(3);
        RecyclerView apps = popup.getContentView().findViewById(R.id.pop_share_up);
        assertEquals(2, apps.getAdapter().getItemCount()); // WeChat and its moments
        // Clicking the first target sends the share and, as asserted below, closes the popup.
        MainScreen.click(apps.getChildAt(0));

        // The card's address must end in userId=3 and its title must be built from the loaded
        // name.
        ShareAction shared = ShareAction.getLastShared();
        assertNotNull("something was shared", shared);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("https://m.videoapp.example/otherPeople?userId=3", shared.getWeb().toUrl());
        assertEquals("Zhou Yu's page", shared.getWeb().getTitle());
        assertFalse(popup.isShowing());
    }

    /** The link row copies the page's address. */
    @Test
    public void copyLinkPutsThePageOnTheClipboard() {
        PopupWindow popup = openShare(3);
        RecyclerView rows = popup.getContentView().findViewById(R.id.pop_share_down);
        // The first row of the lower list copies the same address the card uses, and a toast
        // confirms it.
        MainScreen.click(rows.getChildAt(0));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.videoapp.example/otherPeople?userId=3",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copy_board), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the ARGB pixels row by row (stride w) into one array and decodes them with ZXing's QR
     * reader, which throws NotFoundException when no code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** A paid booking's check-in QR code decodes back to the code the stand-in issued. */
    @Test
    public void bookingQrCodeDecodesToItsCheckInCode() throws Exception {
        // Seeds an unpaid ticket order for user 1 and marks it paid; its systemOrder is what the
        // check-in code is built from.
        JsonObject order = MemberFixtures.paid(MemberFixtures.unpaidTicketOrder(backend.getStore(), 1));
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
        MainTabActivity main = MemberScreens.openMemberTab();
        MainScreen.click(main.findViewById(R.id.tv_member_center));
        // MemberScreens.next takes the activity the previous screen started, walking from the main
        // tab to the member centre, the records and then the order detail.
        MemberCenterActivity center = MemberScreens.next(main);
        MainScreen.click(center.findViewById(R.id.header_right));
        MemberRecordActivity records = MemberScreens.next(center);
        RecyclerView list = records.findViewById(R.id.rwRecord);
        // The adapter may still be null before the records answer, so the wait allows it until it
        // holds the one booking.
        MainScreen.waitFor("the booking", 5000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        MemberScreens.rows(list);
        MainScreen.click(list.getChildAt(0));
        MemberOrderAcDetailActivity detail = MemberScreens.next(records);
        // The QR entry turns visible once the detail has loaded the paid order.
        MainScreen.waitFor("the QR entry", 5000, () -> detail.findViewById(R.id.rltEr).getVisibility() == View.VISIBLE);

        MainScreen.click(detail.findViewById(R.id.rltEr));
        detail.getFragmentManager().executePendingTransactions();
        DialogFragment qr = (DialogFragment) detail.getFragmentManager().findFragmentByTag("D_QRCODEAC");
        ImageView code = qr.getDialog().findViewById(R.id.iv_qrcode);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The decoded text must be the prefix MANA-CHECKIN- followed by the order's systemOrder.
        assertEquals("MANA-CHECKIN-" + order.get("systemOrder").getAsString(), decode(bitmap));

        // the screen turns while the code is shown: it comes back without it
        MemberOrderAcDetailActivity turned = MemberScreens.recreate(detail);
        // After recreation the QR dialog fragment must not be restored.
        assertNull(turned.getFragmentManager().findFragmentByTag("D_QRCODEAC"));
    }

    // ---------------- download test screen ----------------

    /** The test screen, from the mine tab, downloads the installer from the stand-in's storage and shows the progress. */
    @Test
    public void testScreenShowsDownloadProgress() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
        TestActivity screen = MemberScreens.next(MainScreen.tapMineEntry(R.id.pci_download_test));
        // The installer's size in the backend's file store is the figure the screen must report as
        // both downloaded and total bytes.
        int size = backend.getStore().file("apk/MANA-3.1.24.apk").bytes.length;
        MainScreen.click(screen.findViewById(R.id.text_download));
        TextView percent = screen.findViewById(R.id.text_download_2);
        MainScreen.waitFor("the download", 5000, () -> "100%".contentEquals(percent.getText()));
        idle();

        // Downloaded and total bytes are joined by four bars, so a file of n bytes shows n||||n.
        assertEquals(size + "||||" + size, ((TextView) screen.findViewById(R.id.text_download_1)).getText().toString());
        // The progress dialog keeps its final values of 100 after it is dismissed at the end of
        // the download.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadProgressDialog);
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.download_video_progress_bar)).getProgress());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.download_video_progress_text)).getText().toString());
        assertFalse("closed when the download ends", dialog.isShowing());
        // Deletes sdcard/temp.apk, relative to the working directory, once the download is
        // checked.
        new File("sdcard/temp.apk").delete();
    }
}
