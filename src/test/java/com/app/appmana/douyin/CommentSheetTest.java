/*
 * openSheet launches the feed, waits until the first video shows its comment count, taps the
 * comment button, and keeps the sheet dialog and its list in fields. comment and send depend on
 * those fields: comment finds a top-level row by its content text, and send types into the shown
 * input dialog and commits. The checks read both the views and the backend's store tables. Every
 * step that depends on an answer goes through FeedScreen.waitFor, because the answers arrive
 * asynchronously. The controller is closed after each test.
 */
package com.app.appmana.douyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Store;

/**
 * The comment sheet's rules: a reply goes under the comment (naming the reply it answers), only
 * one's own comments offer delete, an empty comment is refused (asking for one), a comment
 * like is taken back by a second tap, and each video's list loads its next page.
 */
public class CommentSheetTest extends FeedTestCase {

    private ActivityController<MainTabActivity> controller;
    /**
     * sheet and list are set only by openSheet, so each test calls openSheet before using comment.
     */
    private Dialog sheet;
    private RecyclerView list;

    @After
    public void close() {
        FeedScreen.close(controller);
    }

    /** The first video's comment sheet, open: 2 comments, newest first, the first with one reply. */
    private void openSheet() {
        controller = FeedScreen.launch();
        HomePlayerFragment feed = FeedScreen.fragment(controller.get(), HomePlayerFragment.class);
        // Waiting for the count "2" as well makes sure the feed has its data before the comment
        // button is tapped; describe supplies the message if the wait fails.
        FeedScreen.waitFor("the first video", () -> FeedScreen.feedPage(feed, 0) != null
                && "2".equals(FeedScreen.text(FeedScreen.feedPage(feed, 0).tv_comment_text_count)), () -> FeedScreen.describe(feed));
        FeedScreen.click(FeedScreen.feedPage(feed, 0).ll_comment);
        FeedScreen.waitFor("the comment sheet", () -> FeedScreen.shownDialogWith(R.id.bottom_sheet_comment_list) != null);
        sheet = FeedScreen.shownDialogWith(R.id.bottom_sheet_comment_list);
        list = sheet.findViewById(R.id.bottom_sheet_comment_list);
        // Only top-level comments are rows of this list; replies sit in a nested list inside their
        // row, so two rows means the two comments.
        FeedScreen.waitFor("the comments", () -> list.getChildCount() == 2);
    }

    private View comment(String content) {
        // Only rows currently attached to the list are searched; a missing text fails the test
        // with an AssertionError that names it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (content.equals(FeedScreen.text(row.findViewById(R.id.tv_comment_content)))) {
                return row;
            }
        }
        throw new AssertionError("no comment " + content);
    }

    private void send(String text) {
        // The input dialog is located by the id of its edit field, and the text is committed
        // through the dialog's own button.
        Dialog input = FeedScreen.shownDialogWith(R.id.comment_input);
        assertNotNull(input);
        ((EditText) input.findViewById(R.id.comment_input)).setText(text);
        FeedScreen.click(input.findViewById(R.id.act_video_comment_commit));
    }

    @Test
    public void repliesGoUnderTheCommentNamingTheReplyAnswered() {
        openSheet();
        Store store = backend.getStore();
        // reply to Zhou Yu's comment
        FeedScreen.click(comment("The cut at 0:42 is perfect.").findViewById(R.id.tv_comment_content));
        assertEquals("Reply@Zhou Yu", ((EditText) FeedScreen.shownDialogWith(R.id.comment_input).findViewById(R.id.comment_input)).getHint().toString());
        send("Agreed, perfect timing");
        FeedScreen.waitFor("the reply", () -> store.table("comments").first(c -> "Agreed, perfect timing".equals(Store.str(c, "content"))) != null);
        JsonObject reply = store.table("comments").first(c -> "Agreed, perfect timing".equals(Store.str(c, "content")));
        // A reply to a top-level comment stores that comment's id as parentId (here 1) and 0 as
        // replyUserId.
        assertEquals(1, Store.num(reply, "parentId", 0));
        assertEquals(0, Store.num(reply, "replyUserId", 0));

        // reply to Chen Mo's reply under it
        FeedScreen.waitFor("the replies listed", () ->
                ((RecyclerView) comment("The cut at 0:42 is perfect.").findViewById(R.id.rv_comment_children)).getChildCount() == 2);
        RecyclerView replies = comment("The cut at 0:42 is perfect.").findViewById(R.id.rv_comment_children);
        // The first nested row is the reply already there; answering it keeps parentId 1 but
        // records that reply's author, user 2, as replyUserId.
        FeedScreen.click(replies.getChildAt(0));
        send("Three tries well spent");
        // Three comments with parentId 1 are the existing reply plus the two sent in this test.
        FeedScreen.waitFor("the second reply listed", () -> store.table("comments").count(c -> Store.num(c, "parentId", 0) == 1) == 3);
        JsonObject answer = store.table("comments").first(c -> "Three tries well spent".equals(Store.str(c, "content")));
        assertEquals(1, Store.num(answer, "parentId", 0));
        assertEquals(2, Store.num(answer, "replyUserId", 0));
        // two replies show, the third behind "view all"
        FeedScreen.waitFor("view all replies", () -> comment("The cut at 0:42 is perfect.").findViewById(R.id.tv_comment_show_more).getVisibility() == View.VISIBLE);
        assertEquals("View all 3 replies", FeedScreen.text(comment("The cut at 0:42 is perfect.").findViewById(R.id.tv_comment_show_more)));
    }

    @Test
    public void onlyOwnCommentsCanBeDeleted() {
        openSheet();
        MainTabActivity activity = controller.get();
        // someone else's comment: reply and report only
        comment("The cut at 0:42 is perfect.").findViewById(R.id.tv_comment_content).performLongClick();
        Dialog others = reportDialog(activity);
        assertEquals(View.GONE, others.findViewById(R.id.dialog_photo_delete).getVisibility());
        others.dismiss();

        // one's own comment can be deleted
        comment("Which camera did you use?").findViewById(R.id.tv_comment_content).performLongClick();
        Dialog own = reportDialog(activity);
        View delete = own.findViewById(R.id.dialog_photo_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        FeedScreen.click(delete);
        FeedScreen.waitFor("the comment gone", () -> list.getChildCount() == 1);
        // After the delete, the store has no comment with id 3, the one removed through the menu.
        assertNull(backend.getStore().table("comments").find(3));
        assertEquals("The cut at 0:42 is perfect.", FeedScreen.text(list.getChildAt(0).findViewById(R.id.tv_comment_content)));
    }

    private static Dialog reportDialog(MainTabActivity activity) {
        FeedScreen.waitFor("the comment menu", () -> {
            // The menu is a platform DialogFragment tagged "reportDialog", so it is looked up
            // through getFragmentManager, not the support manager.
            DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag("reportDialog");
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("reportDialog")).getDialog();
    }

    @Test
    public void emptyCommentsAreRefusedAndCommentLikesToggle() {
        openSheet();
        Store store = backend.getStore();
        // The whole table is counted before the attempt, so the later equal count shows that
        // nothing was stored.
        int before = store.table("comments").count(c -> true);
        FeedScreen.click(sheet.findViewById(R.id.act_video_comment_ed));
        // Whitespace alone counts as empty: the sheet refuses it and shows the toast.
        send("   ");
        assertEquals("Please write a comment first", ShadowToast.getTextOfLatestToast());
        // what the sheet shows when a video has no comments
        assertEquals("No comments yet", FeedScreen.text(sheet.findViewById(R.id.tv_comment_empty)));
        FeedScreen.waitFor("a moment", () -> true);
        assertEquals(before, store.table("comments").count(c -> true));
        // The input dialog is closed so that the following taps reach the sheet's rows.
        FeedScreen.shownDialogWith(R.id.comment_input).dismiss();

        // the viewer had liked comment 1: a tap takes the like back
        View liked = comment("The cut at 0:42 is perfect.");
        // The viewer's like on comment 1 shows as a count of 1; one tap takes it back, leaving 0
        // in the view and no commentLikes row for that comment.
        assertEquals("1", FeedScreen.text(liked.findViewById(R.id.tv_comment_like_count)));
        FeedScreen.click(liked.findViewById(R.id.ll_comment_like));
        FeedScreen.waitFor("the like taken back", () -> "0".equals(FeedScreen.text(
                comment("The cut at 0:42 is perfect.").findViewById(R.id.tv_comment_like_count))));
        assertEquals(0, store.table("commentLikes").count(l -> Store.num(l, "commentId", 0) == 1));
        assertFalse(((TextView) comment("The cut at 0:42 is perfect.").findViewById(R.id.tv_comment_like_count)).getText().toString().isEmpty());
        assertTrue(sheet.isShowing());
    }

    @Test
    public void aLongListAfterAOnePageListLoadsItsNextPage() {
        // Ten more top-level comments are added to video 102. Its count of 11 then means a first
        // page of 10 rows and one row left for the next page.
        for (int i = 0; i < 10; i++) {
            backend.getStore().table("comments").insert(JsonParser.parseString("{\"videoId\": 102, \"userId\": 3, \"content\": \"Take "
                    + i + "\", \"parentId\": 0, \"minutesAgo\": 60}").getAsJsonObject());
        }
        openSheet();
        // The first video's sheet is dismissed, and the same sheet and list fields are then
        // checked again for video 102, so the sheet dialog is reopened rather than replaced.
        sheet.dismiss();
        HomePlayerFragment feed = FeedScreen.fragment(controller.get(), HomePlayerFragment.class);
        feed.viewpager2.setCurrentItem(1, false);
        FeedScreen.waitFor("the next video", () -> FeedScreen.feedPage(feed, 1) != null
                && "11".equals(FeedScreen.text(FeedScreen.feedPage(feed, 1).tv_comment_text_count)));
        FeedScreen.click(FeedScreen.feedPage(feed, 1).ll_comment);
        FeedScreen.waitFor("its first page", () -> sheet.isShowing() && list.getAdapter().getItemCount() == 10);
        // Pushing the list up past its last row is what requests the second page, bringing the
        // adapter from 10 to 11 items.
        FeedScreen.pushUpComments(sheet);
        FeedScreen.waitFor("its second page", () -> list.getAdapter().getItemCount() == 11);
    }
}
