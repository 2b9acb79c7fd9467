/*
 * Draws two dots whose horizontal positions come from one animated fraction. As the fraction goes
 * from 0 to 1, one dot moves from the left end to the right end while the other moves the opposite
 * way, and the REVERSE repeat sends them back. The animator only writes fraction and invalidates;
 * onDraw works out all positions from the current view size.
 */
package com.app.appmana.douyin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 下拉刷新时的加载动画：两个圆点左右交替移动。start() 开始循环，stop() 停下。
 */
public class GLoadingView extends View {

    /**
     * Milliseconds for one sweep; a full there-and-back cycle takes twice this.
     */
    private static final long DURATION = 600;

    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public GLoadingView(Context context) {
        this(context, null);
    }

    public GLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftPaint.setColor(Color.parseColor("#FF2C55"));
        rightPaint.setColor(Color.parseColor("#20F0EA"));
    }

    public void start() {
        // Calling start while it is already running keeps the existing animator instead of
        // stacking a second one.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting fraction leaves the first dot at the left end and the second at the right end.
        fraction = 0f;
        invalidate();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator once the view leaves the window, so it no longer invalidates
        // a view that is not shown.
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        // The radius fits both the height and a third of the width. For a 60 x 20 px view this
        // gives min(10, 10) = 10, so the dots travel between x = 10 and x = 50 and cross at 30
        // when fraction is 0.5.
        float radius = Math.min(h / 2f, w / 6f);
        float left = radius;
        float right = w - radius;
        float x1 = left + (right - left) * fraction;
        float x2 = right - (right - left) * fraction;
        canvas.drawCircle(x1, h / 2f, radius, leftPaint);
        canvas.drawCircle(x2, h / 2f, radius, rightPaint);
    }
}
