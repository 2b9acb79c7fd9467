/*
 * Overrides measuring so the view always takes the size its parent offers, with no aspect-ratio
 * correction from the video. getDefaultSize with 0 returns the spec size for EXACTLY and AT_MOST
 * specs, and 0 for an UNSPECIFIED one.
 */
package com.app.appmana.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满给定区域的 VideoView（不按视频比例留黑边），用作个人主页顶部的背景视频。
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
