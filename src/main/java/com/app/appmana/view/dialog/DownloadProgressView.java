/*
 * Shows a dialog with a single text line holding the downloaded size, formatted with units.
 * `setProgress` can be called before or after the dialog is created, because the value is stored
 * in a field and drawn again once the view exists.
 */
package com.app.appmana.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Window;
import android.widget.TextView;

import com.app.appmana.R;

/**
 * 安装包下载中的进度框：显示已下载的大小，下载期间不能点外部关闭。
 */
public class DownloadProgressView extends Dialog {

    /**
     * Null until `onCreate` inflates the layout.
     */
    private TextView progressText;
    /**
     * Last byte count passed in, kept so `onCreate` can show it.
     */
    private int downSize;

    public DownloadProgressView(Context context) {
        super(context, R.style.CustomDialog);
        // Together these stop both outside taps and the back key from closing it; the caller has
        // to dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_progress);
        progressText = findViewById(R.id.download_progress_text);
        // Shows the value from any `setProgress` call made before the dialog was first shown, or
        // zero.
        showProgress();
    }

    /**
     * @param downSize 已下载的字节数
     */
    public void setProgress(int downSize) {
        this.downSize = downSize;
        showProgress();
    }

    private void showProgress() {
        // Before `onCreate`, only the field is updated.
        if (progressText != null) {
            // `formatFileSize` turns the byte count into a readable size with units, which fills
            // the placeholder in the string resource.
            progressText.setText(getContext().getString(R.string.download_progress_size,
                    Formatter.formatFileSize(getContext(), downSize)));
        }
    }
}
