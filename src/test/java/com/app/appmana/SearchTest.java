/*
 * Drives the search activity under Robolectric, opened with the same intent extra the home feed
 * sends, and checks the screen against the backend store. Each test opens the screen through open,
 * types a word and fires the keyboard search action through search, then waits for the results to
 * appear. keptWords and follows read stored keywords and follow rows directly from the store, so
 * assertions check what was saved, not only what is shown. The controller is kept in a field so
 * the after hook can take the same activity down through pause, stop and destroy. The tall screen
 * qualifier gives the lists more room to lay out rows.
 */
package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.appmana.mvvm.module.searh.view.SearchActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The search screen (opened as the home feed opens it) shows the kept and the popular
 * keywords; a search lists the users, videos and events whose names contain the word, keeps the
 * word for the user, and follows a found user; a word the stand-in doesn't hold finds nothing.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class SearchTest extends AppTestCase {

    /**
     * Stays null until open runs, and close skips teardown in that case.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;

    @Before
    public void openSearch() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    @After
    public void close() {
        if (controller != null) {
            // Steps the activity back down from the resumed state that setup left it in.
            controller.pause().stop().destroy();
        }
    }

    /** As HomeNewFragment's search icon opens it. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("loadVideo", "video");
        // Fails with "registered" when the manifest does not declare the search activity.
        assertNotNull("registered", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        activity = controller.get();
    }

    private View content() {
        return activity.findViewById(R.id.act_search_container);
    }

    private void search(String word) {
        EditText box = activity.findViewById(R.id.act_search);
        box.setText(word);
        // Calling onEditorAction with IME_ACTION_SEARCH goes through the box's editor-action
        // handling, the same path as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainScreen.settle(300);
    }

    private List<String> keptWords(long userId) {
        // Lists every keyword row stored for the given user id, in store order. The signed-out
        // test queries id 0.
        return backend.getStore().table("searchKeywords").where(k -> k.get("userId").getAsLong() == userId)
                .stream().map(k -> k.get("keyWords").getAsString()).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void aSearchListsWhatMatchesKeepsTheWordAndFollowsAUser() {
        open();
        // the label page: the user's kept keyword and the most searched one
        MainScreen.waitFor("the keywords", 5000, () -> FindViews.withText(content(), "Documentary") != null);
        // The history and popular headers appear together with a seeded popular word.
        assertTrue(MainScreen.texts(content()).containsAll(List.of("Search history", "Popular searches", "航拍")));

        search("zhou");
        MainScreen.waitFor("the user card", 5000, () -> activity.findViewById(R.id.ll_user_info) != null
                && activity.findViewById(R.id.ll_user_info).isShown());
        assertEquals("Zhou Yu", text(R.id.frag_search_result_six_item_name));
        assertEquals("成都", text(R.id.frag_search_result_six_item_area));
        assertEquals("Follow", text(R.id.frag_search_result_six_item_btn));
        // The word is stored for user 1 as soon as the search runs, before any follow.
        assertTrue(keptWords(1).contains("zhou"));

        MainScreen.click(activity.findViewById(R.id.frag_search_result_six_item_btn));
        MainScreen.waitFor("the follow", 5000, () -> "Following".equals(text(R.id.frag_search_result_six_item_btn)));
        // The follow row links user 1 to user 3, so the card found for "zhou" is user 3.
        assertTrue(follows(1, 3));

        // searched again, the card reads the follow back; a tap now unfollows, and the next follows again
        search("zhou");
        MainScreen.waitFor("the followed card", 5000, () -> "Following".equals(text(R.id.frag_search_result_six_item_btn)));
        MainScreen.click(activity.findViewById(R.id.frag_search_result_six_item_btn));
        MainScreen.waitFor("the unfollow", 5000, () -> "Follow".equals(text(R.id.frag_search_result_six_item_btn)));
        assertFalse(follows(1, 3));
        MainScreen.click(activity.findViewById(R.id.frag_search_result_six_item_btn));
        MainScreen.waitFor("the follow again", 5000, () -> "Following".equals(text(R.id.frag_search_result_six_item_btn)));
        assertTrue(follows(1, 3));
    }

    @Test
    public void aWordMatchesVideoAndEventTitlesAndAnUnknownWordNothing() {
        open();
        // "City" appears in a video title and an event title, so both show. A title without it
        // stays out, no user matches so the card is hidden, and the list ends with the "No more
        // results" footer.
        search("City");
        View results = activity.findViewById(R.id.frag_search_result_all_rc);
        MainScreen.waitFor("the results", 5000, () -> FindViews.withText(results, "City Nights") != null);
        List<String> texts = MainScreen.texts(results);
        assertTrue(texts.toString(), texts.contains("City Film Night"));
        assertFalse(texts.contains("Above Chengdu"));
        assertFalse(activity.findViewById(R.id.ll_user_info).isShown());
        assertEquals("No more results", text(R.id.tv_text));

        // clearing the box brings the keywords back, now with the new word first
        EditText box = activity.findViewById(R.id.act_search);
        box.setText("");
        // Waiting for "City" among the keywords confirms the word from the previous search was
        // kept.
        MainScreen.waitFor("the keywords", 5000, () -> FindViews.withText(content(), "City") != null);

        search("Mars");
        // An unmatched word changes the footer text and leaves the user card hidden.
        MainScreen.waitFor("no match", 5000, () -> "No matching results".equals(text(R.id.tv_text)));
        assertFalse(activity.findViewById(R.id.ll_user_info).isShown());
    }

    @Test
    public void anEmptyBoxIsRefusedAndAKeptWordSearchesAgain() {
        open();
        // The count before the empty search is the baseline. The empty search only shows a toast
        // and adds no row.
        int kept = keptWords(1).size();
        search("");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(kept, keptWords(1).size());

        MainScreen.waitFor("the keywords", 5000, () -> FindViews.withText(content(), "Documentary") != null);
        // Tapping a kept word fills the box and runs the search. That search stores the word again
        // as a new row, so the count rises by one even though the word was already kept.
        FindViews.tapText(content(), "Documentary");
        assertEquals("Documentary", ((EditText) activity.findViewById(R.id.act_search)).getText().toString());
        View results = activity.findViewById(R.id.frag_search_result_all_rc);
        MainScreen.waitFor("the results", 5000, () -> FindViews.withText(results, "Riverside Documentary") != null);
        assertEquals(kept + 1, keptWords(1).size());
    }

    @Test
    public void signedOutNoWordIsKeptAndFollowAsksToLogIn() {
        // Signed out, nothing is stored under id 0, and the follow button starts the login screen
        // instead of writing a follow row.
        signOut();
        open();
        search("chen");
        MainScreen.waitFor("the user card", 5000, () -> activity.findViewById(R.id.ll_user_info) != null
                && activity.findViewById(R.id.ll_user_info).isShown());
        assertTrue(keptWords(0).isEmpty());
        MainScreen.click(activity.findViewById(R.id.frag_search_result_six_item_btn));
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.app.appmana.mvvm.module.login.view.LoginActivity", next.getComponent().getClassName());
        assertFalse(follows(0, 2));
    }

    /**
     * True when some row has exactly this follower and followed pair; first yields null when none
     * matches.
     */
    private boolean follows(long userId, long followed) {
        JsonObject row = backend.getStore().table("follows").first(f -> f.get("userId").getAsLong() == userId
                && f.get("followUserId").getAsLong() == followed);
        return row != null;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
