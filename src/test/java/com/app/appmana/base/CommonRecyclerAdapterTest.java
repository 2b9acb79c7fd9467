/*
 * The adapter is built over two strings, with a MultiTypeSupport that gives the first string one
 * layout and anything else another; convert writes the item into whichever title view the inflated
 * row has. The RecyclerView is measured and laid out by hand, so it creates and binds its rows
 * without a drawn frame. The test then checks each row's layout and text, and the positions that
 * taps report.
 */
package com.app.appmana.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list adapter of the member screens: each row gets the layout MultiTypeSupport picks, is
 * filled by convert, and a tap reports the row's position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonRecyclerAdapterTest {

    @Test
    public void rowsTakeTheirLayoutAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = Arrays.asList("手机号", "姓名");
        CommonRecyclerAdapter<String> adapter = new CommonRecyclerAdapter<String>(activity, items,
                new MultiTypeSupport<String>() {
                    @Override
                    public int getLayoutId(String item, int position) {
                        return item.equals("手机号") ? R.layout.mc_acphint : R.layout.dialog_acp_alert;
                    }
                }) {
            @Override
            public void convert(CommonViewHolder holder, String item, int position) {
                // convert treats a null result as a row whose layout has no tvTitle, and falls
                // back to the title id of the other layout.
                TextView title = holder.getView(R.id.tvTitle);
                if (title != null) {
                    title.setText(item);
                } else {
                    holder.<TextView>getView(R.id.tv_acp_title).setText(item);
                }
            }
        };
        final List<Integer> taps = new ArrayList<>();
        adapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                taps.add(position);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves long presses unconsumed; this test only taps.
                return false;
            }
        });

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Exact 1080x1920 specs give the layout manager room for both rows; without the measure
        // and layout calls the list would have no children to inspect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(R.layout.mc_acphint, adapter.getItemViewType(0));
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("手机号", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        assertNull(second.findViewById(R.id.tvTitle));
        // The button's presence confirms that the second row inflated the other layout.
        assertNotNull(second.findViewById(R.id.btn_acp_pos));
        assertEquals("姓名", ((TextView) second.findViewById(R.id.tv_acp_title)).getText().toString());

        // The taps go second row first, so the expected [1, 0] shows that each tap reports its
        // row's adapter position rather than a running count.
        second.performClick();
        first.performClick();
        assertEquals(Arrays.asList(1, 0), taps);
    }
}
