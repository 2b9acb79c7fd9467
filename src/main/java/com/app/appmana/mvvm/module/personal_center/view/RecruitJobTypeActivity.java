/*
 * Lets the user pick up to MAX_CHOOSE job types from a two-level list loaded by channelAllType.
 * The left list sets the current first-level type. The right list is rebuilt from it with a
 * whole-type row on top. Tapping a row toggles a selection in chosen, keyed by first-level id and
 * second-level id, with 0 meaning the whole type. Every change redraws the tags in mLLChosen and
 * the right list's highlight from chosen. Saving returns chosen as built by selection and refuses
 * when nothing is chosen.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.home.model.ChannelTypeBean;
import com.app.appmana.mvvm.module.home.model.ChannelTypeInfo;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布职位：选择职位类型（最多 MAX_CHOOSE 个）。左列一级类型，右列"全部"（整个一级类型）和其二级类型；
 * 选中的显示在顶部，点一下取消。保存时以 CODE_RESULT_7 返回 "data_list"：每项 id 为一级类型 id、
 * parent_name 为一级名称、name 为选中名称；选二级类型时 child 只含该二级类型、child_id 为其 id，
 * 选整个一级类型时 child 为空、child_id 为 0、isChoose 为 true。"transmitData" 带入已选的。
 */
public class RecruitJobTypeActivity extends BaseActivity {

    /**
     * Package-visible limit. toggle refuses new picks once chosen holds this many, but removals
     * are always allowed.
     */
    static final int MAX_CHOOSE = 3;

    /**
     * First-level types from the server, which are the left list's data.
     */
    private final List<ChannelTypeBean> types = new ArrayList<>();
    /**
     * Rows of the right list for currentParent: the whole row first, then the children.
     */
    private final List<ChannelTypeInfo> rightItems = new ArrayList<>();
    /**
     * Selections in pick order. It is an ArrayList so it can go straight into the result intent.
     */
    private final ArrayList<ChannelTypeBean> chosen = new ArrayList<>();
    /**
     * An index into types, not a type id.
     */
    private int currentParent = 0;
    private CommonRecyclerAdapter<ChannelTypeBean> leftAdapter;
    private CommonRecyclerAdapter<ChannelTypeInfo> rightAdapter;
    private LinearLayout mLLChosen;

    @Override
    protected int setLayout() {
        return R.layout.activity_recruit_job_type;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.choose_job_type_title));
        TextView save = findViewById(R.id.tv_right_text);
        save.setText(getString(R.string.zuopin_save));
        save.setTextColor(getResources().getColor(R.color.blue_5));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mLLChosen = findViewById(R.id.ll_chosen_types);

        // Earlier picks are read back in. bean.isChoose ? 0 : child_id maps a whole-type pick to
        // child id 0, so it matches the whole row's key and toggles off when tapped. The picks are
        // rebuilt through selection, so they have the same shape as new picks.
        ArrayList<ChannelTypeBean> transmit = getIntent().getParcelableArrayListExtra("transmitData");
        if (transmit != null) {
            for (ChannelTypeBean bean : transmit) {
                chosen.add(selection(bean.id, bean.parent_name, bean.isChoose ? 0 : bean.child_id, bean.name));
            }
        }

        // The current first-level type is drawn blue, and the check icon of the shared item layout
        // is hidden.
        leftAdapter = new CommonRecyclerAdapter<ChannelTypeBean>(mContext, types, R.layout.frag_search_left_cate_item) {
            @Override
            public void convert(CommonViewHolder holder, ChannelTypeBean item, int position) {
                TextView name = holder.getView(R.id.tv_cate_text);
                name.setText(item.name);
                boolean current = position == currentParent;
                name.setTextColor(getResources().getColor(current ? R.color.blue_5 : R.color.color_title_black_2));
                holder.getView(R.id.iv_cate_check).setVisibility(View.GONE);
            }
        };
        leftAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentParent = position;
                showChildren();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        RecyclerView left = findViewById(R.id.rv_cate_left);
        left.setLayoutManager(new LinearLayoutManager(mContext));
        left.setAdapter(leftAdapter);

        rightAdapter = new CommonRecyclerAdapter<ChannelTypeInfo>(mContext, rightItems, R.layout.recruit_two_cate_item) {
            @Override
            public void convert(CommonViewHolder holder, ChannelTypeInfo item, int position) {
                TextView name = holder.getView(R.id.tv_two_cate_name);
                name.setText(item.name);
                // A row is blue when chosen holds (parent id, row id); for the whole row that pair
                // is (parent id, 0). convert only runs when rightItems is non-empty, which
                // showChildren allows only when types has an entry at currentParent.
                ChannelTypeBean parent = types.get(currentParent);
                name.setTextColor(getResources().getColor(
                        indexOf(parent.id, item.id) >= 0 ? R.color.blue_5 : R.color.color_title_black_2));
            }
        };
        rightAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toggle(types.get(currentParent), rightItems.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        RecyclerView right = findViewById(R.id.rv_cate_right);
        right.setLayoutManager(new LinearLayoutManager(mContext));
        right.setAdapter(rightAdapter);

        // Tags from transmitData show before the types arrive. Both lists stay empty until
        // getTypes succeeds.
        showChosen();
        getTypes();
    }

    private void getTypes() {
        getApiService().channelAllType()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<List<ChannelTypeBean>>() {
                    @Override
                    public void onSuccess(List<ChannelTypeBean> list, String code, String message) {
                        // A new list resets the left selection to the first type. A failed load
                        // keeps the lists as they were.
                        types.clear();
                        if (list != null) {
                            types.addAll(list);
                        }
                        currentParent = 0;
                        showChildren();
                    }

                    @Override
                    public void onFailure(List<ChannelTypeBean> list, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /** 右列：第一项"全部"（id 0，代表整个一级类型），其后是二级类型 */
    private void showChildren() {
        rightItems.clear();
        // Guards against an empty or not yet loaded type list, which leaves the right list empty.
        // Example: a parent "Design" with children UI and Motion gives three rows: the whole row,
        // UI and Motion.
        if (currentParent < types.size()) {
            ChannelTypeBean parent = types.get(currentParent);
            ChannelTypeInfo whole = new ChannelTypeInfo();
            whole.id = 0;
            whole.name = getString(R.string.recruit_type_whole, parent.name);
            rightItems.add(whole);
            if (parent.child != null) {
                rightItems.addAll(parent.child);
            }
        }
        // Both lists refresh: the left for its blue highlight, the right for its new rows.
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    private void toggle(ChannelTypeBean parent, ChannelTypeInfo item) {
        // A chosen row is removed even at the limit, but a new one is added only below MAX_CHOOSE.
        // Example with 3 chosen: tapping a fourth row shows recruit_type_max and changes nothing,
        // while tapping one of the three removes it.
        int index = indexOf(parent.id, item.id);
        if (index >= 0) {
            chosen.remove(index);
        } else if (chosen.size() >= MAX_CHOOSE) {
            ToastUtils.showToast(getString(R.string.recruit_type_max, MAX_CHOOSE));
            return;
        } else {
            // The whole row is stored under the parent's name, and a child under its own name.
            chosen.add(selection(parent.id, parent.name, item.id, item.id == 0 ? parent.name : item.name));
        }
        showChosen();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * A linear search on the (id, child_id) pair. The first-level id alone does not match, so a
     * whole-type pick and a child pick of the same type can both be chosen.
     */
    private int indexOf(int parentId, int childId) {
        for (int i = 0; i < chosen.size(); i++) {
            ChannelTypeBean bean = chosen.get(i);
            if (bean.id == parentId && bean.child_id == childId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the shape that save returns. Example: parent 5 "Design" with child 12 "UI" gives id
     * 5, parent_name Design, name UI, child_id 12, isChoose false and child [12 UI]. With childId
     * 0 the name is kept as given, isChoose is true and child is an empty list.
     */
    private static ChannelTypeBean selection(int parentId, String parentName, int childId, String name) {
        ChannelTypeBean bean = new ChannelTypeBean();
        bean.id = parentId;
        bean.parent_name = parentName;
        bean.name = name;
        bean.child_id = childId;
        bean.isChoose = childId == 0;
        bean.child = new ArrayList<>();
        if (childId != 0) {
            ChannelTypeInfo info = new ChannelTypeInfo();
            info.id = childId;
            info.name = name;
            bean.child.add(info);
        }
        return bean;
    }

    private void showChosen() {
        // Tags are rebuilt from scratch each time, in chosen order, so they always match the list.
        mLLChosen.removeAllViews();
        for (int i = 0; i < chosen.size(); i++) {
            final ChannelTypeBean bean = chosen.get(i);
            TextView tag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.recruit_job_tag_item, mLLChosen, false);
            tag.setText(bean.name + " ×");
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first entry equal to this tag's bean, then refreshes the tags
                    // and the right-list highlight the same way toggle does.
                    chosen.remove(bean);
                    showChosen();
                    rightAdapter.notifyDataSetChanged();
                }
            });
            mLLChosen.addView(tag);
        }
        // The hint shows only while nothing is chosen.
        findViewById(R.id.tv_chosen_hint).setVisibility(chosen.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void save() {
        // With nothing picked, a toast is shown and the page stays open; no result is set.
        if (chosen.isEmpty()) {
            ToastUtils.showToast(getString(R.string.choose_job_type_text));
            return;
        }
        Intent data = new Intent();
        // The same chosen list goes back under "data_list", with CODE_RESULT_7 as the result code.
        data.putParcelableArrayListExtra("data_list", chosen);
        setResult(Constant.CODE_RESULT_7, data);
        finish();
    }
}
