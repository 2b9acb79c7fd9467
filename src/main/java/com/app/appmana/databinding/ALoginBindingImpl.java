/*
 * Binds the login layout to a LoginViewModel. The check box is two-way bound to viewModel.cbxUrl,
 * and three views get click listeners that call the view model. Setting the view model, or a
 * change to cbxUrl, sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the lock and updates only the parts they cover. The binding watches one
 * ObservableBoolean at a time and moves its callback when the view model changes.
 */
package com.app.appmana.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.app.appmana.BR;
import com.app.appmana.R;
import com.app.appmana.mvvm.module.login.viewmodel.LoginViewModel;

/**
 * Built from the mapped views of the inflated layout. The constructor ends with invalidateAll, so
 * the first executeBindings applies everything.
 */
public class ALoginBindingImpl extends ALoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts, so no included bindings are mapped.
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so the highest slot (8) plus one is the count 9 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.videoview, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.iv_wechat, 3);
        sViewsWithIds.put(R.id.iv_qq, 4);
        sViewsWithIds.put(R.id.iv_weibo, 5);
        sViewsWithIds.put(R.id.cbx_url, 6);
        sViewsWithIds.put(R.id.tv_agreement, 7);
        sViewsWithIds.put(R.id.tv_privacy, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private ObservableBoolean mObservedCbxUrl;
    // listeners
    /** viewModel.cbxUrl 变了就重新绑定（本地字段 0） */
    private final Observable.OnPropertyChangedCallback mCbxUrlCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Returns true only for BR._all, the id ObservableBoolean reports when set, and only
            // then is a rebind requested.
            if (onFieldChange(0, sender, propertyId)) {
                requestRebind();
            }
        }
    };
    /** @={viewModel.cbxUrl}：勾选框的变化写回 viewModel.cbxUrl */
    private final CompoundButton.OnCheckedChangeListener cbxUrlandroidCheckedAttrChanged = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reads the field at change time, so a view model set later still receives changes.
            LoginViewModel viewModel = mViewModel;
            // With no view model the check stays only in the view. The next rebind resets the box
            // to unchecked, because the bound value then defaults to false.
            if (viewModel != null) {
                // Setting the observable fires mCbxUrlCallback and marks flag 0x1. The next
                // executeBindings finds the box already matching and skips setChecked, so there is
                // no loop.
                viewModel.cbxUrl.set(isChecked);
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cbxUrl
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    public ALoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegating lets the bindings array exist before the super call, which needs its views as
        // arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ALoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.VideoView) bindings[1]
            );
        // Slot 0 is the root RelativeLayout; the cast throws ClassCastException if the layout's
        // root is another type.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the inflated root carried; setRootTag then records this binding on the
        // root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        // The two-way listener is set at once, so a check made before the first rebind (the
        // stored "APP_CHECKURL" in LoginActivity.initView) already reaches the view model.
        this.cbxUrl.setOnCheckedChangeListener(cbxUrlandroidCheckedAttrChanged);
        setRootTag(root);
        // Sets the full-refresh flag and requests the first rebind, so the views are set even
        // before any view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all flag. It overwrites instead of ORing because a full refresh
                // covers every narrower bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false, so the caller knows it
        // was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // The field is written before the flag, so the executeBindings pass that the flag triggers
        // sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls inside both masks, 0x7 for the check box and 0x6 for the click listeners,
            // so a new model refreshes both.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only watched field, so any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            // 0x1 lies in mask 0x7 but not in 0x6, so it refreshes the check box
                            // and leaves the click listeners as they are.
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                // Other property ids are ignored and cause no rebind.
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final LoginViewModel viewModel = mViewModel;
        ObservableBoolean viewModelCbxUrl = null;
        boolean viewModelCbxUrlGet = false;

        // Example: after only setViewModel the flags are 0x2, and 0x2 & 0x7 = 0x2, so cbxUrl is
        // re-read and re-registered.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelCbxUrl = viewModel.cbxUrl;
            }
            // Runs even for a null view model, which drops the callback from the old observable.
            updateCbxUrlRegistration(viewModelCbxUrl);
            if (viewModelCbxUrl != null) {
                // Read after registering, so a change made after this read still fires the
                // callback.
                viewModelCbxUrlGet = viewModelCbxUrl.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // android:checked="@={viewModel.cbxUrl}"
            if (cbxUrl.isChecked() != viewModelCbxUrlGet) {
                // Comparing first means a value that came from the box itself does not call
                // setChecked again, which would send the listener's write back into the view
                // model.
                cbxUrl.setChecked(viewModelCbxUrlGet);
            }
        }
        // Example: a cbxUrl change alone gives 0x1, and 0x1 & 0x6 = 0, so the listeners are not
        // rebuilt.
        if ((dirtyFlags & 0x6L) != 0) {
            // android:onClick="@{() -> viewModel.close()}" and the two terms links
            ivClose.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // viewModel is non-null here because the listener is created only when it is.
                    viewModel.close();
                }
            });
            tvAgreement.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.openAgreement();
                }
            });
            tvPrivacy.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.openPrivacy();
                }
            });
        }
    }

    /** Watches the current viewModel.cbxUrl, and no longer the one of a replaced view model. */
    private void updateCbxUrlRegistration(@Nullable ObservableBoolean observable) {
        // The same observable, or null on both sides, needs no change, and returning here keeps a
        // duplicate callback from being added.
        if (mObservedCbxUrl == observable) {
            return;
        }
        if (mObservedCbxUrl != null) {
            // Removing first stops a replaced view model's flag from triggering rebinds of this
            // binding.
            mObservedCbxUrl.removeOnPropertyChangedCallback(mCbxUrlCallback);
        }
        mObservedCbxUrl = observable;
        if (observable != null) {
            observable.addOnPropertyChangedCallback(mCbxUrlCallback);
        }
    }
}
