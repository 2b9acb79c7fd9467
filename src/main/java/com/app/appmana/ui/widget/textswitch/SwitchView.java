/*
 * A custom-drawn on/off switch that implements Checkable. A tap toggles the state and redraws,
 * then runs any OnClickListener and the custom listener, so both read the new isChecked value. Its
 * default size is 46×26 dp plus padding. Drawing uses the padded area: a pill-shaped track with a
 * white knob inset by 2 dp.
 */
package com.app.appmana.ui.widget.textswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * 开关：点一下切换开/关并回调 onClickCheckedListener，页面再读 isChecked。
 * 开时轨道为蓝色、圆钮在右；关时轨道为灰色、圆钮在左。
 */
public class SwitchView extends View implements Checkable {
    private static final int COLOR_ON = Color.parseColor("#FF2D7BF4");
    private static final int COLOR_OFF = Color.parseColor("#FFDDDDDD");

    /**
     * This Paint and RectF are reused on every onDraw, so drawing allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private onClickCheckedListener listener;

    public interface onClickCheckedListener {
        void onClick();
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view accept taps so that performClick runs.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // The state is toggled before super.performClick, so any OnClickListener already sees the
        // new state.
        toggle();
        super.performClick();
        if (listener != null) {
            listener.onClick();
        }
        // The click is always reported as handled.
        return true;
    }

    public void setOnClickCheckedListener(onClickCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 46 dp wish unless the parent gives an EXACTLY size or a smaller
        // AT_MOST limit.
        int w = resolveSize(dp(46) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(dp(26) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Padding can leave no room to draw, and then nothing is drawn.
        if (right <= left || height <= 0) {
            return;
        }
        rect.set(left, top, right, bottom);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        // A corner radius of half the height gives round ends.
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);

        // Example at density 2 with a 52 px content height: the knob radius is 26 − 4 = 22 px.
        float radius = height / 2 - dp(2);
        // In the same example the knob centre is 26 px in from the right edge when on, or from the
        // left edge when off.
        float cx = checked ? right - height / 2 : left + height / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + height / 2, radius, paint);
    }

    private int dp(float value) {
        // The cast truncates, so fractional pixel sizes round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
