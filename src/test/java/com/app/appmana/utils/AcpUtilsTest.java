/*
 * Drives AcpUtils.checkStorage on plain AppCompatActivity instances under Robolectric, granting or
 * withholding write storage permission on the shadow application. Without the permission the flow
 * is: an explanation dialog; a click on its positive button, which adds a fragment tagged
 * acpHintDialog and starts AcpActivity; then the answer delivered to that activity's
 * onRequestPermissionsResult. The tests check the shadow's started intents and dialogs to see
 * which step happened, and request code 7 is expected back on the album intent.
 */
package com.app.appmana.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.appmana.R;
import com.app.appmana.acp.AcpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Choosing a photo from the album: with storage access the album opens at once; without it the
 * app explains, asks, and on a refusal for good points to the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AcpUtilsTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void withStorageAccessTheAlbumOpensAtOnce() {
        // Granting first skips every dialog, so the first intent started is the album pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AcpUtils.checkStorage(activity, activity.getFragmentManager(), 7);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The request code given to checkStorage comes back unchanged on the album's
        // start-for-result.
        assertEquals(7, album.requestCode);
    }

    @Test
    public void refusedForGoodShowsTheSettingsHint() {
        // No permission is granted, so checkStorage shows the explanation instead of opening the
        // album.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AcpUtils.checkStorage(activity, activity.getFragmentManager(), 7);

        // the explanation first; its positive button starts the request
        Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.open_write_permission),
                ((TextView) explain.findViewById(R.id.tv_acp_title)).getText().toString());
        explain.findViewById(R.id.btn_acp_pos).performClick();
        assertFalse(explain.isShowing());
        // Fragment transactions are committed later; running them now lets findFragmentByTag see
        // the hint.
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("acpHintDialog"));

        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(AcpActivity.class.getName(), ask.getComponent().getClassName());
        // Robolectric only records started activities, so AcpActivity is built from the recorded
        // intent to run its request.
        AcpActivity acp = Robolectric.buildActivity(AcpActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(acp).getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);
        // A denial together with a false rationale flag is how Android reports that the user chose
        // not to be asked again, which leads to the settings hint.
        shadowOf(acp.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        acp.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        Dialog settingsHint = ShadowDialog.getLatestDialog();
        assertTrue(settingsHint.isShowing());
        assertEquals(activity.getString(R.string.rationnal_write_text),
                ((TextView) settingsHint.findViewById(android.R.id.message)).getText().toString());
        activity.getFragmentManager().executePendingTransactions();
        // The hint fragment is gone once the answer arrives.
        assertNull(activity.getFragmentManager().findFragmentByTag("acpHintDialog"));
        // Drains all recorded intents to check that no album pick was started after the refusal.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse("no album after a refusal", Intent.ACTION_PICK.equals(next.getAction()));
        }
    }

    /** The screen turns while the hint is shown: it comes back without it, and the answer is still taken. */
    @Test
    public void aTurnWhileAskingDropsTheHint() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AcpUtils.checkStorage(controller.get(), controller.get().getFragmentManager(), 7);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_acp_pos).performClick();
        Intent ask = shadowOf(controller.get()).getNextStartedActivity();
        // recreate destroys and rebuilds the activity as a rotation would; the rebuilt fragment
        // manager must no longer hold the hint.
        controller.recreate();
        controller.get().getFragmentManager().executePendingTransactions();
        assertNull(controller.get().getFragmentManager().findFragmentByTag("acpHintDialog"));

        AcpActivity acp = Robolectric.buildActivity(AcpActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(acp).getLastRequestedPermission();
        // The grant arrives after the recreation, and the test only needs it to be taken without
        // throwing.
        acp.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }
}
