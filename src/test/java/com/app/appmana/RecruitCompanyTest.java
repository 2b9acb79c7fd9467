/*
 * Exercises the recruiter's company page under Robolectric: editing the introduction, adding album
 * photos, choosing a project case and deleting a photo, each checked on screen and in the store's
 * recruitCompanies rows. Sub-screens are opened with RecruitScreens.startFor and closed with
 * returnResult, so the home screen gets its result the way it would on a real return. An album
 * pick is simulated by writing files to the cache directory and delivering them as ClipData in an
 * ACTION_GET_CONTENT result. companyPhoto is stored as one comma-separated string, which photos
 * splits to check order and counts.
 */
package com.app.appmana;

import static com.app.appmana.RecruitScreens.startFor;
import static com.app.appmana.RecruitScreens.text;
import static com.app.appmana.RecruitScreens.type;
import static com.app.appmana.RecruitScreens.waitText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.mvvm.module.personal_center.view.CompanyIntroductionActivity;
import com.app.appmana.mvvm.module.personal_center.view.CompanyProjectCaseActivity;
import com.app.appmana.mvvm.module.personal_center.view.PchRecruitmentActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The recruiter's company page: the introduction, photos from the album (uploaded to the
 * storage stand-in) and a project case from the recruiter's own works, each kept by the backend
 * stand-in and read back.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class RecruitCompanyTest extends AppTestCase {

    @Before
    public void agreed() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
        // Granted before each test so any permission check on these two passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void closeScreens() {
        MainScreen.closeAll();
    }

    @Test
    public void fillsInTheIntroductionPhotosAndAProjectCase() throws Exception {
        PchRecruitmentActivity home = openCompanyPage();
        // The add-case tile shows while the company has no project case; it hides once one is
        // saved.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_add_layout).getVisibility());

        RecruitScreens.Sub<CompanyIntroductionActivity> intro =
                startFor(home, home.findViewById(R.id.ll_introduction), CompanyIntroductionActivity.class);
        // Whitespace-only text must count as empty: it gets the prompt toast and the screen stays
        // open.
        type(intro.screen, R.id.et_introduction, "  ");
        MainScreen.click(intro.screen.findViewById(R.id.tv_right_text));
        assertEquals("Please enter the company introduction", ShadowToast.getTextOfLatestToast());
        assertFalse(intro.screen.isFinishing());
        type(intro.screen, R.id.et_introduction, "Documentaries and brand films from Shanghai.");
        MainScreen.click(intro.screen.findViewById(R.id.tv_right_text));
        // The screen finishes only after a successful save, so isFinishing marks completion.
        MainScreen.waitFor("the introduction saved", 5000, intro.screen::isFinishing);
        // Hands the result back to the home screen, which then shows the new introduction.
        intro.returnResult();
        assertEquals("Documentaries and brand films from Shanghai.", text(home, R.id.tv_introduction));
        assertEquals("Documentaries and brand films from Shanghai.", company(1).get("companyInfo").getAsString());

        // two photos from the album go to storage and into the company's photos
        byte[] image = "a photo of the studio".getBytes(StandardCharsets.UTF_8);
        // Both files hold the same bytes; each must still get its own stored URL.
        addPhotos(home, image, "studio.png", "office.png");
        MainScreen.waitFor("the photos saved", 8000, () -> photos().size() == 2);
        for (String url : photos()) {
            // The storage key is the URL's last path segment; it is checked both to form the
            // expected URL from the backend base path and to find the stored bytes.
            String key = url.substring(url.lastIndexOf('/') + 1);
            assertEquals(backend.getBaseUrl() + "qiniu/file/" + key, url);
            assertArrayEquals(image, backend.getStore().file(key).bytes);
        }
        // one more photo on the same visit: it alone is uploaded, after the first two
        List<String> firstTwo = photos();
        byte[] crew = "a photo of the crew".getBytes(StandardCharsets.UTF_8);
        addPhotos(home, crew, "crew.png");
        MainScreen.waitFor("the third photo saved", 8000, () -> photos().size() == 3);
        // The first two URLs stay unchanged and in order, which shows they were not uploaded again
        // and the new photo was appended.
        assertEquals(firstTwo, photos().subList(0, 2));
        String third = photos().get(2);
        assertArrayEquals(crew, backend.getStore().file(third.substring(third.lastIndexOf('/') + 1)).bytes);

        // a project case from the recruiter's own works
        RecruitScreens.Sub<CompanyProjectCaseActivity> cases =
                startFor(home, home.findViewById(R.id.rl_add_layout), CompanyProjectCaseActivity.class);
        waitText(cases.screen, "老城清晨 Old Town Morning");
        // shown is null when no view shows the text, so another user's work must be absent.
        assertTrue("only the recruiter's own works", shown(cases.screen, "雨夜剪辑 Rain Cut") == null);
        FindViews.tapText(cases.screen.getWindow().getDecorView(), "老城清晨 Old Town Morning");
        MainScreen.click(cases.screen.findViewById(R.id.tv_right_text));
        MainScreen.waitFor("the case saved", 5000, cases.screen::isFinishing);
        cases.returnResult();
        // Selecting the work stores its video id as the string 103.
        assertEquals("103", company(1).get("caseVideo").getAsString());
        View videos = home.findViewById(R.id.recycler_video);
        MainScreen.waitFor("the case shown", 5000, () -> FindViews.withText(videos, "老城清晨 Old Town Morning") != null);
        // With a case saved, the add tile gives way to the edit control.
        assertEquals(View.GONE, home.findViewById(R.id.rl_add_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_edit).getVisibility());

        // left and reopened, only a newly added photo is uploaded and the company keeps all four
        List<String> kept = photos();
        // Finished before reopening, so the page reloads the photos from the backend.
        home.finish();
        PchRecruitmentActivity again = openCompanyPage();
        RecyclerView shownPhotos = again.findViewById(R.id.recycler_photo);
        // Four adapter items are the three photos plus the add tile, which addPhotos taps as the
        // last child.
        MainScreen.waitFor("the photos", 5000, () -> shownPhotos.getAdapter().getItemCount() == 4);
        addPhotos(again, image, "team.png");
        MainScreen.waitFor("the fourth photo saved", 8000, () -> photos().size() == 4);
        // The three earlier URLs stay first and unchanged after the reopen.
        assertEquals(kept, photos().subList(0, 3));
    }

    @Test
    public void deletingAPhotoKeepsTheOthers() {
        // Switches to user 2, whose company row company(2) reads.
        signIn(2);
        PchRecruitmentActivity home = openCompanyPage();
        RecyclerView photos = home.findViewById(R.id.recycler_photo);
        // Three items are this company's two photos plus the add tile.
        MainScreen.waitFor("the photos", 5000, () -> photos.getAdapter().getItemCount() == 3);
        MainScreen.click(photos.getChildAt(0).findViewById(R.id.iv_delete));
        MainScreen.waitFor("the photos saved", 5000,
                () -> "company/chen-mo-2.png".equals(company(2).get("companyPhoto").getAsString()));
        // One photo plus the add tile.
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    /** The recruiter home on its company page, as the "complete your company" dialog opens it. */
    private PchRecruitmentActivity openCompanyPage() {
        // Carries the extra the company dialog passes; the settle lets the page's loads finish
        // before the test reads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PchRecruitmentActivity.class)
                .putExtra("company_info", "company_info");
        PchRecruitmentActivity home = Robolectric.buildActivity(PchRecruitmentActivity.class, intent).setup().get();
        MainScreen.settle(300);
        return home;
    }

    /** Taps the add tile and picks files holding the image in the album. */
    private static void addPhotos(Activity home, byte[] image, String... names) throws Exception {
        // Stays null if no names are given; the first file creates the clip and later files are
        // appended as items.
        ClipData picked = null;
        for (String name : names) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(picture.toPath(), image);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(picture));
            if (picked == null) {
                picked = new ClipData("photos", new String[]{"image/*"}, item);
            } else {
                picked.addItem(item);
            }
        }
        RecyclerView photos = home.findViewById(R.id.recycler_photo);
        // The add tile is the list's last child.
        MainScreen.click(photos.getChildAt(photos.getChildCount() - 1));
        // Captures the picker request and then answers it with RESULT_OK and the clip, as an album
        // would.
        ShadowActivity.IntentForResult album = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK, result);
    }

    private static View shown(Activity activity, String text) {
        return FindViews.withText(activity.getWindow().getDecorView(), text);
    }

    private List<String> photos() {
        // Reads user 1's company only; the order within the stored string sets the list order.
        return Arrays.asList(company(1).get("companyPhoto").getAsString().split(","));
    }

    private JsonObject company(long userId) {
        // Looks up the company row by its user id.
        return backend.getStore().table("recruitCompanies").find(userId);
    }
}
