/*
 * Drives the publish flow against the backend store: a clip picked from the album goes to
 * UploadActivity, the category and tag choosers are built from the captured start requests and
 * their results handed back, and publishing is checked through the store's videos, categories and
 * files. Screens are found through the application's record of started Intents by the started
 * helper, which consumes entries as it reads them, so each waitForStart or started call moves past
 * earlier screens. assertPublishRefused checks that a refused publish adds no video and starts no
 * completion screen.
 */
package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.appmana.mvvm.module.publish.SelectCategoryEditActivity;
import com.app.appmana.mvvm.module.publish.SelectChanneDoublelActivity;
import com.app.appmana.mvvm.module.publish.SelectChannelActivity;
import com.app.appmana.mvvm.module.publish.UploadActivity;
import com.app.appmana.mvvm.module.publish.view.EditUploadActivity;
import com.app.appmana.mvvm.module.publish.view.EditVideoActivity;
import com.app.appmana.mvvm.module.publish.view.PublishCompleteActivity;
import com.app.appmana.ui.widget.dialog.WithinEditTextDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * A video picked from the album is uploaded to the storage stand-in, given a title and
 * categories (a new one too) and published; then the rules of the upload form, and editing the
 * published video.
 */
public class PublishVideoTest extends AppTestCase {

    /**
     * The clip's content; it is compared byte for byte with the uploaded file.
     */
    private static final byte[] CLIP = "a ten second clip (stand-in video bytes)".getBytes(StandardCharsets.UTF_8);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
        // 分类页在 init 里发请求、建完列表后才读回答：回答要像真机一样异步送回主线程
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxJavaPlugins.setNewThreadSchedulerHandler(null);
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
    }

    @Test
    public void pickedVideoIsUploadedFiledUnderANewCategoryAndPublished() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File clip = clip("clip.mp4");
        MainTabActivity main = MainScreen.launch().get();

        // the "more" window's upload: the album opens for videos
        MainScreen.click(main.findViewById(R.id.act_main_tab_publish));
        PopupWindow more = shadowOf(app).getLatestPopupWindow();
        MainScreen.click(more.getContentView().findViewById(R.id.more_window_video));
        // A one-slot array lets the polled lambda keep the request it found; waitFor retries until
        // the pop returns non-null.
        ShadowActivity.IntentForResult[] album = new ShadowActivity.IntentForResult[1];
        MainScreen.waitFor("the album", 5000, () -> (album[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_GET_CONTENT, album[0].intent.getAction());
        assertEquals("video/*", album[0].intent.getType());
        shadowOf(main).receiveResult(album[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent toUpload = started(UploadActivity.class);
        assertNotNull("the upload screen", toUpload);

        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, toUpload).setup().get();
        waitForText(upload, R.id.act_upload_progress_num, "Uploaded");
        ((EditText) upload.findViewById(R.id.act_upload_title)).setText("Harbour at Dawn");
        // The limit shows title length over 50: "Harbour at Dawn" is 15 characters, hence "15/50".
        assertEquals("15/50", text(upload, R.id.act_upload_title_limit));

        // categories: Industry > Advertising, and a new sub-category and category made on the spot
        MainScreen.click(upload.findViewById(R.id.act_choose_cate_tag));
        ShadowActivity.IntentForResult toCategories = shadowOf(upload).getNextStartedActivityForResult();
        SelectChanneDoublelActivity categories = Robolectric.buildActivity(SelectChanneDoublelActivity.class,
                toCategories.intent).setup().get();
        View root = categories.getWindow().getDecorView();
        // The categories arrive asynchronously, so the test waits for "Industry" before tapping.
        MainScreen.waitFor("the categories", 5000, () -> FindViews.withText(root, "Industry") != null);
        FindViews.tapText(root, "Industry");
        FindViews.tapText(root, "Advertising");
        // the sub-categories end with their own "Add tag", which asks for a name
        FindViews.tapText(categories.findViewById(R.id.frag_upload_child_tag), "Add tag");
        // Cancelling the name dialog adds nothing: the count stays 2, for Industry and
        // Advertising.
        MainScreen.click(latest(WithinEditTextDialog.class).findViewById(R.id.dialog_edit_cancel));
        assertEquals("2", text(categories, R.id.tv_choose_count));
        // a sub-category made on the spot is chosen at once
        FindViews.tapText(categories.findViewById(R.id.frag_upload_child_tag), "Add tag");
        WithinEditTextDialog child = latest(WithinEditTextDialog.class);
        ((EditText) child.findViewById(R.id.dialog_edit_input)).setText("Aerial");
        MainScreen.click(child.findViewById(R.id.dialog_edit_sure));
        MainScreen.waitFor("the new sub-category", 5000, () -> FindViews.withText(categories.findViewById(R.id.frag_upload_child_tag), "Aerial") != null);
        // The new sub-category is counted at once (3) and also appears in the chosen row.
        assertEquals("3", text(categories, R.id.tv_choose_count));
        assertNotNull(FindViews.withText(categories.findViewById(R.id.flowlayout_tag), "Aerial"));
        ViewGroup parents = categories.findViewById(R.id.frag_upload_channel_tag);
        // The last child of the parent category row is the entry that asks for a new category
        // name.
        MainScreen.click(parents.getChildAt(parents.getChildCount() - 1));
        WithinEditTextDialog create = latest(WithinEditTextDialog.class);
        ((EditText) create.findViewById(R.id.dialog_edit_input)).setText("Night Drone");
        MainScreen.click(create.findViewById(R.id.dialog_edit_sure));
        MainScreen.waitFor("the new category", 5000, () -> FindViews.withText(root, "Night Drone") != null);
        assertEquals("4", text(categories, R.id.tv_choose_count));
        // a second new category, taken off again with its delete in the chosen row
        MainScreen.click(parents.getChildAt(parents.getChildCount() - 1));
        WithinEditTextDialog another = latest(WithinEditTextDialog.class);
        ((EditText) another.findViewById(R.id.dialog_edit_input)).setText("City Lights");
        MainScreen.click(another.findViewById(R.id.dialog_edit_sure));
        MainScreen.waitFor("the second new category", 5000, () -> FindViews.withText(root, "City Lights") != null);
        assertEquals("5", text(categories, R.id.tv_choose_count));
        // The chip is the parent of the matched text view; its own delete button is used, taking
        // the count from 5 back to 4.
        View cityLights = (View) FindViews.withText(categories.findViewById(R.id.flowlayout_tag), "City Lights").getParent();
        MainScreen.click(cityLights.findViewById(R.id.tv_delete));
        assertEquals("4", text(categories, R.id.tv_choose_count));
        MainScreen.click(categories.findViewById(R.id.frag_upload_channel_save));
        returnResult(upload, toCategories, categories);
        // The upload form shows the chooser's count, so four chosen entries read "4 chosen".
        assertEquals("4 chosen", text(upload, R.id.act_cate_tag));

        // The agreement must be ticked first; without it publishing is refused, as the second test
        // shows.
        MainScreen.click(upload.findViewById(R.id.act_upload_agreement_cb_rl));
        MainScreen.click(upload.findViewById(R.id.act_upload_publish_rl));
        Intent[] done = {waitForStart(PublishCompleteActivity.class)};

        // the stand-in holds the video, its file and the new category, which is now listed
        JsonObject video = backend.getStore().table("videos").find(Long.parseLong(done[0].getStringExtra("videoId")));
        assertEquals("Harbour at Dawn", str(video, "title"));
        assertEquals(1L, video.get("userId").getAsLong());
        // The video row names its file by qiniu.key; that file must hold exactly CLIP.
        String key = str(video.getAsJsonObject("qiniu"), "key");
        assertTrue(Arrays.equals(CLIP, backend.getStore().file(key).bytes));
        JsonObject nightDrone = backend.getStore().table("categories").first(c -> "Night Drone".equals(str(c, "enName")));
        // After publishing, the category made on the spot has no "pending" field.
        assertFalse(nightDrone.has("pending"));
        long aerial = backend.getStore().table("categories").first(c -> "Aerial".equals(str(c, "enName"))).get("id").getAsLong();
        // categoryIds is stored in this order: 1, then the id of Aerial, then that of Night Drone;
        // tagIds holds only 101.
        assertEquals(Arrays.asList(1L, aerial, nightDrone.get("id").getAsLong()), longs(video.get("categoryIds")));
        assertEquals(Arrays.asList(101L), longs(video.get("tagIds")));

        // "view my video" opens it under review
        PublishCompleteActivity complete = Robolectric.buildActivity(PublishCompleteActivity.class, done[0]).setup().get();
        MainScreen.click(complete.findViewById(R.id.act_publish_look));
        // Opening the published video finishes the upload screen.
        assertTrue(upload.isFinishing());
        EditVideoActivity mine = Robolectric.buildActivity(EditVideoActivity.class, started(EditVideoActivity.class))
                .setup().get();
        waitForText(mine, R.id.act_video_edit_name, "Harbour at Dawn");
        assertEquals("Under review", text(mine, R.id.header_title));
        // Only the start is checked: the category line begins with "广告 Aerial Night Drone".
        assertTrue(text(mine, R.id.act_video_edit_about_category).startsWith("广告 Aerial Night Drone"));
    }

    @Test
    public void theFormRefusesWhatIsMissingAndAFailedUploadCanBeRetried() throws Exception {
        // The file is not written yet, so the first upload fails and a retry is offered.
        File clip = new File(app.getCacheDir(), "later.mp4");
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, uploadIntent(clip)).setup().get();
        waitForText(upload, R.id.act_upload_progress_num, "Upload failed");
        assertTrue(upload.findViewById(R.id.act_upload_re_upload_rl).isShown());
        assertPublishRefused(upload, "Upload failed");

        // With the clip now on disk, the retry succeeds and the refusals move on to the title.
        Files.write(clip.toPath(), CLIP);
        MainScreen.click(upload.findViewById(R.id.act_upload_re_upload_rl));
        waitForText(upload, R.id.act_upload_progress_num, "Uploaded");
        assertPublishRefused(upload, "Please enter a title");

        ((EditText) upload.findViewById(R.id.act_upload_title)).setText("   ");
        assertPublishRefused(upload, "Please enter a title");

        ((EditText) upload.findViewById(R.id.act_upload_title)).setText("Harbour at Dawn");
        assertPublishRefused(upload, "Please choose a category");

        MainScreen.click(upload.findViewById(R.id.act_choose_cate_tag));
        ShadowActivity.IntentForResult toCategories = shadowOf(upload).getNextStartedActivityForResult();
        SelectChanneDoublelActivity categories = Robolectric.buildActivity(SelectChanneDoublelActivity.class,
                toCategories.intent).setup().get();
        View root = categories.getWindow().getDecorView();
        // Waits for the categories to load before saving with nothing chosen.
        MainScreen.waitFor("the categories", 5000, () -> FindViews.withText(root, "Profession") != null);
        // saving with nothing chosen keeps the chooser open
        MainScreen.click(categories.findViewById(R.id.frag_upload_channel_save));
        assertEquals("Choose a category", ShadowToast.getTextOfLatestToast());
        assertFalse(categories.isFinishing());
        FindViews.tapText(root, "Profession");
        MainScreen.click(categories.findViewById(R.id.frag_upload_channel_save));
        returnResult(upload, toCategories, categories);
        // With a title and a category the only missing step is the agreement.
        assertPublishRefused(upload, "Please agree to the Upload Agreement first");
    }

    @Test
    public void aPublishedVideoIsEditedAndGoesBackToReview() {
        // The video is put straight into the store, so editing starts from a known row.
        JsonObject video = publishedVideo();
        // The edit screen takes the id as an int extra, not the string the completion screen
        // carries.
        Intent open = new Intent(app, EditVideoActivity.class).putExtra("videoId", video.get("id").getAsInt());
        EditVideoActivity mine = Robolectric.buildActivity(EditVideoActivity.class, open).setup().get();
        waitForText(mine, R.id.act_video_edit_name, "Harbour at Dawn");
        MainScreen.click(mine.findViewById(R.id.header_right_text_rl));
        EditUploadActivity edit = Robolectric.buildActivity(EditUploadActivity.class, started(EditUploadActivity.class))
                .setup().get();
        waitForText(edit, R.id.act_upload_title, "Harbour at Dawn");
        // The form opens with one chosen entry from the video's stored data.
        assertEquals("1 chosen", text(edit, R.id.act_cate_tag));

        // the category chooser opens with the video's categories chosen
        MainScreen.click(edit.findViewById(R.id.act_choose_cate_tag));
        ShadowActivity.IntentForResult toCategories = shadowOf(edit).getNextStartedActivityForResult();
        SelectCategoryEditActivity categories = Robolectric.buildActivity(SelectCategoryEditActivity.class,
                toCategories.intent).setup().get();
        // Waits until the chooser has loaded the video's choice, shown as count "1" with
        // Advertising in the chosen row.
        waitForText(categories, R.id.tv_choose_count, "1");
        assertNotNull(FindViews.withText(categories.findViewById(R.id.flowlayout_tag), "Advertising"));
        // a second tag of the same category joins the first (their ids both contain the group id "1")
        FindViews.tapText(categories.findViewById(R.id.frag_upload_child_tag), "Documentary");
        assertEquals("2", text(categories, R.id.tv_choose_count));
        MainScreen.click(categories.findViewById(R.id.frag_upload_channel_save));
        returnResult(edit, toCategories, categories);
        assertEquals("2 chosen", text(edit, R.id.act_cate_tag));

        // other tags: the stand-in's "Other" tags, one chosen
        MainScreen.click(edit.findViewById(R.id.act_upload_more_info_rl));
        ShadowActivity.IntentForResult toTags = shadowOf(edit).getNextStartedActivityForResult();
        SelectChannelActivity tags = Robolectric.buildActivity(SelectChannelActivity.class, toTags.intent).setup().get();
        View root = tags.getWindow().getDecorView();
        // The other tags load asynchronously, so the test waits for "Time-lapse" before tapping
        // it.
        MainScreen.waitFor("the other tags", 5000, () -> FindViews.withText(root, "Time-lapse") != null);
        FindViews.tapText(root, "Time-lapse");
        // an own tag, added before "Add tag" and chosen
        FindViews.tapText(root, "Add tag");
        WithinEditTextDialog own = latest(WithinEditTextDialog.class);
        ((EditText) own.findViewById(R.id.dialog_edit_input)).setText("Drone");
        MainScreen.click(own.findViewById(R.id.dialog_edit_sure));
        // "Add tag" stays listed after a tag is added, so more can be added.
        assertNotNull(FindViews.withText(root, "Add tag"));
        MainScreen.click(tags.findViewById(R.id.frag_upload_channel_save));
        returnResult(edit, toTags, tags);
        // The form joins the chosen other tags with ", ".
        assertEquals("Time-lapse, Drone", text(edit, R.id.act_upload_more_info_text));

        ((EditText) edit.findViewById(R.id.act_upload_title)).setText("Harbour at Noon");
        MainScreen.click(edit.findViewById(R.id.act_upload_publish_rl));
        waitForStart(PublishCompleteActivity.class);
        // The same row is read back after saving: the new title, status 1 instead of the inserted
        // 2, two other tags, and tagIds 101 and 102.
        assertEquals("Harbour at Noon", str(video, "title"));
        assertEquals(1L, video.get("status").getAsLong());
        assertEquals(2, video.getAsJsonArray("otherTags").size());
        assertEquals(Arrays.asList(101L, 102L), longs(video.get("tagIds")));
    }

    // ---------------- helpers ----------------

    private File clip(String name) throws Exception {
        // Writes CLIP to a file of the given name in the app's cache directory and returns it.
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), CLIP);
        return file;
    }

    /** The Intent MainTabFragment builds for a picked video. */
    private Intent uploadIntent(File video) {
        // A 1920 by 1080 size is passed with the path.
        return new Intent(app, UploadActivity.class).putExtra("path", video.getAbsolutePath())
                .putExtra("path_width", 1920).putExtra("path_height", 1080);
    }

    /** A video of user 1 published through the upload screen's call, as the stand-in then holds it. */
    private JsonObject publishedVideo() {
        // The store gets the video's file under the key its qiniu entry names.
        backend.getStore().putFile("video/harbour.mp4", "video/mp4", CLIP);
        JsonObject video = new JsonObject();
        video.addProperty("userId", 1);
        video.addProperty("title", "Harbour at Dawn");
        video.addProperty("introduction", "Boats coming in.");
        video.addProperty("editStatus", 1);
        video.addProperty("status", 2);
        JsonObject qiniu = new JsonObject();
        qiniu.addProperty("key", "video/harbour.mp4");
        video.add("qiniu", qiniu);
        video.add("tagIds", com.google.gson.JsonParser.parseString("[101]"));
        // Returns the inserted row, whose id opens the edit screen.
        return backend.getStore().table("videos").insert(video);
    }

    private void assertPublishRefused(UploadActivity upload, String toast) {
        // Counts the videos before the click, so a refused publish must leave the count unchanged.
        int before = backend.getStore().table("videos").all().size();
        MainScreen.click(upload.findViewById(R.id.act_upload_publish_rl));
        // Gives the click's work 300 ms before the latest toast is read.
        MainScreen.settle(300);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // This also consumes every start recorded so far, so a later search sees only newer
        // starts.
        assertNull(started(PublishCompleteActivity.class));
        assertEquals(before, backend.getStore().table("videos").all().size());
    }

    /** The next started screen of this class (screens started before it are skipped), or null. */
    private Intent started(Class<?> screen) {
        // Pops starts off the application's record until one names this class; other starts are
        // dropped, and null is returned once the record is empty.
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private Intent waitForStart(Class<?> screen) {
        Intent[] found = new Intent[1];
        // Polls for up to 8000 ms; the one-slot array keeps the Intent the lambda found.
        MainScreen.waitFor(screen.getSimpleName(), 8000, () -> (found[0] = started(screen)) != null);
        return found[0];
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        // Scans from the end of the shown dialogs, so when several of the type are shown, as after
        // repeated "Add tag" taps, the newest one is returned.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        // No shown dialog of the type fails the test.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Hands what the finished screen set back to the screen that started it. */
    private static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity finished) {
        // The chooser must have finished; its result code and data then reach the caller as the
        // answer to the matching request, and idle() follows.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    private static void waitForText(Activity activity, int id, String expected) {
        // Polls for up to 8000 ms until the view's text equals the expected text exactly.
        MainScreen.waitFor(expected, 8000, () -> expected.equals(text(activity, id)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a JSON array of numbers into longs in order; the element must be an array.
     */
    private static List<Long> longs(JsonElement array) {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) {
            out.add(e.getAsLong());
        }
        return out;
    }

    /**
     * Unlike a bare lookup, a null row also gives null, as when no category matches or qiniu is
     * absent.
     */
    private static String str(JsonObject row, String field) {
        return row != null && row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }
}
