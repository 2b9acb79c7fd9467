/*
 * Each test asks AcpPermission for the camera permission and records every listener callback as a
 * string in events, so a single assertion checks both which callbacks fired and in what order. A
 * permission that is already granted must be reported without any activity starting. Otherwise
 * askAndAnswer follows the started intent into AcpActivity, reads the request it made of the
 * system, feeds back one result and checks that the helper finishes. setUp builds a fresh caller
 * activity before each test, and JUnit gives each test its own events list.
 */
package com.app.appmana.acp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime-permission flow: granted at once, or asked through AcpActivity and reported as
 * granted, denied (may ask again) or dismissAsk (never ask again).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AcpPermissionTest {

    private static final String CAMERA = Manifest.permission.CAMERA;

    private Activity caller;
    /**
     * Each callback appends one entry, so "[granted]" means exactly one granted call and nothing
     * else.
     */
    private final List<String> events = new ArrayList<>();

    private final AcpPermissionListener listener = new AcpPermissionListener() {
        @Override
        public void onGranted() {
            events.add("granted");
        }

        @Override
        public void onDenied(List<String> permissions) {
            events.add("denied " + permissions);
        }

        @Override
        public void onDismissAsk(int requestCode) {
            events.add("dismissAsk " + requestCode);
        }
    };

    @Before
    public void setUp() {
        // A new caller per test means getNextStartedActivity sees only the intents that this test
        // started.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void request() {
        AcpPermission.getInstance(caller).request(
                new AcpPermissionOptions.Builder().setPermissions(CAMERA).build(), listener);
    }

    /** Runs the request through AcpActivity and answers the system dialog with the given result. */
    private Activity askAndAnswer(int result) {
        request();
        // This pops the intent that the request started; a permission granted at once would leave
        // it null, as the first test checks.
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertNotNull("the helper activity asks the system", next);
        assertEquals(AcpActivity.class.getName(), next.getComponent().getClassName());
        // Setting up AcpActivity with that intent makes it issue the system request, which its
        // shadow then records.
        AcpActivity acp = Robolectric.buildActivity(AcpActivity.class, next).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(acp).getLastRequestedPermission();
        assertEquals(CAMERA, asked.requestedPermissions[0]);
        // The result array has one entry because only CAMERA was asked for.
        acp.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
        assertTrue(acp.isFinishing());
        return acp;
    }

    @Test
    public void alreadyGrantedReportsGrantedWithoutAsking() {
        // The grant is made on the application before the request, so the check inside request
        // already sees the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        request();
        assertEquals("[granted]", events.toString());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void grantedInTheSystemDialogReportsGranted() {
        askAndAnswer(PackageManager.PERMISSION_GRANTED);
        assertEquals("[granted]", events.toString());
    }

    @Test
    public void refusedButAskableReportsDenied() {
        // With a rationale allowed, a refusal is reported as onDenied with the refused list, not
        // as onDismissAsk.
        shadowOf(caller.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        askAndAnswer(PackageManager.PERMISSION_DENIED);
        assertEquals("[denied [" + CAMERA + "]]", events.toString());
    }
}
