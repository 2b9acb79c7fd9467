package com.app.appmana.douyin;

import android.os.Handler;
import android.os.Looper;

import com.app.appmana.AppTestCase;

import org.junit.Before;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the feed's tests: like AppTestCase, but the zipped (RxJava 2) calls run on their own
 * threads and answer on the main looper a moment later (ANSWER_DELAY_MS of its clock), as over a
 * network. The feed relies on that order: a page is bound (posted) before the answers about it
 * arrive.
 */
public abstract class FeedTestCase extends AppTestCase {

    static final long ANSWER_DELAY_MS = 10;

    @Before
    public void realSchedulers() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxJavaPlugins.setNewThreadSchedulerHandler(null);
        Handler main = new Handler(Looper.getMainLooper());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.from(command -> main.postDelayed(command, ANSWER_DELAY_MS)));
    }
}
