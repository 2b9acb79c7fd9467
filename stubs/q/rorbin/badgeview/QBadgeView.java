// Stand-in for BadgeView (q.rorbin, not served): a small red rounded TextView laid over a target
// view. bindTarget puts the target and the badge together in a FrameLayout that takes the target's
// place (and layout params) in its parent; the badge sits at its gravity, moved in by the offsets.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {
    private final GradientDrawable background = new GradientDrawable();
    private final FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
    private int padding;
    private String text;

    public QBadgeView(Context context) {
        super(context);
        background.setColor(0xFFE84E40);
        background.setCornerRadius(dp(100));
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        padding = (int) dp(5);
        setVisibility(GONE);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** @throws IllegalStateException when the target is in no ViewGroup yet */
    public Badge bindTarget(View target) {
        if (!(target.getParent() instanceof ViewGroup)) {
            throw new IllegalStateException("The badge's target must be in a ViewGroup");
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeViewAt(index);
        // Each call wraps the target in a new FrameLayout and adds this badge to it, so binding a
        // badge that already has a parent makes addView throw IllegalStateException, and binding
        // again wraps the target a second time.
        FrameLayout container = new FrameLayout(getContext());
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, params);
        parent.addView(container, index, targetParams);
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        if (number == 0) {
            return setBadgeText(null);
        }
        return setBadgeText(number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number));
    }

    @Override
    public Badge setBadgeText(String text) {
        this.text = text;
        if (text == null) {
            setVisibility(GONE);
            return this;
        }
        setText(text);
        boolean dot = text.isEmpty();
        int dotSize = (int) dp(8);
        setMinWidth(dot ? dotSize : 0);
        setMinHeight(dot ? dotSize : 0);
        applyPadding();
        setVisibility(VISIBLE);
        return this;
    }

    private void applyPadding() {
        boolean dot = text != null && text.isEmpty();
        int horizontal = dot ? 0 : padding;
        int vertical = dot ? 0 : padding / 3;
        setPadding(horizontal, vertical, horizontal, vertical);
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        params.gravity = gravity;
        setLayoutParams(params);
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        setTextSize(isDpValue ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = (int) (isDpValue ? dp(padding) : padding);
        applyPadding();
        return this;
    }

    /** Moves the badge in from the edges its gravity names by offsetX/offsetY. */
    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        int x = (int) (isDpValue ? dp(offsetX) : offsetX);
        int y = (int) (isDpValue ? dp(offsetY) : offsetY);
        params.setMargins(x, y, x, y);
        setLayoutParams(params);
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        // The shadow here is view elevation cast by the rounded background, not a shadow the badge
        // paints itself as the library does.
        setElevation(showShadow ? dp(2) : 0);
        return this;
    }
}
