package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.appmana.mvvm.module.personal_center.view.PchRecruitmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helpers for the recruiter's screens: the recruiter home as the mine tab opens it, the
 * sub-screens a screen starts for a result (run, then their result handed back), dialogs.
 */
final class RecruitScreens {

    private RecruitScreens() {
    }

    /** The mine tab's "recruitment" entry, as the signed-in user taps it. */
    static PchRecruitmentActivity openRecruiterHome() {
        MainTabActivity main = MainScreen.launch().get();
        MainScreen.click(main.findViewById(R.id.act_main_tab_mine));
        MainScreen.click(main.findViewById(R.id.pci_recruit));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PchRecruitmentActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(main.getPackageManager().resolveActivity(next, 0));
        return Robolectric.buildActivity(PchRecruitmentActivity.class, next).setup().get();
    }

    /** Builds the screen that caller started last (for a result or not). */
    static <T extends Activity> T started(Activity caller, Class<T> type, ShadowActivity.IntentForResult forResult) {
        Intent intent = forResult != null ? forResult.intent : shadowOf(caller).getNextStartedActivity();
        assertNotNull("nothing started by " + caller, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertNotNull(caller.getPackageManager().resolveActivity(intent, 0));
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        MainScreen.settle(100);
        return screen;
    }

    /** Taps the row, builds the screen it starts for a result. */
    static <T extends Activity> Sub<T> startFor(Activity caller, View row, Class<T> type) {
        MainScreen.click(row);
        ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result by " + caller, forResult);
        return new Sub<>(caller, forResult, started(caller, type, forResult));
    }

    /** A screen started for a result, and how to hand its result back. */
    static final class Sub<T extends Activity> {
        final Activity caller;
        final ShadowActivity.IntentForResult forResult;
        final T screen;

        Sub(Activity caller, ShadowActivity.IntentForResult forResult, T screen) {
            this.caller = caller;
            this.forResult = forResult;
            this.screen = screen;
        }

        /** Once the screen finished: its result goes back to the caller. */
        void returnResult() {
            assertTrue(screen + " still open", screen.isFinishing());
            shadowOf(caller).receiveResult(forResult.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            AppTestCase.idle();
        }
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The publish screen's job type picker: picks a sub-type of the first type. */
    static void pickJobType(Activity publish, String subType) {
        Sub<com.app.appmana.mvvm.module.personal_center.view.RecruitJobTypeActivity> types = startFor(publish,
                publish.findViewById(R.id.ll_job_type), com.app.appmana.mvvm.module.personal_center.view.RecruitJobTypeActivity.class);
        waitText(types.screen, subType);
        FindViews.tapText(types.screen.findViewById(R.id.rv_cate_right), subType);
        MainScreen.click(types.screen.findViewById(R.id.tv_right_text));
        types.returnResult();
    }

    /** The publish screen's work address picker: picks a listed address. */
    static void pickAddress(Activity publish, String address) {
        Sub<com.app.appmana.mvvm.module.personal_center.view.ChooseJobAddressActivity> picker = startFor(publish,
                publish.findViewById(R.id.ll_choose_address), com.app.appmana.mvvm.module.personal_center.view.ChooseJobAddressActivity.class);
        waitText(picker.screen, address);
        FindViews.tapText(picker.screen.getWindow().getDecorView(), address);
        picker.returnResult();
    }

    /** The publish screen's email picker: picks a listed email. */
    static void pickEmail(Activity publish, String email) {
        Sub<com.app.appmana.mvvm.module.personal_center.view.ChooseJobEmailActivity> picker = startFor(publish,
                publish.findViewById(R.id.ll_email), com.app.appmana.mvvm.module.personal_center.view.ChooseJobEmailActivity.class);
        waitText(picker.screen, email);
        FindViews.tapText(picker.screen.getWindow().getDecorView(), email);
        picker.returnResult();
    }

    /** Fills the publish screen's form through its sheets and pickers. */
    static void fillAll(Activity publish) {
        MainScreen.click(publish.findViewById(R.id.ll_choose_job));
        MainScreen.click(dialogWith(R.id.tv_social).findViewById(R.id.tv_social));
        ((TextView) publish.findViewById(R.id.tv_job_name)).setText("Editor");
        MainScreen.click(publish.findViewById(R.id.ll_choose_exe));
        MainScreen.click(dialogWith(R.id.tv_limit).findViewById(R.id.tv_limit));
        MainScreen.click(publish.findViewById(R.id.ll_choose_education));
        MainScreen.click(dialogWith(R.id.tv_limit).findViewById(R.id.tv_limit));
        ((android.widget.CheckBox) publish.findViewById(R.id.cb_discuss)).setChecked(true);
        type(publish, R.id.et_work_des, "Cut documentaries.");
        pickJobType(publish, "Editor");
        pickAddress(publish, "Shanghai No. 99 Huaihai Road, Huangpu");
        pickEmail(publish, "jobs@manastudio.example");
    }

    /** The last shown dialog that holds a view with that id, or null. */
    static Dialog dialogWith(int id) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** A page of the recruiter's job management (0 recruiting, 1 offline, 2 under review, 3 rejected). */
    static View jobsPage(Activity home, int index) {
        View data = (View) home.findViewById(R.id.tv_on_line).getParent().getParent();
        androidx.viewpager.widget.ViewPager pager = data.findViewById(R.id.view_pager);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * The texts of the shown TextViews under root, on screen or not (a pager page that a tab
     * selected is not scrolled into view here, pagers scroll as they draw).
     */
    static java.util.List<String> shownTexts(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, java.util.List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void waitText(Activity activity, String text) {
        View page = activity.getWindow().getDecorView();
        MainScreen.waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), 5000,
                () -> FindViews.withText(page, text) != null);
    }
}
