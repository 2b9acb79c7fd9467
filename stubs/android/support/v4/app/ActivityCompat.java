// Stand-in for the Android Support Library's ActivityCompat (com.android.support:support-compat,
// not served): ARouter 1.5.2 (served) starts a route's activity through it. In an androidx app the
// build's jetifier points that call at androidx.core's ActivityCompat; this does the same.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.app.ActivityCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
