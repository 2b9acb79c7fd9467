/*
 * Shows a video's introduction text and images in a dialog pinned to the bottom of the screen.
 * newInstance packs the content, image list and edit status into the fragment arguments;
 * onCreateView reads them back to fill the text view and builds one ImageView per image; onStart
 * runs once the dialog window exists and sizes that window. The class extends the platform
 * android.app.DialogFragment, not the AndroidX one, so it needs the platform FragmentManager.
 */
package com.app.appmana.mvvm.module.video.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.utils.DensityUtils;
import com.app.appmana.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 从底部弹出、占下半屏的视频简介：editStatus 为 1 时 content 是纯文字，否则是 HTML（按 HTML 显示）；
 * 简介里的图片依次排在文字下面。点关闭或空白处收起。
 */
public class BottomHalfFragment extends DialogFragment {

    private static final String ARG_CONTENT = "content";
    private static final String ARG_IMAGES = "images";
    private static final String ARG_EDIT_STATUS = "editStatus";

    /**
     * Uses arguments instead of constructor parameters because the framework recreates fragments
     * through the empty constructor and restores only the Bundle. images may be null; onCreateView
     * then adds no images.
     */
    public static BottomHalfFragment newInstance(String content, ArrayList<String> images, int editStatus) {
        BottomHalfFragment fragment = new BottomHalfFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        args.putStringArrayList(ARG_IMAGES, images);
        args.putInt(ARG_EDIT_STATUS, editStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        // requestWindowFeature has to run before any content is set on the dialog, which is why it
        // happens at creation time.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_half, container, false);
        // Falls back to an empty Bundle, so a fragment created without newInstance shows empty
        // text and no images instead of failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String content = args.getString(ARG_CONTENT, "");
        TextView contentView = view.findViewById(R.id.bottom_half_content);
        // Only status 1 sets content verbatim; any other value, including the default 0 when the
        // key is missing, parses the content as HTML, so a literal '<' in plain text would be read
        // as markup.
        if (args.getInt(ARG_EDIT_STATUS, 0) == 1) {
            contentView.setText(content);
        } else {
            // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24.
            contentView.setText(Html.fromHtml(content == null ? "" : content, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout imagesView = view.findViewById(R.id.bottom_half_images);
        ArrayList<String> images = args.getStringArrayList(ARG_IMAGES);
        if (images != null) {
            // 8 dp is converted to pixels once and reused as the top margin above every image, the
            // first one included.
            int gap = DensityUtils.dip2px(getActivity(), 8);
            for (String image : images) {
                ImageView imageView = new ImageView(getActivity());
                // Adjusting view bounds together with a MATCH_PARENT width and a WRAP_CONTENT
                // height makes each image fill the width and take the height that keeps its aspect
                // ratio.
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = gap;
                // Views are appended in list order, so the images show in the order passed to
                // newInstance.
                imagesView.addView(imageView, lp);
                GlideUtils.setImageWithThumb(getActivity(), GlideUtils.getImageUrl(image), imageView);
            }
        }
        view.findViewById(R.id.bottom_half_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is shown embedded instead of as a dialog, and the
        // sizing is then skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // 贴底、占屏幕高度的一半
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            window.setGravity(Gravity.BOTTOM);
            // Uses integer division of the full display height, so a 2001 px screen gives a 1000
            // px window, and the width always matches the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, metrics.heightPixels / 2);
        }
    }
}
