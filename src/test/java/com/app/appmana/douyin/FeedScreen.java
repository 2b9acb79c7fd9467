package com.app.appmana.douyin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.MainTabActivity;
import com.app.appmana.utils.tool.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers for the home feed: the app started as the launcher does (terms already agreed),
 * waiting for the stand-in's answers (they come back on other threads and are posted to the main
 * looper), and finding the feed's fragments, pages and sheets.
 */
final class FeedScreen {

    private FeedScreen() {
    }

    static ActivityController<MainTabActivity> launch() {
        SPUtils.setBoolean("APP_CHECK_DEAL", true);
        return Robolectric.buildActivity(MainTabActivity.class).setup();
    }

    static void close(ActivityController<MainTabActivity> controller) {
        if (controller != null) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the test
            }
        }
    }

    /** Runs the main looper (its clock moving on) until the condition holds, for up to 20 s. */
    static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, null);
    }

    /** As waitFor, and on time-out describes what is on screen. */
    static void waitFor(String what, BooleanSupplier condition, java.util.function.Supplier<String> state) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + (state == null ? "" : ": " + state.get()));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** The feed's first page as the user sees it: for time-out messages. */
    static String describe(HomePlayerFragment feed) {
        if (feed == null) {
            return "no feed";
        }
        ItemViewPagerAdapter.ViewHolder page = feedPage(feed, 0);
        return "items " + (feed.dataLists == null ? null : feed.dataLists.size()) + ", page 0 "
                + (page == null ? "not laid out" : texts(page.itemView) + " playing " + page.video_view.getCurrentState());
    }

    /** Lets FastClickUtils' guard (a tap within 500 ms of the last one is dropped) pass. */
    static void pastFastClickGuard() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger across the middle of the view, right to left, as a user swipes to the next page. */
    static void swipeLeft(View view) {
        drag(view, view.getWidth() * 0.9f, view.getHeight() / 2f, view.getWidth() * 0.1f, view.getHeight() / 2f, 8);
    }

    /** Drags a finger from the top of the view down its height, as a user pulls to refresh. */
    static void pullDown(View view) {
        drag(view, view.getWidth() / 2f, 0, view.getWidth() / 2f, view.getHeight(), 10);
    }

    /** Scrolls the comment sheet's list to its end, then pushes it up, as a user loads the next page. */
    static void pushUpComments(Dialog sheet) {
        RecyclerView list = sheet.findViewById(com.app.appmana.R.id.bottom_sheet_comment_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = sheet.findViewById(com.app.appmana.R.id.refresh);
        drag(refresh, refresh.getWidth() / 2f, refresh.getHeight() * 0.9f, refresh.getWidth() / 2f, refresh.getHeight() * 0.1f, 10);
    }

    private static void drag(View view, float x0, float y0, float x1, float y1, int steps) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= steps; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == steps ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first fragment of the type anywhere under the activity. */
    static <T extends Fragment> T fragment(MainTabActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T found = find(f.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The laid-out page of the feed at position, or null. */
    static ItemViewPagerAdapter.ViewHolder feedPage(HomePlayerFragment feed, int position) {
        if (feed == null || feed.viewpager2 == null) {
            return null;
        }
        RecyclerView list = (RecyclerView) feed.viewpager2.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof ItemViewPagerAdapter.ViewHolder && ((ItemViewPagerAdapter.ViewHolder) tag).mPosition == position) {
                return (ItemViewPagerAdapter.ViewHolder) tag;
            }
        }
        return null;
    }

    /** The laid-out page of the month chart at position, or null. */
    static BangOrderChildPagerAdapter.ViewHolder bangPage(BangOrderMonthFragment month, int position) {
        if (month == null || month.viewpager2 == null) {
            return null;
        }
        RecyclerView list = (RecyclerView) month.viewpager2.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof BangOrderChildPagerAdapter.ViewHolder && ((BangOrderChildPagerAdapter.ViewHolder) tag).mPosition == position) {
                return (BangOrderChildPagerAdapter.ViewHolder) tag;
            }
        }
        return null;
    }

    /** The shown dialog that holds a view with this id, or null. */
    static Dialog shownDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under root. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
