/*
 * Lets the user pick up to five categories on two levels and returns them to the caller as an
 * activity result. The top row (channels) holds the server's parents, then parents created earlier
 * and cached under "parent_cate", then an add-new entry. Tapping a parent rebuilds the child row
 * (child_channels): a header entry for the parent, its server children, children cached under
 * "save_child_tag", and another add-new entry. Each pick is recorded in four places.
 * final_last_selectList backs the bottom row and enforces the cap. map_selectList drives child
 * highlights, map_parent_count drives the parent's count badge, and dataBeans is the grouped id
 * payload. New tags are created on the server and picked at once, and the bottom row's delete
 * button undoes a pick in all four structures.
 */
package com.app.appmana.mvvm.module.publish;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SelectChanneDoublelActivity extends BaseRxActivity {

    @BindView(R.id.frag_upload_channel_title)
    TextView title;
    @BindView(R.id.frag_upload_channel_tag)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.frag_upload_channel_notice)
    TextView notice;
    @BindView(R.id.frag_upload_child_tag)
    TagFlowLayout tagChildFlowLayout;
    /**
     * Bottom row of chosen tags; its adapter is built over final_last_selectList itself.
     */
    @BindView(R.id.flowlayout_tag)
    TagFlowLayout flowlayout_tag;
    @BindView(R.id.tv_choose_count)
    TextView tv_choose_count;
    /**
     * Heading shown once something is picked and hidden again when the chosen list empties.
     */
    @BindView(R.id.ll_choose_tag_text)
    LinearLayout ll_choose_tag_text;
    @BindView(R.id.tv_choose_tag_text)
    TextView tv_choose_tag_text;

    private int type;
    String videoId;
    /**
     * Dialog for naming a new parent; it creates in mode 1 of createCategory.
     */
    private WithinEditTextDialog editTextDialog;
    /**
     * Dialog for naming a new child under chooseCateName; it creates in mode 2 of createCategory.
     */
    private WithinEditTextDialog editChildTextDialog;
    private String dialogHint = "";
    /**
     * Top-row data. Tag positions index into it, and the add-new entry has to stay last for the
     * last-tap handling.
     */
    private ArrayList<CategoryJumpListBean> channels;
    /**
     * Child-row data, cleared and rebuilt on each parent tap or creation; child tag positions
     * index into it.
     */
    private ArrayList<CategoryJumpListInfo> child_channels;
    private TagAdapter tagAdapter;
    private TagAdapter tagChildAdapter;
    /**
     * Only fills the notice text; the pick cap itself is checked as a literal 5 against
     * final_last_selectList.
     */
    private int maxSelectNum = 0;
    private int child_maxSelectNum = 0;
    private ArrayList<String> selectChooseList;

    /**
     * Holds at most one name, the current parent, and is passed to chooseTag so that only that
     * parent is highlighted.
     */
    private ArrayList<String> selectParentList;
    /**
     * For each parent display name (Chinese name, or enName in English), the entries picked under
     * it; the list for chooseCateName drives the child-row highlights.
     */
    private Map<String,ArrayList<CategoryJumpListInfo>> map_selectList;
    /**
     * For each parent name, the entries counted in the badge beside the parent's label. The
     * parent's own header entry is counted too.
     */
    private Map<String,ArrayList<CategoryJumpListInfo>> map_parent_count;
    private TagAdapter tagChildBottomAdapter;
    /**
     * Every pick, deduplicated by id on insert. Its size is the five-pick cap and the shown count,
     * and the bottom row displays it.
     */
    private ArrayList<CategoryJumpListInfo> final_last_selectList;
    /**
     * Display name of the last tapped or created parent. It is the key into both maps and into the
     * "save_child_tag" cache.
     */
    private String chooseCateName;


    private ArrayList<CategoryJumpListInfo> add_childList;
    private ArrayList<String> reset_childList;
    /**
     * Scratch list for rewriting "parent_cate": the newly created parent first, then the
     * previously cached parents.
     */
    private ArrayList<CategoryJumpListBean> save_yiji_List;
    /**
     * Header entries for every parent created while this screen is open; after a creation they
     * become the whole child row.
     */
    private ArrayList<CategoryJumpListInfo> save_add_two_List;
    private ArrayList<CategoryJumpListInfo> child_add_selectList;
    /**
     * Scratch list for rewriting "save_child_tag": one map for the newest child, followed by the
     * earlier cached maps.
     */
    private ArrayList<Map<String, ArrayList<CategoryJumpListInfo>>> list_save_cache;
    /**
     * Payload returned on save: one bean per groupId, holding the tag ids picked in that group.
     * Both tap handlers end with a pass that keeps the first bean per groupId.
     */
    private ArrayList<CategoryChooseDataBean> dataBeans;
    private Map<String, String> map_tag_ids;
    private ArrayList<String> parent_Ids;

    /**
     * Creates every collection before any listener or adapter can touch them and reads the launch
     * extras. It then builds the parent dialog, the parent adapter and its listeners, starts the
     * parent load, and finally builds the child and bottom rows.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        channels = new ArrayList<>();
        child_channels = new ArrayList<>();
        child_add_selectList = new ArrayList<>();
        reset_childList = new ArrayList<>();
        final_last_selectList = new ArrayList<>();
        selectParentList = new ArrayList<>();
        map_parent_count = new HashMap<>();
        dataBeans = new ArrayList<>();
        selectChooseList = new ArrayList<>();
        map_selectList = new HashMap<>();
        add_childList = new ArrayList<>();
        save_yiji_List = new ArrayList<>();
        save_add_two_List = new ArrayList<>();
        list_save_cache = new ArrayList<>();
        map_tag_ids = new HashMap<>();
        parent_Ids = new ArrayList<>();

        type = getIntent().getIntExtra("type", 0);
        videoId = getIntent().getStringExtra("videoId");
        // parent_Ids is replaced from the intent only when a "tagList" extra is present; otherwise
        // it keeps the empty list created above.
        if (getIntent().getStringArrayListExtra("tagList") !=null){
            parent_Ids = getIntent().getStringArrayListExtra("parent_Ids");
        }

        title.setText(ResourcesUtils.getString(R.string.frag_upload_channel_category));
        maxSelectNum = 5;
        notice.setText(String.format(ResourcesUtils.getString(R.string.frag_upload_channel_notice), maxSelectNum));
        dialogHint = ResourcesUtils.getString(R.string.act_select_channel_hint_profession);
        child_maxSelectNum = 5;
        // The child row's highlight limit is five, the same number as the pick cap checked against
        // final_last_selectList.
        tagChildFlowLayout.setMaxSelectCount(5);
        flowlayout_tag.setMaxSelectCount(0);
        editTextDialog = new WithinEditTextDialog(this, R.style.CustomDialog, ResourcesUtils.getString(R.string.act_select_channel_dialog_title),
                ResourcesUtils.getString(R.string.act_select_channel_dialog_message), dialogHint,
                ResourcesUtils.getString(R.string.dialog_cancel), ResourcesUtils.getString(R.string.dialog_sure));
        // Parent creation closes the dialog first. A name already in the top row is then refused
        // with a toast; otherwise the server is asked to create it in mode 1.
        editTextDialog.setDialogOnClickListener(new DialogOnClickListener() {
            @Override
            public void onSure(String messgae) {
                if (editTextDialog.isShowing()){
                    editTextDialog.dismiss();
                }
                if(isExisted(messgae)){
                    ToastUtils.showToast(getString(R.string.tag_have));
                    return;
                }
                createCategory(messgae,1);
            }

            @Override
            public void onSure() {

            }

            @Override
            public void onCancel() {
                if (editTextDialog.isShowing()){
                    editTextDialog.dismiss();
                }

            }
        });
        // The add-new entry gets its own background. In Chinese, a parent with a non-empty badge
        // list shows its size: a parent "Film" whose list holds its header and one child reads
        // "Film(2)". In English only enName is shown, with no count.
        tagAdapter = new TagAdapter<CategoryJumpListBean>(channels) {
            @Override
            public View getView(FlowLayout parent, int position, CategoryJumpListBean s) {
                TextView tv = (TextView) LayoutInflater.from(SelectChanneDoublelActivity.this).inflate(R.layout.tag_select_parent_text_view,
                        tagFlowLayout, false);
                if (s.getName().equals(getString(R.string.act_select_channel_add_new_tag))){
                    tv.setBackgroundResource(R.drawable.tag_select_tag);
                }else {
                    tv.setBackgroundResource(R.drawable.tag_select);
                }
                if (LanguageUtils.isZh(mContext)){
                    if (map_parent_count.size()>0){
                        ArrayList<CategoryJumpListInfo> list = map_parent_count.get(s.getName());
                        if (list != null){
                            if (list.size() == 0){
                                tv.setText(s.getName());
                            }else {
                                tv.setText(s.getName()+"("+list.size()+")");
                            }
                        }else {
                            tv.setText(s.getName());
                        }
                    }else {
                        tv.setText(s.getName());
                    }
                }else {
                    tv.setText(s.getEnName());
                }
                return tv;
            }

            @Override
            public void unSelected(int position, View view) {
                // After the layout drops a highlight, chooseTag re-applies the one named in
                // selectParentList, so the current parent stays highlighted.
                super.unSelected(position, view);
                chooseTag(channels,selectParentList);
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        // Paired with the last-tap listener below, which handles the trailing add-new entry.
        tagFlowLayout.setLastestSelectable(false);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (LanguageUtils.isZh(mContext)){
                    // The key follows the UI language, so picks made under one language are stored
                    // under names that differ from the other.
                    chooseCateName = channels.get(position).getName();
                }else {
                    chooseCateName = channels.get(position).getEnName();
                }
                // Only the tapped parent is listed, so chooseTag highlights just this one.
                selectParentList.clear();
                selectParentList.add(chooseCateName);
                // At the cap the child row is still rebuilt and highlighted from earlier picks, so
                // they can be viewed. Nothing new is picked, and false is returned.
                if (final_last_selectList.size() >= 5){
                    chooseTag(channels,selectParentList);
                    // The header entry stands for the parent itself in the child row. Its tagId
                    // and parentTagId both carry the parent's tagId, and its parentName carries
                    // the parent's Chinese name.
                    CategoryJumpListInfo listInfo0 = new CategoryJumpListInfo();
                    listInfo0.setName(chooseCateName);
                    listInfo0.setEnName(chooseCateName);
                    listInfo0.setId(channels.get(position).getId());
                    listInfo0.setTagId(channels.get(position).getTagId());
                    listInfo0.setParentTagId(channels.get(position).getTagId());
                    listInfo0.setParentName(channels.get(position).getName());
                    ArrayList<CategoryJumpListInfo> list = channels.get(position).tagEditFroms;
                    if (list != null){
                        for (int i = 0; i < list.size(); i++) {
                            // Each server child gets the parent's id as its tagId, and the child
                            // tap uses tagId as the dataBeans group, so children of one parent
                            // share one group. This writes into the objects held by channels, so
                            // the change lasts across taps.
                            list.get(i).tagId = channels.get(position).getId();
                        }
                        child_channels.clear();
                        child_channels.add(listInfo0);
                        child_channels.addAll(list);
                        // Children created earlier are read back from "save_child_tag", a list of
                        // maps keyed by parent name; every map holding this name contributes its
                        // entries.
                        ArrayList<Map<String, ArrayList<CategoryJumpListInfo>>> mList = Utils.getTwoDataList(mContext,"save_child_tag");
                        if (mList != null){
                            for (int i = 0; i < mList.size(); i++) {
                                ArrayList<CategoryJumpListInfo>  mlist =  mList.get(i).get(chooseCateName);
                                if (mlist != null){
                                    child_channels.addAll(mlist);
                                }
                            }

                        }
                        // The add-new entry closes the row so the child last-tap listener can open
                        // the child dialog.
                        CategoryJumpListInfo chooseInfo = new CategoryJumpListInfo();
                        chooseInfo.setName(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                        chooseInfo.setEnName(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                        child_channels.add(chooseInfo);
                    }else {
                        child_channels.clear();
                        child_channels.add(listInfo0);
                    }
                    // Highlights come from this parent's picks. An empty list is stored when none
                    // exist, so later child taps and deletes find a list for this name.
                    ArrayList<CategoryJumpListInfo> mlist = map_selectList.get(chooseCateName);
                    if (mlist != null){
                        recordChildChoose(child_channels,mlist);
                        tagChildAdapter.notifyDataChanged();
                    }else {
                        ArrayList<CategoryJumpListInfo> add_listInfo = new ArrayList<>();
                        map_selectList.put(chooseCateName,add_listInfo);
                        ArrayList<CategoryJumpListInfo> list1 = map_selectList.get(chooseCateName);
                        recordChildChoose(child_channels,list1);
                        tagChildAdapter.notifyDataChanged();
                    }
                    return false;
                }
                // Below the cap, the parent is highlighted and its tagId is recorded in
                // selectChooseList without duplicates.
                chooseTag(channels,selectParentList);
                if (!selectChooseList.contains(channels.get(position).getTagId())){
                    selectChooseList.add(channels.get(position).getTagId());
                }
                CategoryJumpListInfo listInfo = new CategoryJumpListInfo();
                listInfo.setName(chooseCateName);
                listInfo.setEnName(chooseCateName);
                listInfo.setId(channels.get(position).getId());
                listInfo.setTagId(channels.get(position).getTagId());
                listInfo.setParentTagId(channels.get(position).getTagId());
                listInfo.setParentName(channels.get(position).getName());
                ArrayList<CategoryJumpListInfo> list = channels.get(position).tagEditFroms;
                if (list != null){
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).tagId = channels.get(position).getId();
                    }
                    child_channels.clear();
                    child_channels.add(listInfo);
                    child_channels.addAll(list);
                    ArrayList<Map<String, ArrayList<CategoryJumpListInfo>>> mList = Utils.getTwoDataList(mContext,"save_child_tag");
                    if (mList != null){
                        for (int i = 0; i < mList.size(); i++) {
                            ArrayList<CategoryJumpListInfo>  mlist =  mList.get(i).get(chooseCateName);
                            if (mlist != null){
                                child_channels.addAll(mlist);
                            }
                        }
                    }
                    CategoryJumpListInfo chooseInfo = new CategoryJumpListInfo();
                    chooseInfo.setName(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                    chooseInfo.setEnName(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                    child_channels.add(chooseInfo);
                }else {
                    child_channels.clear();
                    child_channels.add(listInfo);
                }

                // When this parent has no pick list, or an empty one, a new list holding the
                // header is stored, so a first tap picks the header. An existing non-empty list is
                // kept, and the header is not added to it again.
                if (map_selectList.size() == 0){
                    ArrayList<CategoryJumpListInfo> add_listInfo = new ArrayList<>();
                    add_listInfo.add(listInfo);
                    map_selectList.put(chooseCateName,add_listInfo);
                    ArrayList<CategoryJumpListInfo> list1 = map_selectList.get(chooseCateName);
                    recordChildChoose(child_channels,list1);
                    tagChildAdapter.notifyDataChanged();
                }else {
                    ArrayList<CategoryJumpListInfo> list1 = map_selectList.get(chooseCateName);
                    if (list1 == null){
                        ArrayList<CategoryJumpListInfo> add_listInfo = new ArrayList<>();
                        add_listInfo.add(listInfo);
                        map_selectList.put(chooseCateName,add_listInfo);
                        ArrayList<CategoryJumpListInfo> list2 = map_selectList.get(chooseCateName);
                        recordChildChoose(child_channels,list2);
                        tagChildAdapter.notifyDataChanged();
                    }else {
                        if (list1.size() == 0){
                            ArrayList<CategoryJumpListInfo> add_listInfo = new ArrayList<>();
                            add_listInfo.add(listInfo);
                            map_selectList.put(chooseCateName,add_listInfo);
                            ArrayList<CategoryJumpListInfo> list2 = map_selectList.get(chooseCateName);
                            recordChildChoose(child_channels,list2);
                            tagChildAdapter.notifyDataChanged();
                        }else {
                            ArrayList<CategoryJumpListInfo> list2 = map_selectList.get(chooseCateName);
                            recordChildChoose(child_channels,list2);
                            tagChildAdapter.notifyDataChanged();
                        }


                    }
                }

                // Both branches append the header; the dedupe below drops it again when an entry
                // with the same id is already chosen.
                ArrayList<CategoryJumpListInfo> list_one = map_selectList.get(chooseCateName);
                if (list_one != null){
                    final_last_selectList.add(listInfo);
                }else {
                    final_last_selectList.add(listInfo);
                }
                // First-wins dedupe by id: for each i, later entries are scanned from the end. For
                // example, ids [A, B, A] become [A, B] and the count shows 2.
                for (int i = 0; i < final_last_selectList.size()-1; i++) {
                    for (int j =final_last_selectList.size()-1; j >i;j--){
                        if (final_last_selectList.get(j).getId().equals(final_last_selectList.get(i).getId())){
                            final_last_selectList.remove(j);
                        }
                    }
                }
                tagChildBottomAdapter.notifyDataChanged();
                tv_choose_count.setText(final_last_selectList.size()+"");

                // The parent's badge list is created holding the header on the first tap; later
                // taps only refresh the labels.
                if (map_parent_count.size() == 0){
                    ArrayList<CategoryJumpListInfo> add_parent_list = new ArrayList<>();
                    add_parent_list.add(listInfo);
                    map_parent_count.put(chooseCateName,add_parent_list);
                    tagAdapter.notifyDataChanged();
                }else if (map_parent_count.get(chooseCateName) == null){
                    ArrayList<CategoryJumpListInfo> add_parent_list = new ArrayList<>();
                    add_parent_list.add(listInfo);
                    map_parent_count.put(chooseCateName,add_parent_list);
                    tagAdapter.notifyDataChanged();
                }else {
                    tagAdapter.notifyDataChanged();
                }

                // The heading is shown and dataBeans updated only when the layout reports the
                // tapped view as checked.
                if (((TagView) view).isChecked()){
                    tv_choose_tag_text.setVisibility(View.VISIBLE);
                    ll_choose_tag_text.setVisibility(View.VISIBLE);
                    //获取选中的CateId
                    if (dataBeans.size() > 0){
                        // A bean already grouped under this parent's id gets the parent's tagId if
                        // absent. Each bean of another group appends a new bean for this parent,
                        // which the loop also reaches. Trace: beans [G1], tap parent G2: index 0
                        // appends a G2 bean, index 1 matches it, and the dedupe leaves [G1, G2].
                        for (int j = 0; j < dataBeans.size(); j++) {
                            if (dataBeans.get(j).getGroupId().equals(channels.get(position).getId())){
                                CategoryChooseDataBean dataBean = dataBeans.get(j);
                                ArrayList<String> tagIds = dataBean.getTagIds();
                                if (!tagIds.contains(channels.get(position).getTagId())){
                                    tagIds.add(channels.get(position).getTagId());
                                }
                                dataBean.setTagIds(tagIds);
                                dataBeans.set(j,dataBean);
                            }else {
                                CategoryChooseDataBean dataBean = new CategoryChooseDataBean();
                                dataBean.setGroupId(channels.get(position).getId());
                                dataBean.setCategory(true);
                                // categoryAdd marks a parent whose tagId equals its id, the shape
                                // createCategory gives to parents it creates.
                                if (channels.get(position).getTagId().equals(channels.get(position).getId())){
                                    dataBean.setCategoryAdd(true);
                                }
                                ArrayList<String> tagIds = new ArrayList<>();
                                if (!tagIds.contains(channels.get(position).getTagId())){
                                    tagIds.add(channels.get(position).getTagId());
                                }
                                dataBean.setTagIds(tagIds);
                                dataBeans.add(dataBean);
                            }
                        }

                    }else {
                        CategoryChooseDataBean dataBean = new CategoryChooseDataBean();
                        dataBean.setGroupId(channels.get(position).getId());
                        dataBean.setCategory(true);
                        if (channels.get(position).getTagId().equals(channels.get(position).getId())){
                            dataBean.setCategoryAdd(true);
                        }
                        ArrayList<String> tagIds = new ArrayList<>();
                        tagIds.add(channels.get(position).getTagId());
                        dataBean.setTagIds(tagIds);
                        dataBeans.add(dataBean);
                    }

                    // Keeps only the first bean for each groupId, scanning later beans from the
                    // end.
                    for (int j=0;j < dataBeans.size()-1;j++){
                        for (int k = dataBeans.size()-1;k>j;k--){
                            if (dataBeans.get(k).getGroupId().equals(dataBeans.get(j).getGroupId())){
                                dataBeans.remove(k);
                            }
                        }

                    }

                }

                return true;
            }
        });
        // Tapping the top row's add-new entry is refused at the cap and otherwise opens the parent
        // dialog.
        tagFlowLayout.setOnLastClickListener(new TagFlowLayout.OnLastClickListener() {
            @Override
            public void onClickLast(int position) {
                if (final_last_selectList.size()>=5){
                    ToastUtils.showToast(getString(R.string.max_count));
                    return;
                }
                editTextDialog.show();
            }
        });
        // The success callback refreshes tagChildBottomAdapter and tagAdapter, so both have to
        // exist when a response is delivered; initBottomTag creates the former below.
        getTagList();


        initView();
        initBottomTag();
    }

    /**
     * Builds the child dialog, the child adapter and the child row's tap and last-tap listeners.
     * Every parent tap refreshes tagChildAdapter, so this must run before one can occur.
     */
    private void initView() {
        editChildTextDialog = new WithinEditTextDialog(this, R.style.CustomDialog, ResourcesUtils.getString(R.string.act_select_channel_dialog_title),
                ResourcesUtils.getString(R.string.act_select_channel_dialog_message), dialogHint,
                ResourcesUtils.getString(R.string.dialog_cancel), ResourcesUtils.getString(R.string.dialog_sure));
        // Child creation closes the dialog, then refuses a name already in the child row or any
        // creation at the cap. Otherwise it asks the server to create the child in mode 2.
        editChildTextDialog.setDialogOnClickListener(new DialogOnClickListener() {
            @Override
            public void onSure(String messgae) {
                if (editChildTextDialog.isShowing()){
                    editChildTextDialog.dismiss();
                }
                if(isExistChild(messgae)){
                    ToastUtils.showToast(getString(R.string.tag_have));
                    return;
                }
                if (final_last_selectList.size() >= 5){
                    ToastUtils.showToast(getString(R.string.max_count));
                    return;
                }
                createCategory(messgae,2);
            }

            @Override
            public void onSure() {

            }

            @Override
            public void onCancel() {
                if (editChildTextDialog.isShowing()){
                    editChildTextDialog.dismiss();
                }
            }
        });
        tagChildAdapter = new TagAdapter<CategoryJumpListInfo>(child_channels) {
            @Override
            public View getView(FlowLayout parent, int position, CategoryJumpListInfo s) {
                TextView tv = (TextView) LayoutInflater.from(SelectChanneDoublelActivity.this).inflate(R.layout.tag_select_text_child_view,
                        tagFlowLayout, false);
                if (LanguageUtils.isZh(mContext)){
                    tv.setText(s.getName());
                }else {
                    tv.setText(s.getEnName());
                }
                return tv;
            }

            // The highlight is restored from the current parent's pick list, which still holds the
            // tapped child, so a second tap does not unpick it. Picks are removed through the
            // bottom row's delete button.
            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                ArrayList<CategoryJumpListInfo> list = map_selectList.get(chooseCateName);
                recordChildChoose(child_channels,list);

            }
        };
        tagChildFlowLayout.setAdapter(tagChildAdapter);
        tagChildFlowLayout.setLastestSelectable(false);
        tagChildFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // At the cap the tap is refused, and highlights are reset from the current
                // parent's picks, which drops the highlight the tap just toggled on.
                if (final_last_selectList.size() >= 5){
                    ToastUtils.showToast(getString(R.string.max_count));
                    ArrayList<CategoryJumpListInfo> list0 = map_selectList.get(chooseCateName);
                    recordChildLocation(child_channels,list0);
                    return false;
                }
                if (((TagView) view).isChecked()){
                    ll_choose_tag_text.setVisibility(View.VISIBLE);

                    // The pick is a fresh copy holding name, enName, id and tagId; parentTagId and
                    // parentName are left unset on it.
                    CategoryJumpListInfo listInfo = new CategoryJumpListInfo();
                    listInfo.setName(child_channels.get(position).getName());
                    listInfo.setEnName(child_channels.get(position).getEnName());
                    listInfo.setId(child_channels.get(position).getId());
                    listInfo.setTagId(child_channels.get(position).getTagId());
                    // This list always exists, because the parent tap or parent creation stores
                    // one for chooseCateName before any children are shown.
                    ArrayList<CategoryJumpListInfo> list = map_selectList.get(chooseCateName);
                    list.add(listInfo);
                    //去重
                    for (int i=0;i < list.size()-1;i++){
                        for (int j = list.size()-1;j>i;j--){
                            if ((list.get(j).getId()!=null)&&list.get(j).getId().equals(list.get(i).getId())){
                                list.remove(j);
                            }
                        }
                    }
                    map_selectList.put(chooseCateName,list);
                    // The badge list grows only when this parent was tapped before; each child
                    // pick then raises the Chinese count by one, for example "Film(1)" to
                    // "Film(2)".
                    ArrayList<CategoryJumpListInfo> list_1 = map_parent_count.get(chooseCateName);
                    if (list_1 != null){
                        String enName = child_channels.get(position).getEnName();
                        CategoryJumpListInfo listInfo1 = new CategoryJumpListInfo();
                        listInfo1.setName(child_channels.get(position).getName());
                        listInfo1.setEnName(enName);
                        listInfo1.setId(child_channels.get(position).getId());
                        list_1.add(listInfo1);
                        tagAdapter.notifyDataChanged();

                    }
                    // Appended, then deduplicated first-wins by id; later entries with a null id
                    // are kept.
                    final_last_selectList.add(listInfo);
                    for (int i = 0; i < final_last_selectList.size()-1; i++) {
                        for (int j=final_last_selectList.size()-1; j > i;j--){
                            if (final_last_selectList.get(j).getId() != null){
                                if (final_last_selectList.get(j).getId().equals(final_last_selectList.get(i).getId())){
                                    final_last_selectList.remove(j);
                                }
                            }
                        }
                    }
                    tagChildBottomAdapter.notifyDataChanged();
                    tv_choose_count.setText(final_last_selectList.size()+"");

                    if (dataBeans.size() > 0){
                        //获取父类下选中的子标签
                        String tagId = child_channels.get(position).getTagId();

                        // The group is the tapped entry's tagId. An entry whose parentName equals
                        // the current parent, as the header's does, adds its parentTagId to that
                        // group; an entry with a different non-empty parentName adds nothing; an
                        // entry without one adds its own id if absent. Each bean of another group
                        // appends a fresh bean for this group, and the dedupe below folds these
                        // into the first bean.
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (dataBeans.get(i).groupId.equals(tagId)){
                                CategoryChooseDataBean dataBean = dataBeans.get(i);
                                ArrayList<String> strList =dataBean.getTagIds();
                                String parentName = child_channels.get(position).getParentName();
                                if (!TextUtils.isEmpty(parentName)){
                                    if (parentName.equals(chooseCateName)){
                                        strList.add(child_channels.get(position).getParentTagId());
                                    }
                                }else {
                                    if (!strList.contains(child_channels.get(position).getId())){
                                        strList.add(child_channels.get(position).getId());
                                    }
                                }
                                dataBean.setTagIds(strList);
                                dataBeans.set(i,dataBean);
                            }else {
                                CategoryChooseDataBean dataBean = new CategoryChooseDataBean();
                                dataBean.setGroupId(child_channels.get(position).getTagId());
                                dataBean.setCategory(true);
                                ArrayList<String> strList = new ArrayList<>();
                                String parentName = child_channels.get(position).getParentName();
                                if (!TextUtils.isEmpty(parentName)){
                                    if (parentName.equals(chooseCateName)){
                                        if (!strList.contains(child_channels.get(position).getParentTagId())){
                                            strList.add(child_channels.get(position).getParentTagId());
                                        }
                                    }
                                }else {
                                    strList.add(child_channels.get(position).getId());
                                }
                                dataBean.setTagIds(strList);
                                dataBeans.add(dataBean);
                            }
                        }
                    }else {
                        // With no beans yet, a single bean is made for this group, using the same
                        // choice between parentTagId and own id.
                        CategoryChooseDataBean dataBean = new CategoryChooseDataBean();
                        dataBean.setGroupId(child_channels.get(position).getTagId());
                        dataBean.setCategory(true);
                        ArrayList<String> strList = new ArrayList<>();
                        String parentName = child_channels.get(position).getParentName();
                        if (!TextUtils.isEmpty(parentName)){
                            if (parentName.equals(chooseCateName)){
                                if (!strList.contains(child_channels.get(position).getParentTagId())){
                                    strList.add(child_channels.get(position).getParentTagId());
                                }
                            }
                        }else {
                            strList.add(child_channels.get(position).getId());
                        }
                        dataBean.setTagIds(strList);
                        dataBeans.add(dataBean);
                    }

                    // Keeps only the first bean for each groupId, so the fresh beans appended
                    // above collapse into one per group.
                    for (int i = 0; i < dataBeans.size()-1;i++){
                        for (int j=dataBeans.size()-1;j>i;j--){
                            if (dataBeans.get(j).getGroupId().equals(dataBeans.get(i).getGroupId())){
                                dataBeans.remove(j);
                            }
                        }

                    }

                }

                return true;
            }
        });
        // The child row's last entry is refused at the cap. It opens the child dialog when its
        // label, trimmed and in the current language, is the add-new text.
        tagChildFlowLayout.setOnLastClickListener(new TagFlowLayout.OnLastClickListener() {
            @Override
            public void onClickLast(int position) {
                if (final_last_selectList.size() >= 5){
                    ToastUtils.showToast(getString(R.string.max_count));
                    return;
                }
                if (LanguageUtils.isZh(mContext)){
                    if (child_channels.get(position).getName().trim().equals(getString(R.string.act_select_channel_add_new_tag))){
                        editChildTextDialog.show();
                    }
                }else {
                    if (child_channels.get(position).getEnName().trim().equals(getString(R.string.act_select_channel_add_new_tag))){
                        editChildTextDialog.show();
                    }
                }
                // Beans grouped under the tapped entry's id are dropped from the payload.
                String id = child_channels.get(position).getId();
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).getGroupId().equals(id)){
                        dataBeans.remove(i);
                    }
                }
                //获取一级标签，id对比
                List<CategoryJumpListBean> parent_list = Utils.getDataList(mContext, "parent_cate");
                // The last entry may be a parent cached under "parent_cate", as after a parent
                // creation, when the row holds only created-parent headers and no add-new entry.
                // Tapping it then removes it from the row and the chosen list and clears the
                // top-row highlight, stopping at the first match.
                if (parent_list != null){
                    for (int i = 0; i < parent_list.size(); i++) {
                        if (child_channels.size() > 0){
                            String child_id = child_channels.get(position).getId();
                            if ( parent_list.get(i).getId().equals(child_id)){
                                child_channels.remove(position);
                                tagChildAdapter.notifyDataChanged();
                                selectParentList.clear();
                                chooseTag(channels,selectParentList);
                                for (int j = 0; j < final_last_selectList.size(); j++) {
                                    if (final_last_selectList.get(j).getId().equals(parent_list.get(i).getId())){
                                        final_last_selectList.remove(j);
                                    }
                                }
                                tv_choose_count.setText(final_last_selectList.size()+"");
                                tagChildBottomAdapter.notifyDataChanged();
                                break;
                            }

                        }

                    }
                }

            }
        });
    }


    /**
     * The bottom row shows final_last_selectList directly, so every change to that list is
     * followed by notifyDataChanged on this adapter and a count update.
     */
    private void initBottomTag() {
        tagChildBottomAdapter = new TagAdapter<CategoryJumpListInfo>(final_last_selectList) {
            @Override
            public View getView(FlowLayout parent, int position, CategoryJumpListInfo s) {
                View view = LayoutInflater.from(SelectChanneDoublelActivity.this).inflate(R.layout.flowlayout_text_cate, flowlayout_tag, false);
                TextView tv = view.findViewById(R.id.tv_cate_text);
                // Drawable alpha runs from 0 to 255, so 30 leaves the chip background faintly
                // tinted.
                tv.getBackground().setAlpha(30);

                TextView tv_delete = view.findViewById(R.id.tv_delete);
                // Delete undoes a pick everywhere it was recorded. position is the index this view
                // was built for; each list change triggers a rebuild, so it matches
                // final_last_selectList for the row on screen.
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      String child_cate_id = final_last_selectList.get(position).getId();
                      // The entry's tagId names its dataBeans group: the parent's id for server
                      // children, the parent's tagId for headers, the entry's own id for created
                      // tags.
                      String parent_cate_id = final_last_selectList.get(position).getTagId();
                        //处理dataBeans
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (dataBeans.get(i).groupId.equals(parent_cate_id)){
                                CategoryChooseDataBean dataBean = dataBeans.get(i);
                                ArrayList<String> dataBean_str = dataBean.getTagIds();
                                if (dataBean_str.size()>0){
                                    for (int j=0;j < dataBean_str.size();j++){
                                        if (dataBean_str.get(j).equals(child_cate_id)){
                                            dataBean_str.remove(j);
                                            if (dataBean_str.size() ==0){
                                                dataBeans.remove(i);
                                            }
                                            dataBean.setTagIds(dataBean_str);
                                            if ((dataBean_str.size()>0)&&(dataBeans.size()>0)){
                                                dataBeans.set(i,dataBean);
                                            }

                                        }else {
                                            String pCateTagId = final_last_selectList.get(position).getParentTagId();
                                            if (!TextUtils.isEmpty(pCateTagId)){
                                                if (dataBean_str.get(j).equals(pCateTagId)){
                                                    dataBean_str.remove(j);
                                                    if (dataBean_str.size() ==0){
                                                        dataBeans.remove(i);
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }else {
                                ArrayList<String> dataBean1_str = dataBeans.get(i).getTagIds();
                                for (int j = 0; j < dataBean1_str.size(); j++) {
                                    if (dataBean1_str.get(j).equals(parent_cate_id)){
                                        dataBean1_str.remove(j);
                                        if (dataBean1_str.size() == 0){
                                            dataBeans.remove(i);
                                        }

                                    }
                                }
                            }

                        }

                        //处理一级标签的已选择计数
                        // Every parent's badge list is checked, since the deleted entry may belong
                        // to a parent other than chooseCateName.
                        for (ArrayList<CategoryJumpListInfo> one_list : map_parent_count.values()) {
                            // Badge entries are matched by id, so only the deleted pick's own
                            // entry leaves each parent's count.
                            for (int i = 0; i < one_list.size(); i++) {
                                String tageId = final_last_selectList.get(position).getId();
                                if (one_list.get(i).getId().equals(tageId)){
                                    one_list.remove(i);
                                }
                            }
                        }
                        tagAdapter.notifyDataChanged();

                        // The deleted entry leaves every parent's selection list.
                        for (ArrayList<CategoryJumpListInfo> sel_list : map_selectList.values()) {
                            for (int i = 0; i < sel_list.size(); i++) {
                                if (sel_list.get(i).getId().equals(final_last_selectList.get(position).getId())){
                                    sel_list.remove(i);
                                }
                            }
                        }
                        // map_selectList must hold a list for chooseCateName, which is true once a
                        // parent has been tapped or created. A null list here throws.
                        ArrayList<CategoryJumpListInfo> last_list = map_selectList.get(chooseCateName);
                        recordChildChoose(child_channels,last_list);

                        // The chosen list is then cleared by display name (getName), not by id,
                        // removing the deleted chip and any entry showing the same name.
                        String showName = final_last_selectList.get(position).getName();
                        for (int i = 0; i < final_last_selectList.size(); i++) {
                            if (final_last_selectList.get(i).getName().equals(showName)){
                                final_last_selectList.remove(i);
                            }
                        }
                        tagChildBottomAdapter.notifyDataChanged();
                        tv_choose_count.setText(final_last_selectList.size()+"");

                        // With nothing chosen the heading is hidden; INVISIBLE keeps its space in
                        // the layout.
                        if (final_last_selectList.size() == 0){
                            ll_choose_tag_text.setVisibility(View.INVISIBLE);
                        }
                    }
                });



                if (LanguageUtils.isZh(mContext)){
                    tv.setText(s.getName());
                }else {
                    tv.setText(s.getEnName());
                }
                return view;
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        flowlayout_tag.setAdapter(tagChildBottomAdapter);
        flowlayout_tag.setLastestSelectable(false);
        // Taps on a bottom chip are consumed with no effect; removal goes through each chip's
        // delete view.
        flowlayout_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });

    }


    @Override
    protected int setLayout() {
        return R.layout.activity_select_channe_doublel;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    /**
     * Close finishes with no result set. Save needs at least one pick, then returns with RESULT_OK
     * the chosen list as "cate_list", the beans as JSON text in "cate_data", and the beans as a
     * parcelable list in "data_bean".
     */
    @OnClick({R.id.frag_upload_channel_close, R.id.frag_upload_channel_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_upload_channel_close:
                finish();
                break;
            case R.id.frag_upload_channel_save:
                if(final_last_selectList.size() == 0){
                    ToastUtils.showToast(getString(R.string.frag_upload_channel_category));
                    return;
                }
                String dataStr = Utils.listToJson(dataBeans).toString();
                System.out.println("sdsgdsdsggdsgdgsdgsd  "+dataStr);

                Intent intent = new Intent();
                intent.putExtra("cate_list",final_last_selectList);
                intent.putExtra("cate_data",dataStr);
                intent.putParcelableArrayListExtra("data_bean",dataBeans);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Sends the typed text as a multipart field, "name" in Chinese or "enName" otherwise. On an
     * "OK" response it inserts and picks the new tag: mType 1 creates a parent, any other value a
     * child. A non-OK response toasts its message, and a failure toasts the exception message.
     */
    private void createCategory(String showContent, int mType) {
        HashMap<String, RequestBody> hashMap = new HashMap<>();
        if (LanguageUtils.isZh(mContext)){
            hashMap.put("name", convertToRequestBody(showContent));
        }else {
            hashMap.put("enName", convertToRequestBody(showContent));
        }
        RetrofitHelper2.getInstance().getApiService().createNewCategory(hashMap)
                .compose(RxUtil.rxSchedulerHelper(this,true))
                .subscribe(new Consumer<BaseResponseBean<CreateCategoryBean>>() {
                    @Override
                    public void accept(BaseResponseBean<CreateCategoryBean> response) throws Exception {
                        if ("OK".equals(response.code)){
                            CreateCategoryBean data = response.data;
                            if (mType == 1){
                                if (LanguageUtils.isZh(mContext)){
                                    // The server's spelling in the current language becomes the
                                    // current parent name and map key.
                                    chooseCateName =  data.name;
                                }else {
                                    chooseCateName =  data.enName;
                                }

                                // With non-empty text and a loaded row, the add-new entry is taken
                                // off the end so the new parent lands before it, then is appended
                                // again.
                                if ((showContent.length() > 0) && (channels.size() > 0) ){
                                    channels.remove(channels.size()-1);
                                    CategoryJumpListBean listBean = new CategoryJumpListBean();
                                    // tagId and id both hold the server id, the shape that makes a
                                    // later tap mark it categoryAdd. Name and enName get the same
                                    // current-language string, so the label is identical in either
                                    // language.
                                    listBean.tagId = data.id;
                                    listBean.id = data.id;
                                    listBean.name = chooseCateName;
                                    listBean.enName = chooseCateName;
                                    channels.add(listBean);
                                    // "parent_cate" is rewritten with the new parent first and the
                                    // earlier cached parents after, so the next getTagList appends
                                    // them all.
                                    save_yiji_List.clear();
                                    save_yiji_List.add(listBean);
                                    List<CategoryJumpListBean> parentList = Utils.getDataList(mContext, "parent_cate");
                                    if (parentList != null){
                                        save_yiji_List.addAll(parentList);
                                    }
                                    Utils.setDataListClear(mContext,"parent_cate",null);
                                    Utils.setDataList(mContext,"parent_cate",save_yiji_List);
                                    CategoryJumpListBean listBean1 = new CategoryJumpListBean();
                                    listBean1.setName(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                                    listBean1.setEnName(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                                    channels.add(listBean1);
                                    tagAdapter.notifyDataChanged();
                                }
                                //加入二级
                                CategoryJumpListInfo listInfo = new CategoryJumpListInfo();
                                listInfo.setName(chooseCateName);
                                listInfo.setEnName(chooseCateName);
                                listInfo.setId(data.id);
                                listInfo.setTagId(data.id);
                                // The child row becomes the headers of every parent created on
                                // this screen, newest last, with no add-new entry.
                                save_add_two_List.add(listInfo);
                                child_channels.clear();
                                child_channels.addAll(save_add_two_List);
                                tagChildAdapter.notifyDataChanged();

                                selectParentList.clear();
                                selectParentList.add(chooseCateName);
                                chooseTag(channels,selectParentList);
                                // A pick list holding the header is stored only when this name has
                                // none; an existing list is left unchanged.
                                if (map_selectList.get(chooseCateName) == null){
                                    ArrayList<CategoryJumpListInfo> add_listInfo = new ArrayList<>();
                                    add_listInfo.add(listInfo);
                                    map_selectList.put(chooseCateName,add_listInfo);
                                }

                                // The new parent is picked at once. The cap was checked before the
                                // dialog could open, and the id dedupe keeps the list unique.
                                final_last_selectList.add(listInfo);
                                for (int i = 0; i < final_last_selectList.size()-1; i++) {
                                    for (int j=final_last_selectList.size()-1; j > i;j--){
                                        if (final_last_selectList.get(j).getId().equals(final_last_selectList.get(i).getId())){
                                            final_last_selectList.remove(j);
                                        }
                                    }
                                }
                                tagChildBottomAdapter.notifyDataChanged();

                                //赋值标签Id
                                CategoryChooseDataBean dataBean = new CategoryChooseDataBean();
                                // A created parent forms its own group, marked categoryAdd and
                                // holding only its own id.
                                dataBean.setGroupId(data.id);
                                dataBean.setCategory(true);
                                dataBean.setCategoryAdd(true);
                                ArrayList<String> strList = new ArrayList<>();
                                if (!strList.contains(data.id)){
                                    strList.add(data.id);
                                }
                                dataBean.setTagIds(strList);
                                dataBeans.add(dataBean);
                            }else {
                                // With non-empty text and a non-empty child row, the trailing
                                // entry is replaced by the new child, and the add-new entry is
                                // appended again afterwards.
                                if ((showContent.length() > 0) && (child_channels.size() > 0) ){
                                    child_channels.remove(child_channels.size()-1);
                                    CategoryJumpListInfo listInfo = new CategoryJumpListInfo();
                                    listInfo.setName(data.name);
                                    listInfo.setEnName(data.enName);
                                    listInfo.setId(data.id);
                                    listInfo.setTagId(data.id);
                                    child_channels.add(listInfo);
                                    // "save_child_tag" is rewritten as a map holding the new child
                                    // under the current parent name, followed by every map read
                                    // back, so the cache gains one map per created child.
                                    list_save_cache.clear();
                                    Map<String,ArrayList<CategoryJumpListInfo>> new_cache_map = new HashMap<>();
                                    ArrayList<CategoryJumpListInfo> list = new ArrayList<>();
                                    list.add(listInfo);
                                    new_cache_map.put(chooseCateName,list);
                                    list_save_cache.add(new_cache_map);
                                    ArrayList<Map<String, ArrayList<CategoryJumpListInfo>>> cache_list = Utils.getTwoDataList(mContext,"save_child_tag");
                                    if (cache_list != null ){
                                        for (int i = 0; i < cache_list.size(); i++) {
                                            Map<String, ArrayList<CategoryJumpListInfo>> hashmap_cache = cache_list.get(i);
                                            ArrayList<CategoryJumpListInfo> hashmap_cache_list = hashmap_cache.get(chooseCateName);
                                            if (hashmap_cache_list != null){
                                                hashmap_cache.put(chooseCateName,hashmap_cache_list);
                                            }
                                            list_save_cache.add(hashmap_cache);
                                        }
                                    }

                                    Utils.setTwoDataListClear(mContext,"save_child_tag",null);
                                    Utils.setTwoDataList(mContext,"save_child_tag",list_save_cache);
                                    CategoryJumpListInfo info = new CategoryJumpListInfo();
                                    info.setName(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                                    info.setEnName(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                                    child_channels.add(info);
                                    tagChildAdapter.notifyDataChanged();
                                    // The created child is picked at once, as a created parent is.
                                    ArrayList<CategoryJumpListInfo> picked = map_selectList.get(chooseCateName);
                                    if (picked != null) {
                                        picked.add(listInfo);
                                        recordChildChoose(child_channels, picked);
                                    }
                                    // The new child is appended to the chosen list; its fresh
                                    // server id keeps the list free of duplicates.
                                    final_last_selectList.add(listInfo);
                                    tagChildBottomAdapter.notifyDataChanged();

                                    //赋值标签Id
                                    CategoryChooseDataBean dataBean = new CategoryChooseDataBean();
                                    // The created child gets a bean of its own, grouped under its
                                    // own id.
                                    dataBean.setGroupId(data.id);
                                    dataBean.setCategory(true);
                                    ArrayList<String> strList = new ArrayList<>();
                                    if (!strList.contains(data.id)){
                                        strList.add(data.id);
                                    }
                                    dataBean.setTagIds(strList);
                                    dataBeans.add(dataBean);
                                }
                            }
                            // The count is refreshed after either mode on any "OK" response.
                            tv_choose_count.setText(final_last_selectList.size()+"");
                        }else {
                            ToastUtils.showToast(response.message);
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
     * Loads all parents. On "OK", a non-null server list replaces channels, while a null one
     * leaves the previous entries. Cached created parents are then appended, followed by the
     * add-new entry last.
     */
    private void getTagList() {
        RetrofitHelper2.getInstance().getApiService().getAllCategory()
                .compose(RxUtil.<BaseResponseBean<ArrayList<CategoryJumpListBean>>>rxSchedulerHelper(this,true))
                .subscribe(new Consumer<BaseResponseBean<ArrayList<CategoryJumpListBean>>>() {
                    @Override
                    public void accept(BaseResponseBean<ArrayList<CategoryJumpListBean>> response) throws Exception {
                        if ("OK".equals(response.code)){
                            ArrayList<CategoryJumpListBean> list = response.data;
                            if (list != null){
                                channels.clear();
                                channels.addAll(list);
                            }

                            List<CategoryJumpListBean> cacheList = Utils.getDataList(mContext, "parent_cate");

                            if (cacheList != null) {
                                channels.addAll(cacheList);
                            }
                            tagChildBottomAdapter.notifyDataChanged();
                            CategoryJumpListBean bean = new CategoryJumpListBean();
                            bean.setName(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                            bean.setEnName(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                            channels.add(bean);
                            tagAdapter.notifyDataChanged();

                        }else {
                            ToastUtils.showToast(response.message);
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
     * Maps a set of top-row positions to their entries in ascending position order; each position
     * must be inside channels.
     */
    private ArrayList<CategoryJumpListBean> getSelectTopTags(Set<Integer> selectedSet) {
        ArrayList<CategoryJumpListBean> selectChannels = new ArrayList<>();
        Set<Integer> sortSet = sortSet(selectedSet);
        for (Integer index : sortSet) {
            selectChannels.add(channels.get(index));
        }
        return selectChannels;
    }
    /**
     * Same mapping for child-row positions, read from child_channels in ascending order.
     */
    private ArrayList<CategoryJumpListInfo> getSelectTwoTags(Set<Integer> selectedSet) {
        ArrayList<CategoryJumpListInfo> selectChannels = new ArrayList<>();

        Set<Integer> sortSet = sortSet(selectedSet);
        for (Integer index : sortSet) {
            selectChannels.add(child_channels.get(index));
        }
        return selectChannels;
    }

    /**
     * Highlights the top-row entries whose label in the current language (Chinese name or enName)
     * equals any given string. Null strings are skipped, and the adapter's selection is replaced,
     * so an empty list clears every highlight. The parameters shadow the fields of the same names.
     */
    private void chooseTag(ArrayList<CategoryJumpListBean> channels,ArrayList<String> selectChooseList) {
        Set<Integer> selectedSet = new TreeSet<>();
        selectedSet.clear();
        for (int i = 0; i < channels.size(); i++) {
            for (String cateItem : selectChooseList) {
                if (cateItem != null ){
                    if (LanguageUtils.isZh(mContext)){
                        if (cateItem.equals(channels.get(i).getName())) {
                            selectedSet.add(i);
                        }
                    }else {
                        if (cateItem.equals(channels.get(i).getEnName())) {
                            selectedSet.add(i);
                        }
                    }

                }

            }
        }
        tagAdapter.setSelectedList(selectedSet);
    }

    /**
     * Like chooseTag, but matches each string against the entry's tagId regardless of language.
     */
    private void chooseIdTag(ArrayList<CategoryJumpListBean> channels,ArrayList<String> selectChooseList) {
        Set<Integer> selectedSet = new TreeSet<>();
        for (int i = 0; i < channels.size(); i++) {
            for (String cateItem : selectChooseList) {
                if (cateItem != null){
                    if (cateItem.equals(channels.get(i).getTagId())) {
                        selectedSet.add(i);
                    }
                }

            }
        }
        tagAdapter.setSelectedList(selectedSet);
    }
    private void recordLocation(ArrayList<CategoryJumpListBean> channels,ArrayList<CategoryJumpListInfo> selectChooseList) {
        if (channels.size() >0 && selectChooseList.size() > 0){
            Set<Integer> selectedSet = new TreeSet<>();
            for (int i = 0; i < channels.size(); i++) {
                for (CategoryJumpListInfo cateItem : selectChooseList) {
                    if (cateItem.getName().equals(channels.get(i).getName())) {
                        selectedSet.add(i);
                    }
                }
            }
        }


    }

    /**
     * Highlights every child-row position whose label in the current language equals a label in
     * last_cate_List, replacing the previous highlight. Matching is by label, not id, so every
     * entry with a picked label lights up. last_cate_List must not be null.
     */
    private void recordChildChoose(ArrayList<CategoryJumpListInfo> two_cate_List,ArrayList<CategoryJumpListInfo> last_cate_List) {
        Set<Integer> selectedSet = new TreeSet<>();
        for (int i = 0; i < two_cate_List.size(); i++) {
            for (CategoryJumpListInfo cateItem : last_cate_List) {
                if (LanguageUtils.isZh(mContext)){
                    if (cateItem.getName().equals(two_cate_List.get(i).getName())) {
                        selectedSet.add(i);
                    }
                }else {
                    if (cateItem.getEnName().equals(two_cate_List.get(i).getEnName())) {
                        selectedSet.add(i);
                    }
                }

            }
        }
        tagChildAdapter.setSelectedList(selectedSet);
    }

    /**
     * Same matching and effect as recordChildChoose; the cap branch of the child tap uses it to
     * roll back a refused highlight.
     */
    private void recordChildLocation( ArrayList<CategoryJumpListInfo> two_cate_List,ArrayList<CategoryJumpListInfo> last_cate_List) {
        Set<Integer> selectedSet = new TreeSet<>();
        for (int i = 0; i < two_cate_List.size(); i++) {
            for (CategoryJumpListInfo cateItem : last_cate_List) {
                if (LanguageUtils.isZh(mContext)){
                    if (cateItem.getName().equals(two_cate_List.get(i).getName())) {
                        selectedSet.add(i);
                    }
                }else {
                    if (cateItem.getEnName().equals(two_cate_List.get(i).getEnName())) {
                        selectedSet.add(i);
                    }
                }

            }
        }

        tagChildAdapter.setSelectedList(selectedSet);
    }

    /**
     * Copies the positions into a TreeSet in ascending integer order; a null set yields an empty
     * one.
     */
    private Set<Integer> sortSet(Set<Integer> selectedSet) {
        Set<Integer> sortSet = new TreeSet<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        if (selectedSet != null) {
            sortSet.addAll(selectedSet);
        }
        return sortSet;
    }

    /**
     * True when a top-row entry's Chinese name equals tagName exactly, whatever the UI language.
     * The add-new entry is in channels, so its label counts as existing too.
     */
    private boolean isExisted(String tagName){
        if(channels != null){
            for (CategoryJumpListBean tag : channels) {
                if(tag.getName().equals(tagName)){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Same exact Chinese-name check, against the child row.
     */
    private boolean isExistChild(String tagName){
        if(child_channels != null){
            for (CategoryJumpListInfo tag : child_channels) {
                if(tag.getName().equals(tagName)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wraps a text value as a request body typed multipart/form-data, one per field of the map
     * sent to createNewCategory.
     */
    private RequestBody convertToRequestBody(String param) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), param);
        return requestBody;
    }



}
