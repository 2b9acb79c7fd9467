/*
 * Tests the flow layouts with real measure and layout passes: FlowLayout wraps fixed-size boxes
 * into rows, MyFollowLayout with a line limit hides what does not fit, and TagFlowLayout tracks
 * tag selection through a TagAdapter. measureAndLayout measures at an exact width and unbounded
 * height, then lays out at the measured size, so positions can be read from the children. The
 * adapter helper builds TextView tags and writes unSelected calls into the same event list the
 * click listeners use, so the order of callbacks can be asserted.
 */
package com.app.appmana.ui.widget.flowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.appmana.view.custom.layout.MyFollowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TagFlowLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void measureAndLayout(ViewGroup layout, int width) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
    }

    private static void addBoxes(ViewGroup layout, int count) {
        for (int i = 0; i < count; i++) {
            View box = new View(layout.getContext());
            // Each box is 100 by 20 with no margins, which makes the expected positions easy to
            // derive from the width.
            layout.addView(box, new ViewGroup.MarginLayoutParams(100, 20));
        }
    }

    private TagAdapter<String> adapter(List<String> items, final List<String> events) {
        return new TagAdapter<String>(items) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(context);
                tv.setText(s);
                return tv;
            }

            @Override
            public void unSelected(int position, View view) {
                events.add("unSelected " + position);
            }
        };
    }

    @Test
    public void childrenWrapIntoLinesAndMaxLineHidesTheRest() {
        FlowLayout flow = new FlowLayout(context);
        addBoxes(flow, 5);
        measureAndLayout(flow, 250);
        // 250 宽放两个 100 宽：三行 (0,1)(2,3)(4)
        assertEquals(60, flow.getMeasuredHeight());
        assertEquals(100, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(20, flow.getChildAt(2).getTop());
        assertEquals(40, flow.getChildAt(4).getTop());

        MyFollowLayout oneLine = new MyFollowLayout(context);
        oneLine.setMaxLine(1);
        addBoxes(oneLine, 3);
        measureAndLayout(oneLine, 250);
        // With one line allowed, only the first row of two boxes adds to the height, and the third
        // box, which would start a second row, gets zero width.
        assertEquals(20, oneLine.getMeasuredHeight());
        assertEquals(100, oneLine.getChildAt(1).getWidth());
        assertEquals(0, oneLine.getChildAt(2).getWidth());
    }

    @Test
    public void selectionStopsAtMaxButClicksStillReport() {
        final List<String> events = new ArrayList<>();
        TagFlowLayout tags = new TagFlowLayout(context);
        tags.setAdapter(adapter(Arrays.asList("a", "b", "c", "d"), events));
        // With a maximum of 2, a third selection is refused and the first two are kept.
        tags.setMaxSelectCount(2);
        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                events.add("click " + position + " " + ((TagView) view).isChecked());
                // The listener hears every click, including a refused one, where isChecked then
                // reads false.
                return true;
            }
        });

        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        // This click comes when two tags are already selected, so tag 2 stays unchecked, but the
        // listener still hears it.
        tags.getChildAt(2).performClick();
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), tags.getSelectedList());

        // Clicking a selected tag unchecks it; the event order shows the adapter's unSelected runs
        // before the click listener.
        tags.getChildAt(0).performClick();
        assertEquals(new HashSet<>(Arrays.asList(1)), tags.getSelectedList());
        assertEquals(Arrays.asList("click 0 true", "click 1 true", "click 2 false",
                "unSelected 0", "click 0 false"), events);

        // 0 表示不能选
        tags.setMaxSelectCount(0);
        // Lowering the maximum to 0 also clears the selection of tag 1 that was already there, and
        // later clicks select nothing.
        assertTrue(tags.getSelectedList().isEmpty());
        tags.getChildAt(3).performClick();
        assertTrue(tags.getSelectedList().isEmpty());
    }

    @Test
    public void lastTagOnlyReportsWhenNotSelectableAndSelectionSurvivesRefresh() {
        final List<String> events = new ArrayList<>();
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "+ new"));
        TagFlowLayout tags = new TagFlowLayout(context);
        TagAdapter<String> adapter = adapter(items, events);
        tags.setAdapter(adapter);
        // With the last tag not selectable, a click on it goes to the OnLastClickListener with its
        // position and selects nothing.
        tags.setLastestSelectable(false);
        tags.setOnLastClickListener(new TagFlowLayout.OnLastClickListener() {
            @Override
            public void onClickLast(int position) {
                events.add("last " + position);
            }
        });

        tags.getChildAt(2).performClick();
        assertEquals(Arrays.asList("last 2"), events);
        assertTrue(tags.getSelectedList().isEmpty());

        // The selection is set on the adapter and an item is then inserted at the front;
        // notifyDataChanged rebuilds all four tags and checks position 1 again, now tag a, because
        // selection is kept by index and not by item.
        adapter.setSelectedList(new HashSet<>(Arrays.asList(1)));
        items.add(0, "z");
        adapter.notifyDataChanged();
        assertEquals(4, tags.getChildCount());
        assertEquals(new HashSet<>(Arrays.asList(1)), tags.getSelectedList());
        assertTrue(((TagView) tags.getChildAt(1)).isChecked());
    }
}
