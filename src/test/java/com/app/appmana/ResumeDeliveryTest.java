/*
 * A job seeker keeps resume files, applies to a job with one, and the employer reads and marks the
 * application. Each upload goes through a real delivery screen whose file-picker request is
 * answered with a small file from the cache directory. The seeded job 1 belongs to user 2, so the
 * tests switch to user 2 with signIn to act as the employer. Most screens are built straight from
 * an intent; pager pages are read through the pager's fragment adapter. The backend's store tables
 * for resume files and deliveries confirm what each step kept or refused.
 */
package com.app.appmana;

import static com.app.appmana.RecruitScreens.startFor;
import static com.app.appmana.RecruitScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.appmana.mvvm.module.personal_center.view.DeliveryResumeActivity;
import com.app.appmana.mvvm.module.personal_center.view.ReceiveResumeAccessoryActivity;
import com.app.appmana.mvvm.module.personal_center.view.RecruitAccessoryManagerActivity;
import com.app.appmana.mvvm.module.personal_center.view.RecruitApplyJobAManagerActivity;
import com.app.appmana.mvvm.module.personal_center.view.RecruitMineResumePreviewActivity;
import com.app.appmana.mvvm.module.personal_center.view.RecruitReceiveResumeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The job seeker uploads a resume file and applies to a job with one; the job's
 * employer sees it under received resumes, opens it and marks it.
 */
public class ResumeDeliveryTest extends AppTestCase {

    /** Seeded job 1 ("Film Editor"), posted by user 2 */
    private static final long JOB_ID = 1;

    /**
     * Grants the storage permission up front, so the upload screens never stop at a permission
     * request.
     */
    @Before
    public void grant() {
        Application app = RuntimeEnvironment.getApplication();
        // The grant is made on the application's shadow, so every screen built in the test sees
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        // Closes what each test opened, because several tests switch users and open the same
        // screens again.
        MainScreen.closeAll();
    }

    @Test
    public void uploadsResumeFileThenAppliesWithIt() throws IOException {
        // With no resume file yet, the manager shows the empty row that is tapped next.
        RecruitAccessoryManagerActivity files = open(RecruitAccessoryManagerActivity.class, new Intent());
        // The empty resume row opens the delivery screen for a result, with no job id, so the
        // picked file is kept as the user's resume.
        RecruitScreens.Sub<DeliveryResumeActivity> upload = startFor(files,
                files.findViewById(R.id.rl_no_resume_data), DeliveryResumeActivity.class);
        pickFile(upload.screen, "lin-xiao-cv.pdf");
        // Uploading is asynchronous, so the test waits up to 10 seconds for the screen to finish.
        MainScreen.waitFor("upload", 10000, upload.screen::isFinishing);
        // Hands the result back so the manager reloads and shows the file name.
        upload.returnResult();
        MainScreen.waitFor("file listed", 10000, () -> "lin-xiao-cv.pdf".equals(text(files, R.id.tv_resume_name)));
        // Exactly one file row is stored for user 1, so the upload was not stored twice.
        assertEquals(1, backend.getStore().table("resumeFiles").count(f -> f.get("userId").getAsLong() == 1));

        // 职位详情的"投递简历"：chose_id 为职位
        DeliveryResumeActivity apply = open(DeliveryResumeActivity.class, new Intent().putExtra("chose_id", JOB_ID));
        pickFile(apply, "lin-xiao-cv.pdf");
        MainScreen.waitFor("applied", 10000, apply::isFinishing);
        // The application is stored under the applicant, user 1.
        JsonObject delivery = backend.getStore().table("resumeDeliveries").first(d -> d.get("userId").getAsLong() == 1);
        assertNotNull(delivery);
        // The employer is taken from the job, whose poster is user 2.
        assertEquals(2, delivery.get("employerId").getAsLong());

        RecruitApplyJobAManagerActivity applied = open(RecruitApplyJobAManagerActivity.class, new Intent());
        // The applied-jobs list shows the job once its delivery exists.
        RecruitScreens.waitText(applied, "Film Editor");

        // 删除附件：文件名随之消失
        MainScreen.click(files.findViewById(R.id.iv_resume_more));
        MainScreen.click(RecruitScreens.dialogWith(R.id.tv_delete_accessory).findViewById(R.id.tv_delete_accessory));
        // The confirmation is a platform fragment tagged "delete", so it is looked up by tag in
        // the activity's getFragmentManager.
        MainScreen.click(files.getFragmentManager().findFragmentByTag("delete").getView().findViewById(R.id.dialog_delete_right));
        // Polls the whole window until no view shows the file name.
        MainScreen.waitFor("file deleted", 10000, () -> FindViews.withText(files.getWindow().getDecorView(), "lin-xiao-cv.pdf") == null);
    }

    @Test
    public void employerSeesReceivedResumeOpensAndMarksIt() throws IOException {
        RecruitAccessoryManagerActivity files = open(RecruitAccessoryManagerActivity.class, new Intent());
        // The empty works-list row starts the same delivery screen, but the pick is kept as the
        // works list.
        RecruitScreens.Sub<DeliveryResumeActivity> works = startFor(files,
                files.findViewById(R.id.rl_no_data_resume_list), DeliveryResumeActivity.class);
        pickFile(works.screen, "works.pdf");
        // This screen's result is never handed back, so the manager does not reload between the
        // two uploads.
        MainScreen.waitFor("the works list kept", 10000, works.screen::isFinishing);
        // an attachment kept after the works list: the applicant's preview still shows the works
        RecruitScreens.Sub<DeliveryResumeActivity> attachment = startFor(files,
                files.findViewById(R.id.rl_no_resume_data), DeliveryResumeActivity.class);
        pickFile(attachment.screen, "lin-xiao-cv.pdf");
        MainScreen.waitFor("the attachment kept", 10000, attachment.screen::isFinishing);
        Activity preview = open(RecruitMineResumePreviewActivity.class, new Intent());
        // The preview fills the applicant's name asynchronously, so the test polls for it.
        MainScreen.waitFor("the preview", 10000, () -> "林晓".equals(text(preview, R.id.tv_name)));
        // The works list stays visible after the attachment was added.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_production_list).getVisibility());
        DeliveryResumeActivity apply = open(DeliveryResumeActivity.class, new Intent().putExtra("chose_id", JOB_ID));
        // The file sent with the application is separate from the stored attachment.
        pickFile(apply, "cv.pdf");
        MainScreen.waitFor("applied", 10000, apply::isFinishing);

        signIn(2);
        // This class sets the flag nowhere else, so it is committed here before the main tab
        // launches.
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
        MainTabActivity main = MainScreen.launch().get();
        MainScreen.click(main.findViewById(R.id.act_main_tab_mine));
        MainScreen.click(main.findViewById(R.id.pci_receive_resume));
        // Takes the intent the tab entry started, so the hub is built exactly as the app would
        // open it.
        Intent hub = shadowOf(main).getNextStartedActivity();
        assertEquals(RecruitReceiveResumeActivity.class.getName(), hub.getComponent().getClassName());
        RecruitReceiveResumeActivity received = open(RecruitReceiveResumeActivity.class, hub);
        RecruitScreens.waitText(received, "Film Editor");
        // Page 0 lists every received application.
        View all = page(received, 0);
        FindViews.tapText(all, "Film Editor");
        // Tapping the row starts the applicant's resume screen without a result.
        Intent next = shadowOf(received).getNextStartedActivity();
        assertEquals(ReceiveResumeAccessoryActivity.class.getName(), next.getComponent().getClassName());
        Activity resume = Robolectric.buildActivity(ReceiveResumeAccessoryActivity.class, next).setup().get();
        MainScreen.waitFor("the applicant's resume", 10000, () -> "林晓".equals(text(resume, R.id.tv_name)));
        // The text is also the failure message, so a mismatch shows the full info line.
        assertTrue(text(resume, R.id.tv_info), text(resume, R.id.tv_info).endsWith(" | Not looking | 上海"));
        // the resume file the applicant sent, and the works list they keep, with the divider between them
        assertNotNull(FindViews.withText(resume.findViewById(R.id.ll_data_resume), "Resume attachment"));
        assertEquals(View.VISIBLE, resume.findViewById(R.id.ll_data_resume_list).getVisibility());
        assertEquals(View.VISIBLE, resume.findViewById(R.id.view_line_list).getVisibility());

        // 标为面试：面试页列出，待沟通页没有
        MainScreen.click(all.findViewById(R.id.tv_mark_interview));
        MainScreen.waitFor("marked", 10000, () -> FindViews.withText(page(received, 2), "Film Editor") != null);
        assertNotNull(FindViews.withText(page(received, 2), "Film Editor"));
        // Page 1 no longer lists the job.
        assertEquals(null, FindViews.withText(page(received, 1), "Film Editor"));
        // Marking for an interview stores status 2 on the only delivery.
        assertEquals(2, backend.getStore().table("resumeDeliveries").all().get(0).get("status").getAsInt());
    }

    @Test
    public void aJobIsAppliedToOnceAndNotByItsEmployer() throws IOException {
        // User 1 applies once, which succeeds.
        DeliveryResumeActivity first = open(DeliveryResumeActivity.class, new Intent().putExtra("chose_id", JOB_ID));
        pickFile(first, "cv.pdf");
        MainScreen.waitFor("applied", 10000, first::isFinishing);
        DeliveryResumeActivity again = open(DeliveryResumeActivity.class, new Intent().putExtra("chose_id", JOB_ID));
        pickFile(again, "cv.pdf");
        // A second application to the same job is refused by the server, and its message is shown
        // unchanged as the toast.
        MainScreen.waitFor("refused", 10000, () -> "已投递过该职位".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已投递过该职位", ShadowToast.getTextOfLatestToast());

        signIn(2);
        // The job's own employer tries to apply to it.
        DeliveryResumeActivity own = open(DeliveryResumeActivity.class, new Intent().putExtra("chose_id", JOB_ID));
        pickFile(own, "cv.pdf");
        MainScreen.waitFor("refused", 10000, () -> "不能投递自己发布的职位".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("不能投递自己发布的职位", ShadowToast.getTextOfLatestToast());
        // Both refusals left the single first delivery as the only row.
        assertEquals(1, backend.getStore().table("resumeDeliveries").all().size());
    }

    @Test
    public void othersCannotReadAnOnlineResumeTheyWereNotSent() {
        signIn(2);
        RecruitReceiveResumeActivity received = open(RecruitReceiveResumeActivity.class, new Intent());
        // User 2 has received nothing here, so page 0 shows its empty view.
        MainScreen.waitFor("the empty list", 10000,
                () -> page(received, 0).findViewById(R.id.tv_empty_resume).getVisibility() == View.VISIBLE);
        // Asks for user 1's resume by user_id, which user 2 was never sent.
        Activity resume = open(ReceiveResumeAccessoryActivity.class, new Intent().putExtra("user_id", "1"));
        MainScreen.waitFor("refused", 10000, () -> "无权查看该简历".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("无权查看该简历", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the name empty, so none of the resume was shown.
        assertEquals("", text(resume, R.id.tv_name));
    }

    @Test
    public void authorPageShowsTheEmployersJobsAndCompany() {
        // A bare host activity is enough, since the fragment loads its own data.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.app.appmana.mvvm.module.personal_center.view.UserInfoWorkFragment work =
                com.app.appmana.mvvm.module.personal_center.view.UserInfoWorkFragment.newInstance(2L);
        // commitNow attaches the fragment synchronously, so getView is not null for the wait
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, work).commitNow();
        MainScreen.waitFor("the jobs", 10000, () -> FindViews.withText(work.getView(), "Film Editor") != null);
        // The company text appears only after tapping the company-introduction view.
        MainScreen.click(work.getView().findViewById(R.id.tv_company_introduce));
        MainScreen.waitFor("the company", 10000, () -> FindViews.withText(work.getView(),
                "Chen Mo Editing is a Beijing post house cutting features, series and brand films.") != null);
    }

    /**
     * Builds any screen directly from an intent instead of going through navigation.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces any component on the intent, so the intent from the hub can be passed
        // in as well.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // Fails early if the manifest does not declare the screen.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Gives the screen's first asynchronous loads time to run before the caller checks it.
        MainScreen.settle(200);
        return screen;
    }

    /** The phone upload: the file picker answers with a document the user picked. */
    private static void pickFile(Activity delivery, String name) throws IOException {
        // Each call writes a small file with a PDF header into the screen's cache directory, so
        // the upload has real bytes to read.
        File file = new File(delivery.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("%PDF-1.4 resume of " + name).getBytes(StandardCharsets.UTF_8));
        }
        // The phone-upload row asks for a document through ACTION_GET_CONTENT for a result.
        MainScreen.click(delivery.findViewById(R.id.rl_phone_upload));
        ShadowActivity.IntentForResult picker = shadowOf(delivery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Answers that request with the file's Uri as if the user had picked it, so no picker is
        // ever started.
        shadowOf(delivery).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        MainScreen.settle(300);
    }

    /** A page of a screen's pager, by index. */
    private static View page(Activity screen, int index) {
        // The pager belongs to the screen itself here, unlike the recruiter home, where it is
        // reached through the counters' parents.
        ViewPager pager = screen.findViewById(R.id.view_pager);
        PagerAdapter adapter = pager.getAdapter();
        // Works only while the adapter is a FragmentPagerAdapter, and getView is null for a page
        // whose fragment has no view yet.
        return ((androidx.fragment.app.FragmentPagerAdapter) adapter).getItem(index).getView();
    }
}
