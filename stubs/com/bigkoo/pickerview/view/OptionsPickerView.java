// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): 1-3 linked option wheels.
// The second list shown is options2Items.get(option1), the third options3Items.get(option1).get(option2).
// The lists are read again whenever it shows or a wheel moves, so callers may refill them in place.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1, wheel2, wheel3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private int option1, option2, option3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        option1 = options.option1;
        option2 = options.option2;
        option3 = options.option3;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener((p, oldVal, newVal) -> onWheel(newVal, option2, option3));
        wheel2.setOnValueChangedListener((p, oldVal, newVal) -> onWheel(option1, newVal, option3));
        wheel3.setOnValueChangedListener((p, oldVal, newVal) -> onWheel(option1, option2, newVal));
        refresh();
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        refresh();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        refresh();
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(option1, option2, option3, clickView);
        }
    }

    @Override
    protected void onShow() {
        refresh();
    }

    private void onWheel(int o1, int o2, int o3) {
        option1 = o1;
        option2 = o2;
        option3 = o3;
        refresh();
        if (options.optionsSelectChangeListener != null) {
            options.optionsSelectChangeListener.onOptionsSelectChanged(option1, option2, option3);
        }
        // 监听里可能就地改了列表或选中项
        refresh();
    }

    private void refresh() {
        option1 = fill(wheel1, items1, option1, options.cyclic1);
        List<T> list2 = items2 != null && option1 < items2.size() ? items2.get(option1) : null;
        option2 = fill(wheel2, list2, option2, options.cyclic2);
        List<T> list3 = null;
        if (items3 != null && option1 < items3.size()) {
            List<List<T>> level = items3.get(option1);
            list3 = level != null && option2 < level.size() ? level.get(option2) : null;
        }
        option3 = fill(wheel3, list3, option3, options.cyclic3);
    }

    /** Shows the list on the wheel and returns the selection clamped to it (kept when there is no list). */
    private int fill(NumberPicker wheel, List<T> items, int selected, boolean cyclic) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(items == null ? View.GONE : View.INVISIBLE);
            return selected;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        int value = Math.max(0, Math.min(selected, labels.length - 1));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setValue(value);
        wheel.setVisibility(View.VISIBLE);
        return value;
    }
}
