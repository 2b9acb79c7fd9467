/*
 * Builds a `PopupWindow` whose rows come from a list of maps, each with a "title" and an optional
 * "icon" resource id. The constructor picks one of two layouts and a size from the `type` string.
 * It then inflates one row per map and gives each row a click handler that closes the popup and
 * passes the row's index to `dispatch`. `dispatch` maps index 0 to 6 onto `clickOne` through
 * `clickSeven`.
 */
package com.app.appmana.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.appmana.R;

import java.util.List;
import java.util.Map;

/**
 * 选项列表弹层。每项是一个 Map："title" 文字，可选 "icon" 图标资源 id。
 * 点第 N 项先关闭再回调 clickOne…clickSeven（最多 7 项有回调）。
 * 普通样式：白底、底部弹出、带取消；"TYPE_VIDEOFULL"（全屏播放时）：半透明黑底、白字、从右侧弹出、占满高度。
 */
public class CommonTipDialog extends PopupWindow {
    /**
     * Only this exact string turns on full-screen mode; null or any other value gives the normal
     * style.
     */
    public static final String TYPE_VIDEOFULL = "TYPE_VIDEOFULL";

    /**
     * May be null, in which case rows only close the popup.
     */
    private final DialogClick dialogClick;

    /**
     * Method order matches row order: row index 0 calls `clickOne`, row index 6 calls
     * `clickSeven`.
     */
    public interface DialogClick {
        void clickOne();

        void clickTwo();

        void clickThree();

        void clickFour();

        void clickFive();

        void clickSix();

        void clickSeven();
    }

    /**
     * Same as passing a null type, so the normal bottom style is used.
     */
    public CommonTipDialog(Context context, List<Map<String, Object>> items, DialogClick dialogClick) {
        this(context, null, items, dialogClick);
    }

    public CommonTipDialog(Context context, String type, List<Map<String, Object>> items, DialogClick dialogClick) {
        super(context);
        this.dialogClick = dialogClick;
        // Calling `equals` on the constant keeps a null type from throwing.
        boolean full = TYPE_VIDEOFULL.equals(type);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(full ? R.layout.dialog_common_tip_full : R.layout.dialog_common_tip, null);
        LinearLayout itemsView = root.findViewById(R.id.dialog_tip_items);
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> item = items.get(i);
            // Inflating with the parent but `attachToRoot` false gives the row the container's
            // layout params without adding it yet; it is added once, after its listener is set.
            View row = inflater.inflate(R.layout.item_common_tip, itemsView, false);
            TextView title = row.findViewById(R.id.dialog_tip_item_title);
            ImageView icon = row.findViewById(R.id.dialog_tip_item_icon);
            Object text = item.get("title");
            // A missing or null title shows as empty text; non-string values are shown through
            // `toString`, so an `Integer` 5 would read "5".
            title.setText(text == null ? "" : text.toString());
            title.setTextColor(full ? Color.WHITE : Color.parseColor("#FF333333"));
            Object iconRes = item.get("icon");
            // Only an `Integer` value counts as a resource id; any other type, or no "icon" key,
            // hides the icon view so the row has no empty gap.
            if (iconRes instanceof Integer) {
                icon.setImageResource((Integer) iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            // The loop counter changes on each pass, so each listener needs its own final copy of
            // the index.
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is already closed when the callback runs, so a callback that opens
                    // another popup or dialog does not stack it on this one.
                    dismiss();
                    dispatch(index);
                }
            });
            itemsView.addView(row);
        }
        View cancel = root.findViewById(R.id.dialog_tip_cancel);
        // Only a layout that has a cancel view gets a cancel handler; without one, the lookup
        // returns null and nothing is wired.
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        setContentView(root);
        if (full) {
            // Converts 220 dp to pixels; on a screen with density 3.0 the panel is 660 px wide.
            setWidth((int) (context.getResources().getDisplayMetrics().density * 220));
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focusable, outside-touchable and a non-null background together let taps outside the
        // panel, or the back key, close it. Transparent leaves the layout's own background in
        // view.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * A null callback means nothing happens after the close. Index 7 or more matches no case, so
     * an eighth row only closes the popup.
     */
    private void dispatch(int index) {
        if (dialogClick == null) {
            return;
        }
        switch (index) {
            case 0:
                dialogClick.clickOne();
                break;
            case 1:
                dialogClick.clickTwo();
                break;
            case 2:
                dialogClick.clickThree();
                break;
            case 3:
                dialogClick.clickFour();
                break;
            case 4:
                dialogClick.clickFive();
                break;
            case 5:
                dialogClick.clickSix();
                break;
            case 6:
                dialogClick.clickSeven();
                break;
        }
    }
}
