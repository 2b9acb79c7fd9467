/*
 * Binds MemberRecordMemberFragment's list and refresh views by id from the fragment's root view
 * and clears them on unbind. Both lookups are required, so a layout missing R.id.rwRecord or
 * R.id.sw_refresh, or holding the wrong view type, fails at bind time.
 */
package com.app.appmana.mvvm.module.member.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class MemberRecordMemberFragment_ViewBinding implements Unbinder {
    private MemberRecordMemberFragment target;

    public MemberRecordMemberFragment_ViewBinding(MemberRecordMemberFragment target, View source) {
        this.target = target;

        target.rwRecord = Utils.findRequiredViewAsType(source, R.id.rwRecord, "field 'rwRecord'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MemberRecordMemberFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rwRecord = null;
        target.mRefresh = null;
    }
}
