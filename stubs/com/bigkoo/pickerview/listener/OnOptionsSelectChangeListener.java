// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a wheel of the option picker moved.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
