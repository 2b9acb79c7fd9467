/*
 * A dialog that cannot be cancelled and shows download progress as a bar and formatted percent
 * text. setProgressNum may be called before the dialog is created. The value is kept in
 * progressNum and applied once onCreate has found the views.
 */
package com.app.appmana.ui.widget.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.appmana.R;

/**
 * 视频下载进度框：进度条和百分比，下载期间不能点外部关闭。
 */
public class DownloadProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Last clamped progress; it is applied to the views by showProgress whenever they exist.
     */
    private int progressNum;

    public DownloadProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_video_progress);
        progressBar = findViewById(R.id.download_video_progress_bar);
        progressText = findViewById(R.id.download_video_progress_text);
        showProgress();
    }

    /**
     * @param progressNum 下载进度 0~100
     */
    public void setProgressNum(int progressNum) {
        // Clamped to 0..100, e.g. 130 becomes 100 and -5 becomes 0.
        this.progressNum = Math.max(0, Math.min(100, progressNum));
        showProgress();
    }

    private void showProgress() {
        // The views are null before onCreate, so updates made earlier are only stored and shown
        // later.
        if (progressBar != null) {
            progressBar.setProgress(progressNum);
        }
        if (progressText != null) {
            progressText.setText(getContext().getString(R.string.download_video_progress, progressNum));
        }
    }
}
