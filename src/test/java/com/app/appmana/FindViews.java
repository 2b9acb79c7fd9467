package com.app.appmana;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Test helpers for finding what the user sees: the shown TextView with a text, and the view a tap
 * on it reaches (the nearest ancestor with a click listener).
 */
final class FindViews {

    private FindViews() {
    }

    /** The first shown TextView under root whose text is exactly text, or null. */
    static TextView withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text: clicks the nearest view that handles clicks. */
    static void tapText(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text + " in " + MainScreen.texts(root));
        }
        while (!view.hasOnClickListeners()) {
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("nothing handles a tap on " + text);
            }
            view = (View) view.getParent();
        }
        MainScreen.click(view);
    }
}
