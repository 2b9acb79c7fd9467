/*
 * Drives the profile screens end to end against the backend store: a helper opens the mine tab and
 * its editor, row clicks start editor screens for a result, and each editor is then built by hand
 * from the captured Intent, driven, and its result fed back with returnResult. Saves are checked
 * in the store's users table through user and str, and on the screens' own views. pickAndCrop and
 * waitForUpload cover the shared avatar path: the album pick, the UCrop request and the upload
 * stored under the picture's SHA-1.
 */
package com.app.appmana;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.mvvm.module.personal_center.ui.EditInfoCityActivity;
import com.app.appmana.mvvm.module.personal_center.ui.EditInfoFieldActivity;
import com.app.appmana.mvvm.module.personal_center.ui.EditInfoNicknameActivity;
import com.app.appmana.mvvm.module.personal_center.view.PchEditActivity;
import com.app.appmana.mvvm.module.publish.view.ModifyIntroduceActivity;
import com.app.appmana.mvvm.module.publish.view.ModifySignatureActivity;
import com.app.appmana.mvvm.module.publish.view.UpdateUserInfoActivity;
import com.app.appmana.net.RetrofitHelper;
import com.google.common.hash.Hashing;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import stub.backend.BackendServer;

/**
 * The profile. PchEditActivity, opened from the mine tab, edits the nickname, gender,
 * signature and avatar (from the album, cropped, uploaded to storage) and the backend stand-in
 * holds each; the mine tab reads them back. UpdateUserInfoActivity (the "complete your profile"
 * screen) saves gender, signature and introduction through their own calls, and the area, a new
 * avatar and the fields (from the fields editor) through the profile save.
 */
public class ProfileEditTest extends AppTestCase {

    /**
     * Runs before each test and writes the APP_CHECK_DEAL flag with commit, which writes
     * synchronously, so the flag is in place before any screen is launched.
     */
    @Before
    public void agreed() {
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
    }

    @Test
    public void editsNicknameGenderAndSignatureAndTheMineTabReadsThemBack() {
        // The nickname row shows the value loaded for user 1, so editing starts from "Lin Xiao".
        PchEditActivity edit = openProfileEditor();
        TextView nickname = edit.findViewById(R.id.tv_pch_nickname);
        assertEquals("Lin Xiao", nickname.getText().toString());

        // Only the start request is recorded, so the editor is built here from the captured Intent
        // and its result is passed back by returnResult.
        ShadowActivity.IntentForResult started = startEditor(edit, R.id.ll_pch_nickname);
        EditInfoNicknameActivity nameEditor = Robolectric.buildActivity(EditInfoNicknameActivity.class, started.intent).setup().get();
        assertEquals("Lin Xiao", text(nameEditor, R.id.et_user_name));
        type(nameEditor, R.id.et_user_name, "Lin X.");
        MainScreen.click(nameEditor.findViewById(R.id.tv_right_text));
        returnResult(edit, started, nameEditor);
        // Polls users row 1 for up to 5000 ms; only after the store has the new nickname is the
        // editor's own label checked.
        MainScreen.waitFor("the nickname", 5000, () -> "Lin X.".equals(str(user(1), "nickname")));
        assertEquals("Lin X.", nickname.getText().toString());

        MainScreen.click(edit.findViewById(R.id.ll_pch_gender));
        // The gender choice is a dialog fragment looked up by its tag; the male option is saved as
        // gender "1" and shown as "Male".
        MainScreen.click(dialog(edit, "sexDialog").getDialog().findViewById(R.id.dialog_sex_male));
        MainScreen.waitFor("the gender", 5000, () -> "1".equals(str(user(1), "gender")));
        assertEquals("Male", text(edit, R.id.tv_pch_gender));

        started = startEditor(edit, R.id.ll_pch_signature);
        ModifySignatureActivity signEditor = Robolectric.buildActivity(ModifySignatureActivity.class, started.intent).setup().get();
        type(signEditor, R.id.act_signature_edit, "Frames first");
        MainScreen.click(signEditor.findViewById(R.id.header_right_text_rl));
        returnResult(edit, started, signEditor);
        MainScreen.waitFor("the signature", 5000, () -> "Frames first".equals(str(user(1), "signature")));

        // A fresh MainTabActivity is launched, so the mine tab loads the profile again and must
        // show the saved nickname and signature.
        MainTabActivity main = MainScreen.launch().get();
        MainScreen.click(main.findViewById(R.id.act_main_tab_mine));
        TextView mine = main.findViewById(R.id.pci_nickname);
        MainScreen.waitFor("the new profile", 5000, () -> "Lin X.".contentEquals(mine.getText()));
        assertEquals("Frames first", text(main, R.id.pci_signature));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The bytes carry no image meaning; they are only compared with the stored avatar file at
        // the end.
        byte[] image = "a picture from the album".getBytes(StandardCharsets.UTF_8);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        Files.write(picture.toPath(), image);
        PchEditActivity edit = openProfileEditor();

        MainScreen.click(edit.findViewById(R.id.ll_pch_avatar));
        // The second option in the photo dialog leads to the album, which pickAndCrop checks by
        // the ACTION_PICK action.
        MainScreen.click(dialog(edit, "photoDialog").getDialog().findViewById(R.id.dialog_photo_second));
        pickAndCrop(edit, picture);

        // User 1 starts with the key "avatar/lin-xiao.png", so any other key means a new avatar
        // was saved; the upload may take up to 8000 ms.
        MainScreen.waitFor("the new avatar", 8000, () -> !"avatar/lin-xiao.png".equals(str(user(1), "avatar")));
        // The file under the new key holds exactly the picked bytes, since the crop step hands its
        // output back unchanged.
        assertArrayEquals(image, backend.getStore().file(str(user(1), "avatar")).bytes);
    }

    @Test
    public void completingTheProfileSavesEachEntry() throws Exception {
        // User 3 is used here; the test asserts the store's row for 3 after each step.
        signIn(3);
        // the screen MainTabFragment opens when the profile is not complete, with the user it loaded
        UserInfoBean bean = RetrofitHelper.getInstance().getApiService()
                .getUserInfo(Collections.singletonMap("userId", "3")).toBlocking().first().data;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateUserInfoActivity.class)
                .putExtra("UserInfoBean", bean);
        UpdateUserInfoActivity update = Robolectric.buildActivity(UpdateUserInfoActivity.class, intent).setup().get();
        assertEquals("Female", text(update, R.id.act_update_info_gender));

        MainScreen.click(update.findViewById(R.id.act_update_info_gender_ll));
        MainScreen.click(dialog(update, "sexDialog").getDialog().findViewById(R.id.dialog_sex_male));
        // Asserted right after the click with no wait, so the gender save must be in the store
        // once the click has been handled.
        assertEquals(1L, user(3).get("gender").getAsLong());
        assertEquals("Male", text(update, R.id.act_update_info_gender));

        // the area picker saves the chosen area and hands it back to the screen
        MainScreen.click(update.findViewById(R.id.act_update_info_area_ll));
        Activity picker = Robolectric.buildActivity(EditInfoCityActivity.class, shadowOf(update).getNextStartedActivity()).setup().get();
        ListView cities = picker.findViewById(R.id.lv_city);
        // Clicking position 0 picks the first listed area; the store then holds its code "110000"
        // and name "北京".
        cities.performItemClick(cities.getChildAt(0), 0, 0);
        MainScreen.waitFor("the area", 5000, () -> "北京".equals(text(update, R.id.act_update_info_area)));
        assertEquals("110000", str(user(3), "area"));
        assertEquals("北京", str(user(3), "areaName"));

        // an avatar from the album is cropped, uploaded to storage and shown from there
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The bytes are copied from a file the store already holds, then written to the cache as
        // the album picture.
        byte[] image = backend.getStore().file("cover/above-chengdu.png").bytes;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "zhou.png");
        Files.write(picture.toPath(), image);
        MainScreen.click(update.findViewById(R.id.act_update_info_img));
        MainScreen.click(dialog(update, "photoDialog").getDialog().findViewById(R.id.dialog_photo_second));
        pickAndCrop(update, picture);
        // waitForUpload returns the SHA-1 key of these bytes, which must then become user 3's
        // avatar key.
        String key = waitForUpload(backend, image);
        MainScreen.waitFor("the saved avatar", 5000, () -> key.equals(str(user(3), "avatar")));
        ImageView avatar = update.findViewById(R.id.act_update_info_img);
        MainScreen.waitFor("the avatar shown", 5000, () -> avatar.getDrawable() != null);

        ShadowActivity.IntentForResult started = startEditor(update, R.id.act_update_info_signature_ll);
        ModifySignatureActivity signEditor = Robolectric.buildActivity(ModifySignatureActivity.class, started.intent).setup().get();
        // The signature editor opens with the signature user 3 already had.
        assertEquals("航拍和延时", text(signEditor, R.id.act_signature_edit));
        type(signEditor, R.id.act_signature_edit, "Skies over Chengdu");
        MainScreen.click(signEditor.findViewById(R.id.header_right_text_rl));
        returnResult(update, started, signEditor);
        assertEquals("Skies over Chengdu", str(user(3), "signature"));

        started = startEditor(update, R.id.act_update_info_introduce_ll);
        ModifyIntroduceActivity introEditor = Robolectric.buildActivity(ModifyIntroduceActivity.class, started.intent).setup().get();
        // An empty introduction is refused with a toast and the editor stays open; returnResult is
        // reached only after the second save, where it asserts the editor is finishing.
        type(introEditor, R.id.act_introduce_edit, "");
        MainScreen.click(introEditor.findViewById(R.id.header_right_text_rl));
        assertEquals("Please enter an introduction", ShadowToast.getTextOfLatestToast());
        type(introEditor, R.id.act_introduce_edit, "Aerial photographer.");
        MainScreen.click(introEditor.findViewById(R.id.header_right_text_rl));
        returnResult(update, started, introEditor);
        assertEquals("Aerial photographer.", str(user(3), "introduce"));
        assertEquals("Aerial photographer.", text(update, R.id.act_update_info_introduce));

        // the fields editor lists the field held and the industry tags, and saves the ticked ones
        started = startEditor(update, R.id.act_update_info_field_ll);
        // resolveActivity returns non-null only for a screen the package declares.
        assertNotNull("registered", update.getPackageManager().resolveActivity(started.intent, 0));
        EditInfoFieldActivity fieldEditor = Robolectric.buildActivity(EditInfoFieldActivity.class, started.intent).setup().get();
        ListView fields = fieldEditor.findViewById(R.id.lv_field);
        MainScreen.waitFor("the industry tags", 5000, () -> fields.getCount() > 1);
        // Position 0 starts ticked, as the field user 3 already holds.
        assertTrue(fields.isItemChecked(0));
        // The view may be null for performItemClick; the position of "纪录片" comes from the adapter,
        // so the list order does not matter.
        fields.performItemClick(null, ((ArrayAdapter<String>) fields.getAdapter()).getPosition("纪录片"), 0);
        MainScreen.click(fieldEditor.findViewById(R.id.tv_right_text));
        MainScreen.waitFor("the saved fields", 5000, fieldEditor::isFinishing);
        returnResult(update, started, fieldEditor);
        // Ticked fields are saved comma-joined with no space, the held field first.
        assertEquals("航拍,纪录片", str(user(3), "field"));
        assertNotNull(FindViews.withText(update.findViewById(R.id.act_update_info_field), "纪录片"));

        // every field unticked: the old ones are gone and the hint asks for one
        started = startEditor(update, R.id.act_update_info_field_ll);
        EditInfoFieldActivity emptied = Robolectric.buildActivity(EditInfoFieldActivity.class, started.intent).setup().get();
        ListView held = emptied.findViewById(R.id.lv_field);
        // Clicking positions 0 and 1 unticks both fields saved above, so none is left ticked.
        held.performItemClick(null, 0, 0);
        held.performItemClick(null, 1, 0);
        MainScreen.click(emptied.findViewById(R.id.tv_right_text));
        MainScreen.waitFor("the emptied fields", 5000, emptied::isFinishing);
        returnResult(update, started, emptied);
        // With nothing ticked the field is saved as an empty string, not removed.
        assertEquals("", str(user(3), "field"));
        assertNull(FindViews.withText(update.findViewById(R.id.act_update_info_field), "航拍"));
        assertTrue(update.findViewById(R.id.act_update_info_field_hint).isShown());

        // no phone yet: "done" asks to complete the profile first
        MainScreen.click(update.findViewById(R.id.act_more_info_sure));
        // The screen does not finish with RESULT_OK, as user 3 has no phone yet.
        assertNotEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
    }

    /** The album (the system picker) answers with picture, and the crop with its copy. */
    static void pickAndCrop(Activity screen, File picture) {
        // The album request must be the system picker's ACTION_PICK; it is answered with a file
        // Uri of the picture.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The next request must be UCrop's crop request; its own Intent is sent back as the
        // result, so the output Uri it carries is what the screen reads as the cropped copy.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, crop.intent);
    }

    /** Waits until the picture is in storage (under its SHA-1) and the crop's copy is deleted. */
    static String waitForUpload(BackendServer backend, byte[] image) {
        // Guava's HashCode.toString gives lowercase hex, the key format expected in storage.
        String key = Hashing.sha1().hashBytes(image).toString();
        File cropped = new File(Environment.getExternalStorageDirectory(), "myCropped.png");
        // Both must hold: the file is stored under its hash and the crop copy in external storage
        // has been deleted; polled for up to 8000 ms.
        MainScreen.waitFor("the upload", 8000, () -> backend.getStore().file(key) != null && !cropped.exists());
        return key;
    }

    /** The mine tab's "edit" entry opens the editor with the profile it loaded. */
    private PchEditActivity openProfileEditor() {
        // The editor is reached only through the mine tab so it receives the Intent, and the
        // profile, that the tab builds.
        MainTabActivity main = MainScreen.launch().get();
        MainScreen.click(main.findViewById(R.id.act_main_tab_mine));
        TextView nickname = main.findViewById(R.id.pci_nickname);
        // The edit entry is clicked only after the profile is shown, so the Intent carries the
        // loaded user.
        MainScreen.waitFor("the profile", 5000, () -> "Lin Xiao".contentEquals(nickname.getText()));
        MainScreen.click(main.findViewById(R.id.pci_edit));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PchEditActivity.class.getName(), next.getComponent().getClassName());
        PchEditActivity edit = Robolectric.buildActivity(PchEditActivity.class, next).setup().get();
        idle();
        return edit;
    }

    /**
     * Clicks the row and takes the next start-for-result request; popping it means a second call
     * sees only a later request.
     */
    private static ShadowActivity.IntentForResult startEditor(Activity activity, int row) {
        MainScreen.click(activity.findViewById(row));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(started != null);
        return started;
    }

    /** Hands what the finished editor set back to the screen that started it. */
    private static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity finished) {
        // The editor must have finished; its result code and data then go to the caller as the
        // answer to the matching request Intent, and idle() follows before the caller's views are
        // read.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /**
     * The dialogs live in the platform android.app fragment manager, whose API is deprecated,
     * hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private static DialogFragment dialog(Activity activity, String tag) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The users row with this id, as the backend store holds it now.
     */
    private JsonObject user(long id) {
        return backend.getStore().table("users").find(id);
    }

    /**
     * Null when the field is absent or JSON null; numbers come back as text, so gender 1 reads as
     * "1".
     */
    private static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }
}
