/*
 * Caps the height a RecyclerView may measure to by rewriting the height spec before the normal
 * measure pass; the width spec is passed through unchanged. The cap lives in mMaxHeight, and
 * changing it triggers a new layout.
 */
package com.app.appmana.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 高度有上限的 RecyclerView：内容少时包住内容，多了就停在 maxHeight（像素）并在里面滚动。
 */
public class MaxLimitRecyclerView extends RecyclerView {
    private int mMaxHeight;

    public MaxLimitRecyclerView(Context context) {
        super(context);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 最大高度，像素；0 表示不限 */
    public void setMaxHeight(int maxHeight) {
        // Setting the same value again does not request another layout.
        if (mMaxHeight != maxHeight) {
            mMaxHeight = maxHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            int mode = MeasureSpec.getMode(heightSpec);
            int size = MeasureSpec.getSize(heightSpec);
            // An UNSPECIFIED spec would let the list grow to its full content height, so it is
            // capped as well, while a parent limit already below the cap is kept. With a cap of
            // 600: AT_MOST 900 becomes AT_MOST 600, EXACTLY 900 becomes EXACTLY 600, UNSPECIFIED
            // becomes AT_MOST 600, and AT_MOST 400 stays as it is.
            if (mode == MeasureSpec.UNSPECIFIED || size > mMaxHeight) {
                heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,
                        mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
