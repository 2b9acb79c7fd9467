/*
 * Lets the user choose up to five category tags in two levels, create new ones on the server, and
 * return the choice to the caller through setResult. init reads the earlier selection and any
 * locally created tags from the Intent. getTagList then loads all first-level tags, appends an
 * add-new placeholder and replays the earlier selection into the lists. Three TagFlowLayouts share
 * one set of state: clicking a first-level tag fills child_channels with that tag, its children
 * and a placeholder, while a child click, a child unselect or a bottom delete updates
 * map_selectList, map_parent_count, final_last_selectList and dataBeans together.
 * final_last_selectList drives the bottom list and the five-entry limit, and dataBeans groups the
 * chosen tag ids by group id and is what the save button returns.
 */
package com.app.appmana.mvvm.module.publish;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.CategoryChooseDataBean;
import com.app.appmana.bean.CategoryJumpListBean;
import com.app.appmana.bean.CategoryJumpListInfo;
import com.app.appmana.bean.CreateCategoryBean;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.ui.widget.dialog.DialogOnClickListener;
import com.app.appmana.ui.widget.dialog.WithinEditTextDialog;
import com.app.appmana.ui.widget.flowlayout.FlowLayout;
import com.app.appmana.ui.widget.flowlayout.TagAdapter;
import com.app.appmana.ui.widget.flowlayout.TagFlowLayout;
import com.app.appmana.ui.widget.flowlayout.TagView;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 选择、编辑及创建分类标签的Activity
 */
public class SelectCategoryEditActivity extends BaseRxActivity {
    @BindView(R.id.frag_upload_channel_title)
    TextView title;
    @BindView(R.id.frag_upload_channel_notice)
    TextView notice;
    @BindView(R.id.frag_upload_channel_tag)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.frag_upload_child_tag)
    TagFlowLayout tagChildFlowLayout;
    @BindView(R.id.frag_upload_channel_save)
    TextView text_save;
    @BindView(R.id.tv_choose_count)
    TextView tv_choose_count;
    @BindView(R.id.tv_choose_tag_text)
    TextView tv_choose_tag_text;
    @BindView(R.id.flowlayout_tag)
    TagFlowLayout flowlayout_tag;
    @BindView(R.id.ll_choose_tag_text)
    LinearLayout ll_choose_tag_text;
    /**
     * Passed to createCategory, which checks for the literal 1 to take the first-level branch.
     */
    private final static int CREATE_CATEGORY = 1;
    /**
     * Any createCategory type other than 1, including this one, takes the second-level branch that
     * adds the new tag under the current parent.
     */
    private final static int CREATE_CHILD_CATEGORY = 2;

    /**
     * Dialog for naming a new first-level tag, opened by clicking the last entry of the top list.
     */
    private WithinEditTextDialog editTextDialog;
    /**
     * Dialog for naming a new second-level tag, opened only when the clicked last child entry is
     * the add-new placeholder.
     */
    private WithinEditTextDialog editChildTextDialog;
    /**
     * Display name of the first-level tag currently in focus: the Chinese name when
     * LanguageUtils.isZh is true, otherwise the English one. It is the key into map_selectList and
     * map_parent_count, so those keys follow the UI language.
     */
    private String chooseCateName;
    /**
     * Scratch name used while getTagList walks the loaded tags. It is written in the same
     * language-dependent way as chooseCateName and becomes the map key for any restored parent.
     */
    private String editChooseCateName;
    /**
     * Id of the first-level tag currently in focus. It is the key into map_child_ids, so a newly
     * created child is filed under this parent.
     */
    String input_tagId;
    /**
     * Adapter for the first-level list, backed by channels.
     */
    private TagAdapter tagAdapter;
    /**
     * Adapter for the middle list, backed by child_channels, which is rebuilt each time a parent
     * gains focus.
     */
    private TagAdapter tagChildAdapter;
    /**
     * Adapter for the bottom list of chosen tags, backed by final_last_selectList.
     */
    private TagAdapter tagChildBottomAdapter;
    private String dialogHint = "";
    /**
     * Used only to format the notice text. The selection limit itself is checked against the
     * literal 5 throughout the class.
     */
    private int maxSelectNum = 0;
    private int child_maxSelectNum = 0;
    //最底部的标签列表
    private ArrayList<CategoryJumpListInfo> final_last_selectList;
    //记录一级标签
    private ArrayList<CategoryJumpListBean> channels;
    //记录二级标签
    private ArrayList<CategoryJumpListInfo> child_channels;
    //选择的二级标签
    private ArrayList<CategoryChooseDataBean> dataBeans;
    /**
     * Tag ids of first-level tags that have been clicked, each added once.
     */
    private ArrayList<String> selectChooseList;
    /**
     * Holds the single entry that chooseTag or chooseIdTags should select. The entry is a display
     * name in the click handlers and createCategory, but a group id inside getTagList.
     */
    private ArrayList<String> selectParentList;
    //记录二级标签的选择个数
    private Map<String, ArrayList<CategoryJumpListInfo>> map_parent_count;
    /**
     * Maps a parent display name to the entries chosen under it: the parent entry itself plus any
     * checked children. The child click handler and createCategory read it with no null check, so
     * a parent click or a restore must create the key first.
     */
    private Map<String, ArrayList<CategoryJumpListInfo>> map_selectList;
    /**
     * Maps a parent id to the second-level tags created locally under it. isAddNewTag on each
     * entry records whether that child is currently chosen, and the map is returned to the caller
     * as map_child_new_tags.
     */
    private Map<String, ArrayList<CategoryJumpListInfo>> map_child_ids;
    private ArrayList<CategoryJumpListBean> save_yiji_List;
    /**
     * Scratch list reused by createCategory to hold the single new parent entry.
     */
    private ArrayList<CategoryJumpListInfo> save_add_two_List;
    /**
     * First-level tags created locally, passed in by the caller and returned on save. getTagList
     * appends them after the server tags.
     */
    private ArrayList<CategoryJumpListBean> parent_new_Tags;
    /**
     * Read from the Intent but not consulted by the shown code; createCategory's own type
     * parameter shadows it.
     */
    private int type;
    String videoId;
    /**
     * The caller's earlier selection, grouped by group id. getTagList replays it into the lists.
     */
    ArrayList<CategoryChooseDataBean> selectList;

    @Override
    protected int setLayout() {
        return R.layout.activity_select_category_edit;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // All collections are allocated before the Intent is read, so the lists the adapters wrap
        // are never null.
        channels = new ArrayList<>();
        child_channels = new ArrayList<>();
        final_last_selectList = new ArrayList<>();
        selectParentList = new ArrayList<>();
        map_parent_count = new HashMap<>();
        dataBeans = new ArrayList<>();
        selectChooseList = new ArrayList<>();
        map_selectList = new HashMap<>();
        save_yiji_List = new ArrayList<>();
        save_add_two_List = new ArrayList<>();
        selectList = new ArrayList<>();
        tagsList = new ArrayList<>();
        parent_new_Tags = new ArrayList<>();
        map_child_ids = new HashMap<>();

        // The extras below overwrite some of the empty collections created above. An absent extra
        // leaves the field null, which is why parts of the later code test map_child_ids and
        // parent_new_Tags for null.
        type = getIntent().getIntExtra("type", 0);
        videoId = getIntent().getStringExtra("videoId");
        parent_new_Tags = (ArrayList<CategoryJumpListBean>) getIntent().getSerializableExtra("parent_new_Tags");
        map_child_ids = (HashMap<String, ArrayList<CategoryJumpListInfo>>) getIntent().getSerializableExtra("child_new_Tags");
        // The earlier selection is copied into dataBeans rather than used directly, so selectList
        // stays intact for getTagList to replay.
        selectList = getIntent().getParcelableArrayListExtra("tagList");
        tagsList = getIntent().getStringArrayListExtra("parent_Ids");
        dataBeans.clear();
        channels.clear();
        if (selectList != null) {
            dataBeans.addAll(selectList);
            if (dataBeans.size() > 0) {
                tv_choose_tag_text.setVisibility(View.VISIBLE);
                ll_choose_tag_text.setVisibility(View.VISIBLE);
            }
        }
        //List去除重复数据
        for (int i = 0; i < dataBeans.size() - 1; i++) {
            for (int j = dataBeans.size() - 1; j > i; j--) {
                if (dataBeans.get(j).getGroupId().equals(dataBeans.get(i).getGroupId())) {
                    dataBeans.remove(j);
                }
            }
        }

        // The save label is blue_5 when dataBeans has something to return and pk_blue_3 when it is
        // empty. The same pair of calls follows every change to dataBeans below.
        if (dataBeans.size() > 0) {
            text_save.setTextColor(mContext.getResources().getColor(R.color.blue_5));
        } else {
            text_save.setTextColor(mContext.getResources().getColor(R.color.pk_blue_3));
        }

        // getTagList only starts the request. Its response handler uses tagAdapter,
        // tagChildAdapter and tagChildBottomAdapter, so initView and initBottomTag must have built
        // those adapters before the response is handled.
        getTagList();//获取全部TAG列表
        initView();
        initBottomTag();
    }

    /**
     * Sets up the first-level and second-level lists, their click, unselect and last-entry
     * handlers, and the two create dialogs. All of them work on the shared collections declared
     * above.
     */
    private void initView() {
        title.setText(ResourcesUtils.getString(R.string.frag_upload_channel_category));
        maxSelectNum = 5;
        notice.setText(String.format(ResourcesUtils.getString(R.string.frag_upload_channel_notice), maxSelectNum));
        dialogHint = ResourcesUtils.getString(R.string.act_select_channel_hint_profession);

        child_maxSelectNum = 5;
        // Caps the middle list at five checked entries, the same limit the handlers enforce on
        // final_last_selectList.
        tagChildFlowLayout.setMaxSelectCount(5);
        flowlayout_tag.setMaxSelectCount(0);
        //创建标签的弹窗
        editTextDialog = new WithinEditTextDialog(this, R.style.CustomDialog,
                ResourcesUtils.getString(R.string.act_select_channel_dialog_title),
                ResourcesUtils.getString(R.string.act_select_channel_dialog_message),
                dialogHint, ResourcesUtils.getString(R.string.dialog_cancel),
                ResourcesUtils.getString(R.string.dialog_sure));
        //弹窗事件监听
        editTextDialog.setDialogOnClickListener(new DialogOnClickListener() {
            // Dismisses the dialog first, then either rejects a name that isExisted finds among
            // the first-level Chinese names or sends it to createCategory as a new first-level
            // tag.
            @Override
            public void onSure(String message) {
                if (editTextDialog.isShowing()) {
                    editTextDialog.dismiss();
                }
                //判断是否存在相同的标签，存在提示相同标签，不存在创建新标签
                if (isExisted(message)) {
                    ToastUtils.showToast(getString(R.string.tag_have));
                } else {
                    createCategory(message, CREATE_CATEGORY);
                }
            }

            @Override
            public void onCancel() {
                if (editTextDialog.isShowing()) {
                    editTextDialog.dismiss();
                }
            }

            @Override
            public void onSure() {

            }


        });
        //一级
        tagAdapter = new TagAdapter<CategoryJumpListBean>(channels) {
            @Override
            public View getView(FlowLayout parent, int position, CategoryJumpListBean s) {
                TextView tv =
                        (TextView) LayoutInflater.from(SelectCategoryEditActivity.this).inflate(R.layout.tag_select_parent_text_view, tagFlowLayout, false);

                // The placeholder's name is stored with two leading spaces, so it is trimmed
                // before being compared with the add-new string.
                if (s.getName().trim().equals(getString(R.string.act_new_add_tag))) {
                    tv.setBackgroundResource(R.drawable.tag_select_tag);
                    Drawable drawable = getResources().getDrawable(R.mipmap.new_tags_add);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(drawable, null, null, null);
                } else {
                    tv.setBackgroundResource(R.drawable.tag_select);
                    tv.setCompoundDrawables(null, null, null, null);
                }
                // The count suffix is shown only under Chinese, because map_parent_count is looked
                // up by getName here. Other languages always show the English name with no count.
                if (LanguageUtils.isZh(mContext)) {
                    if (map_parent_count.size() > 0) {
                        ArrayList<CategoryJumpListInfo> list = map_parent_count.get(s.getName());
                        if (list != null) {
                            if (list.size() == 0) {
                                tv.setText(s.getName());
                            } else {
                                tv.setText(s.getName() + "(" + list.size() + ")");
                            }
                        } else {
                            tv.setText(s.getName());
                        }
                    } else {
                        tv.setText(s.getName());
                    }
                } else {
                    tv.setText(s.getEnName());
                }
                return tv;
            }

            // Re-applies the selection held in selectParentList, so the parent currently in focus
            // stays highlighted when its chip is tapped again.
            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                chooseTag(channels, selectParentList);
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setLastestSelectable(false);
        // A first-level click makes that tag the focus, rebuilds the middle list from its
        // children, and, below the five-entry limit, records the tag as chosen in every shared
        // structure.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (LanguageUtils.isZh(mContext)) {
                    chooseCateName = channels.get(position).getName();
                } else {
                    chooseCateName = channels.get(position).getEnName();

                }

                input_tagId = channels.get(position).getId();
                selectParentList.clear();
                selectParentList.add(chooseCateName);

                // At the limit, the click still switches focus and shows the parent's children
                // with their earlier checks restored. It adds nothing to final_last_selectList,
                // map_parent_count or dataBeans, and it returns false.
                if (final_last_selectList.size() >= 5) {
                    chooseTag(channels, selectParentList);
                    // The parent itself is the first entry of the middle list. Its parentName is
                    // set, which the child click handler later uses to recognise this entry.
                    CategoryJumpListInfo save_add_one = new CategoryJumpListInfo();
                    save_add_one.setName(chooseCateName);
                    save_add_one.setEnName(chooseCateName);
                    save_add_one.setId(channels.get(position).getId());
                    save_add_one.setTagId(channels.get(position).getTagId());
                    save_add_one.setParentTagId(channels.get(position).getTagId());
                    save_add_one.setParentName(channels.get(position).getName());
                    // The server's children of this parent. Their tagId fields are overwritten
                    // with the parent's id, which changes the objects held in channels and lets a
                    // child's tagId serve as its group id in dataBeans.
                    ArrayList<CategoryJumpListInfo> tagEditFroms = channels.get(position).tagEditFroms;
                    if (tagEditFroms != null) {
                        for (int i = 0; i < tagEditFroms.size(); i++) {
                            tagEditFroms.get(i).tagId = channels.get(position).getId();//二级标签的FId是一级标签的ID
                        }
                        child_channels.clear();
                        child_channels.add(save_add_one);
                        child_channels.addAll(tagEditFroms);
                        // Children created locally under this parent in earlier sessions or
                        // earlier in this one are appended after the server's children.
                        if (map_child_ids != null) {
                            ArrayList<CategoryJumpListInfo> add_child_list = map_child_ids.get(channels.get(position).getId());
                            if (add_child_list != null) {
                                child_channels.addAll(add_child_list);
                            }
                        }
                        // The add-new placeholder is appended last so that the middle list's
                        // last-entry handler can open the create dialog.
                        CategoryJumpListInfo categoryChooseDataBean = new CategoryJumpListInfo();
                        categoryChooseDataBean.setName("  " + ResourcesUtils.getString(R.string.act_new_add_tag));
                        categoryChooseDataBean.setEnName("  " + ResourcesUtils.getString(R.string.act_new_add_tag));
                        child_channels.add(categoryChooseDataBean);
                    } else {
                        child_channels.clear();
                        child_channels.add(save_add_one);
                    }
                    // Reuses or creates this parent's entry in map_selectList and checks the
                    // matching middle-list chips, without adding the parent as chosen.
                    ArrayList<CategoryJumpListInfo> selectTwoChooseLists = map_selectList.get(chooseCateName);
                    if (selectTwoChooseLists != null) {
                        recordChildChoose(child_channels, selectTwoChooseLists);
                        tagChildAdapter.notifyDataChanged();
                    } else {
                        ArrayList<CategoryJumpListInfo> list = new ArrayList<>();
                        map_selectList.put(chooseCateName, list);
                        selectTwoChooseLists = map_selectList.get(chooseCateName);
                        recordChildChoose(child_channels, selectTwoChooseLists);
                        tagChildAdapter.notifyDataChanged();
                    }
                    return false;
                }

                // Below the limit, processing continues here: the clicked parent is highlighted
                // and recorded.
                chooseTag(channels, selectParentList);

                if (!selectChooseList.contains(channels.get(position).getTagId())) {
                    selectChooseList.add(channels.get(position).getTagId());

                }

                // Builds the same parent entry as in the limit branch. This time it is also added
                // to map_selectList, final_last_selectList and map_parent_count.
                CategoryJumpListInfo save_add_one = new CategoryJumpListInfo();
                save_add_one.setName(chooseCateName);
                save_add_one.setEnName(chooseCateName);
                save_add_one.setId(channels.get(position).getId());
                save_add_one.setTagId(channels.get(position).getTagId());
                save_add_one.setParentTagId(channels.get(position).getTagId());
                save_add_one.setParentName(channels.get(position).getName());
                ArrayList<CategoryJumpListInfo> tagEditFroms = channels.get(position).tagEditFroms;
                if (tagEditFroms != null) {
                    for (int i = 0; i < tagEditFroms.size(); i++) {
                        tagEditFroms.get(i).tagId = channels.get(position).getId();//二级标签的FId是一级标签的ID
                    }
                    child_channels.clear();
                    child_channels.add(save_add_one);
                    child_channels.addAll(tagEditFroms);
                    if (map_child_ids != null) {
                        ArrayList<CategoryJumpListInfo> add_child_list = map_child_ids.get(channels.get(position).getId());
                        if (add_child_list != null) {
                            child_channels.addAll(add_child_list);
                        }
                    }
                    CategoryJumpListInfo categoryChooseDataBean = new CategoryJumpListInfo();
                    categoryChooseDataBean.setName("  " + ResourcesUtils.getString(R.string.act_new_add_tag));
                    categoryChooseDataBean.setEnName("  " + ResourcesUtils.getString(R.string.act_new_add_tag));
                    child_channels.add(categoryChooseDataBean);
                } else {
                    child_channels.clear();
                    child_channels.add(save_add_one);
                }

                // Each of these branches leaves map_selectList mapping this parent's name to a
                // list that contains the parent entry. A missing or empty list is replaced, and a
                // non-empty one is appended to.
                if (map_selectList.size() == 0) {
                    ArrayList<CategoryJumpListInfo> save_add_two = new ArrayList<>();
                    save_add_two.add(save_add_one);
                    map_selectList.put(chooseCateName, save_add_two);
                    ArrayList<CategoryJumpListInfo> selectTwoChooseLists = map_selectList.get(chooseCateName);
                    recordChildChoose(child_channels, selectTwoChooseLists);
                    tagChildAdapter.notifyDataChanged();
                } else {
                    ArrayList<CategoryJumpListInfo> selectTwoChooseLists = map_selectList.get(chooseCateName);
                    if (selectTwoChooseLists != null) {
                        if (selectTwoChooseLists.size() == 0) {
                            ArrayList<CategoryJumpListInfo> save_add_two = new ArrayList<>();
                            save_add_two.add(save_add_one);
                            map_selectList.put(chooseCateName, save_add_two);
                            selectTwoChooseLists = map_selectList.get(chooseCateName);
                            recordChildChoose(child_channels, selectTwoChooseLists);
                            tagChildAdapter.notifyDataChanged();
                        } else {
                            selectTwoChooseLists = map_selectList.get(chooseCateName);
                            selectTwoChooseLists.add(save_add_one);
                            recordChildChoose(child_channels, selectTwoChooseLists);
                            tagChildAdapter.notifyDataChanged();
                        }
                    } else {
                        ArrayList<CategoryJumpListInfo> save_add_two = new ArrayList<>();
                        save_add_two.add(save_add_one);
                        map_selectList.put(chooseCateName, save_add_two);
                        selectTwoChooseLists = map_selectList.get(chooseCateName);
                        recordChildChoose(child_channels, selectTwoChooseLists);
                        tagChildAdapter.notifyDataChanged();
                    }
                }
                // Adds the parent to the bottom list, then drops later entries with the same id,
                // so clicking the same parent twice still leaves one bottom chip.
                final_last_selectList.add(save_add_one);
                for (int i = 0; i < final_last_selectList.size() - 1; i++) {
                    for (int j = final_last_selectList.size() - 1; j > i; j--) {
                        if (final_last_selectList.get(j).getId().equals(final_last_selectList.get(i).getId())) {
                            final_last_selectList.remove(j);
                        }
                    }
                }
                tagChildBottomAdapter.notifyDataChanged();
                tv_choose_count.setText("" + final_last_selectList.size());
                // Ensures map_parent_count holds an entry with this parent's id under its name,
                // which drives the "(n)" suffix in the first-level chips.
                if (map_parent_count.size() == 0) {
                    ArrayList<CategoryJumpListInfo> save_add_three = new ArrayList<>();
                    save_add_three.add(save_add_one);
                    map_parent_count.put(chooseCateName, save_add_three);
                    tagAdapter.notifyDataChanged();
                } else {
                    ArrayList<CategoryJumpListInfo> save_parent_two_List = map_parent_count.get(chooseCateName);
                    if (save_parent_two_List == null) {
                        ArrayList<CategoryJumpListInfo> save_add_three = new ArrayList<>();
                        save_add_three.add(save_add_one);
                        map_parent_count.put(chooseCateName, save_add_three);
                        tagAdapter.notifyDataChanged();
                    } else {
                        // Together with the de-duplication that follows, this leaves the count
                        // list holding exactly one entry with the parent's id, alongside any
                        // children counted earlier.
                        for (int j = 0; j < save_parent_two_List.size(); j++) {
                            if (!save_parent_two_List.get(j).getId().equals(channels.get(position).getId())) {
                                save_parent_two_List.add(save_add_one);
                            }
                        }
                        for (int i = 0; i < save_parent_two_List.size() - 1; i++) {
                            for (int j = save_parent_two_List.size() - 1; j > i; j--) {
                                if (save_parent_two_List.get(j).getId().equals(save_parent_two_List.get(i).getId())) {
                                    save_parent_two_List.remove(j);
                                }
                            }
                        }
                        tagAdapter.notifyDataChanged();
                    }
                }

                // dataBeans is updated only when the clicked view reports itself checked after the
                // click.
                if (((TagView) view).isChecked()) {
                    tv_choose_tag_text.setVisibility(View.VISIBLE);
                    ll_choose_tag_text.setVisibility(View.VISIBLE);
                    if (dataBeans.size() > 0) {
                        // An existing bean for this parent gains the parent's tagId. Every other
                        // bean prompts a new bean for this parent, and the de-duplication after
                        // the loop keeps only the first bean per group id.
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (dataBeans.get(i).getGroupId().equals(channels.get(position).getId())) {
                                CategoryChooseDataBean bean = dataBeans.get(i);
                                ArrayList<String> tagIds = bean.getTagIds();
                                if (!tagIds.contains(channels.get(position).getTagId())) {
                                    tagIds.add(channels.get(position).getTagId());
                                }
                                bean.setTagIds(tagIds);
                                dataBeans.set(i, bean);
                            } else {
                                CategoryChooseDataBean data = new CategoryChooseDataBean();
                                data.setGroupId(channels.get(position).getId());
                                data.setCategory(true);
                                data.setName(channels.get(position).getName());
                                data.setEnName(channels.get(position).getEnName());
                                // tagId equals id only for parents that createCategory built,
                                // since it sets both to the server's new id. categoryAdd therefore
                                // marks locally created first-level tags.
                                if (channels.get(position).getTagId().equals(channels.get(position).getId())) {
                                    data.setCategoryAdd(true);
                                }
                                ArrayList<String> lists = new ArrayList<>();
                                if (!lists.contains(channels.get(position).getTagId())) {
                                    lists.add(channels.get(position).getTagId());
                                }
                                data.setTagIds(lists);
                                dataBeans.add(data);
                            }
                        }
                    } else {
                        CategoryChooseDataBean data = new CategoryChooseDataBean();
                        data.setGroupId(channels.get(position).getId());
                        data.setCategory(true);
                        data.setName(channels.get(position).getName());
                        data.setEnName(channels.get(position).getEnName());
                        if (channels.get(position).getTagId().equals(channels.get(position).getId())) {
                            data.setCategoryAdd(true);
                        }
                        ArrayList<String> lists = new ArrayList<>();
                        lists.add(channels.get(position).getTagId());
                        data.setTagIds(lists);
                        dataBeans.add(data);
                    }

                    for (int i = 0; i < dataBeans.size() - 1; i++) {
                        for (int j = dataBeans.size() - 1; j > i; j--) {
                            if (dataBeans.get(j).getGroupId().equals(dataBeans.get(i).getGroupId())) {
                                dataBeans.remove(j);
                            }
                        }
                    }
                    tagChildBottomAdapter.notifyDataChanged();
                    tv_choose_count.setText("" + final_last_selectList.size());
                }

                if (dataBeans.size() > 0) {
                    text_save.setTextColor(mContext.getResources().getColor(R.color.blue_5));
                } else {
                    text_save.setTextColor(mContext.getResources().getColor(R.color.pk_blue_3));
                }

                return true;
            }
        });

        // Once the tag list has loaded, the last entry of channels is the add-new placeholder, and
        // clicking it opens the create dialog unless five tags are already chosen.
        tagFlowLayout.setOnLastClickListener(new TagFlowLayout.OnLastClickListener() {
            @Override
            public void onClickLast(int position) {
                if (final_last_selectList.size() >= 5) {
                    ToastUtils.showToast(getString(R.string.max_count));
                    return;
                }
                //通过点击最后的标签来弹出标签创建弹窗
                editTextDialog.show();
            }
        });


        //创建二级标签的弹窗
        editChildTextDialog = new WithinEditTextDialog(this, R.style.CustomDialog,
                ResourcesUtils.getString(R.string.act_select_channel_dialog_title),
                ResourcesUtils.getString(R.string.act_select_channel_dialog_message),
                dialogHint, ResourcesUtils.getString(R.string.dialog_cancel),
                ResourcesUtils.getString(R.string.dialog_sure));
        //弹窗事件监听
        editChildTextDialog.setDialogOnClickListener(new DialogOnClickListener() {
            // Rejects a name that isExistChild finds in the current middle list, checks the
            // five-entry limit, and only then requests a new second-level tag under the focused
            // parent.
            @Override
            public void onSure(String message) {
                if (editChildTextDialog.isShowing()) {
                    editChildTextDialog.dismiss();
                }
                if (isExistChild(message)) {
                    ToastUtils.showToast(getString(R.string.tag_have));
                } else {
                    if (final_last_selectList.size() >= 5) {
                        ToastUtils.showToast(getString(R.string.max_count));
                        return;
                    }
                    createCategory(message, CREATE_CHILD_CATEGORY);
                }
            }

            @Override
            public void onCancel() {
                if (editChildTextDialog.isShowing()) {
                    editChildTextDialog.dismiss();
                }
            }

            @Override
            public void onSure() {

            }
        });
        //二级标签
        tagChildAdapter = new TagAdapter<CategoryJumpListInfo>(child_channels) {
            @Override
            public View getView(FlowLayout parent, int position, CategoryJumpListInfo s) {
                TextView tv =
                        (TextView) LayoutInflater.from(SelectCategoryEditActivity.this).inflate(R.layout.tag_select_text_child_view, tagFlowLayout, false);

                if (s.getName().trim().equals(getString(R.string.act_new_add_tag))) {
                    tv.setBackgroundResource(R.drawable.tag_select_child_tag);
                    Drawable drawable = getResources().getDrawable(R.mipmap.tags_child_add);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(drawable, null, null, null);
                } else {
                    tv.setCompoundDrawables(null, null, null, null);
                    tv.setBackgroundResource(R.drawable.tag_select_tag);
                }
                if (LanguageUtils.isZh(mContext)) {
                    tv.setText(s.getName());
                } else {
                    tv.setText(s.getEnName());
                }
                return tv;
            }

            // Unchecking a middle-list chip removes that entry from dataBeans, from the parent's
            // count, from the bottom list and from map_selectList. It also clears the isAddNewTag
            // flag on a locally created child.
            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                for (int i = 0; i < dataBeans.size() - 1; i++) {
                    for (int j = dataBeans.size() - 1; j > i; j--) {
                        if (dataBeans.get(j).getGroupId().equals(dataBeans.get(i).getGroupId())) {
                            dataBeans.remove(j);
                        }
                    }
                }

                // The entry is read by position from child_channels. Its id and tagId, which is
                // the parent's id for a child, decide which tag ids to strip.
                String delete_child_name = child_channels.get(position).getName();
                String delete_id = child_channels.get(position).getId();
                String delete_parent_id = child_channels.get(position).getTagId();
                // In the bean whose group is the removed entry, both the entry's id and its tagId
                // are stripped. In other beans only the entry's id is. A bean whose tag id list
                // becomes empty is dropped, and k and i step back so that no element is skipped
                // after a removal.
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).getGroupId().equals(delete_id)) {
                        ArrayList<String> tagIds = dataBeans.get(i).getTagIds();
                        for (int k = 0; k < tagIds.size(); k++) {
                            if (tagIds.get(k).equals(delete_id) || tagIds.get(k).equals(delete_parent_id)) {
                                tagIds.remove(k);
                                k--;
                                if (tagIds.size() == 0) {
                                    dataBeans.remove(i);
                                    i--;
                                }
                            }
                        }
                    } else {
                        ArrayList<String> tagIds = dataBeans.get(i).getTagIds();
                        for (int k = 0; k < tagIds.size(); k++) {
                            if (tagIds.get(k).equals(delete_id)) {
                                tagIds.remove(k);
                                k--;
                                if (tagIds.size() == 0) {
                                    dataBeans.remove(i);
                                    i--;
                                }
                            }
                        }
                    }
                }

                //更新顶部标签的数量显示
                ArrayList<CategoryJumpListInfo> selectTwoTagLists_parent = map_parent_count.get(chooseCateName);
                // The count list is keyed by the focused parent's name, so unchecking a child
                // lowers the "(n)" suffix on that parent.
                if (selectTwoTagLists_parent != null) {
                    String delete_edit_id = child_channels.get(position).getId();
                    for (int i = 0; i < selectTwoTagLists_parent.size(); i++) {
                        if (selectTwoTagLists_parent.get(i).getId().equals(delete_edit_id)) {
                            selectTwoTagLists_parent.remove(i);
                        }
                    }
                }
                tagAdapter.notifyDataChanged();

                //删除最底部的标签
                for (int i = 0; i < final_last_selectList.size(); i++) {
                    // Bottom entries are matched by name here, not by id.
                    if (final_last_selectList.get(i).getName().equals(delete_child_name)) {
                        final_last_selectList.remove(i);
                    }
                }

                ArrayList<CategoryJumpListInfo> delete_two_List = map_selectList.get(chooseCateName);
                if (delete_two_List != null) {
                    if (delete_two_List.size() > 0) {
                        for (int i = 0; i < delete_two_List.size(); i++) {
                            if (delete_two_List.get(i).getId().equals(child_channels.get(position).getId())) {
                                delete_two_List.remove(i);
                            }
                        }
                    }
                }

                // A locally created child that is unchecked is flagged as not chosen, so
                // getTagList will not restore it as chosen when map_child_new_tags comes back in a
                // later session.
                ArrayList<CategoryJumpListInfo> delete_child_id = map_child_ids.get(input_tagId);
                if (delete_child_id != null) {
                    if (delete_child_id.size() > 0) {
                        for (int i = 0; i < delete_child_id.size(); i++) {
                            if (delete_child_id.get(i).getId().equals(child_channels.get(position).getId())) {
                                delete_child_id.get(i).isAddNewTag = false;
                            }
                        }
                    }
                }
                tagChildBottomAdapter.notifyDataChanged();
                tv_choose_count.setText("" + final_last_selectList.size());
                // INVISIBLE hides the bar of chosen tags but keeps its space in the layout.
                if (final_last_selectList.size() == 0) {
                    ll_choose_tag_text.setVisibility(View.INVISIBLE);
                }

                if (dataBeans.size() > 0) {
                    text_save.setTextColor(mContext.getResources().getColor(R.color.blue_5));
                } else {
                    text_save.setTextColor(mContext.getResources().getColor(R.color.pk_blue_3));
                }

            }
        };
        tagChildFlowLayout.setAdapter(tagChildAdapter);
        tagChildFlowLayout.setLastestSelectable(false);
        // A middle-list click at the limit shows a toast, re-applies the checks recorded in
        // map_selectList and returns false. Otherwise a newly checked child is added to
        // map_selectList, the parent's count, the bottom list and dataBeans.
        tagChildFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //判断是否超过最大值
                if (final_last_selectList.size() >= 5) {
                    ToastUtils.showToast(getString(R.string.max_count));
                    // Re-applies the recorded checks so that the chip the user just tapped is
                    // shown unchecked again.
                    ArrayList<CategoryJumpListInfo> selectTwoChooseLists = map_selectList.get(chooseCateName);
                    recordChildLocation(child_channels, selectTwoChooseLists);
                    return false;
                }
                if (((TagView) view).isChecked()) {
                    ll_choose_tag_text.setVisibility(View.VISIBLE);

                    // A fresh copy of the clicked entry, holding its name, English name, id and
                    // tagId.
                    CategoryJumpListInfo save_add_two = new CategoryJumpListInfo();
                    save_add_two.setName(child_channels.get(position).getName());
                    save_add_two.setEnName(child_channels.get(position).getEnName());
                    save_add_two.setId(child_channels.get(position).getId());
                    save_add_two.setTagId(child_channels.get(position).getTagId());
                    // Requires map_selectList to already hold the focused parent's name. The
                    // parent click or getTagList puts that key in place before any child can be
                    // clicked.
                    ArrayList<CategoryJumpListInfo> selectTwoList = map_selectList.get(chooseCateName);
                    selectTwoList.add(save_add_two);

                    //去重的时候变更列表
                    for (int j = 0; j < selectTwoList.size() - 1; j++) {
                        for (int i = selectTwoList.size() - 1; i > j; i--) {
                            // Entries with a null id are never removed as duplicates.
                            if (selectTwoList.get(i).getId() != null) {
                                if (selectTwoList.get(i).getId().equals(selectTwoList.get(j).getId())) {
                                    selectTwoList.remove(i);
                                }
                            }
                        }
                    }

                    map_selectList.put(chooseCateName, selectTwoList);

                    // The count list exists only after the parent was clicked or restored. Without
                    // it the count is left unchanged.
                    ArrayList<CategoryJumpListInfo> selectTwoTagLists = map_parent_count.get(chooseCateName);

                    if (selectTwoTagLists != null) {
                        String enName = child_channels.get(position).getEnName();
                        CategoryJumpListInfo categoryChooseDataBean = new CategoryJumpListInfo();
                        categoryChooseDataBean.setName(child_channels.get(position).getName());
                        categoryChooseDataBean.setEnName(enName);
                        categoryChooseDataBean.setId(child_channels.get(position).getId());
                        selectTwoTagLists.add(categoryChooseDataBean);
                        tagAdapter.notifyDataChanged();
                    }

                    // Marks a locally created child as chosen, so its state travels back to the
                    // caller through map_child_new_tags.
                    ArrayList<CategoryJumpListInfo> add_child_new = map_child_ids.get(input_tagId);
                    if (add_child_new != null) {
                        if (add_child_new.size() > 0) {
                            for (int i = 0; i < add_child_new.size(); i++) {
                                if (add_child_new.get(i).getId().equals(child_channels.get(position).getId())) {
                                    add_child_new.get(i).isAddNewTag = true;
                                }
                            }
                        }
                    }
                    // Adds the child to the bottom list, then keeps the first entry for each
                    // non-null id, so checking the same child twice shows one bottom chip.
                    final_last_selectList.add(save_add_two);
                    for (int j = 0; j < final_last_selectList.size() - 1; j++) {
                        for (int i = final_last_selectList.size() - 1; i > j; i--) {
                            if (final_last_selectList.get(i).getId() != null) {
                                if (final_last_selectList.get(i).getId().equals(final_last_selectList.get(j).getId())) {
                                    final_last_selectList.remove(i);
                                }
                            }
                        }
                    }

                    tagChildBottomAdapter.notifyDataChanged();
                    tv_choose_count.setText("" + final_last_selectList.size());

                    if (dataBeans.size() > 0) {
                        String tagId = child_channels.get(position).getTagId();
                        String id = child_channels.get(position).getId();
                        for (int i = 0; i < dataBeans.size(); i++) {
                            String groupId = dataBeans.get(i).getGroupId();
                            // A bean matches when its group id is the child's tagId, which for a
                            // child is the parent's id, or the child's own id, which for the
                            // parent entry is the parent's id.
                            if (groupId.equals(tagId) || groupId.equals(id)) {
                                CategoryChooseDataBean bean = dataBeans.get(i);
                                //拼接数据，表达所选的下标性质
                                ArrayList<String> s = dataBeans.get(i).getTagIds();
                                // Only the parent entry has a parentName. For it, the parent's
                                // tagId is added when parentName equals the focused name. For a
                                // real child, its id is added under a parent-id group, and its
                                // tagId is added otherwise.
                                String parentName = child_channels.get(position).getParentName();
                                if (!TextUtils.isEmpty(parentName)) {
                                    if (parentName.equals(chooseCateName)) {
                                        s.add(child_channels.get(position).getParentTagId());
                                    }
                                } else {
                                    if (!s.contains(child_channels.get(position).getId())) {
                                        if (groupId.equals(tagId)) {
                                            s.add(child_channels.get(position).getId());
                                        } else {
                                            if (!s.contains(child_channels.get(position).getTagId())) {
                                                s.add(child_channels.get(position).getTagId());
                                            }
                                        }
                                    }
                                }

                                bean.setTagIds(s);
                                // Drops every tag id equal to the group id, so
                                // the group's own id does not stay beside the chosen child ids.
                                for (int j = 0; j < s.size(); j++) {
                                    if (s.get(j).equals(groupId)) {
                                        s.remove(j);
                                        j--;
                                    }
                                }
                                dataBeans.set(i, bean);
                            } else {
                                // The group id is the entry's own id when the entry is the parent
                                // itself, otherwise its tagId, which is the parent's id. For
                                // example, with parent "Film" (id p1, tagId t1), child "Edit" (id
                                // c7) gives group p1 with tags [c7], and the parent entry gives
                                // group p1 with tags [t1].
                                CategoryChooseDataBean data = new CategoryChooseDataBean();
                                if (chooseCateName.equals(child_channels.get(position).getName())) {
                                    data.setGroupId(child_channels.get(position).getId());
                                } else {
                                    data.setGroupId(child_channels.get(position).getTagId());
                                }
                                data.setCategory(true);
                                ArrayList<String> lists = new ArrayList<>();
                                //拼接数据，表达所选的下标性质
                                String parentName = child_channels.get(position).getParentName();
                                if (!TextUtils.isEmpty(parentName)) {
                                    if (parentName.equals(chooseCateName)) {
                                        if (!lists.contains(child_channels.get(position).getParentTagId())) {
                                            lists.add(child_channels.get(position).getParentTagId());
                                        }
                                    }
                                } else {
                                    if (chooseCateName.equals(child_channels.get(position).getName())) {
                                        lists.add(child_channels.get(position).getTagId());
                                    } else {
                                        lists.add(child_channels.get(position).getId());
                                    }
                                }

                                data.setTagIds(lists);
                                dataBeans.add(data);
                            }
                        }
                    } else {
                        // With no beans yet, one bean is built by the same rules as in the loop
                        // above.
                        CategoryChooseDataBean data = new CategoryChooseDataBean();
                        if (chooseCateName.equals(child_channels.get(position).getName())) {
                            data.setGroupId(child_channels.get(position).getId());
                        } else {
                            data.setGroupId(child_channels.get(position).getTagId());
                        }
                        data.setCategory(true);
                        ArrayList<String> lists = new ArrayList<>();
                        //拼接数据，表达所选的下标性质
                        String parentName = child_channels.get(position).getParentName();
                        if (!TextUtils.isEmpty(parentName)) {
                            if (parentName.equals(chooseCateName)) {
                                if (!lists.contains(child_channels.get(position).getParentTagId())) {
                                    lists.add(child_channels.get(position).getParentTagId());
                                }
                            }
                        } else {
                            if (chooseCateName.equals(child_channels.get(position).getName())) {
                                lists.add(child_channels.get(position).getTagId());
                            } else {
                                lists.add(child_channels.get(position).getId());
                            }
                        }
                        data.setTagIds(lists);
                        dataBeans.add(data);
                    }

                    // Keeps only the first bean for each group id, so a bean built in the loop
                    // above is dropped when its parent already had one.
                    for (int i = 0; i < dataBeans.size() - 1; i++) {
                        for (int j = dataBeans.size() - 1; j > i; j--) {
                            if (dataBeans.get(j).getGroupId().equals(dataBeans.get(i).getGroupId())) {
                                dataBeans.remove(j);
                            }
                        }
                    }
                }
                if (dataBeans.size() > 0) {
                    text_save.setTextColor(mContext.getResources().getColor(R.color.blue_5));
                } else {
                    text_save.setTextColor(mContext.getResources().getColor(R.color.pk_blue_3));
                }
                return true;
            }
        });

        // The last middle-list entry opens the child create dialog only when it is the add-new
        // placeholder. The name or English name is compared, according to the UI language.
        tagChildFlowLayout.setOnLastClickListener(new TagFlowLayout.OnLastClickListener() {
            @Override
            public void onClickLast(int position) {
                //通过点击最后的标签来弹出标签创建弹窗
                if (final_last_selectList.size() >= 5) {
                    ToastUtils.showToast(getString(R.string.max_count));
                    return;
                }
                if (LanguageUtils.isZh(mContext)) {
                    if (child_channels.get(position).getName().trim().equals(getString(R.string.act_new_add_tag))) {
                        editChildTextDialog.show();
                    }
                } else {
                    if (child_channels.get(position).getEnName().trim().equals(getString(R.string.act_new_add_tag))) {
                        editChildTextDialog.show();
                    }
                }
                // Drops beans whose group id equals the clicked entry's id, removing by forward
                // index.
                String delete_id = child_channels.get(position).getId();
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).getGroupId().equals(delete_id)) {
                        dataBeans.remove(i);
                    }
                }
                // Reads a stored list of parent tags through Utils.getDataList under
                // "parent_cate". If the clicked last entry's id matches one of them, that entry is
                // removed from the middle list, the first-level highlight is cleared, and its
                // beans and bottom chips are dropped.
                List<CategoryJumpListBean> dataList = Utils.getDataList(mContext, "parent_cate");
                if (dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (child_channels.size() > 0) {
                            String parent_id = child_channels.get(position).getId();
                            if (dataList.get(i).getId().equals(parent_id)) {
                                child_channels.remove(position);
                                tagChildAdapter.notifyDataChanged();
                                selectParentList.clear();
                                chooseTag(channels, selectParentList);
                                for (int j = 0; j < dataBeans.size(); j++) {
                                    if (dataBeans.get(j).getGroupId().equals(dataList.get(i).getId())) {
                                        dataBeans.remove(j);
                                    }
                                }
                                for (int j = 0; j < final_last_selectList.size(); j++) {
                                    if (final_last_selectList.get(j).getId().equals(dataList.get(i).getId())) {
                                        final_last_selectList.remove(j);
                                    }
                                }
                                tv_choose_count.setText("" + final_last_selectList.size());
                                tagChildBottomAdapter.notifyDataChanged();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Builds the bottom list of chosen tags. Each chip carries a delete button that undoes the
     * choice across all shared structures.
     */
    private void initBottomTag() {
        tagChildBottomAdapter = new TagAdapter<CategoryJumpListInfo>(final_last_selectList) {
            @Override
            public View getView(FlowLayout parent, int position, CategoryJumpListInfo s) {
                // Each chip is a layout with a text view and a separate delete view, rather than a
                // single TextView.
                View inflate_view = LayoutInflater.from(SelectCategoryEditActivity.this).inflate(R.layout.flowlayout_text_cate, flowlayout_tag, false);
                TextView tv = inflate_view.findViewById(R.id.tv_cate_text);
                // Drawable.setAlpha takes values from 0 to 255, so 40 makes the chip background
                // about 16% opaque.
                tv.getBackground().setAlpha(40);
                TextView tv_delete = inflate_view.findViewById(R.id.tv_delete);
                // The click listener captures this chip's position, so it reads
                // final_last_selectList at that index when clicked.
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //数据列表去重
                        for (int i = 0; i < dataBeans.size() - 1; i++) {
                            for (int j = dataBeans.size() - 1; j > i; j--) {
                                if (dataBeans.get(j).getGroupId().equals(dataBeans.get(i).getGroupId())) {
                                    dataBeans.remove(j);
                                }
                            }
                        }

                        // Reads the chip's name, id and tagId before anything is removed, because
                        // the chip's index in final_last_selectList is used again below.
                        String delete_child_name = final_last_selectList.get(position).getName();
                        String delete_id = final_last_selectList.get(position).getId();
                        String delete_parent_id = final_last_selectList.get(position).getTagId();
                        // Strips the removed entry's ids from dataBeans, matching on the same ids
                        // as the middle list's unSelected, and drops a bean whose tag id list
                        // becomes empty.
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (dataBeans.get(i).getGroupId().equals(delete_id)) {
                                ArrayList<String> tagIds = dataBeans.get(i).getTagIds();
                                for (int k = 0; k < tagIds.size(); k++) {
                                    if (tagIds.get(k).equals(delete_id) || tagIds.get(k).equals(delete_parent_id)) {
                                        tagIds.remove(k);
                                        if (tagIds.size() == 0) {
                                            dataBeans.remove(i);
                                        }
                                    }
                                }
                            } else {
                                ArrayList<String> tagIds = dataBeans.get(i).getTagIds();
                                for (int k = 0; k < tagIds.size(); k++) {
                                    if (tagIds.get(k).equals(delete_id)) {
                                        tagIds.remove(k);
                                        if (tagIds.size() == 0) {
                                            dataBeans.remove(i);
                                        }
                                    }
                                }
                            }
                        }

                        //更新顶部标签的数量显示
                        ArrayList<CategoryJumpListInfo> selectTwoTagLists_parent = map_parent_count.get(chooseCateName);
                        // Lowers the "(n)" count on the focused parent when the removed chip is
                        // one of its entries.
                        if (selectTwoTagLists_parent != null) {
                            for (int i = 0; i < selectTwoTagLists_parent.size(); i++) {
                                String delete_edit_id = final_last_selectList.get(position).getId();
                                if (selectTwoTagLists_parent.get(i).getId().equals(delete_edit_id)) {
                                    selectTwoTagLists_parent.remove(i);
                                }
                            }
                        }
                        tagAdapter.notifyDataChanged();

                        // The focused parent's chosen entries are de-duplicated by id first, and
                        // then the entry for the deleted chip is removed.
                        ArrayList<CategoryJumpListInfo> delete_two_List = map_selectList.get(chooseCateName);
                        if (delete_two_List != null) {
                            if (delete_two_List.size() > 0) {
                                for (int i = 0; i < delete_two_List.size() - 1; i++) {
                                    for (int j = delete_two_List.size() - 1; j > i; j--) {
                                        if (delete_two_List.get(j).getId().equals(delete_two_List.get(i).getId())) {
                                            delete_two_List.remove(j);
                                        }
                                    }
                                }
                                for (int i = 0; i < delete_two_List.size(); i++) {
                                    if (delete_two_List.get(i).getId().equals(final_last_selectList.get(position).getId())) {
                                        delete_two_List.remove(i);
                                    }
                                }
                            }
                        }

                        // Clears the chosen flag on a locally created child under the focused
                        // parent, matching by id.
                        ArrayList<CategoryJumpListInfo> delete_child_id = map_child_ids.get(input_tagId);
                        if (delete_child_id != null) {
                            if (delete_child_id.size() > 0) {
                                for (int i = 0; i < delete_child_id.size(); i++) {
                                    if (delete_child_id.get(i).getId().equals(final_last_selectList.get(position).getId())) {
                                        delete_child_id.get(i).isAddNewTag = false;
                                    }
                                }
                            }
                        }

                        //删除最底部的标签
                        for (int i = 0; i < final_last_selectList.size(); i++) {
                            if (final_last_selectList.get(i).getName().equals(delete_child_name)) {
                                final_last_selectList.remove(i);
                            }
                        }
                        // The middle-list checks are recomputed from the remaining bottom chips,
                        // matched by name, so a deleted child is unchecked above as well.
                        recordChildChoose(child_channels, final_last_selectList);
                        tagChildBottomAdapter.notifyDataChanged();
                        tv_choose_count.setText("" + final_last_selectList.size());
                        if (final_last_selectList.size() == 0) {
                            ll_choose_tag_text.setVisibility(View.INVISIBLE);
                        }

                        if (dataBeans.size() > 0) {
                            text_save.setTextColor(mContext.getResources().getColor(R.color.blue_5));
                        } else {
                            text_save.setTextColor(mContext.getResources().getColor(R.color.pk_blue_3));
                        }
                    }
                });
                if (LanguageUtils.isZh(mContext)) {
                    tv.setText(s.getName());
                } else {
                    tv.setText(s.getEnName());
                }
                return inflate_view;
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);

            }
        };
        flowlayout_tag.setAdapter(tagChildBottomAdapter);
        flowlayout_tag.setLastestSelectable(false);
        // Tapping the body of a bottom chip does nothing. Removal happens only through its delete
        // view.
        flowlayout_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
    }

    ArrayList<String> tagsList;

    /**
     * Close finishes without a result. Save is refused while dataBeans is empty; otherwise the
     * selection is returned with RESULT_OK.
     */
    @OnClick({R.id.frag_upload_channel_close, R.id.frag_upload_channel_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_upload_channel_close:
                finish();
                break;
            case R.id.frag_upload_channel_save:
                if (dataBeans.size() == 0) {
                    ToastUtils.showToast(getString(R.string.frag_upload_channel_category));
                    return;
                }
                // Keeps only the first bean per group id before serialising, so the caller
                // receives one group per first-level tag.
                for (int i = 0; i < dataBeans.size() - 1; i++) {
                    for (int j = dataBeans.size() - 1; j > i; j--) {
                        if (dataBeans.get(j).getGroupId().equals(dataBeans.get(i).getGroupId())) {
                            dataBeans.remove(j);
                        }
                    }
                }
                // dataBeans is sent twice: as a JSON string from Utils.listToJson under
                // "cate_data", and as a parcelable list under "data_bean".
                String tagIds = Utils.listToJson(dataBeans).toString();
                Intent intent = new Intent();
                intent.putExtra("cate_list", final_last_selectList);
                // Locally created parents and children are returned so that the caller can pass
                // them back as parent_new_Tags and child_new_Tags next time.
                intent.putExtra("parent_new_Tags", parent_new_Tags);
                intent.putExtra("map_child_new_tags", (Serializable) map_child_ids);
                intent.putExtra("cate_data", tagIds);
                intent.putParcelableArrayListExtra("data_bean", dataBeans);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Posts the typed name as a multipart form field, "name" under Chinese or "enName" otherwise.
     * On an "OK" reply it splices the returned tag into the lists: as a new first-level tag when
     * type is 1, and as a new child of the focused parent for any other type.
     */
    private void createCategory(String message, int type) {
        HashMap<String, RequestBody> map = new HashMap<>();
        if (LanguageUtils.isZh(mContext)) {
            map.put("name", convertToRequestBody(message));
        } else {
            map.put("enName", convertToRequestBody(message));
        }
        // Errors from the request reach the second Consumer, which toasts the throwable's message.
        RetrofitHelper2.getInstance().getApiService()
                .createNewCategory(map)
                .compose(RxUtil.rxSchedulerHelper(this, true))
                .subscribe(new Consumer<BaseResponseBean<CreateCategoryBean>>() {
                    @Override
                    public void accept(BaseResponseBean<CreateCategoryBean> baseResponseBean) throws Exception {
                        // Calling equals on the constant means a null code counts as failure, and
                        // the server message is shown.
                        if ("OK".equals(baseResponseBean.code)) {
                            CreateCategoryBean data = baseResponseBean.data;
                            // Type 1, which is CREATE_CATEGORY, makes the new tag a chosen
                            // first-level tag in focus, with a middle list holding only itself.
                            if (type == 1) {
                                tv_choose_tag_text.setVisibility(View.VISIBLE);
                                ll_choose_tag_text.setVisibility(View.VISIBLE);
                                if (LanguageUtils.isZh(mContext)) {
                                    chooseCateName = data.name;
                                } else {
                                    chooseCateName = data.enName;
                                }
                                // Replaces the trailing placeholder with the new tag and appends a
                                // fresh placeholder, so the placeholder stays last for the
                                // last-click handler. An empty message skips this splice but still
                                // continues below.
                                if (message.length() > 0 && channels.size() > 0) {
                                    channels.remove(channels.size() - 1);
                                    CategoryJumpListBean categoryChooseDataBean = new CategoryJumpListBean();
                                    // tagId and id are both the server's new id, which is how the
                                    // first-level click later sets categoryAdd for this tag.
                                    categoryChooseDataBean.tagId = data.id;
                                    categoryChooseDataBean.id = data.id;
                                    categoryChooseDataBean.name = chooseCateName;
                                    categoryChooseDataBean.enName = chooseCateName;
                                    channels.add(categoryChooseDataBean);
                                    parent_new_Tags.add(categoryChooseDataBean);
                                    CategoryJumpListBean categoryJumpListBean = new CategoryJumpListBean();
                                    categoryJumpListBean.setName("  " + ResourcesUtils.getString(R.string.act_new_add_tag));
                                    categoryJumpListBean.setEnName("  " + ResourcesUtils.getString(R.string.act_new_add_tag));
                                    channels.add(categoryJumpListBean);
                                    tagAdapter.notifyDataChanged();
                                }

                                // The new parent is the only middle-list entry and is shown
                                // checked.
                                CategoryJumpListInfo save_add_one = new CategoryJumpListInfo();
                                save_add_one.setName(chooseCateName);
                                save_add_one.setEnName(chooseCateName);
                                save_add_one.setId(data.id);
                                save_add_one.setTagId(data.id);
                                save_add_two_List.clear();
                                save_add_two_List.add(save_add_one);
                                child_channels.clear();
                                child_channels.addAll(save_add_two_List);
                                recordChildChoose(child_channels, save_add_two_List);
                                tagChildAdapter.notifyDataChanged();
                                selectParentList.clear();
                                selectParentList.add(chooseCateName);
                                chooseTag(channels, selectParentList);

                                // Added to the bottom list and de-duplicated by id, so the new tag
                                // counts toward the five-entry limit.
                                final_last_selectList.add(save_add_one);
                                for (int i = 0; i < final_last_selectList.size() - 1; i++) {
                                    for (int j = final_last_selectList.size() - 1; j > i; j--) {
                                        if (final_last_selectList.get(j).getId().equals(final_last_selectList.get(i).getId())) {
                                            final_last_selectList.remove(j);
                                        }
                                    }
                                }
                                tagChildBottomAdapter.notifyDataChanged();

                                // The new tag is recorded as its own group, with categoryAdd set
                                // and its id as the only tag id.
                                CategoryChooseDataBean data_two = new CategoryChooseDataBean();
                                data_two.setGroupId(data.id);
                                data_two.setName(data.name);
                                data_two.setEnName(data.enName);
                                data_two.setCategory(true);
                                data_two.setCategoryAdd(true);
                                ArrayList<String> lists = new ArrayList<>();
                                if (!lists.contains(data.id)) {
                                    lists.add(data.id);
                                }
                                data_two.setTagIds(lists);
                                dataBeans.add(data_two);

                                if (dataBeans.size() > 0) {
                                    text_save.setTextColor(mContext.getResources().getColor(R.color.blue_5));
                                } else {
                                    text_save.setTextColor(mContext.getResources().getColor(R.color.pk_blue_3));
                                }
                            } else {
                                // Child branch: the trailing placeholder is replaced by the new
                                // child, flagged isAddNewTag as chosen, and then a new placeholder
                                // is appended. Nothing changes when the message is empty or the
                                // middle list is empty.
                                if (message.length() > 0 && child_channels.size() > 0) {
                                    child_channels.remove(child_channels.size() - 1);
                                    CategoryJumpListInfo save_add_one = new CategoryJumpListInfo();
                                    save_add_one.setName(data.name);
                                    save_add_one.setEnName(data.enName);
                                    save_add_one.setId(data.id);
                                    save_add_one.setTagId(data.id);
                                    save_add_one.isAddNewTag = true;
                                    child_channels.add(save_add_one);
                                    // Files the new child under input_tagId, the focused parent's
                                    // id, in map_child_ids, reusing that parent's list when one
                                    // exists.
                                    if (map_child_ids.size() > 0) {
                                        ArrayList<CategoryJumpListInfo> list_save = map_child_ids.get(input_tagId);
                                        if (list_save != null) {
                                            list_save.add(save_add_one);
                                            map_child_ids.put(input_tagId, list_save);
                                        } else {
                                            ArrayList<CategoryJumpListInfo> tags = new ArrayList<>();
                                            tags.add(save_add_one);
                                            map_child_ids.put(input_tagId, tags);
                                        }
                                    } else {
                                        ArrayList<CategoryJumpListInfo> tags = new ArrayList<>();
                                        tags.add(save_add_one);
                                        map_child_ids.put(input_tagId, tags);
                                    }

                                    // Requires map_selectList to hold the focused parent's name,
                                    // which a parent click or a restore creates.
                                    ArrayList<CategoryJumpListInfo> topList = map_selectList.get(chooseCateName);
                                    topList.add(save_add_one);
                                    map_selectList.put(chooseCateName, topList);

                                    // The parent's count list is created if missing. If it exists,
                                    // it is replaced with the de-duplicated contents of
                                    // map_selectList for that parent, so the "(n)" suffix counts
                                    // the parent plus its chosen children.
                                    if (map_parent_count.size() == 0) {
                                        ArrayList<CategoryJumpListInfo> map_save = new ArrayList<>();
                                        map_save.add(save_add_one);
                                        map_parent_count.put(chooseCateName, map_save);
                                        tagAdapter.notifyDataChanged();
                                    } else {
                                        ArrayList<CategoryJumpListInfo> selectTopTagLists_top = map_parent_count.get(chooseCateName);
                                        if (selectTopTagLists_top == null) {
                                            ArrayList<CategoryJumpListInfo> map_save = new ArrayList<>();
                                            map_save.add(save_add_one);
                                            map_parent_count.put(chooseCateName, map_save);
                                            tagAdapter.notifyDataChanged();
                                        } else {
                                            // list22 is the same list object stored in
                                            // map_selectList, so this de-duplication also changes
                                            // map_selectList.
                                            ArrayList<CategoryJumpListInfo> list22 = map_selectList.get(chooseCateName);
                                            for (int i = 0; i < list22.size() - 1; i++) {
                                                for (int j = list22.size() - 1; j > i; j--) {
                                                    if (list22.get(j).getId().equals(list22.get(i).getId())) {
                                                        list22.remove(j);
                                                    }
                                                }
                                            }
                                            ArrayList<CategoryJumpListInfo> map_cttId_sampleTwo = map_parent_count.get(chooseCateName);
                                            map_cttId_sampleTwo.clear();
                                            map_cttId_sampleTwo.addAll(list22);
                                            tagAdapter.notifyDataChanged();
                                        }
                                    }

                                    // The placeholder is re-appended after the new child so that
                                    // it remains the last middle-list entry.
                                    CategoryJumpListInfo categoryJumpListInfo = new CategoryJumpListInfo();
                                    categoryJumpListInfo.setName("  " + ResourcesUtils.getString(R.string.act_new_add_tag));
                                    categoryJumpListInfo.setEnName("  " + ResourcesUtils.getString(R.string.act_new_add_tag));
                                    child_channels.add(categoryJumpListInfo);
                                    tagChildAdapter.notifyDataChanged();

                                    final_last_selectList.add(save_add_one);
                                    for (int i = 0; i < final_last_selectList.size() - 1; i++) {
                                        for (int j = final_last_selectList.size() - 1; j > i; j--) {
                                            if (final_last_selectList.get(j).getId().equals(final_last_selectList.get(i).getId())) {
                                                final_last_selectList.remove(j);
                                            }
                                        }
                                    }
                                    // The middle-list checks are recomputed from the bottom list
                                    // by name, so the new child appears checked.
                                    recordChildChoose(child_channels, final_last_selectList);

                                    // The new child gets a bean of its own with its id as both
                                    // group id and tag id. The loop below also adds that id to the
                                    // beans of every entry already chosen under this parent.
                                    CategoryChooseDataBean data_two = new CategoryChooseDataBean();
                                    data_two.setGroupId(data.id);
                                    data_two.setName(data.name);
                                    data_two.setEnName(data.enName);
                                    data_two.setCategory(true);
                                    data_two.setCategoryAdd(true);
                                    ArrayList<String> lists = new ArrayList<>();
                                    if (!lists.contains(data.id)) {
                                        lists.add(data.id);
                                    }
                                    data_two.setTagIds(lists);
                                    dataBeans.add(data_two);

                                    // For each entry chosen under the focused parent, any bean
                                    // grouped by that entry's id gains the new child's id, once.
                                    ArrayList<CategoryJumpListInfo> black = map_selectList.get(chooseCateName);
                                    if (black != null) {
                                        //新增二级列表标签，中间列表勾选上
                                        for (int i = 0; i < black.size(); i++) {
                                            String id = black.get(i).getId();
                                            for (int j = 0; j < dataBeans.size(); j++) {
                                                if (dataBeans.get(j).getGroupId().equals(id)) {
                                                    CategoryChooseDataBean categoryChooseDataBean1 = dataBeans.get(j);
                                                    ArrayList<String> tagIds = dataBeans.get(j).getTagIds();
                                                    if (!tagIds.contains(data.id)) {
                                                        tagIds.add(data.id);
                                                    }
                                                    dataBeans.set(j, categoryChooseDataBean1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (dataBeans.size() > 0) {
                                text_save.setTextColor(mContext.getResources().getColor(R.color.blue_5));
                            } else {
                                text_save.setTextColor(mContext.getResources().getColor(R.color.pk_blue_3));
                            }
                            tagChildBottomAdapter.notifyDataChanged();
                            tv_choose_count.setText("" + final_last_selectList.size());
                        } else {
                            // A reply whose code is not "OK" only shows the server's message and
                            // changes no state.
                            ToastUtils.showToast(baseResponseBean.message);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取全部标签
     */
    private void getTagList() {
        // Loads all first-level tags. For every tag that the caller's earlier selection names as a
        // group, it rebuilds that tag's middle list and restores its chosen entries into
        // map_selectList, map_parent_count and the bottom list, then appends the placeholder to
        // the first-level list.
        RetrofitHelper2.getInstance().getApiService().getAllCategory()
                .compose(RxUtil.rxSchedulerHelper(this, true))
                .subscribe(new Consumer<BaseResponseBean<ArrayList<CategoryJumpListBean>>>() {
                    @Override
                    public void accept(BaseResponseBean<ArrayList<CategoryJumpListBean>> baseResponseBean) throws Exception {
                        if ("OK".equals(baseResponseBean.code)) {
                            ArrayList<CategoryJumpListBean> tags = baseResponseBean.data;
                            // Locally created parents from the Intent follow the server's tags, so
                            // they keep their relative order.
                            if (tags != null) {
                                channels.clear();
                                channels.addAll(tags);
                                if (parent_new_Tags != null) {
                                    channels.addAll(parent_new_Tags);
                                }
                            }
                            //去重
                            for (int i = 0; i < child_channels.size() - 1; i++) {
                                for (int j = child_channels.size() - 1; j > i; j--) {
                                    if (child_channels.get(j).getName().equals(child_channels.get(i).getName())) {
                                        child_channels.remove(j);
                                    }
                                }
                            }
                            // Each tag whose id matches a group in selectList becomes the focus in
                            // turn, so after the loop the focus and the middle list belong to the
                            // last such tag in channels order.
                            for (int j = 0; j < channels.size(); j++) {
                                String tagId = channels.get(j).getTagId();
                                String id = channels.get(j).getId();
                                if (LanguageUtils.isZh(mContext)) {
                                    editChooseCateName = channels.get(j).getName();
                                } else {
                                    editChooseCateName = channels.get(j).getEnName();
                                }
                                CategoryJumpListInfo save_add_one = new CategoryJumpListInfo();
                                save_add_one.setName(editChooseCateName);
                                save_add_one.setEnName(editChooseCateName);
                                save_add_one.setId(id);
                                save_add_one.setTagId(tagId);
                                if (selectList != null) {
                                    for (int i = 0; i < selectList.size(); i++) {
                                        if (selectList.get(i).getGroupId().equals(id)) {
                                            chooseCateName = editChooseCateName;
                                            input_tagId = id;
                                            selectParentList.clear();
                                            // Here selectParentList holds a group id, not a name,
                                            // which is why chooseIdTags, matching on id, is used
                                            // instead of chooseTag.
                                            selectParentList.add(selectList.get(i).getGroupId());
                                            chooseIdTags(channels, selectParentList);

                                            // The middle list is rebuilt in the same order as on a
                                            // click: the parent entry, its server children with
                                            // tagId set to the parent id, and then the local
                                            // children from map_child_ids.
                                            ArrayList<CategoryJumpListInfo> tagEditFroms = channels.get(j).getTagEditFroms();
                                            child_channels.clear();
                                            child_channels.add(save_add_one);
                                            if (tagEditFroms != null) {
                                                for (int k = 0; k < tagEditFroms.size(); k++) {
                                                    tagEditFroms.get(k).tagId = id;
                                                }
                                                child_channels.addAll(tagEditFroms);
                                            }
                                            ArrayList<CategoryJumpListInfo> map_selectList_new = new ArrayList<>();
                                            // Local children flagged isAddNewTag are restored as
                                            // chosen.
                                            if (map_child_ids != null) {
                                                ArrayList<CategoryJumpListInfo> map_child_ids_new = map_child_ids.get(id);
                                                if (map_child_ids_new != null) {
                                                    child_channels.addAll(map_child_ids_new);
                                                    for (int m = 0; m < map_child_ids_new.size(); m++) {
                                                        if (map_child_ids_new.get(m).isAddNewTag) {
                                                            map_selectList_new.add(map_child_ids_new.get(m));
                                                        }
                                                    }
                                                }
                                            }
                                            CategoryJumpListInfo categoryChooseDataBean = new CategoryJumpListInfo();
                                            categoryChooseDataBean.setName("  " + ResourcesUtils.getString(R.string.act_new_add_tag));
                                            categoryChooseDataBean.setEnName("  " + ResourcesUtils.getString(R.string.act_new_add_tag));

                                            ArrayList<String> tagIds = selectList.get(i).getTagIds();

                                            // The add-new placeholder is added only when the first
                                            // saved tag id differs from the group id. A parent
                                            // created with createCategory saves its own id first,
                                            // so its middle list gets no placeholder.
                                            if (tagIds != null) {
                                                if (tagIds.size() > 0) {
                                                    if (!selectList.get(i).getGroupId().equals(tagIds.get(0))) {
                                                        child_channels.add(categoryChooseDataBean);
                                                    }
                                                }
                                            }

                                            //去重
                                            for (int m = 0; m < child_channels.size() - 1; m++) {
                                                for (int n = child_channels.size() - 1; n > m; n--) {
                                                    if (child_channels.get(n).getName().equals(child_channels.get(m).getName())) {
                                                        child_channels.remove(n);
                                                    }
                                                }
                                            }

                                            // The parent itself is restored as chosen when the
                                            // saved tag ids contain its tagId and the group id
                                            // string does not contain it. For example, group p1
                                            // with tags [t1, c7] for a parent whose tagId is t1
                                            // restores the parent.
                                            if (tagIds != null) {
                                                if (tagIds.size() > 0) {
                                                    if (tagIds.contains(tagId)) {
                                                        if (!selectList.get(i).getGroupId().contains(tagId)) {
                                                            map_selectList_new.add(save_add_one);
                                                        }
                                                    }
                                                }
                                            }
                                            //保存二级标签的勾选
                                            for (int m = 0; m < child_channels.size(); m++) {
                                                // Each middle-list entry whose id is among the saved
                                                // tag ids is restored as chosen, copied with the
                                                // parent's tagId.
                                                if (selectList.get(i).getTagIds().contains(child_channels.get(m).getId())) {
                                                    CategoryJumpListInfo categoryChooseDataBean_new = new CategoryJumpListInfo();
                                                    categoryChooseDataBean_new.setName(child_channels.get(m).getName());
                                                    categoryChooseDataBean_new.setEnName(child_channels.get(m).getEnName());
                                                    categoryChooseDataBean_new.setId(child_channels.get(m).getId());
                                                    categoryChooseDataBean_new.setTagId(tagId);
                                                    map_selectList_new.add(categoryChooseDataBean_new);
                                                }
                                            }
                                            final_last_selectList.addAll(map_selectList_new);//这里需要把二级可编辑的标签展示在底部
                                            for (int m = 0; m < final_last_selectList.size() - 1; m++) {
                                                for (int n = final_last_selectList.size() - 1; n > m; n--) {
                                                    if (final_last_selectList.get(n).getId().equals(final_last_selectList.get(m).getId())) {
                                                        final_last_selectList.remove(n);
                                                    }
                                                }
                                            }
                                            // Replaces any earlier map_selectList entry for this
                                            // name with the freshly gathered list.
                                            map_selectList.put(editChooseCateName, map_selectList_new);
                                            // Checks middle-list entries by matching names against
                                            // the whole bottom list, not just this parent's
                                            // entries.
                                            recordChildChoose(child_channels, final_last_selectList);

                                            // Creates or refreshes the parent's count list from
                                            // the restored entries, which sets the "(n)" suffix
                                            // shown under Chinese.
                                            if (map_parent_count.size() == 0) {
                                                ArrayList<CategoryJumpListInfo> map_new_add_id = new ArrayList<>();
                                                map_new_add_id.addAll(map_selectList_new);
                                                map_parent_count.put(editChooseCateName, map_new_add_id);
                                                tagAdapter.notifyDataChanged();
                                            } else {
                                                ArrayList<CategoryJumpListInfo> map_new_add_id = map_parent_count.get(editChooseCateName);
                                                if (map_new_add_id == null) {
                                                    ArrayList<CategoryJumpListInfo> map_cttId = new ArrayList<>();
                                                    map_cttId.addAll(map_selectList_new);
                                                    map_parent_count.put(editChooseCateName, map_cttId);
                                                    tagAdapter.notifyDataChanged();
                                                } else {
                                                    ArrayList<CategoryJumpListInfo> map_cttId = map_selectList.get(editChooseCateName);
                                                    for (int m = 0; m < map_cttId.size() - 1; m++) {
                                                        for (int b = map_cttId.size() - 1; b > m; b--) {
                                                            if (map_cttId.get(b).getId().equals(map_new_add_id.get(m).getId())) {
                                                                map_cttId.remove(b);
                                                            }
                                                        }
                                                    }
                                                    ArrayList<CategoryJumpListInfo> map_cttId_sample = map_parent_count.get(editChooseCateName);
                                                    map_cttId_sample.clear();
                                                    map_cttId_sample.addAll(map_cttId);
                                                    tagAdapter.notifyDataChanged();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The adapters are refreshed after the loop, and the first-level
                            // placeholder is appended last, after any restored parents, so it ends
                            // up as the final chip.
                            tv_choose_count.setText("" + final_last_selectList.size());
                            tagChildAdapter.notifyDataChanged();
                            tagChildBottomAdapter.notifyDataChanged();
                            CategoryJumpListBean categoryJumpListBean = new CategoryJumpListBean();
                            categoryJumpListBean.setName("  " + ResourcesUtils.getString(R.string.act_new_add_tag));
                            categoryJumpListBean.setEnName("  " + ResourcesUtils.getString(R.string.act_new_add_tag));
                            channels.add(categoryJumpListBean);
                            tagAdapter.notifyDataChanged();
                        } else {
                            ToastUtils.showToast(baseResponseBean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 根据记录的位置获取对应的Tag值
     */
    private ArrayList<CategoryJumpListBean> getSelectTopTags(Set<Integer> set) {
        // Maps a set of first-level positions to their tags in ascending order. For example, {3,
        // 0, 2} returns channels at 0, 2 and 3.
        ArrayList<CategoryJumpListBean> result = new ArrayList<>();
        set = sortSet(set);//排序
        //利用迭代器输出TreeSet中的所有元素
        for (Iterator iter = set.iterator(); iter.hasNext(); ) {
            int location = (int) iter.next();
            result.add(channels.get(location));
        }
        return result;
    }

    /**
     * 根据记录的位置获取对应的Tag值
     */
    private ArrayList<CategoryJumpListInfo> getSelectTwoTags(Set<Integer> set) {
        // Same as getSelectTopTags, but reads positions from child_channels.
        ArrayList<CategoryJumpListInfo> result = new ArrayList<>();
        set = sortSet(set);//排序
        //利用迭代器输出TreeSet中的所有元素
        for (Iterator iter = set.iterator(); iter.hasNext(); ) {
            int location = (int) iter.next();
            result.add(child_channels.get(location));
        }
        return result;
    }

    /**
     * 按名称选中指定的一级标签
     *
     * @param allBeans    全部标签数据
     * @param selectDatas 已选标签数据
     */
    private void chooseTag(ArrayList<CategoryJumpListBean> allBeans, ArrayList<String> selectDatas) {
        // Selects every first-level position whose name, or English name outside Chinese, equals
        // an entry of selectDatas. A name that appears twice in channels selects both positions,
        // and an empty selectDatas clears the selection.
        Set<Integer> alreadySelected = new TreeSet<>();
        alreadySelected.clear();
        for (int j = 0; j < allBeans.size(); j++) {
            for (String select : selectDatas) {
                if (select != null) {
                    if (LanguageUtils.isZh(mContext)) {
                        if (select.equals(allBeans.get(j).getName())) {
                            alreadySelected.add(j);
                        }
                    } else {
                        if (select.equals(allBeans.get(j).getEnName())) {
                            alreadySelected.add(j);
                        }
                    }
                }
            }
        }
        tagAdapter.setSelectedList(alreadySelected);
    }

    /**
     * 按TagId选中指定的一级标签
     *
     * @param allBeans    全部标签数据
     * @param selectDatas 已选标签数据
     */
    private void chooseIdTag(ArrayList<CategoryJumpListBean> allBeans, ArrayList<String> selectDatas) {
        // Selects first-level positions whose tagId equals an entry of selectDatas.
        Set<Integer> alreadySelected = new TreeSet<>();
        for (int j = 0; j < allBeans.size(); j++) {
            for (String select : selectDatas) {
                if (select != null) {
                    if (select.equals(allBeans.get(j).getTagId())) {
                        alreadySelected.add(j);
                        //此处不能break，一级标签中有可能存在某个标签对应选中的相同二级标签，如果break了其他标签将不会被选中
                    }
                }
            }
        }
        tagAdapter.setSelectedList(alreadySelected);
    }

    /**
     * 按Id选中指定的一级标签
     *
     * @param allBeans    全部标签数据
     * @param selectDatas 已选标签数据
     */
    private void chooseIdTags(ArrayList<CategoryJumpListBean> allBeans, ArrayList<String> selectDatas) {
        // Selects first-level positions whose id equals an entry of selectDatas. getTagList uses
        // it to highlight a restored parent.
        Set<Integer> alreadySelected = new TreeSet<>();
        for (int j = 0; j < allBeans.size(); j++) {
            for (String select : selectDatas) {
                if (select != null) {
                    if (select.equals(allBeans.get(j).getId())) {
                        alreadySelected.add(j);
                    }
                }
            }
        }
        tagAdapter.setSelectedList(alreadySelected);
    }

    /**
     * 给之前选择的标签进行反向选中效果处理
     */
    private void recordLocation(ArrayList<CategoryJumpListBean> allBeans, ArrayList<CategoryJumpListInfo> s) {
        if (allBeans.size() > 0 && s.size() > 0) {
            Set<Integer> alreadySelected = new TreeSet<>();
            for (int j = 0; j < allBeans.size(); j++) {
                for (CategoryJumpListInfo select : s) {
                    if (select.getName().equals(allBeans.get(j).getName())) {
                        alreadySelected.add(j);
                        //此处不能break，一级标签中有可能存在某个标签对应选中的相同二级标签，如果break了其他标签将不会被选中
                    }
                }
            }
        }
    }

    /**
     * 给之前选择的标签进行反向选中效果处理
     */
    private void recordChildChoose(ArrayList<CategoryJumpListInfo> allBeans, ArrayList<CategoryJumpListInfo> s) {
        // Checks each middle-list position whose name, or English name outside Chinese, matches
        // any entry of s. Because entries are matched by name, two entries with the same name are
        // both checked.
        Set<Integer> alreadySelected = new TreeSet<>();
        for (int j = 0; j < allBeans.size(); j++) {

            for (CategoryJumpListInfo select : s) {
                if (LanguageUtils.isZh(mContext)) {
                    if (select.getName().equals(allBeans.get(j).getName())) {
                        alreadySelected.add(j);
                        //此处不能break，一级标签中有可能存在某个标签对应选中的相同二级标签，如果break了其他标签将不会被选中
                    }
                } else {
                    if (select.getEnName().equals(allBeans.get(j).getEnName())) {
                        alreadySelected.add(j);
                        //此处不能break，一级标签中有可能存在某个标签对应选中的相同二级标签，如果break了其他标签将不会被选中
                    }
                }

            }

        }
        tagChildAdapter.setSelectedList(alreadySelected);
    }

    /**
     * 给之前选择的标签进行反向选中效果处理
     */
    private void recordChildLocation(ArrayList<CategoryJumpListInfo> allBeans, ArrayList<CategoryJumpListInfo> s) {
        // Matches by the same rules as recordChildChoose. The child click handler uses it to
        // restore the checks when the limit is reached.
        Set<Integer> alreadySelected = new TreeSet<>();
        for (int j = 0; j < allBeans.size(); j++) {

            for (CategoryJumpListInfo select : s) {
                if (LanguageUtils.isZh(mContext)) {
                    if (select.getName().equals(allBeans.get(j).getName())) {
                        alreadySelected.add(j);
                        //此处不能break，一级标签中有可能存在某个标签对应选中的相同二级标签，如果break了其他标签将不会被选中
                    }
                } else {
                    if (select.getEnName().equals(allBeans.get(j).getEnName())) {
                        alreadySelected.add(j);
                        //此处不能break，一级标签中有可能存在某个标签对应选中的相同二级标签，如果break了其他标签将不会被选中
                    }
                }

            }

        }
        tagChildAdapter.setSelectedList(alreadySelected);
    }

    /**
     * 重新对Set进行排序
     */
    private Set<Integer> sortSet(Set<Integer> set) {
        // Copies the set into a TreeSet ordered by Integer.compareTo, so iteration runs in
        // ascending order. A null set gives an empty result.
        Set<Integer> result = new TreeSet<Integer>(new Comparator<Integer>() {
            //实现compare()方法
            @Override
            public int compare(Integer integer, Integer t1) {
                return integer.compareTo(t1);
            }
        });
        if (set != null) {
            result.addAll(set);
        }
        return result;
    }

    /**
     * Matches message exactly against getName of each first-level tag, ignoring English names. The
     * placeholder's leading spaces keep the plain add-new text from matching it.
     */
    private boolean isExisted(String message) {
        if (channels != null) {
            for (CategoryJumpListBean bean : channels) {
                if (bean.getName().equals(message)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches message exactly against getName of every middle-list entry, including the parent
     * entry and the placeholder.
     */
    private boolean isExistChild(String message) {
        if (child_channels != null) {
            for (CategoryJumpListInfo bean : child_channels) {
                if (bean.getName().equals(message)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wraps the text in a RequestBody with the multipart/form-data media type, for use as one
     * field of the createNewCategory part map.
     */
    private RequestBody convertToRequestBody(String param) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), param);
        return requestBody;
    }
}
