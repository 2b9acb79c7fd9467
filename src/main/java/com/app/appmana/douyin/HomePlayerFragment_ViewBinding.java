package com.app.appmana.douyin;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appmana.R;

/**
 * Binds HomePlayerFragment's views to its fields. unbind() releases them again.
 */
public class HomePlayerFragment_ViewBinding implements Unbinder {
    private HomePlayerFragment target;

    public HomePlayerFragment_ViewBinding(final HomePlayerFragment target, View source) {
        this.target = target;

        // Throws if a view is missing from the layout or has another type.
        target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.flVideoContainer, "field 'flVideoContainer'", FrameLayout.class);
        target.viewpager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewpager2'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        HomePlayerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flVideoContainer = null;
        target.viewpager2 = null;
    }
}
