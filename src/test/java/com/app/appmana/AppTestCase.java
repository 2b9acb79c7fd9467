package com.app.appmana;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stub.backend.BackendServer;

/**
 * Base of the app's tests: the backend stand-in on a free loopback port, the app pointed at it
 * (appmana.baseUrl), Rx on the calling thread, and the seeded user 1 signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(0);
        System.setProperty("appmana.baseUrl", backend.getBaseUrl());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        signIn(1);
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("appmana.baseUrl");
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Signs a seeded user in as the app keeps it: token and user id in the user settings. */
    protected void signIn(long userId) {
        prefs().edit().putString("token", backend.getStore().newSession(userId))
                .putLong("USER_ID", userId).commit();
    }

    protected void signOut() {
        prefs().edit().remove("token").remove("USER_ID").commit();
    }

    protected android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(BaseApplication.user_config, Context.MODE_PRIVATE);
    }

    /** Runs what the main looper has queued (posted answers, dialogs). */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
