/*
 * A singleton wrapper that registers a StartActivityForResult launcher on a ComponentActivity and
 * forwards each result to a project callback. The caller must keep the returned launcher and
 * launch through it. The registration is tied to the activity's lifecycle.
 */
package com.app.appmana.utils;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * 注册"启动页面并取回结果"的 launcher。须在页面 STARTED 之前（如 onCreate/init 里）调用。
 */
public class ActivityResultUtils {

    private static final ActivityResultUtils INSTANCE = new ActivityResultUtils();

    public static ActivityResultUtils getInstance() {
        return INSTANCE;
    }

    public interface ActivityResultCallback {
        void activityResultCallback(ActivityResult result);
    }

    /**
     * 每次返回都把 ActivityResult（结果码和数据）交给 callback。
     */
    public ActivityResultLauncher<Intent> setRegisterForResult(ComponentActivity activity, final ActivityResultCallback callback) {
        // registerForActivityResult throws IllegalStateException if the activity has already
        // reached STARTED, which is why this must be called early.
        return activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new androidx.activity.result.ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // callback must not be null. It receives cancelled results as well as OK
                        // ones.
                        callback.activityResultCallback(result);
                    }
                });
    }
}
