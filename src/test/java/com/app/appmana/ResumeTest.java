/*
 * Drives the job seeker's resume screens from start to finish under Robolectric, checking both
 * what the screens show and what the in-memory backend store holds afterwards. Each test reaches
 * the resume through openMyResume, then works through sub-screens opened for a result: it builds
 * each sub-screen from the intent the caller recorded, fills it in, waits until it finishes, and
 * passes its result back to the caller. The ResumeScreens helpers chain these steps for each
 * section, in the order a user follows: city list, then job name, then salary picker, then save.
 * The before hook marks the agreement flag as accepted so the screens open without it.
 */
package com.app.appmana;

import static com.app.appmana.RecruitScreens.dialogWith;
import static com.app.appmana.RecruitScreens.startFor;
import static com.app.appmana.RecruitScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.mvvm.module.personal_center.ui.EditExpectJobActivity;
import com.app.appmana.mvvm.module.personal_center.ui.JobExpectCityActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeAddEducationExeActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeAddExeContentActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeAddExeNameActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeAddJobExpectActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeAddProjectExeActivity;
import com.app.appmana.mvvm.module.personal_center.ui.ResumeEditInfoActivity;
import com.app.appmana.mvvm.module.personal_center.view.RecruitMineResumeActivity;
import com.app.appmana.mvvm.module.personal_center.view.RecruitMineResumePreviewActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The job seeker fills in the online resume from the mine tab and previews it. */
public class ResumeTest extends AppTestCase {

    @After
    public void closeScreens() {
        MainScreen.closeAll();
    }

    @Before
    public void agreed() {
        // commit writes synchronously, so the flag is stored before the first activity of the test
        // is built.
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    @Test
    public void fillsInResumeAndPreviewsIt() throws Exception {
        // User 1 starts without an identity, so opening the resume immediately records a
        // for-result start. startedForResult picks up that recorded intent without any tap.
        RecruitMineResumeActivity resume = ResumeScreens.openMyResume();
        // 身份还没填：简历页先打开基本信息页
        RecruitScreens.Sub<ResumeEditInfoActivity> info = ResumeScreens.startedForResult(resume, ResumeEditInfoActivity.class);
        // Each row tap shows a dialog, and dialogWith finds the shown dialog that holds the given
        // option view. The tv_market choice is what the users row later stores as idType "1".
        MainScreen.click(info.screen.findViewById(R.id.ll_identity_type));
        MainScreen.click(dialogWith(R.id.tv_market).findViewById(R.id.tv_market));
        MainScreen.click(info.screen.findViewById(R.id.ll_apply_job));
        MainScreen.click(dialogWith(R.id.tv_anytime_entry).findViewById(R.id.tv_anytime_entry));
        // 相册里的头像：裁剪、上传后随基本信息保存
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These bytes are compared only with what the backend received, so their content does not
        // matter.
        byte[] image = "Lin Xiao's resume photo".getBytes(StandardCharsets.UTF_8);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lin.png");
        Files.write(picture.toPath(), image);
        MainScreen.click(info.screen.findViewById(R.id.rl_head));
        MainScreen.click(dialogWith(R.id.tv_photo).findViewById(R.id.tv_photo));
        ProfileEditTest.pickAndCrop(info.screen, picture);
        // waitForUpload returns the value stored for these bytes. The upload must finish before
        // btn_save so that the users row checked below carries that avatar.
        String avatar = ProfileEditTest.waitForUpload(backend, image);
        MainScreen.click(info.screen.findViewById(R.id.btn_save));
        ResumeScreens.saved(info.screen);
        // returnResult hands the finished editor's result back to the resume. The settle before
        // the store and name checks gives the resume time to act on it.
        info.returnResult();
        MainScreen.settle(200);
        assertEquals("1", backend.getStore().table("users").find(1).get("idType").getAsString());
        assertEquals(avatar, backend.getStore().table("users").find(1).get("avatar").getAsString());
        // The name comes from seeded user 1, not from anything typed in this test.
        assertEquals("林晓", text(resume, R.id.tv_name));

        // Each helper waits for its own editor to finish and return, so the next section always
        // starts from the resume page again.
        ResumeScreens.addExpectation(resume, "Director");
        ResumeScreens.addEducation(resume, "Shanghai Theatre Academy", "Directing");
        ResumeScreens.addProject(resume, "City Lights", "Director", "A documentary on night workers.");
        ResumeScreens.addWork(resume, "Mana Studio", "Editor", "Cut brand films.");
        ResumeScreens.addWork(resume, "Blue Hour Films", "Assistant director", "Ran the shooting schedule.");
        // The second work entry is the last save made. Seeing it, together with rl_tag_back hidden
        // (which these tests treat as "resume complete"), means every save has been read back into
        // the page.
        MainScreen.waitFor("the resume reloaded", 10000,
                () -> FindViews.withText(resume.findViewById(R.id.recycler_exe), "Blue Hour Films") != null
                        && resume.findViewById(R.id.rl_tag_back).getVisibility() == View.GONE);

        assertNotNull(FindViews.withText(resume.findViewById(R.id.recycler_expect), "Director"));
        assertNotNull(FindViews.withText(resume.findViewById(R.id.recycler_education), "Shanghai Theatre Academy"));
        assertNotNull(FindViews.withText(resume.findViewById(R.id.recycler_project), "City Lights"));
        assertNotNull(FindViews.withText(resume.findViewById(R.id.recycler_exe), "Mana Studio"));
        assertNotNull(FindViews.withText(resume.findViewById(R.id.recycler_exe), "Blue Hour Films"));
        // Two work rows for user 1 show that both saves reached the store as separate rows, and
        // the second did not replace the first.
        assertEquals(2, backend.getStore().table("resumeWorks").count(r -> r.get("userId").getAsLong() == 1));

        // 完整之后可以预览：预览读回同一份简历
        MainScreen.click(resume.findViewById(R.id.btn_preview));
        // Preview is started with a plain start, not for a result. The preview is then built from
        // that exact intent, so it gets whatever extras the resume passed.
        Intent next = shadowOf(resume).getNextStartedActivity();
        assertEquals(RecruitMineResumePreviewActivity.class.getName(), next.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(RecruitMineResumePreviewActivity.class, next).setup().get();
        // The preview loads the resume on its own, so the test waits for the text instead of
        // asserting at once.
        RecruitScreens.waitText(preview, "Blue Hour Films");
        RecruitScreens.waitText(preview, "Shanghai Theatre Academy");
        assertEquals("林晓", text(preview, R.id.tv_name));
        assertNotNull(FindViews.withText(preview.findViewById(R.id.recycler_expect), "Director"));
    }

    @Test
    public void previewIsRefusedUntilResumeIsComplete() {
        // User 1 is changed directly in the store before the screen opens. With identity "2" and
        // jobStatus "1" already set, the basic-info step that the first test goes through does not
        // appear, and no sections are filled yet.
        JsonObject user = backend.getStore().table("users").find(1);
        user.addProperty("idType", "2");
        user.addProperty("jobStatus", "1");
        RecruitMineResumeActivity resume = ResumeScreens.openMyResume();
        MainScreen.click(resume.findViewById(R.id.btn_preview));
        // With sections missing, the tap only shows a toast, and no activity start is recorded.
        assertEquals(resume.getString(R.string.please_complete_resume), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(resume).getNextStartedActivity());
        // 学生身份：求职期望与教育经历即可
        ResumeScreens.addExpectation(resume, "Colorist");
        ResumeScreens.addEducation(resume, "Beijing Film Academy", "Cinematography");
        MainScreen.waitFor("the resume complete", 10000, () -> resume.findViewById(R.id.rl_tag_back).getVisibility() == View.GONE);
        // After the completion wait, the same tap now records a start. Only its presence is
        // checked, not its target.
        MainScreen.click(resume.findViewById(R.id.btn_preview));
        assertNotNull(shadowOf(resume).getNextStartedActivity());
    }

    @Test
    public void educationNeedsEveryFieldAndGraduationAfterStart() {
        JsonObject user = backend.getStore().table("users").find(1);
        user.addProperty("idType", "2");
        user.addProperty("jobStatus", "1");
        RecruitMineResumeActivity resume = ResumeScreens.openMyResume();
        RecruitScreens.Sub<ResumeAddEducationExeActivity> education = startFor(resume,
                resume.findViewById(R.id.iv_education_add), ResumeAddEducationExeActivity.class);
        Activity screen = education.screen;
        // Saving the empty form reports the school first, so the school is the first field the
        // form checks.
        MainScreen.click(screen.findViewById(R.id.btn_save));
        assertEquals(screen.getString(R.string.input_school_name), ShadowToast.getTextOfLatestToast());
        ResumeScreens.editText(screen, R.id.ll_school, ResumeAddExeNameActivity.class, "Fudan University");
        ResumeScreens.pickEducation(screen);
        ResumeScreens.editText(screen, R.id.ll_major, ResumeAddExeNameActivity.class, "Journalism");
        // Enrolment keeps the picker's starting year, while graduation moves back two years. For a
        // starting year Y, that gives graduation Y−2 before enrolment Y, which triggers the
        // graduate_before_enroll toast.
        ResumeScreens.pickMonth(screen, R.id.ll_enroll_time, 0);
        ResumeScreens.pickMonth(screen, R.id.ll_graduate_time, -2);
        MainScreen.click(screen.findViewById(R.id.btn_save));
        assertEquals(screen.getString(R.string.graduate_before_enroll), ShadowToast.getTextOfLatestToast());
        // Neither refused save left a row for user 1.
        assertEquals(0, backend.getStore().table("resumeEducations").count(r -> r.get("userId").getAsLong() == 1));
    }

    @Test
    public void atMostThreeExpectedJobs() {
        JsonObject user = backend.getStore().table("users").find(1);
        user.addProperty("idType", "2");
        user.addProperty("jobStatus", "1");
        RecruitMineResumeActivity resume = ResumeScreens.openMyResume();
        ResumeScreens.addExpectation(resume, "Director");
        ResumeScreens.addExpectation(resume, "Editor");
        ResumeScreens.addExpectation(resume, "Producer");
        // 三个之后不能再加
        MainScreen.waitFor("the add icon hidden", 10000, () -> resume.findViewById(R.id.iv_expect_add).getVisibility() == View.GONE);
        assertEquals(View.GONE, resume.findViewById(R.id.iv_expect_add).getVisibility());
        // Exactly three expectation rows reach the store for user 1. With the add icon gone, a
        // fourth can no longer be started from the page.
        assertEquals(3, backend.getStore().table("resumeExpectations").count(r -> r.get("userId").getAsLong() == 1));
    }

    @Test
    public void entriesOpenInTheirEditorsAndAreChangedOrDeleted() {
        // User 3 is seeded with education, expectation and work rows that are checked below. Its
        // identity fields are set in the store before signing in and opening the resume.
        JsonObject user = backend.getStore().table("users").find(3);
        user.addProperty("idType", "1");
        user.addProperty("jobStatus", "2");
        signIn(3);
        RecruitMineResumeActivity resume = ResumeScreens.openMyResume();
        MainScreen.waitFor("the seeded entries", 10000,
                () -> FindViews.withText(resume.findViewById(R.id.recycler_education), "Sichuan Film Academy") != null);

        // 我的优势：改了读回
        RecruitScreens.Sub<com.app.appmana.mvvm.module.personal_center.ui.ResumeEditAdvantageActivity> advantage = startFor(resume,
                resume.findViewById(R.id.iv_advantage_add), com.app.appmana.mvvm.module.personal_center.ui.ResumeEditAdvantageActivity.class);
        ((EditText) advantage.screen.findViewById(R.id.et_content)).setText("Night and aerial shoots.");
        // In these one-field editors, tv_right_text is the save action, as in editText below.
        MainScreen.click(advantage.screen.findViewById(R.id.tv_right_text));
        ResumeScreens.saved(advantage.screen);
        advantage.returnResult();
        MainScreen.waitFor("the new advantage", 10000, () -> "Night and aerial shoots.".equals(text(resume, R.id.tv_advantage)));

        // 教育经历：点条目进编辑页，删除
        RecyclerView educations = resume.findViewById(R.id.recycler_education);
        // Tapping a list row starts its editor for a result. The request is read from the recorded
        // intent and wrapped in a Sub by hand, the same way startedForResult does.
        MainScreen.click(educations.getChildAt(0));
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(resume).getNextStartedActivityForResult();
        RecruitScreens.Sub<com.app.appmana.mvvm.module.personal_center.ui.ResumeEditEducationActivity> education = new RecruitScreens.Sub<>(resume, forResult,
                RecruitScreens.started(resume, com.app.appmana.mvvm.module.personal_center.ui.ResumeEditEducationActivity.class, forResult));
        assertEquals("Sichuan Film Academy", text(education.screen, R.id.tv_school_name));
        MainScreen.click(education.screen.findViewById(R.id.rl_delete));
        // The delete confirmation is a fragment tagged "delete" in the platform fragment manager,
        // so its confirm view is reached through that fragment's view and not through dialogWith.
        View right = education.screen.getFragmentManager().findFragmentByTag("delete").getView().findViewById(R.id.dialog_delete_right);
        MainScreen.click(right);
        ResumeScreens.saved(education.screen);
        education.returnResult();
        // Zero education rows for user 3 shows that the seeded entry was the only one and that the
        // delete reached the store.
        assertEquals(0, backend.getStore().table("resumeEducations").count(r -> r.get("userId").getAsLong() == 3));

        // 求职期望与工作经历的编辑页也从条目打开
        MainScreen.click(((RecyclerView) resume.findViewById(R.id.recycler_expect)).getChildAt(0));
        // These two editors are opened only to check that the first row's value reaches them. They
        // are neither finished nor returned.
        assertEquals("Aerial cinematographer", RecruitScreens.text(RecruitScreens.started(resume,
                com.app.appmana.mvvm.module.personal_center.ui.ResumeEditJobExpectActivity.class,
                shadowOf(resume).getNextStartedActivityForResult()), R.id.tv_job));
        MainScreen.click(((RecyclerView) resume.findViewById(R.id.recycler_exe)).getChildAt(0));
        assertEquals("Sky Frame Studio", RecruitScreens.text(RecruitScreens.started(resume,
                com.app.appmana.mvvm.module.personal_center.ui.ResumeEditJobExeActivity.class,
                shadowOf(resume).getNextStartedActivityForResult()), R.id.tv_name));
    }

    /** Screens of the resume, driven as the user does. */
    static final class ResumeScreens {

        /**
         * Holds only static helpers; it is never instantiated.
         */
        private ResumeScreens() {
        }

        /** The mine tab's "my resume" entry, as the signed-in user taps it. */
        static RecruitMineResumeActivity openMyResume() {
            MainTabActivity main = MainScreen.launch().get();
            MainScreen.click(main.findViewById(R.id.act_main_tab_mine));
            MainScreen.click(main.findViewById(R.id.pci_resume));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(RecruitMineResumeActivity.class.getName(), next.getComponent().getClassName());
            // A non-null resolveActivity shows the resume activity is declared in the manifest,
            // not just named in the intent.
            assertNotNull(main.getPackageManager().resolveActivity(next, 0));
            RecruitMineResumeActivity resume = Robolectric.buildActivity(RecruitMineResumeActivity.class, next).setup().get();
            // A non-empty name field marks the first load from the backend as done, and every
            // later step on the page relies on that.
            MainScreen.waitFor("my resume", 10000, () -> text(resume, R.id.tv_name).length() > 0);
            return resume;
        }

        /**
         * Takes the last intent the caller started for a result and fails if there is none. It
         * keeps the caller and that request together so the result can later go back to the
         * caller.
         */
        static <T extends Activity> RecruitScreens.Sub<T> startedForResult(Activity caller, Class<T> type) {
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
            assertNotNull(forResult);
            return new RecruitScreens.Sub<>(caller, forResult, RecruitScreens.started(caller, type, forResult));
        }

        /** Waits for the screen to close after a save (the stand-in answers on another thread). */
        static void saved(Activity screen) {
            // The message includes the latest toast, so a timed-out wait shows the validation text
            // the screen raised instead of closing. isFinishing becomes true once the screen
            // finishes itself after a successful save.
            MainScreen.waitFor(screen.getClass().getSimpleName() + " saved (last toast: "
                    + ShadowToast.getTextOfLatestToast() + ")", 10000, screen::isFinishing);
        }

        /** Taps a row that opens a one-field editor, types, saves. */
        static void editText(Activity screen, int row, Class<? extends Activity> editor, String value) {
            RecruitScreens.Sub<? extends Activity> field = startFor(screen, screen.findViewById(row), editor);
            ((EditText) field.screen.findViewById(R.id.et_content)).setText(value);
            MainScreen.click(field.screen.findViewById(R.id.tv_right_text));
            // The value is passed back right after the save tap. Unlike the section editors, this
            // helper does not wait through saved.
            field.returnResult();
        }

        /** A year-month picker: moves the year by yearDelta and confirms. */
        static void pickMonth(Activity screen, int row, int yearDelta) {
            MainScreen.click(screen.findViewById(row));
            Dialog dialog = dialogWith(R.id.tv_finish);
            // With yearDelta 0 the picker is confirmed at its starting value and the year column
            // is left alone.
            if (yearDelta != 0) {
                // The first NumberPicker in depth-first order is taken to be the year column.
                android.widget.NumberPicker year = firstNumberPicker(dialog.getWindow().getDecorView());
                year.setValue(year.getValue() + yearDelta);
                // NumberPicker.setValue does not fire the change listener, so the listener is
                // called here with old and new values. For a starting value v and yearDelta −2,
                // the value becomes v−2 and the call sends (v, v−2).
                shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue() - yearDelta, year.getValue());
            }
            MainScreen.click(dialog.findViewById(R.id.tv_finish));
        }

        /**
         * Depth-first search over the view tree, visiting children in index order. It returns the
         * first NumberPicker it reaches, or null when the tree holds none.
         */
        private static android.widget.NumberPicker firstNumberPicker(View view) {
            if (view instanceof android.widget.NumberPicker) {
                return (android.widget.NumberPicker) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    android.widget.NumberPicker found = firstNumberPicker(((ViewGroup) view).getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /** The education level list: picks the first level. */
        static void pickEducation(Activity screen) {
            MainScreen.click(screen.findViewById(R.id.ll_education));
            // The level list is taken from the latest AlertDialog.
            android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            ListView list = dialog.getListView();
            // performItemClick on position 0, with a freshly built row view, fires the list's item
            // listener the way a tap on the first level would.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            // The pick is given time to be handled before the caller taps the next row.
            AppTestCase.idle();
        }

        /** The plain picker bar's confirm (the stand-in's bar: cancel, title, confirm). */
        static void confirmOptions() {
            List<Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            // The picker is the most recently shown dialog.
            Dialog dialog = dialogs.get(dialogs.size() - 1);
            ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            // The first child of the content root is the bar, and index 2 is its confirm in the
            // cancel, title, confirm order.
            MainScreen.click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
        }

        /**
         * The city list is waited on until a known city appears, and its first row is chosen. The
         * job name comes next, and the salary picker is confirmed at its default before saving.
         * The settle at the end lets the resume reload before the caller continues.
         */
        static void addExpectation(RecruitMineResumeActivity resume, String job) {
            RecruitScreens.Sub<ResumeAddJobExpectActivity> add = startFor(resume,
                    resume.findViewById(R.id.iv_expect_add), ResumeAddJobExpectActivity.class);
            RecruitScreens.Sub<JobExpectCityActivity> city = startFor(add.screen,
                    add.screen.findViewById(R.id.ll_city), JobExpectCityActivity.class);
            RecruitScreens.waitText(city.screen, "Shanghai");
            ListView cities = city.screen.findViewById(R.id.lv_city);
            cities.performItemClick(cities.getChildAt(0), 0, 0);
            city.returnResult();
            RecruitScreens.Sub<EditExpectJobActivity> name = startFor(add.screen,
                    add.screen.findViewById(R.id.ll_job), EditExpectJobActivity.class);
            ((EditText) name.screen.findViewById(R.id.et_job_name)).setText(job);
            MainScreen.click(name.screen.findViewById(R.id.tv_right_text));
            name.returnResult();
            MainScreen.click(add.screen.findViewById(R.id.ll_money));
            confirmOptions();
            MainScreen.click(add.screen.findViewById(R.id.btn_save));
            saved(add.screen);
            add.returnResult();
            MainScreen.settle(200);
        }

        static void addEducation(RecruitMineResumeActivity resume, String school, String major) {
            RecruitScreens.Sub<ResumeAddEducationExeActivity> add = startFor(resume,
                    resume.findViewById(R.id.iv_education_add), ResumeAddEducationExeActivity.class);
            editText(add.screen, R.id.ll_school, ResumeAddExeNameActivity.class, school);
            pickEducation(add.screen);
            editText(add.screen, R.id.ll_major, ResumeAddExeNameActivity.class, major);
            // Enrolment six years back and graduation two years back keep graduation after
            // enrolment. The education form refuses the reverse order, as the validation test
            // shows.
            pickMonth(add.screen, R.id.ll_enroll_time, -6);
            pickMonth(add.screen, R.id.ll_graduate_time, -2);
            MainScreen.click(add.screen.findViewById(R.id.btn_save));
            saved(add.screen);
            add.returnResult();
            MainScreen.settle(200);
        }

        static void addProject(RecruitMineResumeActivity resume, String name, String role, String describe) {
            RecruitScreens.Sub<ResumeAddProjectExeActivity> add = startFor(resume,
                    resume.findViewById(R.id.iv_project_add), ResumeAddProjectExeActivity.class);
            editText(add.screen, R.id.ll_project, ResumeAddExeNameActivity.class, name);
            editText(add.screen, R.id.ll_project_role, ResumeAddExeNameActivity.class, role);
            editText(add.screen, R.id.ll_project_describe, ResumeAddExeContentActivity.class, describe);
            // Only the start month is picked, one year back from the picker's starting value.
            pickMonth(add.screen, R.id.ll_start_time, -1);
            MainScreen.click(add.screen.findViewById(R.id.btn_save));
            saved(add.screen);
            add.returnResult();
            MainScreen.settle(200);
        }

        static void addWork(RecruitMineResumeActivity resume, String company, String job, String content) {
            RecruitScreens.Sub<com.app.appmana.mvvm.module.personal_center.ui.ResumeAddJobExeActivity> add = startFor(resume,
                    resume.findViewById(R.id.iv_exe_add), com.app.appmana.mvvm.module.personal_center.ui.ResumeAddJobExeActivity.class);
            editText(add.screen, R.id.ll_company, ResumeAddExeNameActivity.class, company);
            editText(add.screen, R.id.ll_job_name,
                    com.app.appmana.mvvm.module.personal_center.ui.ResumeAddExeJobNameActivity.class, job);
            editText(add.screen, R.id.ll_work_content, ResumeAddExeContentActivity.class, content);
            MainScreen.click(add.screen.findViewById(R.id.ll_entry_time));
            // The entry-time picker is confirmed at its default value.
            confirmOptions();
            MainScreen.click(add.screen.findViewById(R.id.btn_save));
            saved(add.screen);
            add.returnResult();
            MainScreen.settle(200);
        }
    }
}
