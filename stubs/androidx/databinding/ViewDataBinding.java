// Stand-in for the androidx databinding runtime (not served): base of the generated binding
// classes in com.app.appmana.databinding. It maps a layout's views into the bindings array by
// their ids, keeps the root, and runs executeBindings when a rebind is pending.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    /** 生成代码里声明的 include 布局表；本应用的布局不用 include，只需这个类型。 */
    protected static class IncludedLayouts {
        public IncludedLayouts(int bindingCount) {
        }
    }

    private final View mRoot;
    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Marks the root so DataBindingUtil can find this binding again from its view. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** Schedules executeBindings on the root's next frame; repeated requests run it once. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mRoot.post(mRebindRunnable);
    }

    /** Runs the pending bindings now, on the calling thread. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /**
     * Walks the view tree under root and puts each view whose id is in viewsWithIds into its slot.
     * A view tagged "binding_N" (or a root tagged "layout/name_N") goes to slot N; an untagged root
     * that no id claims takes slot 0, where the generated code reads it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        if (numBindings > 0 && bindings[0] == null && !contains(bindings, root)) {
            bindings[0] = root;
        }
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String s = (String) tag;
            if (s.startsWith("binding_")) {
                index = parseIndex(s, "binding_".length());
            } else if (isRoot && s.startsWith("layout")) {
                index = parseIndex(s, s.lastIndexOf('_') + 1);
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static int parseIndex(String s, int start) {
        try {
            return Integer.parseInt(s.substring(start));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean contains(Object[] array, Object o) {
        for (Object x : array) {
            if (x == o) {
                return true;
            }
        }
        return false;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }
}
