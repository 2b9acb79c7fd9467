package com.app.appmana;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.backend.Store;

/**
 * Test helpers for the member screens: the member tab from the launcher, the screens it opens
 * (started with the Intent the opening screen built), and what the stand-in holds.
 */
final class MemberScreens {

    private MemberScreens() {
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** MainTabActivity on its member tab, after the member home has loaded. */
    static MainTabActivity openMemberTab() {
        MainTabActivity main = MainScreen.launch().get();
        MainScreen.click(main.findViewById(R.id.act_main_tab_event));
        RecyclerView list = main.findViewById(R.id.reviewActivity);
        MainScreen.waitFor("the member events", 5000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        MainScreen.settle(300);
        return main;
    }

    /** Opens the screen that `from` last started, with the Intent it built; it must be registered. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertNotNull("not registered: " + intent.getComponent(), from.getPackageManager().resolveActivity(intent, 0));
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return open(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The screen comes back to the front (as after a screen over it closed): pause, resume. */
    static void reopen(Activity activity) {
        controllerOf(activity).pause().resume();
    }

    /** The system re-creates the screen (as on a rotation); the new screen. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreate(T activity) {
        ActivityController<?> controller = controllerOf(activity);
        controller.recreate();
        T turned = (T) controller.get();
        turned.getFragmentManager().executePendingTransactions();
        return turned;
    }

    private static ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the test
            }
        }
        opened.clear();
        MainScreen.closeAll();
    }

    /** The shown texts of a RecyclerView's rows, once the next frames laid them out. */
    static List<String> rows(RecyclerView list) {
        MainScreen.settle(200);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join(" | ", MainScreen.texts(list.getChildAt(i))));
        }
        return out;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user's member orders in the stand-in. */
    static List<JsonObject> orders(Store store, long userId) {
        return store.table("memberOrders").where(o -> o.get("userId").getAsLong() == userId);
    }

    /** The first child of a group whose texts contain the text. */
    static View childWithText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (MainScreen.texts(group.getChildAt(i)).toString().contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + MainScreen.texts(group));
    }
}
