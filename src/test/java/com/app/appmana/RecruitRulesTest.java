/*
 * Checks the rules the publish flow enforces, one refusal at a time. The publish form names the
 * first missing field in a toast and shows no confirmation. The recruiter home's post button shows
 * a dialog that depends on the company's certificationStatus in the backend's store. A confirmed
 * post fails when the company has no slots left. Field values are set directly on views where the
 * check only needs text, while choices made through sheets go through those sheets.
 */
package com.app.appmana;

import static com.app.appmana.RecruitScreens.text;
import static com.app.appmana.RecruitScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.appmana.mvvm.module.personal_center.view.PchRecruitmentActivity;
import com.app.appmana.mvvm.module.personal_center.view.PublishJobActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules posting rests on: the publish screen asks for each required field in turn (the salary
 * only when not negotiable); the "post a job" button follows the company's verification state;
 * a post without a free slot or plan is refused with the server's message.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class RecruitRulesTest extends AppTestCase {

    /**
     * Committed synchronously so the flag is stored before any screen is built.
     */
    @Before
    public void agreed() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    @After
    public void closeScreens() {
        // Clears shown screens so dialogWith and toast checks do not see state from the previous
        // test.
        MainScreen.closeAll();
    }

    @Test
    public void requiredFieldsAreAskedForInTurn() {
        PublishJobActivity publish = openPublish();
        // The job type is checked first, so an empty form is refused with this message.
        assertRefused(publish, "Please choose the job type");
        MainScreen.click(publish.findViewById(R.id.ll_choose_job));
        // The tv_practice option sets the job type to "Internship".
        MainScreen.click(RecruitScreens.dialogWith(R.id.tv_practice).findViewById(R.id.tv_practice));
        assertEquals("Internship", text(publish, R.id.tv_choose_job));
        // Each refusal below comes only after every field before it is filled, which shows the
        // order of the checks.
        assertRefused(publish, "Enter the job title");
        ((TextView) publish.findViewById(R.id.tv_job_name)).setText("Camera Intern");
        // Setting the category's text directly is enough, since the check reads only the label.
        assertRefused(publish, "Please choose the job category");
        ((TextView) publish.findViewById(R.id.tv_choose_type)).setText("Film production");
        assertRefused(publish, "Please choose the experience");
        MainScreen.click(publish.findViewById(R.id.ll_choose_exe));
        // The tv_limit id is used in both the experience sheet and the education sheet.
        MainScreen.click(RecruitScreens.dialogWith(R.id.tv_limit).findViewById(R.id.tv_limit));
        assertRefused(publish, "Please choose the education");
        MainScreen.click(publish.findViewById(R.id.ll_choose_education));
        MainScreen.click(RecruitScreens.dialogWith(R.id.tv_limit).findViewById(R.id.tv_limit));
        // The salary is required only while the negotiable box is unchecked, as the next step
        // shows.
        assertRefused(publish, "Please choose a salary range");
        // negotiable: no salary needed
        ((CheckBox) publish.findViewById(R.id.cb_discuss)).setChecked(true);
        // Checking the negotiable box skips the salary check, so the description is asked for
        // next.
        assertRefused(publish, "Please enter the job description");
        type(publish, R.id.et_work_des, "Assist our camera team.");
        assertRefused(publish, "Please choose the work address");
        ((TextView) publish.findViewById(R.id.tv_work_address)).setText("Shanghai No. 99 Huaihai Road, Huangpu");
        assertRefused(publish, "Please enter a contact email");
        ((TextView) publish.findViewById(R.id.tv_email)).setText("jobs@manastudio.example");
        // With every field set, the button shows the slot confirmation instead of a toast.
        MainScreen.click(publish.findViewById(R.id.btn_publish));
        MainScreen.waitFor("the confirmation", 5000, () -> RecruitScreens.dialogWith(R.id.btn_submit) != null);
    }

    @Test
    public void postAJobFollowsTheCompanysVerification() {
        PchRecruitmentActivity home = RecruitScreens.openRecruiterHome();
        // The home screen's company is row 1, and it is changed in place in the store. Each press
        // of the button then reads the new status without reopening the screen.
        JsonObject company = backend.getStore().table("recruitCompanies").find(1);
        company.addProperty("certificationStatus", 3);
        // Status 3 gives "Company not verified", 2 gives "Verification under review", and 4 gives
        // "Verification not passed".
        assertDialog(home, "Company not verified");
        company.addProperty("certificationStatus", 2);
        assertDialog(home, "Verification under review");
        company.addProperty("certificationStatus", 4);
        assertDialog(home, "Verification not passed");

        // verified, pressed before, information complete, recruiting and with slots: straight to publishing
        signIn(2);
        PchRecruitmentActivity recruiter = RecruitScreens.openRecruiterHome();
        MainScreen.click(recruiter.findViewById(R.id.btn_publish));
        // Peeks instead of consuming, so started() below can still take the same intent with
        // getNextStartedActivity.
        MainScreen.waitFor("the publish screen", 5000, () -> org.robolectric.Shadows.shadowOf(recruiter).peekNextStartedActivity() != null);
        RecruitScreens.started(recruiter, PublishJobActivity.class, null);
    }

    @Test
    public void aPostWithoutSlotsIsRefusedWithTheServersMessage() {
        JsonObject company = backend.getStore().table("recruitCompanies").find(1);
        // Filling the company information avoids the company dialog. Setting freeUsed to 5 uses up
        // the free slots for this plan-less company.
        company.addProperty("companyInfo", "Documentaries.");
        company.addProperty("freeUsed", 5);
        PublishJobActivity publish = openPublish();
        RecruitScreens.fillAll(publish);
        MainScreen.click(publish.findViewById(R.id.btn_publish));
        MainScreen.waitFor("the confirmation", 5000, () -> RecruitScreens.dialogWith(R.id.btn_submit) != null);
        MainScreen.click(RecruitScreens.dialogWith(R.id.btn_submit).findViewById(R.id.btn_submit));
        // The form passes, so the refusal comes from the server after confirmation, and its
        // message is shown as the toast text unchanged.
        MainScreen.waitFor("the refusal", 5000, () -> "发布职位数已用完，请购买招聘套餐".equals(ShadowToast.getTextOfLatestToast()));
        // The publish screen stays open so the recruiter can try again.
        assertTrue(!publish.isFinishing());
        // No job was stored for user 1.
        assertNull(backend.getStore().table("recruitPositions").first(j -> j.get("userId").getAsLong() == 1));
    }

    /** The publish screen as BusinessUtils.startPublishJob opens it. */
    private PublishJobActivity openPublish() {
        // Builds an intent by class name only, with no extras, so the screen opens in its new-job
        // mode.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), PublishJobActivity.class.getName());
        return Robolectric.buildActivity(PublishJobActivity.class, intent).setup().get();
    }

    /**
     * Resets the toast shadow first, so the check sees this press's toast and not one left from an
     * earlier step.
     */
    private static void assertRefused(PublishJobActivity publish, String message) {
        ShadowToast.reset();
        MainScreen.click(publish.findViewById(R.id.btn_publish));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refused press must not reach the confirmation dialog.
        assertNull(RecruitScreens.dialogWith(R.id.btn_submit));
    }

    /**
     * Each press shows a fresh dialog, and tapping its button dismisses it before the next status
     * change.
     */
    private static void assertDialog(PchRecruitmentActivity home, String title) {
        MainScreen.click(home.findViewById(R.id.btn_publish));
        MainScreen.waitFor(title, 5000, () -> RecruitScreens.dialogWith(R.id.btn_know) != null);
        android.app.Dialog dialog = RecruitScreens.dialogWith(R.id.btn_know);
        // Searches the whole dialog window, because the title's view id is not known here.
        assertNotNull(FindViews.withText(dialog.getWindow().getDecorView(), title));
        MainScreen.click(dialog.findViewById(R.id.btn_know));
    }
}
