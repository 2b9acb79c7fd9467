// Stand-in for BadgeView (q.rorbin, not served): the badge calls the app makes.
package q.rorbin.badgeview;

public interface Badge {
    /** 0 hides the badge, a negative number shows a dot, above 99 shows "99+". */
    Badge setBadgeNumber(int number);

    /** null hides the badge, "" shows a dot, other text is shown as is. */
    Badge setBadgeText(String text);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);
}
