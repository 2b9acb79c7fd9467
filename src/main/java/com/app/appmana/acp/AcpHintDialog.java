/*
 * Shows a title and a hint in a borderless, transparent dialog pinned to the top of the screen.
 * The user can't close it with the back key or an outside tap, so only a dismiss call removes it.
 * The text comes from the two-argument constructor. A copy rebuilt by the system from saved state
 * closes itself in onCreate, and dismiss skips the removal when no fragment manager is attached.
 */
package com.app.appmana.acp;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.appmana.R;

public class AcpHintDialog extends DialogFragment {
    Activity activity;
    public int[] whs = new int[2];
    private String hintStr = "";
    private String titleStr = "";

    /**
     * The strings are kept only in fields, not in the arguments bundle, so an instance rebuilt
     * through the no-argument constructor would show neither.
     */
    public AcpHintDialog(String title, String hintStr) {
        this.titleStr = title;
        this.hintStr = hintStr;
    }

    /**
     * Used when the system re-creates the dialog; onCreate closes such a copy, as the permission
     * request that would dismiss it is gone.
     */
    public AcpHintDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle marks an instance re-created by the system.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    /**
     * The request's answer dismisses the dialog it showed. After a re-creation that one has left
     * its screen, which then holds no copy of it, so there is nothing to remove.
     */
    @Override
    public void dismiss() {
        // getFragmentManager returns null once the fragment is detached, and
        // DialogFragment.dismiss needs it to build the removal transaction.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        activity = getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Dialog dialog = getDialog();
        if (dialog != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Gravity.TOP places the window at the top edge instead of the default centre, and the
            // transparent background lets the layout's own shape show.
            params.gravity = Gravity.TOP;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            // With both flags off, neither the back key nor a tap outside closes the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content view is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        LinearLayout root = (LinearLayout) View.inflate(getActivity(), R.layout.mc_acphint, null);
        // isEmpty also covers null, so a missing or empty title or hint keeps whatever text the
        // layout defines.
        if (!TextUtils.isEmpty(titleStr)) {
            TextView tvTitle = root.findViewById(R.id.tvTitle);
            tvTitle.setText(titleStr);
        }

        if (!TextUtils.isEmpty(hintStr)) {
            TextView tvHint = root.findViewById(R.id.tvHint);
            tvHint.setText(hintStr);
        }

        return root;
    }

}
