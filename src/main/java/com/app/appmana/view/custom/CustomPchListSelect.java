/*
 * All instances share one static tag list and a weak set of the views currently attached. setList
 * copies the new list and rebuilds every attached view. A view that attaches later builds itself
 * from the current list in onAttachedToWindow, and detaching removes it from the set. Views are
 * rebuilt directly, so setList must be called on the main thread.
 */
package com.app.appmana.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.ui.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 个人资料页上"领域"一行的标签（如 纪录片、广告）。列表由 setList 统一设置（资料页取到或改了领域时），
 * 所有正在显示的本控件随之刷新。
 */
public class CustomPchListSelect extends FlowLayout {

    /**
     * setList replaces this list rather than changing it in place, and it holds a copy, so later
     * changes to the caller's list have no effect.
     */
    private static List<String> sList = new ArrayList<>();
    /**
     * Backed by a WeakHashMap, so a view that is never detached can still be garbage-collected.
     */
    private static final Set<CustomPchListSelect> sShown = Collections.newSetFromMap(new WeakHashMap<CustomPchListSelect, Boolean>());

    public CustomPchListSelect(Context context) {
        super(context);
    }

    public CustomPchListSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPchListSelect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置领域列表并刷新显示中的控件；null 当作空列表。
     */
    public static void setList(List<String> list) {
        sList = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        // Iterates over a copy, so the set can change while the views rebuild.
        for (CustomPchListSelect view : new ArrayList<>(sShown)) {
            view.showList();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        sShown.add(this);
        showList();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sShown.remove(this);
    }

    private void showList() {
        // Rebuilds from scratch each time, so calling it twice does not duplicate the tags.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String item : sList) {
            // Null, empty and blank entries get no tag; for example, ["A", " ", null] shows one
            // tag.
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            TextView tv = (TextView) inflater.inflate(R.layout.item_field_text, this, false);
            tv.setText(item);
            addView(tv);
        }
    }
}
