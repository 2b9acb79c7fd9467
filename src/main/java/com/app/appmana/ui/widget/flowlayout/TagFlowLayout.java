/*
 * Tag picker built on FlowLayout. changeAdapter wraps each adapter view in a TagView container,
 * adds the containers in position order, applies the adapter's preset selection and wires a click
 * listener to each one. A click goes to onTagClicked, which either routes an unselectable last tag
 * to OnLastClickListener or toggles selection through doSelect and then notifies
 * OnTagClickListener. mSelectedView holds the selected positions, and any adapter data change
 * clears it and rebuilds every child.
 */
package com.app.appmana.ui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选中的标签流式布局。点标签先切换它的选中状态，再回调 OnTagClickListener；
 * maxSelectCount：小于 0 不限，0 不能选，大于 0 最多选这么多个（满了再点不会选中，但仍回调点击）。
 * setLastestSelectable(false) 时最后一个标签（如“添加新标签”）不参与选中，点它只回调 OnLastClickListener。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private boolean mLastestSelectable = true;
    private final Set<Integer> mSelectedView = new HashSet<>();

    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;
    private OnLastClickListener mOnLastClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnLastClickListener {
        void onClickLast(int position);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnLastClickListener(OnLastClickListener onLastClickListener) {
        mOnLastClickListener = onLastClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /** 最后一个标签能否选中 */
    public void setLastestSelectable(boolean lastestSelectable) {
        mLastestSelectable = lastestSelectable;
    }

    public void setMaxSelectCount(int count) {
        // 已选的超过新上限时清空选中
        if (count >= 0 && mSelectedView.size() > count) {
            for (Integer pos : new HashSet<>(mSelectedView)) {
                // Child index equals position, because changeAdapter adds exactly one container
                // per position, in order.
                View child = getChildAt(pos);
                if (child instanceof TagView) {
                    ((TagView) child).setChecked(false);
                }
            }
            // This only clears the selection: it does not call the adapter's unSelected or notify
            // OnSelectListener. For example, three selected with a new count of 2 leaves none
            // selected.
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    /** 当前选中的位置（副本） */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @Override
    public void onChanged() {
        // The selection is dropped and rebuilt from the adapter's preset list, so taps made since
        // the last preset are lost.
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        if (adapter == null) {
            return;
        }
        Set<Integer> preChecked = adapter.getPreCheckedList();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView container = new TagView(getContext());
            // Duplicating the parent's state lets the inner view show state_checked drawables from
            // its TagView container.
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() instanceof MarginLayoutParams) {
                // The container takes over the tag view's margins so that FlowLayout spaces the
                // wrapper; a tag view without margin params gets wrap-content with 5dp on every
                // side.
                container.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) tagView.getLayoutParams()));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = dp(5);
                lp.setMargins(margin, margin, margin, margin);
                container.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            container.addView(tagView);
            addView(container);

            boolean isLast = i == count - 1;
            // Preset positions are applied without checking mSelectedMax, and the last tag is
            // skipped when it is not selectable.
            if (preChecked.contains(i) && (mLastestSelectable || !isLast)) {
                mSelectedView.add(i);
                container.setChecked(true);
                adapter.onSelected(i, tagView);
            }
            // The inner view is made unclickable so taps reach the container's listener.
            tagView.setClickable(false);
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(container, position);
                }
            });
        }
    }

    private void onTagClicked(TagView container, int position) {
        // This branch returns early, so the last tag never changes selection and
        // OnTagClickListener is not called for it.
        if (!mLastestSelectable && mTagAdapter != null && position == mTagAdapter.getCount() - 1) {
            if (mOnLastClickListener != null) {
                mOnLastClickListener.onClickLast(position);
            }
            return;
        }
        doSelect(container, position);
        if (mOnTagClickListener != null) {
            // Called even when doSelect refused a selection at the limit; the boolean it returns
            // is not used.
            mOnTagClickListener.onTagClick(container, position, this);
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // When the limit is reached, the click changes nothing and OnSelectListener is not
            // called; with a max of 2 and two selected, tapping a third tag leaves the set as it
            // is.
            if (mSelectedMax >= 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            mSelectedView.add(position);
            child.setChecked(true);
            mTagAdapter.onSelected(position, child.getTagView());
        } else {
            // Set.remove(Object) autoboxes position, so this removes the value rather than an
            // index.
            mSelectedView.remove(position);
            child.setChecked(false);
            mTagAdapter.unSelected(position, child.getTagView());
        }
        if (mOnSelectListener != null) {
            // Listeners get a copy, so changing it does not affect the layout's state.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    private int dp(float value) {
        // applyDimension returns a float that the cast truncates; 5dp at density 2.75 is 13.75,
        // which gives 13px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
