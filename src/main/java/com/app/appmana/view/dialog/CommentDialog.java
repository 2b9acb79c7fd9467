/*
 * Builds a plain Dialog pinned to the bottom of the screen and exposes its child views as public
 * fields for the calling page. onCreateDialog must run before those fields are used, since they
 * are null until it inflates the layout. Each call inflates a fresh layout and reassigns every
 * field, so the fields always point at the most recent dialog. A TextWatcher swaps between the
 * send button and the like/collect row as the input changes between blank and non-blank.
 */
package com.app.appmana.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.appmana.R;

/**
 * 视频详情页底部的评论输入框：输入框、发送按钮，以及没有输入时显示的点赞、收藏（数量）入口。
 * onCreateDialog 建出弹框并填好这些公开的控件，页面自己给点赞、收藏加点击；
 * 点发送把输入的文字交给 SendBackListener（是否为空由页面判断）。
 */
public class CommentDialog {

    public interface SendBackListener {
        void sendBack(String input);
    }

    /**
     * Public so the page can read or clear the input and set counts and click handlers directly;
     * onCreateDialog fills every field.
     */
    public EditText commentInputDlg;
    public TextView commentCommit;
    public LinearLayout ll_commentZanOrShare;
    public RelativeLayout commentRlZan;
    public ImageView commentIv_zan;
    public TextView commentZan_count;
    public RelativeLayout commentRlCollect;
    /**
     * Bound to the collect icon view, iv_comment_collect.
     */
    public ImageView commentIv_share;
    public TextView commentCollect_count;

    /**
     * May stay null, in which case tapping send does nothing.
     */
    private SendBackListener sendBackListener;

    /** 每个页面用自己的一份 */
    public static CommentDialog getInstance() {
        // Returns a new object on every call, so pages share no state.
        return new CommentDialog();
    }

    public void setOnsendBackListener(SendBackListener listener) {
        sendBackListener = listener;
    }

    public Dialog onCreateDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        // Inflated with a null parent because setContentView makes the dialog's window the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment_input, null);
        dialog.setContentView(view);
        commentInputDlg = view.findViewById(R.id.comment_input_dlg);
        commentCommit = view.findViewById(R.id.comment_commit);
        ll_commentZanOrShare = view.findViewById(R.id.ll_comment_zan_or_share);
        commentRlZan = view.findViewById(R.id.rl_comment_zan);
        commentIv_zan = view.findViewById(R.id.iv_comment_zan);
        commentZan_count = view.findViewById(R.id.tv_comment_zan_count);
        commentRlCollect = view.findViewById(R.id.rl_comment_collect);
        commentIv_share = view.findViewById(R.id.iv_comment_collect);
        commentCollect_count = view.findViewById(R.id.tv_comment_collect_count);
        // 有输入时显示发送按钮，没有时显示点赞、收藏
        commentInputDlg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes spaces alone count as empty: "  " keeps the like/collect row,
                // while " a" shows the send button.
                boolean typed = s.toString().trim().length() > 0;
                commentCommit.setVisibility(typed ? View.VISIBLE : View.GONE);
                ll_commentZanOrShare.setVisibility(typed ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        commentCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendBackListener != null) {
                    // The text is trimmed, but the input is not cleared here; clearing and closing
                    // are left to the page.
                    sendBackListener.sendBack(commentInputDlg.getText().toString().trim());
                }
            }
        });
        // These window settings are applied after setContentView and before the caller shows the
        // dialog.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // STATE_VISIBLE asks for the keyboard when the dialog window gains focus, and
            // ADJUST_RESIZE shrinks the window so the input sits above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }
}
