// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): hands the inflated custom
// layout (setLayoutRes) to the caller, who finds its own buttons in it.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
