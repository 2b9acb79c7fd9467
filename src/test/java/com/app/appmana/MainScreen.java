package com.app.appmana;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.app.appmana.douyin.Observer;
import com.app.appmana.douyin.ObserverManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers for the main screen: launching MainTabActivity as the launcher does, waiting for
 * the stand-in's answers (they come back on real threads and are posted to the main looper), and
 * reading what is on screen.
 */
final class MainScreen {

    private MainScreen() {
    }

    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /** Launches the launcher activity (the Application is already created by Robolectric). */
    static ActivityController<MainTabActivity> launch() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        launched.add(controller);
        return controller;
    }

    /** Launches the launcher and taps an entry of its mine tab (the screen it starts is next). */
    static MainTabActivity tapMineEntry(int entryId) {
        MainTabActivity main = launch().get();
        click(main.findViewById(R.id.act_main_tab_mine));
        click(main.findViewById(entryId));
        return main;
    }

    /**
     * Destroys what launch() started, so its fragments leave EventBus and ObserverManager before the
     * next test (those singletons outlive a test, and MainTabFragment never leaves ObserverManager).
     */
    static void closeAll() {
        for (ActivityController<?> controller : launched) {
            List<Fragment> fragments = new ArrayList<>();
            if (controller.get() instanceof FragmentActivity) {
                collect(((FragmentActivity) controller.get()).getSupportFragmentManager(), fragments);
            }
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the test
            }
            for (Fragment fragment : fragments) {
                if (fragment instanceof Observer) {
                    ObserverManager.getInstance().remove((Observer) fragment);
                }
            }
        }
        launched.clear();
    }

    private static void collect(FragmentManager fm, List<Fragment> out) {
        for (Fragment fragment : fm.getFragments()) {
            out.add(fragment);
            if (fragment.getHost() != null) {
                collect(fragment.getChildFragmentManager(), out);
            }
        }
    }

    /**
     * Runs the main looper (moving its clock on, so delayed messages run too) until the condition
     * holds.
     *
     * @throws AssertionError when it still does not hold after timeoutMs of real time
     */
    static void waitFor(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while of its clock (e.g. to let delayed work happen). */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The texts of the TextViews under root that are on screen (not scrolled away), in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The texts of a dialog's window. */
    static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** Clicks a view and lets the click's work run (ButterKnife ignores a second click in one frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a list upwards by its height, finger down to finger up, as a user scrolls to its end. */
    static void swipeUp(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float from = list.getHeight() - 1;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 100, android.view.MotionEvent.ACTION_MOVE,
                    x, from - step * list.getHeight() / 10f, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1100, android.view.MotionEvent.ACTION_UP, x, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
