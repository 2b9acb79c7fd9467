/*
 * Keeps the personal-info edit screen in step with a PchEditViewModel: it shows a title, avatar,
 * nickname, gender, birthday, area, signature and introduction, and puts a click handler on eight
 * rows. Each of the eight observable view model fields gets a callback under a local field id from
 * 0 to 7. When a callback fires, onFieldChange sets that id's bit in mDirtyFlags and a rebind is
 * requested. executeBindings takes the dirty bits and clears them under the lock. It re-registers
 * all eight fields and rebuilds the listeners only when the view model itself changed or
 * everything was invalidated; otherwise it refreshes just the views whose bits are set.
 */
package com.app.appmana.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.app.appmana.BR;
import com.app.appmana.R;
import com.app.appmana.mvvm.module.personal_center.viewmodel.PchEditViewModel;
import com.app.appmana.utils.GlideUtils;

public class APchEditBindingImpl extends APchEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills, so that the private
        // constructor can pick each view out by index.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so the highest slot (18) plus one is the count 19 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.ll_pch_avatar, 3);
        sViewsWithIds.put(R.id.iv_pch_avatar, 4);
        sViewsWithIds.put(R.id.ll_pch_nickname, 5);
        sViewsWithIds.put(R.id.tv_pch_nickname, 6);
        sViewsWithIds.put(R.id.ll_pch_gender, 7);
        sViewsWithIds.put(R.id.tv_pch_gender, 8);
        sViewsWithIds.put(R.id.ll_pch_birthday, 9);
        sViewsWithIds.put(R.id.tv_pch_birthday, 10);
        sViewsWithIds.put(R.id.ll_pch_area, 11);
        sViewsWithIds.put(R.id.tv_pch_area, 12);
        sViewsWithIds.put(R.id.ll_pch_field, 13);
        sViewsWithIds.put(R.id.pch_field_list, 14);
        sViewsWithIds.put(R.id.ll_pch_signature, 15);
        sViewsWithIds.put(R.id.tv_pch_signature, 16);
        sViewsWithIds.put(R.id.ll_pch_introduce, 17);
        sViewsWithIds.put(R.id.tv_pch_introduce, 18);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.viewTitle
        flag 1 (0x2L): viewModel.avatar
        flag 2 (0x4L): viewModel.nickName
        flag 3 (0x8L): viewModel.gender
        flag 4 (0x10L): viewModel.birthday
        flag 5 (0x20L): viewModel.areaTitle
        flag 6 (0x40L): viewModel.signature
        flag 7 (0x80L): viewModel.introduce
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
    private static final int LOCAL_FIELDS = 8;
    /**
     * Bit 8 sits one past the eight field bits 0x1 to 0x80 and is raised by setViewModel. Bit 9 is
     * the value invalidateAll stores.
     */
    private static final long FLAG_VIEW_MODEL = 0x100L;
    private static final long FLAG_ALL = 0x200L;

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // observed view model fields, by local field id
    private final Observable[] mObserved = new Observable[LOCAL_FIELDS];
    /**
     * One callback per local field id, built once and reused, so that updateRegistration removes
     * exactly the callback it once added.
     */
    private final Observable.OnPropertyChangedCallback[] mCallbacks = new Observable.OnPropertyChangedCallback[LOCAL_FIELDS];
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Resolves every view into the 19-slot array first, then hands the array to the private
     * constructor.
     */
    public APchEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private APchEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order.
        super(bindingComponent, root, LOCAL_FIELDS
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (com.app.appmana.view.custom.CustomPchListSelect) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the root layout itself.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        for (int i = 0; i < LOCAL_FIELDS; i++) {
            // Each callback needs its own fixed id, and the loop variable i changes, so i is
            // copied into a final local for the anonymous class to capture.
            final int localFieldId = i;
            mCallbacks[i] = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // A rebind is scheduled only for changes that onFieldChange accepts.
                    if (onFieldChange(localFieldId, sender, propertyId)) {
                        requestRebind();
                    }
                }
            };
        }
        setRootTag(root);
        // FLAG_ALL makes the first executeBindings register the fields, fill every view and set
        // the listeners, even while no view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: once FLAG_ALL is set, executeBindings treats every view
                // as dirty, so earlier bits no longer matter.
                mDirtyFlags = FLAG_ALL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any flag change until the next executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            // A non-null value that is not a PchEditViewModel throws ClassCastException here; null
            // is accepted and clears the view model.
            setViewModel((PchEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PchEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 8 makes the next pass re-register all eight fields against the new view model
            // and replace the click listeners that captured the old one.
            mDirtyFlags |= FLAG_VIEW_MODEL;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only property id BR._all counts, the id that an observable field's set() reports through
        // notifyChange; out-of-range ids are ignored.
        if (localFieldId >= 0 && localFieldId < LOCAL_FIELDS && fieldId == BR._all) {
            synchronized(this) {
                    // For example, gender is local field 3, so a gender change sets 1L << 3 = 0x8.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock, so a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass, and the listeners built below, use a single
        // view model even if setViewModel runs meanwhile.
        final PchEditViewModel viewModel = mViewModel;
        // True when the view model was replaced (0x100) or everything was invalidated (0x200). In
        // that case every view below is refreshed whatever its own bit says.
        boolean all = (dirtyFlags & (FLAG_VIEW_MODEL | FLAG_ALL)) != 0;

        if (all) {
            // With a null view model each slot gets null, which detaches the callback from the
            // previous model's field.
            updateRegistration(0, viewModel == null ? null : viewModel.viewTitle);
            updateRegistration(1, viewModel == null ? null : viewModel.avatar);
            updateRegistration(2, viewModel == null ? null : viewModel.nickName);
            updateRegistration(3, viewModel == null ? null : viewModel.gender);
            updateRegistration(4, viewModel == null ? null : viewModel.birthday);
            updateRegistration(5, viewModel == null ? null : viewModel.areaTitle);
            updateRegistration(6, viewModel == null ? null : viewModel.signature);
            updateRegistration(7, viewModel == null ? null : viewModel.introduce);
        }
        // batch finished
        if (all || (dirtyFlags & 0x1L) != 0) {
            tvTitle.setText(text(viewModel == null ? null : viewModel.viewTitle));
        }
        if (all || (dirtyFlags & 0x2L) != 0) {
            // 头像：存储 key 或地址，没有时显示默认头像
            GlideUtils.setImageHeader(ivPchAvatar.getContext(), text(viewModel == null ? null : viewModel.avatar), ivPchAvatar);
        }
        if (all || (dirtyFlags & 0x4L) != 0) {
            tvPchNickname.setText(text(viewModel == null ? null : viewModel.nickName));
        }
        if (all || (dirtyFlags & 0x8L) != 0) {
            // android:text="@{viewModel.gender == 1 ? @string/man : viewModel.gender == 2 ? @string/woman : ``}"
            int gender = viewModel == null ? 0 : viewModel.gender.get();
            // Gender 1 picks R.string.man and 2 picks R.string.woman. Any other value, including
            // the 0 used when there is no view model, gives an empty label.
            tvPchGender.setText(gender == 1 ? getRoot().getResources().getString(R.string.man)
                    : gender == 2 ? getRoot().getResources().getString(R.string.woman) : "");
        }
        if (all || (dirtyFlags & 0x10L) != 0) {
            tvPchBirthday.setText(text(viewModel == null ? null : viewModel.birthday));
        }
        if (all || (dirtyFlags & 0x20L) != 0) {
            tvPchArea.setText(text(viewModel == null ? null : viewModel.areaTitle));
        }
        if (all || (dirtyFlags & 0x40L) != 0) {
            tvPchSignature.setText(text(viewModel == null ? null : viewModel.signature));
        }
        if (all || (dirtyFlags & 0x80L) != 0) {
            tvPchIntroduce.setText(text(viewModel == null ? null : viewModel.introduce));
        }
        // The listeners capture the local viewModel, so they are rebuilt only when it may have
        // changed. A null view model leaves every row with a null listener.
        if (all) {
            // android:onClick="@{() -> viewModel.onXxxClick()}" on each row
            llPchAvatar.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onAvatarClick();
                }
            });
            llPchNickname.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onNickNameClick();
                }
            });
            llPchGender.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onGenderClick();
                }
            });
            llPchBirthday.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onBirthdayClick();
                }
            });
            llPchArea.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onAreaClick();
                }
            });
            llPchField.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onFieldClick();
                }
            });
            llPchSignature.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onSignatureClick();
                }
            });
            llPchIntroduce.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onIntroduceClick();
                }
            });
        }
    }

    /**
     * Returns null when the field or the view model is missing, and TextView.setText then shows
     * empty text.
     */
    private static String text(@Nullable ObservableField<String> field) {
        return field == null ? null : field.get();
    }

    /** Watches the given view model field under its local field id, and no longer the old one. */
    private void updateRegistration(int localFieldId, @Nullable Observable observable) {
        Observable old = mObserved[localFieldId];
        // Re-registering the same field is a no-op, so repeated passes with one view model never
        // stack duplicate callbacks.
        if (old == observable) {
            return;
        }
        if (old != null) {
            // The old field's callback is removed first, so fields of a replaced view model stop
            // triggering rebinds.
            old.removeOnPropertyChangedCallback(mCallbacks[localFieldId]);
        }
        mObserved[localFieldId] = observable;
        if (observable != null) {
            observable.addOnPropertyChangedCallback(mCallbacks[localFieldId]);
        }
    }
}
