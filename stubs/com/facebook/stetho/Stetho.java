// Stand-in for Stetho (not served): the Chrome DevTools debug bridge is a host service that this
// host does not offer, so initializing it attaches nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
        // 调试桥接由宿主提供；此处无宿主，故无事可做。
    }
}
