/*
 * Lets the user pick tags of one category for a video and returns them to the caller. The category
 * number from the launching intent sets the title, the selection limit and the dialog hint, and it
 * is sent with the video id to fetch the server's tag list. The fetched tags, any preselected tags
 * missing from that list, and a trailing add-new entry fill the list shown by the flow layout, and
 * entries whose titles match the preselection are marked selected. Tapping the trailing entry
 * opens a text dialog, which inserts the typed tag before that entry and selects it. Saving reads
 * the layout's selected positions back into tag objects and returns them as the result.
 */
package com.app.appmana.mvvm.module.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.mvvm.module.publish.bean.CategoryBean;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.ui.widget.dialog.DialogOnClickListener;
import com.app.appmana.ui.widget.dialog.WithinEditTextDialog;
import com.app.appmana.ui.widget.flowlayout.FlowLayout;
import com.app.appmana.ui.widget.flowlayout.TagAdapter;
import com.app.appmana.ui.widget.flowlayout.TagFlowLayout;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.tool.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SelectChannelActivity extends BaseRxActivity {

    @BindView(R.id.frag_upload_channel_title)
    TextView title;//标题
    @BindView(R.id.frag_upload_channel_notice)
    TextView notice;//公告
    @BindView(R.id.frag_upload_channel_tag)
    TagFlowLayout tagFlowLayout;

    private WithinEditTextDialog editTextDialog;//自定义输入类型
    private TagAdapter tagAdapter;
    /**
     * Category number from the intent. Types 1 and 2 enforce maxSelectNum in the click listeners,
     * and types 3 and 5 set no limit. Any other value leaves the title, hint and limit unset.
     */
    private int type;
    /**
     * Backing list handed to the tag adapter, so it is changed in place and never replaced. Once
     * it is loaded, the dialog handler treats its last element as the add-new entry.
     */
    private ArrayList<CategoryBean> channels;//区分channel
    /**
     * Tags taken as selected. It starts from the intent's tagList, and after clicks it is rebuilt
     * from the layout's positions in ascending order.
     */
    private ArrayList<CategoryBean> selectList;//已经选中

    /**
     * Sent with the tag request and stays 0 when the intent has no videoId.
     */
    private int videoId = 0;//调整用到
    private String dialogHint = "";
    /**
     * Stays 0 unless type is 1 (limit 3) or 2 (limit 5). Zero makes the click listeners skip their
     * count checks.
     */
    private int maxSelectNum = 0;//最大可选个数

    @Override
    protected int setLayout() {
        return R.layout.frag_upload_channel;
    }

    /**
     * Reads the intent, sets up the category texts and limit, and builds the dialog, adapter and
     * listeners. The tag request starts last, so the adapter already exists when its callback
     * calls notifyDataChanged and recordLocation.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Both lists exist before anything else runs, so later code never meets null even when the
        // intent carries no tagList.
        selectList = new ArrayList<>();
        channels = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);
        if (getIntent().hasExtra("videoId")) {
            videoId = getIntent().getIntExtra("videoId", 0);
        }

        // A passed-in selection is matched to list positions by title only after the tag list
        // loads.
        if (null != getIntent().getStringArrayListExtra("tagList")) {
            selectList = (ArrayList<CategoryBean>) getIntent().getSerializableExtra("tagList");
        }

        switch (type) {
            case 1:
                title.setText(ResourcesUtils.getString(R.string.frag_upload_channel_ind_title));
                maxSelectNum = 3;
                notice.setText(String.format(ResourcesUtils.getString(R.string.frag_upload_channel_notice), maxSelectNum));
                tagFlowLayout.setMaxSelectCount(maxSelectNum);
                dialogHint = ResourcesUtils.getString(R.string.act_select_channel_hint_industry);
                break;
            case 2:
                title.setText(ResourcesUtils.getString(R.string.frag_upload_channel_pro_title));
                maxSelectNum = 5;
                notice.setText(String.format(ResourcesUtils.getString(R.string.frag_upload_channel_notice), maxSelectNum));
                tagFlowLayout.setMaxSelectCount(maxSelectNum);
                dialogHint = ResourcesUtils.getString(R.string.act_select_channel_hint_profession);
                break;
            case 3:
                title.setText(ResourcesUtils.getString(R.string.frag_upload_channel_other_title));
                notice.setText("");//不限制可选个数
                // Types 3 and 5 pass -1 where types 1 and 2 pass their limit, and they keep
                // maxSelectNum at 0.
                tagFlowLayout.setMaxSelectCount(-1);
                dialogHint = ResourcesUtils.getString(R.string.act_select_channel_hint_other);
                break;
            case 5:
                title.setText(ResourcesUtils.getString(R.string.frag_upload_channel_equipment_title));
                notice.setText("");//不限制可选个数
                tagFlowLayout.setMaxSelectCount(-1);
                dialogHint = ResourcesUtils.getString(R.string.act_select_channel_hint_equipment);
                break;
        }
        // Built after the switch because it needs the category-specific dialogHint.
        editTextDialog = new WithinEditTextDialog(this,
                R.style.CustomDialog,
                ResourcesUtils.getString(R.string.act_select_channel_dialog_title),
                ResourcesUtils.getString(R.string.act_select_channel_dialog_message),
                dialogHint,
                ResourcesUtils.getString(R.string.dialog_cancel),
                ResourcesUtils.getString(R.string.dialog_sure));
        editTextDialog.setDialogOnClickListener(new DialogOnClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onSure(String title) {
                if (editTextDialog.isShowing())
                    editTextDialog.dismiss();
                if (isExisted(title)) {
                    ToastUtils.showToast(getString(R.string.tag_have));
                    return;
                }
                //把自定义标签插到"添加新标签"之前 并设为选中
                if (title.length() > 0 && channels.size() > 0) {
                    channels.remove(channels.size() - 1);
                    CategoryBean userDefine = new CategoryBean();
                    userDefine.setTitle(title);
                    userDefine.setTitleEn(title);
                    channels.add(userDefine);
                    CategoryBean addNew = new CategoryBean();
                    addNew.setTitle(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                    addNew.setTitleEn(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                    channels.add(addNew);
                    // The new tag joins selectList, and recordLocation then re-marks every
                    // selected title's position so the new tag shows as selected alongside the
                    // earlier ones.
                    selectList.add(userDefine);
                    tagAdapter.notifyDataChanged();
                    recordLocation(channels, selectList);
                }
            }

            @Override
            public void onCancel() {
                if (editTextDialog.isShowing())
                    editTextDialog.dismiss();
            }
        });
        tagAdapter = new TagAdapter<CategoryBean>(channels) {

            @Override
            public View getView(FlowLayout parent, int position, CategoryBean t) {
                TextView tag = (TextView) LayoutInflater.from(SelectChannelActivity.this).inflate(R.layout.tag_select_text_view,
                        tagFlowLayout, false);
                if (LanguageUtils.isZh(mContext)) {
                    tag.setText(t.getTitle());
                } else {
                    tag.setText(t.getTitleEn());
                }
                return tag;
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                Set<Integer> selectedSet = tagFlowLayout.getSelectedList();
                selectedSet.remove(position);
                selectList = getSelectAllTags(selectedSet);
            }
        };

        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setLastestSelectable(false);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (type == 2 || type == 1) {
                    if (maxSelectNum == 0) {
                        return true;
                    }
                    if (selectList.size() + 1 > maxSelectNum) {
                        ToastUtils.showToast(getString(R.string.max_count));
                        return false;
                    }
                    selectList = getSelectAllTags(tagFlowLayout.getSelectedList());
                }
                return true;
            }
        });
        //点击最后一个"添加新标签" 弹出输入框
        tagFlowLayout.setOnLastClickListener(new TagFlowLayout.OnLastClickListener() {
            @Override
            public void onClickLast(int index) {
                if (type == 2 || type == 1) {
                    if (maxSelectNum != 0 && tagFlowLayout.getSelectedList().size() < maxSelectNum) {
                        selectList = getSelectAllTags(tagFlowLayout.getSelectedList());
                        editTextDialog.show();
                    }
                    if (maxSelectNum != 0) {
                        if (selectList.size() + 1 > maxSelectNum) {
                            ToastUtils.showToast(getString(R.string.max_count));
                            return;
                        }
                        selectList = getSelectAllTags(tagFlowLayout.getSelectedList());
                    }
                } else {
                    selectList = getSelectAllTags(tagFlowLayout.getSelectedList());
                    editTextDialog.show();
                }
            }
        });
        getTagList();
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    /**
     * Close finishes with no result set. Save rebuilds the selection from the layout and returns
     * RESULT_OK.
     */
    @OnClick({R.id.frag_upload_channel_close, R.id.frag_upload_channel_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_upload_channel_close:
                this.finish();
                break;
            case R.id.frag_upload_channel_save:
                selectList = getSelectAllTags(tagFlowLayout.getSelectedList());
                Intent intent = new Intent();
                // An empty selection still returns RESULT_OK, but without a TAGS extra.
                if (selectList.size() > 0) {
                    intent.putExtra("TAGS", selectList);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    /**
     * Asks for the category's tags by type and videoId. On code OK it rebuilds the displayed list
     * and its selection; on any other code it toasts the server message.
     */
    private void getTagList() {
        Map<String, Integer> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("videoId", videoId);
        RetrofitHelper2.getInstance().getApiService().getAllCategory(maps)
                .compose(RxUtil.<BaseResponseBean<ArrayList<CategoryBean>>>rxSchedulerHelper(this, true))
                .subscribe(new Consumer<BaseResponseBean<ArrayList<CategoryBean>>>() {
                    @Override
                    public void accept(BaseResponseBean<ArrayList<CategoryBean>> arrayListBaseResponseBean) throws Exception {
                        if ("OK".equals(arrayListBaseResponseBean.code)) {
                            if (null != arrayListBaseResponseBean.data) {
                                channels.addAll(arrayListBaseResponseBean.data);
                            }
                            //已选中但不在列表中的标签(如用户自定义的) 追加到列表
                            List<String> tt = new ArrayList<>();

                            // Fetched titles are collected first, so each selected tag is checked
                            // against them by exact title equality.
                            for (CategoryBean o : channels) {
                                tt.add(o.getTitle());
                            }

                            for (CategoryBean o : selectList) {
                                if (!tt.contains(o.getTitle())) {
                                    channels.add(o);
                                }
                            }

                            // Appended after every real and carried-over tag, so it is the last
                            // entry. Both titles use the same localized text.
                            CategoryBean addNew = new CategoryBean();
                            addNew.setTitle(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                            addNew.setTitleEn(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                            channels.add(addNew);
                            tagAdapter.notifyDataChanged();
                            // Runs after the adapter is refreshed, so the selected positions refer
                            // to the final list, add-new entry included.
                            recordLocation(channels, selectList);
                        } else {
                            ToastUtils.showToast(arrayListBaseResponseBean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request failure shows the throwable's message.
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    //获取当前已选Tag
    private ArrayList<CategoryBean> getSelectAllTags(Set<Integer> selects) {
        // Turns positions into tag objects in ascending position order through sortSet. Positions
        // {4, 1} give [channels[1], channels[4]], and a null set gives an empty list.
        ArrayList<CategoryBean> temps = new ArrayList<>();
        for (Integer it : sortSet(selects)) {
            temps.add(channels.get(it));
        }
        return temps;
    }

    //按标题标记已选标签的位置
    private void recordLocation(ArrayList<CategoryBean> channels, ArrayList<CategoryBean> selectList) {
        // Nothing is pushed to the adapter when either list is empty. Every position whose title
        // equals any selected title is marked, so [A, B, A, add] with selection [A] gives {0, 2}.
        // The TreeSet keeps the positions sorted and unique.
        if (channels.size() > 0 && selectList.size() > 0) {
            Set<Integer> temps = new TreeSet<Integer>();
            for (int i = 0; i < channels.size(); i++) {
                for (CategoryBean ls : selectList) {
                    if (ls.getTitle().equals(channels.get(i).getTitle())) {
                        temps.add(i);
                    }
                }
            }
            tagAdapter.setSelectedList(temps);
        }
    }

    //通过set排序
    private Set<Integer> sortSet(Set<Integer> set) {
        //这个方法是升序排列
        Set<Integer> treeSet = new TreeSet<Integer>(new Comparator<Integer>() {
            @Override
            public int compare(Integer integer, Integer t1) {
                return integer.compareTo(t1);
            }
        });
        // Null input yields an empty set rather than an exception.
        if (null != set)
            treeSet.addAll(set);
        return treeSet;
    }

    //判断是否已经存在
    private boolean isExisted(String categoryTitle) {
        // Compares only getTitle, with exact, case-sensitive equality, so "Tag" and "tag" count as
        // different.
        if (null != channels) {
            for (CategoryBean categoryBean : channels) {
                if (categoryBean.getTitle().equals(categoryTitle))
                    return true;
            }
        }
        return false;
    }
}
