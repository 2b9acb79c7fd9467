/*
 * A recruiter posts two jobs, and another recruiter edits one job and takes a second offline, all
 * through the real screens. Both tests read each result back from the backend's store and from the
 * recruiter home's counters and job pages. The home screen stays open throughout and refreshes its
 * counts and its open pages as sub-screens finish. A shared helper class builds each started
 * screen from the intent the caller issued. It also hands results back and finds dialogs by a view
 * id they contain.
 */
package com.app.appmana;

import static com.app.appmana.RecruitScreens.startFor;
import static com.app.appmana.RecruitScreens.started;
import static com.app.appmana.RecruitScreens.text;
import static com.app.appmana.RecruitScreens.type;
import static com.app.appmana.RecruitScreens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.mvvm.module.personal_center.ui.EditExpectJobActivity;
import com.app.appmana.mvvm.module.personal_center.view.CompanyIntroductionActivity;
import com.app.appmana.mvvm.module.personal_center.view.PchRecruitmentActivity;
import com.app.appmana.mvvm.module.personal_center.view.PublishJobActivity;
import com.app.appmana.mvvm.module.personal_center.view.RecruitmentDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.backend.RecruitApi;

/**
 * A recruiter completes the company, posts a job through the publish screen and its pickers,
 * sees it under review in the job management lists; another edits a recruiting job and takes one
 * offline. Each change is read back from the backend stand-in.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class RecruitPostJobTest extends AppTestCase {

    /**
     * Committed rather than applied, so the flag is written synchronously before the first screen
     * of the test is built.
     */
    @Before
    public void agreed() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    @After
    public void closeScreens() {
        // Runs after every test, so no screen or dialog from one test is still showing when the
        // next test looks for the latest dialogs.
        MainScreen.closeAll();
    }

    @Test
    public void postsAJobThatWaitsForReview() {
        PchRecruitmentActivity home = RecruitScreens.openRecruiterHome();
        // The default signed-in user starts with no jobs, so the empty-state text must appear once
        // the home screen has loaded.
        waitText(home, "You have not posted any jobs yet");

        // the first tap asks for the company information, which opens the company page
        MainScreen.click(home.findViewById(R.id.btn_publish));
        // The dialog is shown only after an asynchronous answer, so the test polls for up to 5
        // seconds instead of looking once.
        MainScreen.waitFor("the company dialog", 5000, () -> RecruitScreens.dialogWith(R.id.btn_perfect) != null);
        // Taps the dialog's button, which leaves the company page as the next step.
        MainScreen.click(RecruitScreens.dialogWith(R.id.btn_perfect).findViewById(R.id.btn_perfect));
        // The introduction row starts its screen for a result, so startFor taps the row and
        // captures that request for returnResult to answer.
        RecruitScreens.Sub<CompanyIntroductionActivity> intro =
                startFor(home, home.findViewById(R.id.ll_introduction), CompanyIntroductionActivity.class);
        type(intro.screen, R.id.et_introduction, "Mana Studio makes documentaries in Shanghai.");
        MainScreen.click(intro.screen.findViewById(R.id.tv_right_text));
        // Saving finishes the screen only after the backend accepts the save, which is why the
        // test waits on isFinishing.
        MainScreen.waitFor("the introduction saved", 5000, intro.screen::isFinishing);
        // Hands the saved result back to the home screen; without it, home would still treat the
        // company information as incomplete.
        intro.returnResult();

        // now complete: no job recruiting yet, so the publish prompt leads to the publish screen
        MainScreen.click(home.findViewById(R.id.tv_job_manager));
        // With the company information complete, the same button now shows the publish prompt
        // instead of the company dialog.
        MainScreen.click(home.findViewById(R.id.btn_publish));
        MainScreen.waitFor("the publish prompt", 5000, () -> RecruitScreens.dialogWith(R.id.btn_publish) != null);
        assertTrue(MainScreen.texts(RecruitScreens.dialogWith(R.id.btn_publish))
                .contains("Post a job now, or see the plan details for more posting slots."));
        MainScreen.click(RecruitScreens.dialogWith(R.id.btn_publish).findViewById(R.id.btn_publish));
        // A null forResult means the publish screen was started without a result, so the helper
        // takes the plain next started intent.
        PublishJobActivity publish = started(home, PublishJobActivity.class, null);
        assertEquals("Post a job", text(publish, R.id.tv_title));

        MainScreen.click(publish.findViewById(R.id.ll_choose_job));
        // The tv_social option of the job-type sheet is what sets the field to "Full-time", as the
        // assertion below checks.
        MainScreen.click(RecruitScreens.dialogWith(R.id.tv_social).findViewById(R.id.tv_social));
        // The job title is typed on its own screen and comes back as a result, filling
        // tv_job_name.
        RecruitScreens.Sub<EditExpectJobActivity> name = startFor(publish, publish.findViewById(R.id.ll_job_name), EditExpectJobActivity.class);
        type(name.screen, R.id.et_job_name, "Documentary Editor");
        MainScreen.click(name.screen.findViewById(R.id.tv_right_text));
        name.returnResult();
        // Picks the sub-type "Editor", but the category field then shows "Film production", as
        // asserted below.
        RecruitScreens.pickJobType(publish, "Editor");
        MainScreen.click(publish.findViewById(R.id.ll_choose_exe));
        MainScreen.click(RecruitScreens.dialogWith(R.id.tv_one_to_three).findViewById(R.id.tv_one_to_three));
        MainScreen.click(publish.findViewById(R.id.ll_choose_education));
        MainScreen.click(RecruitScreens.dialogWith(R.id.tv_regular).findViewById(R.id.tv_regular));
        ((CheckBox) publish.findViewById(R.id.cb_discuss)).setChecked(true);
        type(publish, R.id.et_work_des, "Cut our documentary series.");
        RecruitScreens.pickAddress(publish, "Shanghai No. 99 Huaihai Road, Huangpu");
        RecruitScreens.pickEmail(publish, "jobs@manastudio.example");
        // Checks that every sheet and picker wrote its label back into the form before posting.
        assertEquals(List.of("Full-time", "Documentary Editor", "Film production", "1-3 years", "Bachelor"),
                List.of(text(publish, R.id.tv_choose_job), text(publish, R.id.tv_job_name), text(publish, R.id.tv_choose_type),
                        text(publish, R.id.tv_choose_exe), text(publish, R.id.tv_choose_education)));

        // no plan: the free slots are offered, and the post goes to review
        MainScreen.click(publish.findViewById(R.id.btn_publish));
        // Posting first shows a confirmation of slot use, so no job exists in the store yet.
        MainScreen.waitFor("the confirmation", 5000, () -> RecruitScreens.dialogWith(R.id.btn_submit) != null);
        Dialog confirm = RecruitScreens.dialogWith(R.id.btn_submit);
        // With no plan, the message counts this post against free slots and reports how many are
        // left after it.
        assertTrue(MainScreen.texts(confirm).contains("Uses up 1 slot(s). Remaining 4 slot(s) to use"));
        MainScreen.click(confirm.findViewById(R.id.btn_submit));
        MainScreen.waitFor("the post", 5000, publish::isFinishing);
        // Finds the new row by its title, because the store also holds other jobs.
        JsonObject job = backend.getStore().table("recruitPositions").first(j -> "Documentary Editor".equals(j.get("positionName").getAsString()));
        // A new post is stored as under review, not online.
        assertEquals(RecruitApi.STATUS_REVIEW, job.get("status").getAsInt());
        // The owner is user 1, the default signed-in user in this test.
        assertEquals(1, job.get("userId").getAsLong());
        // The picked address is stored as the address row's id, not as its text.
        assertEquals(3, job.get("workAddressId").getAsLong());
        // The sub-type picked as "Editor" is stored as the pair pTypeId 1, typeId 103.
        assertEquals("[{\"pTypeId\":1,\"typeId\":103}]", job.get("types").toString());

        // the management lists count it under review and list it there
        MainScreen.waitFor("the counts", 5000, () -> "Under review 1".equals(text(home, R.id.tv_check)));
        assertEquals("Online 0", text(home, R.id.tv_on_line));
        MainScreen.click(home.findViewById(R.id.tv_check));
        // Page index 2 is the under-review list. Its view is kept so the later check can see the
        // same page reload.
        View pending = RecruitScreens.jobsPage(home, 2);
        MainScreen.waitFor("the pending job", 5000, () -> FindViews.withText(pending, "Documentary Editor") != null);

        // a second post: the open under-review page reloads and lists both
        MainScreen.click(home.findViewById(R.id.btn_publish));
        MainScreen.waitFor("the publish prompt", 5000, () -> RecruitScreens.dialogWith(R.id.btn_publish) != null);
        MainScreen.click(RecruitScreens.dialogWith(R.id.btn_publish).findViewById(R.id.btn_publish));
        PublishJobActivity second = started(home, PublishJobActivity.class, null);
        // fillAll fills every required field through the same sheets and pickers used above.
        RecruitScreens.fillAll(second);
        MainScreen.click(second.findViewById(R.id.btn_publish));
        MainScreen.waitFor("the confirmation", 5000, () -> RecruitScreens.dialogWith(R.id.btn_submit) != null);
        MainScreen.click(RecruitScreens.dialogWith(R.id.btn_submit).findViewById(R.id.btn_submit));
        // Proves that the home screen recounts again after the second post.
        MainScreen.waitFor("the recount", 5000, () -> "Under review 2".equals(text(home, R.id.tv_check)));
        // The page opened earlier is reused, so a count of 2 shows the already-open list reloaded.
        RecyclerView pendingList = pending.findViewById(R.id.recycler_jobs);
        // Uses the adapter's item count, because a row can be bound without being found by its
        // text.
        MainScreen.waitFor("both pending", 5000, () -> pendingList.getAdapter().getItemCount() == 2);
    }

    @Test
    public void editsARecruitingJobAndTakesAnotherOffline() {
        // User 2 owns the seeded jobs, including two that are online.
        signIn(2);
        PchRecruitmentActivity home = RecruitScreens.openRecruiterHome();
        MainScreen.waitFor("the counts", 5000, () -> "Online 2".equals(text(home, R.id.tv_on_line)));
        // Index 0 is the recruiting page, which lists online jobs.
        View recruiting = RecruitScreens.jobsPage(home, 0);
        MainScreen.waitFor("the recruiting jobs", 5000, () -> FindViews.withText(recruiting, "Film Editor") != null);

        FindViews.tapText(recruiting, "Film Editor");
        RecruitmentDetailActivity detail = started(home, RecruitmentDetailActivity.class, null);
        // The salary text appears only after the job's details load.
        waitText(detail, "12K-20K");
        MainScreen.click(detail.findViewById(R.id.btn_edit));
        // The edit button reuses the publish screen, which is why its title reads "Edit job".
        PublishJobActivity edit = started(detail, PublishJobActivity.class, null);
        assertEquals("Edit job", text(edit, R.id.tv_title));
        // The form is filled asynchronously from the job, so the test waits for the job title to
        // arrive.
        MainScreen.waitFor("the job loaded", 5000, () -> "Film Editor".equals(text(edit, R.id.tv_job_name)));
        assertEquals("hr@chenmo.example", text(edit, R.id.tv_email));
        type(edit, R.id.et_work_des, "Cut features, series and brand films.");
        MainScreen.click(edit.findViewById(R.id.btn_publish));
        // the plan in force pays for it
        MainScreen.waitFor("the confirmation", 5000, () -> RecruitScreens.dialogWith(R.id.btn_submit) != null);
        Dialog confirm = RecruitScreens.dialogWith(R.id.btn_submit);
        // The full text list is passed as the failure message, so a mismatch shows the dialog's
        // actual wording. User 2 has a plan, so this message reports the plan's remaining slots
        // instead of free slots.
        assertTrue(MainScreen.texts(confirm).toString(), MainScreen.texts(confirm).contains("Uses up 1 slot(s). Plan has: 6 slot(s) to use"));
        MainScreen.click(confirm.findViewById(R.id.btn_submit));
        MainScreen.waitFor("the edit", 5000, edit::isFinishing);
        // Job 1 is the edited "Film Editor".
        JsonObject job = backend.getStore().table("recruitPositions").find(1);
        assertEquals("Cut features, series and brand films.", job.get("positionDes").getAsString());
        // The edit left the categories untouched, so both of the job's category pairs come back as
        // they were.
        assertEquals("[{\"pTypeId\":1,\"typeId\":103},{\"pTypeId\":2,\"typeId\":202}]", job.get("types").toString());
        // Saving an edit sends the job back to review.
        assertEquals(RecruitApi.STATUS_REVIEW, job.get("status").getAsInt());
        // Finishing the edit also closes the detail screen it was opened from.
        assertTrue("the detail closes with the edit", detail.isFinishing());
        // The edited job now counts as under review, so "Under review 1" also means it has left
        // the online count.
        MainScreen.waitFor("the recount", 5000, () -> "Under review 1".equals(text(home, R.id.tv_check)));

        // take the other recruiting job offline: it moves to the offline list
        MainScreen.waitFor("the list without the edited job", 5000, () -> FindViews.withText(recruiting, "Film Editor") == null);
        // The other online job, job 2 in the store.
        FindViews.tapText(recruiting, "Assistant Director");
        RecruitmentDetailActivity other = started(home, RecruitmentDetailActivity.class, null);
        waitText(other, "Negotiable");
        // Taking the job offline finishes the detail screen once the backend accepts it.
        MainScreen.click(other.findViewById(R.id.btn_off_job));
        MainScreen.waitFor("offline", 5000, other::isFinishing);
        assertEquals(RecruitApi.STATUS_OFF, backend.getStore().table("recruitPositions").find(2).get("status").getAsInt());
        // The count becomes 2 because one job was already offline; the check below finds that job,
        // "Producer", on the same list.
        MainScreen.waitFor("the recount", 5000, () -> "Offline 2".equals(text(home, R.id.tv_off_line)));
        MainScreen.click(home.findViewById(R.id.tv_off_line));
        View offline = RecruitScreens.jobsPage(home, 1);
        MainScreen.waitFor("the offline list", 5000, () -> FindViews.withText(offline, "Assistant Director") != null);
        // shownTexts also collects rows of a pager page that has not been scrolled into view.
        assertTrue(RecruitScreens.shownTexts(offline).contains("Producer"));
    }
}
