/*
 * ViewGroup that builds tag TextViews and lays them out left to right, wrapping to a new row when
 * the next child would pass the right padding edge. setVideoTagListData replaces all children.
 * onMeasure and onLayout walk the children with the same wrap rule and a 6dp gap between items and
 * between rows, so the measured size matches where children are placed.
 */
package com.app.appmana.mvp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.appmana.bean.videoTagGroupBean;
import com.app.appmana.utils.DensityUtils;
import com.app.appmana.utils.LanguageUtils;

import java.util.List;

/**
 * 流式标签：一行放不下就换行。setVideoTagListData 按语言显示标签名（中文 name，否则 enName），
 * 场景标签（id 在 sceneIds 里）用蓝色字；colorful 时每个标签带彩色底。点标签把它的文字交给 OnTagClickListener。
 */
public class XCFlowLayout extends ViewGroup {

    public interface OnTagClickListener {
        void TagClick(String key);
    }

    /**
     * Backgrounds cycle by tag index; for example, tag 5 uses COLORS[1].
     */
    private static final int[] COLORS = {0xFFE8F0FF, 0xFFFFF1E6, 0xFFE9F8EF, 0xFFF5EAFE};

    /**
     * Read only while tags are built, so it must be set before setVideoTagListData.
     */
    private boolean colorful = true;
    private OnTagClickListener onTagClickListener;

    public XCFlowLayout(Context context) {
        super(context);
    }

    public XCFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 标签是否带彩色底 */
    public void setColorful(boolean colorful) {
        this.colorful = colorful;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** 去掉所有标签 */
    public void cleanTag() {
        removeAllViews();
    }

    /** 换成这些标签（先清掉原有的） */
    public void setVideoTagListData(Context context, List<String> sceneIds,
                                    List<videoTagGroupBean.videoTagGroupChildBean> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        boolean zh = LanguageUtils.isZh(context);
        int padH = DensityUtils.dip2px(context, 8);
        int padV = DensityUtils.dip2px(context, 3);
        for (int i = 0; i < tags.size(); i++) {
            videoTagGroupBean.videoTagGroupChildBean tag = tags.get(i);
            String text = zh ? tag.name : tag.enName;
            // Falls back to name when the chosen text is null or empty, so a non-Chinese locale
            // with no enName still shows the name.
            if (text == null || text.isEmpty()) {
                text = tag.name;
            }
            // Matches tag.id against sceneIds with List.contains, which compares by equals.
            boolean scene = sceneIds != null && sceneIds.contains(tag.id);
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setTextColor(scene ? Color.parseColor("#3664ED") : Color.parseColor("#666666"));
            view.setPadding(padH, padV, padH, padV);
            if (colorful) {
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(DensityUtils.dip2px(context, 10));
                background.setColor(COLORS[i % COLORS.length]);
                view.setBackground(background);
            }
            // A click reports the displayed text, not the tag id.
            final String key = text;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.TagClick(key);
                    }
                }
            });
            // Spacing comes from the gap in onMeasure and onLayout, not from these params'
            // margins.
            addView(view, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means rows never wrap. Otherwise the row limit is the width minus
        // horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int gap = DensityUtils.dip2px(getContext(), 6);
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // In AT_MOST or EXACTLY mode, measureChild subtracts this view's padding, so a tag is
            // never measured wider than the content area.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // lineWidth includes one trailing gap per item, and the first item on a row is always
            // placed. Example: content width 300, gap 6, tags 100 wide. After two tags lineWidth
            // is 212. The third gives 312, which is more than 300, so it wraps.
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                // The trailing gap is removed to get the row's real width.
                usedWidth = Math.max(usedWidth, lineWidth - gap);
                height += lineHeight + gap;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
        usedWidth = Math.max(usedWidth, lineWidth - gap);
        // The last row is added without a following gap. With no children, usedWidth stays 0 and
        // height stays 0, so the size is just the padding.
        height += lineHeight;
        // resolveSize keeps the result within the parent's limits for both dimensions.
        int width = resolveSize(Math.max(0, usedWidth) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int gap = DensityUtils.dip2px(getContext(), 6);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure: x minus the left padding equals lineWidth there, so rows
            // break at the same children. The first tag on a row is placed even if it is wider
            // than the row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            // Each child is placed at its measured size. y grows by the tallest child of the
            // previous row plus the gap.
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
