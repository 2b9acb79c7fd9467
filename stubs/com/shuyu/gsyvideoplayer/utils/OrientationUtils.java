// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): turns the activity between
// portrait and landscape for a player: by a click (resolveByClick / backToProtVideo) and, while
// enabled, following the device's orientation sensor (when the system's auto-rotate is on).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final OrientationEventListener orientationListener;
    private boolean enable = true;
    private boolean rotateWithSystem = true;
    /** 0 portrait, 1 landscape, 2 reverse landscape. */
    private int isLand;

    /** player: the view being turned (its full screen is set by the caller). */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        orientationListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                followSensor(rotation);
            }
        };
        orientationListener.enable();
    }

    private void followSensor(int rotation) {
        if (!enable || rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        if (rotateWithSystem && Settings.System.getInt(activity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
            return;
        }
        if (rotation <= 30 || rotation >= 330) {
            if (isLand != 0) {
                setLand(0);
            }
        } else if (rotation >= 240 && rotation <= 300) {
            if (isLand != 1) {
                setLand(1);
            }
        } else if (rotation >= 60 && rotation <= 120) {
            if (isLand != 2) {
                setLand(2);
            }
        }
    }

    private void setLand(int land) {
        isLand = land;
        activity.setRequestedOrientation(land == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : land == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /** Whether the sensor may turn the screen. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Whether the sensor is followed only while the system's auto-rotate is on. */
    public boolean isRotateWithSystem() {
        return rotateWithSystem;
    }

    /** Full-screen button: landscape when portrait, else back to portrait. */
    public void resolveByClick() {
        setLand(isLand == 0 ? 1 : 0);
    }

    /** Back to portrait if turned. */
    public void backToProtVideo() {
        if (isLand != 0) {
            setLand(0);
        }
    }

    public void releaseListener() {
        orientationListener.disable();
    }
}
