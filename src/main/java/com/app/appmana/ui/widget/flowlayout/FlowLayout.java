/*
 * Wrapping layout that places children left to right and starts a new row when the next child
 * would overflow the available width. onMeasure sizes the layout from the rows and onLayout
 * positions the children. Both rely on computeLines, which splits the visible children into rows
 * by measured width plus horizontal margins and keeps at most mMaxLines rows. The layout-params
 * overrides make every child carry MarginLayoutParams, which the size helpers cast to.
 */
package com.app.appmana.ui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子 View 从左到右排，一行放不下就换到下一行。
 * mMaxLines 限制显示的行数，超出的子 View 不显示（尺寸为 0）。
 */
public class FlowLayout extends ViewGroup {

    /** 最多显示几行，默认不限 */
    protected int mMaxLines = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each child gets the full parent spec with no width counted as used, so its size
                // does not depend on where it falls in a row.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }

        // An unspecified width means no limit, so every child ends up on a single row.
        int available = modeWidth == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : sizeWidth - getPaddingLeft() - getPaddingRight();
        List<List<View>> lines = computeLines(available);
        int width = 0;
        int height = 0;
        for (List<View> line : lines) {
            // Width is the widest row and height is the sum of the row heights; rows of outer
            // widths 120+120 and 100 with heights 40 and 30 give 240 by 70 before padding.
            width = Math.max(width, lineWidth(line));
            height += lineHeight(line);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // An exact spec is used as given; otherwise resolveSize keeps the content size within an
        // AT_MOST limit.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : resolveSize(width, widthMeasureSpec),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        List<List<View>> lines = computeLines(available);
        // 超出最大行数的子 View 不显示
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is first collapsed to an empty rectangle; only children in the kept rows
            // then get real bounds, so the rest take no space on screen.
            getChildAt(i).layout(0, 0, 0, 0);
        }
        int top = getPaddingTop();
        for (List<View> line : lines) {
            int left = getPaddingLeft();
            for (View child : line) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                // Children are top-aligned within a row, offset only by their own top margin.
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            top += lineHeight(line);
        }
    }

    /**
     * 按已量好的尺寸把可见子 View 分行；一行放不下的子 View 换到下一行（一行至少放一个），
     * 只保留前 mMaxLines 行。
     */
    protected List<List<View>> computeLines(int availableWidth) {
        List<List<View>> lines = new ArrayList<>();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = outerWidth(child);
            // The non-empty check puts a child wider than the whole row alone on its own row. With
            // width 300 and outer widths 120, 120 and 100, the third child opens a second row.
            if (!line.isEmpty() && lineWidth + childWidth > availableWidth) {
                lines.add(line);
                // Returns as soon as mMaxLines rows are complete, so later children get no row;
                // with mMaxLines 1, only the first row is kept.
                if (lines.size() >= mMaxLines) {
                    return lines;
                }
                line = new ArrayList<>();
                lineWidth = 0;
            }
            line.add(child);
            lineWidth += childWidth;
        }
        // The last, partly filled row is kept only if the limit has not been reached.
        if (!line.isEmpty() && lines.size() < mMaxLines) {
            lines.add(line);
        }
        return lines;
    }

    private int outerWidth(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private int lineWidth(List<View> line) {
        int w = 0;
        for (View child : line) {
            w += outerWidth(child);
        }
        return w;
    }

    private int lineHeight(List<View> line) {
        int h = 0;
        for (View child : line) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            h = Math.max(h, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        return h;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for plain LayoutParams makes addView convert them through
        // generateLayoutParams(LayoutParams), which keeps the MarginLayoutParams casts valid.
        return p instanceof MarginLayoutParams;
    }
}
