/*
 * Transparent View that strokes a rounded rectangle over its whole area. The constructors set up
 * the paint once, and onDraw recomputes the rectangle from the current size.
 */
package com.app.appmana.mvvm.module.member.bean.define;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 场地图片上的圆角矩形边框（item_space 里盖在场地图片上）。
 */
public class CustomRectangleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float radius;

    public CustomRectangleView(Context context) {
        this(context, null);
    }

    public CustomRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The radius and stroke width scale with density: at density 2 the radius is 10 px and the
        // stroke 2 px.
        radius = 5 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.parseColor("#1F8A70"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the rect is inset by half the stroke width to keep
        // the whole line inside the bounds. For a 100x60 view with a 2 px stroke, the rect runs
        // from 1,1 to 99,59.
        float half = paint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
