/*
 * Drives the app's main tab activity under Robolectric into discover's recruitment tab, and into
 * the job detail screen, checking what is shown against the backend store that AppTestCase
 * provides. Each test launches its screens fresh through MainScreen and taps views as a user
 * would. Because lists load asynchronously, each test polls with MainScreen.waitFor until an
 * expected text appears or disappears. Filters go through pick, which finds a filter row with near
 * and taps an entry in the latest popup window. Started activities are checked through the next
 * started intent and are not run, unless a test builds the detail screen from that intent.
 */
package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.appmana.mvvm.module.personal_center.view.RecruitApplyJobAManagerActivity;
import com.app.appmana.mvvm.module.searh.view.SearchRecruitDetailActivity;
import com.google.gson.JsonObject;
import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The recruitment tab of discover lists the stand-in's recruiting jobs and organizations,
 * filtered by city, type and nature as the stand-in filters them, and opens a job's details
 * (save it, apply with a resume).
 */
@Config(qualifiers = "w400dp-h3000dp")
public class RecruitBrowseTest extends AppTestCase {

    /**
     * Set by openRecruitTab, so a test must open the tab before it reads started intents from this
     * activity's shadow; the save-and-apply test never sets it and reads the detail screen's
     * shadow instead.
     */
    private MainTabActivity activity;

    @Before
    public void agreed() {
        // Written with commit, which stores it synchronously, so the flag is in place before the
        // first activity reads the preferences.
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    @After
    public void closeScreens() {
        // Closes every screen MainScreen launched, so one test's activities and pending loads
        // cannot leak into the next.
        MainScreen.closeAll();
    }

    @Test
    public void browsesJobsOfACityAndOpensOne() {
        View jobs = openRecruitTab();
        List<String> texts = MainScreen.texts(jobs);
        assertTrue(texts.toString(), texts.containsAll(List.of("Film Editor", "Assistant Director", "Aerial Cinematographer", "Freelance Colorist")));
        assertFalse("an offline job is not listed", texts.contains("Producer"));

        pick(jobs, R.id.ll_city, "Chengdu");
        // Waits for a job from another city to disappear, not for the Chengdu titles, because
        // those were already listed before filtering; only the disappearance proves the list
        // reloaded.
        MainScreen.waitFor("the Chengdu jobs", 5000, () -> FindViews.withText(jobs, "Film Editor") == null);
        texts = MainScreen.texts(jobs);
        assertTrue(texts.toString(), texts.containsAll(List.of("Aerial Cinematographer", "Freelance Colorist")));
        // The drop-down label sits outside the list, so near climbs from the list to find it; it
        // must now show the picked city.
        assertEquals("Chengdu", ((TextView) near(jobs, R.id.tv_drop_city)).getText().toString());

        FindViews.tapText(jobs, "Freelance Colorist");
        // Takes the intent the tap produced without launching it; if the tap started nothing this
        // is null and the next line fails.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchRecruitDetailActivity.class.getName(), next.getComponent().getClassName());
        // Read with default 0, so a missing extra fails instead of matching.
        assertEquals(4L, next.getLongExtra("id", 0));
        // Confirms the manifest declares the target, which checking the class name alone would not
        // catch.
        assertNotNull(activity.getPackageManager().resolveActivity(next, 0));
        // Built from the captured intent, so the screen gets exactly the extras the tap sent.
        SearchRecruitDetailActivity detail = Robolectric.buildActivity(SearchRecruitDetailActivity.class, next).setup().get();
        View page = detail.getWindow().getDecorView();
        MainScreen.waitFor("the job", 5000, () -> FindViews.withText(page, "Freelance Colorist") != null);
        texts = MainScreen.texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("8K-12K", "Part-time", "Zhou Yu", "jobs@zhouyu.example",
                "Chengdu Tianfu Software Park, Hi-tech Zone", "Other open jobs (1)", "Aerial Cinematographer")));
    }

    /** Each banner page opens its own advert, also after an advert that fills two pages. */
    @Test
    public void eachBannerPageOpensItsAdvert() {
        // Advert 1 is deep-copied before its image is changed, so the copy keeps the original
        // single image while advert 1 gets a two-entry image array, giving 2 + 1 = 3 banner pages.
        JsonObject hiring = backend.getStore().table("adverts").first(a -> "1".equals(a.get("id").getAsString()));
        JsonObject crew = hiring.deepCopy();
        hiring.addProperty("image", "[{\"key\":\"advert/recruit-1.png\",\"width\":750,\"height\":300},"
                + "{\"key\":\"advert/recruit-1.png\",\"width\":1125,\"height\":450}]");
        crew.addProperty("id", "2");
        crew.addProperty("sort", "2");
        // The copy gets type 7 and a link; the tap on its page must pass that link as the groupUrl
        // extra.
        crew.addProperty("maType", 7);
        crew.addProperty("link", "https://jobs.example/crew");
        backend.getStore().table("adverts").insert(crew);
        View jobs = openRecruitTab();
        MainScreen.waitFor("the banner", 5000, () -> {
            UltraViewPager shown = jobs.findViewById(R.id.fa_hm_group_item_ultra_viewpager);
            // The adapter can be absent or still hold the old advert set while loading, so the
            // wait checks for both and for a count of exactly 3.
            return shown != null && shown.getViewPager().getAdapter() != null && shown.getViewPager().getAdapter().getCount() == 3;
        });
        ViewPager banner = ((UltraViewPager) jobs.findViewById(R.id.fa_hm_group_item_ultra_viewpager)).getViewPager();

        // Page 1 is advert 1's second image and must still open video 103; page 2 belongs to the
        // copy, which shows that the two-page advert does not shift later pages onto the wrong
        // advert.
        tapPage(banner, 1);
        assertEquals(103, shadowOf(activity).getNextStartedActivity().getIntExtra("videoId", 0));
        tapPage(banner, 2);
        assertEquals("https://jobs.example/crew", shadowOf(activity).getNextStartedActivity().getStringExtra("groupUrl"));
    }

    /** Turns the banner to a page and taps the page shown. */
    private static void tapPage(ViewPager banner, int page) {
        // Jumps without animation, and the settle lets layout place the page before its position
        // is compared.
        banner.setCurrentItem(page, false);
        MainScreen.settle(200);
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children; only the shown one has its left edge
            // at the current scroll offset.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                MainScreen.click(banner.getChildAt(i));
                return;
            }
        }
        // Reached when no child is aligned, for example when page is past the adapter's count.
        throw new AssertionError("page " + page + " not shown");
    }

    @Test
    public void typeAndNatureFiltersCombineAndAnEmptyResultSaysSo() {
        View jobs = openRecruitTab();
        // a type with sub-types only opens them; the sub-type filters
        MainScreen.click(near(jobs, R.id.ll_type));
        PopupWindow types = latestPopup();
        FindViews.tapText(types.getContentView(), "Post-production");
        // Tapping a parent type only expands its sub-types, so the popup must still be open for
        // the next tap.
        assertTrue(types.isShowing());
        FindViews.tapText(types.getContentView(), "Colorist");
        MainScreen.waitFor("the colorist job", 5000, () -> FindViews.withText(jobs, "Film Editor") == null);
        // jobTitles drops every text that is not one of the four titles, such as advert and filter
        // labels, so this compares just the listed jobs.
        assertEquals(List.of("Freelance Colorist"), jobTitles(jobs));

        // a full-time colorist: none (the adverts stay above the empty note)
        pick(jobs, R.id.ll_nature, "Full-time");
        MainScreen.waitFor("no jobs", 5000, () -> jobTitles(jobs).isEmpty());
        // The empty note is found with near because it sits beside the list, not inside it.
        assertEquals(View.VISIBLE, near(jobs, R.id.ll_empty_banner).getVisibility());
        // The colorist sub-type is still set, so switching only the nature shows that the two
        // filters combine.
        pick(jobs, R.id.ll_nature, "Part-time");
        MainScreen.waitFor("the part-time colorist", 5000, () -> jobTitles(jobs).equals(List.of("Freelance Colorist")));
    }

    @Test
    public void organizationsTabListsVerifiedCompaniesOfACity() {
        View jobs = openRecruitTab();
        // Switches to the organizations page; near finds its list on the same pager and not inside
        // the job list.
        MainScreen.click(near(jobs, R.id.tv_organization));
        View organizations = near(jobs, R.id.recycler_organ);
        MainScreen.waitFor("the organizations", 5000, () -> FindViews.withText(organizations, "Chen Mo") != null);
        assertTrue(RecruitScreens.shownTexts(organizations).containsAll(List.of("Zhou Yu", "2 open jobs")));

        // Picking from the organizations list makes near reach that page's own city row and not
        // the job page's.
        pick(organizations, R.id.ll_city, "Beijing");
        MainScreen.waitFor("the Beijing ones", 5000, () -> FindViews.withText(organizations, "Zhou Yu") == null);
        FindViews.tapText(organizations, "Chen Mo");
        // The tap opens a user profile that carries the organization's user id as a long extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.app.appmana.mvvm.module.user.view.UserInfoActivity", next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("userId", 0));
    }

    @Test
    public void aJobIsSavedAndAppliedForSignedInOnly() {
        // Job 1 is the one titled Film Editor, which openJob waits for.
        SearchRecruitDetailActivity detail = openJob(1);
        MainScreen.click(detail.findViewById(R.id.rl_resume_collect));
        TextView saved = detail.findViewById(R.id.tv_resume_collect);
        // getText returns a CharSequence, hence contentEquals rather than equals.
        MainScreen.waitFor("the saved job", 5000, () -> "Saved".contentEquals(saved.getText()));
        // collects counts only saves stored under user id 1.
        assertEquals(1, collects());
        // the job seeker's saved jobs list it with its city
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), RecruitApplyJobAManagerActivity.class);
        RecruitApplyJobAManagerActivity manager = Robolectric.buildActivity(RecruitApplyJobAManagerActivity.class, mine).setup().get();
        MainScreen.click(manager.findViewById(R.id.tv_collect_job));
        RecruitScreens.waitText(manager, "Beijing");
        // A second tap on the same control removes the save.
        MainScreen.click(detail.findViewById(R.id.rl_resume_collect));
        MainScreen.waitFor("the job taken out", 5000, () -> "Save job".contentEquals(saved.getText()));
        assertEquals(0, collects());

        // Applying opens the resume screen with the job's id as chose_id.
        MainScreen.click(detail.findViewById(R.id.btn_resume_job));
        Intent apply = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.app.appmana.mvvm.module.personal_center.view.DeliveryResumeActivity", apply.getComponent().getClassName());
        assertEquals(1L, apply.getLongExtra("chose_id", 0));

        // After signOut, the same save tap must lead to login and not to a save.
        signOut();
        MainScreen.click(detail.findViewById(R.id.rl_resume_collect));
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.app.appmana.mvvm.module.login.view.LoginActivity", login.getComponent().getClassName());
    }

    /** Discover, then its recruitment tab, as a user taps them; answers the job list. */
    private View openRecruitTab() {
        // Stored in the field so later intent checks read this activity's shadow.
        activity = MainScreen.launch().get();
        MainScreen.click(activity.findViewById(R.id.act_main_tab_discover));
        MainScreen.click(activity.findViewById(R.id.discover_new_tab_recruit));
        View jobs = activity.findViewById(R.id.recycler_recruit);
        // Waits for a known title because the list fills asynchronously; tests that filter rely on
        // this title being shown first.
        MainScreen.waitFor("the jobs", 8000, () -> FindViews.withText(jobs, "Film Editor") != null);
        return jobs;
    }

    /**
     * Opens the detail screen directly and waits for Film Editor, so only id 1 finishes loading
     * before the timeout.
     */
    private SearchRecruitDetailActivity openJob(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchRecruitDetailActivity.class).putExtra("id", id);
        SearchRecruitDetailActivity detail = Robolectric.buildActivity(SearchRecruitDetailActivity.class, intent).setup().get();
        View page = detail.getWindow().getDecorView();
        MainScreen.waitFor("the job", 5000, () -> FindViews.withText(page, "Film Editor") != null);
        return detail;
    }

    /** Opens a filter's drop-down (the row with that id on the same page) and picks an entry. */
    private void pick(View list, int filterRow, String entry) {
        MainScreen.click(near(list, filterRow));
        FindViews.tapText(latestPopup().getContentView(), entry);
    }

    private static PopupWindow latestPopup() {
        // The latest popup is read before settling, and returned after it so its content has been
        // laid out; Robolectric answers null if no popup has been shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MainScreen.settle(200);
        return popup;
    }

    /** The view with that id nearest to anchor (on the same page of the pager). */
    private static View near(View anchor, int id) {
        // Walks up from the anchor and searches each ancestor's subtree, so the first match comes
        // from the closest ancestor; on a pager whose pages reuse ids, this keeps the lookup on
        // the anchor's own page.
        View view = anchor;
        while (view != null) {
            View found = view.findViewById(id);
            if (found != null) {
                return found;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // Reached after the root is searched without a match.
        throw new AssertionError("no view " + id + " near " + anchor);
    }

    private static List<String> jobTitles(View jobs) {
        List<String> titles = new java.util.ArrayList<>();
        for (String text : MainScreen.texts(jobs)) {
            // Keeps only these four titles, in the order MainScreen.texts yields them.
            if (List.of("Film Editor", "Assistant Director", "Aerial Cinematographer", "Freelance Colorist").contains(text)) {
                titles.add(text);
            }
        }
        return titles;
    }

    private int collects() {
        // Counts the saved-job rows whose userId is 1.
        return backend.getStore().table("recruitCollects").count(c -> c.get("userId").getAsLong() == 1);
    }
}
