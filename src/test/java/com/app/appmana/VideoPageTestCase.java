package com.app.appmana;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Base of the video detail and playlist tests. Pages open as on a device: the first frame is laid
 * out before the stand-in's answers (RxJava 1 io calls, run on real threads) arrive; the pages
 * measure their text on that frame.
 */
public abstract class VideoPageTestCase extends AppTestCase {

    private final Gate gate = new Gate();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void gateNetwork() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.from(gate));
    }

    @After
    public void closePages() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the test
            }
        }
        MainScreen.closeAll();
        RxJavaHooks.reset();
        gate.pool.shutdownNow();
    }

    /** Opens the page for the intent (as the opening screen built it) and lets its answers in. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        gate.close();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        gate.open();
        return controller.get();
    }

    /** The texts shown under root (also those scrolled away). */
    protected static List<String> shown(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog shown last. */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Holds io work while closed (the first frame of a page), then runs it on real threads. */
    private static final class Gate implements Executor {
        final ExecutorService pool = Executors.newCachedThreadPool();
        private final List<Runnable> held = new ArrayList<>();
        private boolean open = true;

        synchronized void close() {
            open = false;
        }

        void open() {
            List<Runnable> run;
            synchronized (this) {
                open = true;
                run = new ArrayList<>(held);
                held.clear();
            }
            for (Runnable r : run) {
                pool.execute(r);
            }
        }

        @Override
        public synchronized void execute(Runnable command) {
            if (open) {
                pool.execute(command);
            } else {
                held.add(command);
            }
        }
    }
}
