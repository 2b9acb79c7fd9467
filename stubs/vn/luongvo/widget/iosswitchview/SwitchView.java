// Stand-in for ios-switch-view (vn.luongvo, not served): an iOS-style on/off switch. A click flips
// it and then calls the listener; it draws a rounded track (green when on, grey when off) with a
// white knob at the matching end.
package vn.luongvo.widget.iosswitchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Keeps the on/off state in one field that setChecked, toggle and performClick all go through, so
 * each change redraws; a click flips the state before the listener runs, so isChecked inside
 * onClick already gives the new value.
 */
public class SwitchView extends View implements Checkable {

    public interface onClickCheckedListener {
        void onClick();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private onClickCheckedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnClickCheckedListener(onClickCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        toggle();
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onClick();
        }
        return handled;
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
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * d), widthMeasureSpec),
                resolveSize((int) (31 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        paint.setColor(checked ? Color.rgb(76, 217, 100) : Color.rgb(229, 229, 234));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float knob = r - h * 0.06f;
        canvas.drawCircle(checked ? w - r : r, r, knob, paint);
    }
}
