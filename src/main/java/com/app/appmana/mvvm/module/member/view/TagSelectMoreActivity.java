/*
 * Lets the user pick a capped number of profile tags and hands them back to the calling screen:
 * industry tags for type 12, interest tags for type 13. init wires two TagFlowLayouts. The upper
 * one lists the tags fetched by getTagList plus locally created tags kept in preferences under
 * "parentOtherTags". The lower one shows final_last_selectList as deletable chips. Taps on the
 * upper list, the last-item handler and createOtherTag's response all append to
 * final_last_selectList, drop duplicate ids, and refresh the counter and adapters; saving returns
 * the chips plus the JSON of chooseTags through setResult.
 */
package com.app.appmana.mvvm.module.member.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.CategoryJumpListBean;
import com.app.appmana.bean.CategoryJumpListInfo;
import com.app.appmana.bean.CreateCategoryBean;
import com.app.appmana.mvvm.module.member.bean.OtherTagBean;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.ui.widget.dialog.DialogOnClickListener;
import com.app.appmana.ui.widget.dialog.WithinEditTextDialog;
import com.app.appmana.ui.widget.flowlayout.FlowLayout;
import com.app.appmana.ui.widget.flowlayout.TagAdapter;
import com.app.appmana.ui.widget.flowlayout.TagFlowLayout;
import com.app.appmana.ui.widget.flowlayout.TagView;
import com.app.appmana.utils.Constant;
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
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Many lists here share state across listeners, so a change made in one handler must keep
 * final_last_selectList, chooseTags, map_parent_count and the two adapters in step by hand.
 */
public class TagSelectMoreActivity extends BaseRxActivity {

    @BindView(R.id.title)
    TextView tilteTv;
    @BindView(R.id.flowlayout_tag)
    TagFlowLayout flowlayout_tag;

    /**
     * Tags shown in the upper layout; tagAdapter is built over this list, and the code mutates it
     * in place, then calls tagAdapter.notifyDataChanged.
     */
    private ArrayList<OtherTagBean> channels;
    /**
     * Hint text passed to both edit dialogs; set in init before either dialog is constructed.
     */
    private String dialogHint = "";

    private WithinEditTextDialog editTextDialog;
    private WithinEditTextDialog editChildTextDialog;
    private TagAdapter tagAdapter;//标签适配器
    private TagAdapter tagChildBottomAdapter;

    /**
     * Read from the "type" extra; 12 selects the industry title and allows creating new tags, 13
     * selects the interest title, and the value is also sent to the server on every request.
     */
    private int type; //他人标签/跳转标签
    /**
     * Upper bound on final_last_selectList; defaults to 5 in init unless the caller passes a
     * nonzero "selectCount".
     */
    private int maxSelectNum = 0;
    private int child_maxSelectNum = 0;

    /**
     * Tag records built on taps and on creation; serialized with fastjson and returned as
     * "cate_data" on save.
     */
    private ArrayList<OtherTagBean> chooseTags;//标签
    private ArrayList<String> selectChooseList;

    /**
     * Holds only the most recent tapped or created name and is what chooseTag matches to set the
     * upper highlight, so at most one upper tag is highlighted at a time.
     */
    private ArrayList<String> selectParentList;
    @BindView(R.id.frag_upload_channel_tag)
    TagFlowLayout tagFlowLayout;

    /**
     * Name of the last tapped or created tag, in the current language's field: title in Chinese,
     * titleEn otherwise.
     */
    private String chooseCateName;

    /**
     * Shown both as the section title and as the toast when saving with nothing chosen.
     */
    private String deleteHintStr = "";

    @BindView(R.id.frag_upload_channel_title)
    TextView title;
    @BindView(R.id.frag_upload_channel_notice)
    TextView notice;
    /**
     * Holds a single entry, the latest tapped tag, which isExistChild compares new names against.
     */
    private ArrayList<OtherTagBean> child_channels;
    @BindView(R.id.tv_choose_count)
    TextView tv_choose_count;
    private ArrayList<OtherTagBean> child_add_selectList;
    private ArrayList<String> reset_childList;//重置子标签
    /**
     * Chosen tags shown as chips in the lower layout and returned as "cate_list"; entries are kept
     * unique by id after each add.
     */
    private ArrayList<OtherTagBean> final_last_selectList;
    /**
     * Scratch list used when persisting a newly created tag ahead of the tags already stored in
     * preferences.
     */
    private ArrayList<OtherTagBean> save_yiji_List;

    private ArrayList<String> parent_Ids;

    @Override
    protected void init(Bundle savedInstanceState) {
        channels = new ArrayList<OtherTagBean>();
        child_channels = new ArrayList<OtherTagBean>();
        child_add_selectList = new ArrayList<OtherTagBean>();
        reset_childList = new ArrayList<String>();
        final_last_selectList = new ArrayList<OtherTagBean>();
        selectParentList = new ArrayList<String>();
        map_parent_count = new HashMap<String, ArrayList<OtherTagBean>>();
        chooseTags = new ArrayList<OtherTagBean>();
        selectChooseList = new ArrayList<String>();
        map_selectList = new HashMap<String, ArrayList<OtherTagBean>>();
        add_childList = new ArrayList<CategoryJumpListInfo>();
        save_yiji_List = new ArrayList<OtherTagBean>();
        list_save_cache = new ArrayList<Map<String, ArrayList<CategoryJumpListInfo>>>();
        map_tag_ids = new HashMap<String, String>();
        parent_Ids = new ArrayList<String>();
//获取是从哪个页面进入这个标签选择界面
        type = getIntent().getIntExtra("type", 0);
//如果大标签有值— 传回上个页面他人标签带过来
        if (getIntent().getStringArrayListExtra("tagList") != null) {
            parent_Ids = getIntent().getStringArrayListExtra("parent_Ids");
        }
        if (type == 12) {
            tilteTv.setText(ResourcesUtils.getString(R.string.mc_memberinfo_industry));
            deleteHintStr = ResourcesUtils.getString(R.string.othertags_hy_hint);
        } else if (type == 13) {
            tilteTv.setText(ResourcesUtils.getString(R.string.mc_memberinfo_interest_title));
            deleteHintStr = ResourcesUtils.getString(R.string.othertags_xq_hint);
        }
        title.setText(deleteHintStr);
        maxSelectNum = 5;
        int selectCount = getIntent().getIntExtra("selectCount", 0);
        // Zero means the caller gave no limit, so the default of 5 stays; e.g. selectCount 3 makes
        // the notice read with 3 and caps the chips at 3.
        if (selectCount != 0) {
            maxSelectNum = selectCount;
        }
        notice.setText(String.format(ResourcesUtils.getString(R.string.frag_upload_channel_notice), maxSelectNum));
        dialogHint = ResourcesUtils.getString(R.string.act_select_channel_hint_profession);

        // The lower chip layout gets a max select count of 0, and its click listener below does
        // nothing, so chips are removed only through their delete buttons.
        flowlayout_tag.setMaxSelectCount(0);
        editTextDialog = new WithinEditTextDialog(TagSelectMoreActivity.this, R.style.CustomDialog,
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
                    public void onSure(String message) {
                        if (editTextDialog.isShowing()) {
                            editTextDialog.dismiss();
                        }
                        if (isExisted(message)) {
                            ToastUtils.showToast(getString(R.string.tag_have));
                            return;
                        }
                        //新增标签
                        createOtherTag(message, 1);
                    }

                    @Override
                    public void onCancel() {
                        if (editTextDialog.isShowing()) {
                            editTextDialog.dismiss();
                        }

                    }
                });
        tagAdapter = new TagAdapter<OtherTagBean>(channels) {
            @Override
            public View getView(FlowLayout parent, int position, OtherTagBean s) {
                final TextView tv = (TextView) LayoutInflater.from(TagSelectMoreActivity.this).inflate(R.layout.tag_select_parent_text_view,
                        tagFlowLayout, false);
                if (s.title != null && s.title.equals(getString(R.string.act_select_channel_add_new_tag))) {
                    tv.setBackgroundResource(R.drawable.tag_select_tag);
                } else {
                    tv.setBackgroundResource(R.drawable.tag_select);
                }
                // In Chinese only, a tag with recorded selections in map_parent_count shows its
                // count, e.g. a title "设计" with one entry renders as "设计(1)"; an empty or absent
                // list shows the bare title.
                if (LanguageUtils.isZh(mContext)) {
                    if (map_parent_count.size() > 0) {
                        ArrayList<OtherTagBean> lists = map_parent_count.get(s.title);
                        if (lists != null) {
                            if (lists.size() == 0) {
                                tv.setText(s.title);
                            } else {
                                tv.setText(s.title + "(" + lists.size() + ")");

                            }
                        } else {
                            tv.setText(s.title);
                        }
                    } else {
                        tv.setText(s.title);
                    }
                } else {
                    tv.setText(s.title);
                }
                return tv;
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                chooseTag(channels, selectParentList);
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        // The final item is excluded from normal selection and goes to onClickLast instead; for
        // type 12 that item is the add-new-tag placeholder appended by getTagList.
        tagFlowLayout.setLastestSelectable(false);//最后一个设置为默认不可选
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The name is taken from the field matching the language, because chooseTag
                // matches selectParentList against that same field.
                if (LanguageUtils.isZh(mContext)) {
                    chooseCateName = channels.get(position).title;
                } else {
                    chooseCateName = channels.get(position).titleEn;
                }
                selectParentList.clear();
                selectParentList.add(chooseCateName);
                // At the cap, the tapped tag is still highlighted and becomes child_channels' only
                // entry, but nothing is added to the chips, map or chooseTags before returning.
                if (final_last_selectList.size() >= maxSelectNum) {
                    chooseTag(channels, selectParentList);
                    OtherTagBean tagBean = channels.get(position);
                    OtherTagBean bean = new OtherTagBean();
                    bean.setTitle(chooseCateName);
                    bean.setTitleEn(chooseCateName);
                    bean.setId(tagBean.getId());
                    child_channels.clear();
                    child_channels.add(bean);
                    return false;
                }
                chooseTag(channels, selectParentList);
                if (!selectChooseList.contains(channels.get(position).getId())) {
                    selectChooseList.add(String.valueOf(channels.get(position).getId()));
                }
                // The new bean carries the tapped tag's id and the current-language name in both
                // title fields, so the chip shows the same text in either language.
                OtherTagBean category = new OtherTagBean();
                category.setTitle(chooseCateName);
                category.setTitleEn(chooseCateName);
                category.setId(channels.get(position).getId());// 将其装入新装子分类标签的容器内
                child_channels.clear();
                child_channels.add(category);//添加每一次点击的时即时数据
                if (map_selectList.get(chooseCateName) != null) {
                    final_last_selectList.add(category); //将添加的子标签添加到最后数组中
                } else {
                    final_last_selectList.add(category); //将添加的子标签添加到最后数组中
                }
//添加之后因为存在还会添加重复的    数组去除重
                for (int i = 0; i < final_last_selectList.size() - 1; i++) {
                    for (int j = final_last_selectList.size() - 1; j > i; j--) {
                        if (final_last_selectList.get(j).getId().equals(final_last_selectList.get(i).getId())) {
                            final_last_selectList.remove(j);
                        }
                    }
                }
                tagChildBottomAdapter.notifyDataChanged();
                // The counter always mirrors the chip list size after the dedupe.
                tv_choose_count.setText(final_last_selectList.size() + "");
                // The first tap on a given name records a one-item list for it, which makes
                // getView show "(1)" after the refresh; later taps on the same name leave the list
                // unchanged.
                if (map_parent_count.size() == 0) {
                    ArrayList<OtherTagBean> childb_list = new ArrayList<OtherTagBean>();
                    childb_list.add(category);
                    map_parent_count.put(chooseCateName, childb_list);
                    tagAdapter.notifyDataChanged();
                } else {
                    ArrayList<OtherTagBean> chose_lists = map_parent_count.get(chooseCateName);
                    if (chose_lists == null) {
                        ArrayList<OtherTagBean> childb_list = new ArrayList<OtherTagBean>();
                        childb_list.add(category);
                        map_parent_count.put(chooseCateName, childb_list);
                        tagAdapter.notifyDataChanged();
                    } else {
                        tagAdapter.notifyDataChanged();
                    }
                }
                // A tap adds one bean carrying the tag's id, so deleting its chip removes it again.
                // A tag checked while nothing is recorded yet adds none.
                if (!((TagView) view).isChecked() || chooseTags.size() > 0){
                    OtherTagBean otherTagBean = new OtherTagBean();
                    otherTagBean.setId(channels.get(position).getId());
                    if (channels.get(position).getId() == channels.get(position).getId()){
                        otherTagBean.setCategoryAdd(true);
                    }
                    chooseTags.add(otherTagBean);
                }
                return true;
            }
        });
        tagFlowLayout.setOnLastClickListener(new TagFlowLayout.OnLastClickListener() {
            @Override
            public void onClickLast(int pos) {
                //判断标签
                if (final_last_selectList.size() >= maxSelectNum) {
                    ToastUtils.showToast(getString(R.string.max_count));
                    return;
                } else {
                    // Type 12 treats the last item as the add-tag button and opens the create
                    // dialog; other types have a real tag there, which refreshTag adds like a
                    // normal tap.
                    if (type == 12) {
                        editTextDialog.show();
                    } else {
                        refreshTag(pos);
                    }
                }
            }
        });
//获取标签列表
        getTagList();
        initView();
        initBottomTag();
    }

    /**
     * Adds the tag at position to the chips the way a tap does, but takes title and titleEn from
     * the tag itself, keys map_parent_count by its title, and leaves chooseTags and
     * selectParentList untouched. It is reached only from onClickLast for non-12 types.
     */
    private void refreshTag(int position) {
        chooseTag(channels, selectParentList);
        if (!selectChooseList.contains(channels.get(position).getId())) {
            selectChooseList.add(String.valueOf(channels.get(position).getId()));
        }

        OtherTagBean tagBean = channels.get(position);
        OtherTagBean category = new OtherTagBean();
        category.setTitle(tagBean.getTitle());
        category.setTitleEn(tagBean.getTitleEn());
        category.setId(channels.get(position).getId());// 将其装入新装子分类标签的容器内
        child_channels.clear();
        child_channels.add(category);//添加每一次点击的时即时数据
        if (map_selectList.get(tagBean.getTitle()) != null) {
            final_last_selectList.add(category); //将添加的子标签添加到最后数组中
        } else {
            final_last_selectList.add(category); //将添加的子标签添加到最后数组中
        }
//数组去除重
        for (int i = 0; i < final_last_selectList.size() - 1; i++) {
            for (int j = final_last_selectList.size() - 1; j > i; j--) {
                if (final_last_selectList.get(j).getId().equals(final_last_selectList.get(i).getId())) {
                    final_last_selectList.remove(j);
                }
            }
        }
        tagChildBottomAdapter.notifyDataChanged();
        tv_choose_count.setText(final_last_selectList.size() + "");
        if (map_parent_count.size() == 0) {
            ArrayList<OtherTagBean> childb_list = new ArrayList<>();
            childb_list.add(category);
            map_parent_count.put(tagBean.getTitle(), childb_list);
            tagAdapter.notifyDataChanged();
        } else {
            ArrayList<OtherTagBean> chose_lists = map_parent_count.get(tagBean.getTitle());
            if (chose_lists == null) {
                ArrayList<OtherTagBean> childb_list = new ArrayList<OtherTagBean>();
                childb_list.add(category);
                map_parent_count.put(tagBean.getTitle(), childb_list);
                tagAdapter.notifyDataChanged();
            } else {
                tagAdapter.notifyDataChanged();
            }
        }
    }

    /**
     * Tag title mapped to the entries recorded for it; getView reads it for the count suffix and
     * chip deletion removes from it.
     */
    private Map<String, ArrayList<OtherTagBean>> map_parent_count = null;//记录父标签对应选中的子标签


    /**
     * Builds the second create dialog, whose confirm path checks against child_channels and the
     * cap before calling createOtherTag with mode 2.
     */
    private void initView() {
        editChildTextDialog = new WithinEditTextDialog(TagSelectMoreActivity.this, R.style.CustomDialog,
                ResourcesUtils.getString(R.string.act_select_channel_dialog_title),
                ResourcesUtils.getString(R.string.act_select_channel_dialog_message),
                dialogHint,
                ResourcesUtils.getString(R.string.dialog_cancel),
                ResourcesUtils.getString(R.string.dialog_sure));
        editChildTextDialog.setDialogOnClickListener(new DialogOnClickListener() {
                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void onSure(String message) {
                        if (editChildTextDialog.isShowing()) {
                            editChildTextDialog.dismiss();
                        }
                        if (isExistChild(message)) {
                            ToastUtils.showToast(getString(R.string.tag_have));
                            return;
                        }

                        if (final_last_selectList.size() >= maxSelectNum) {
                            ToastUtils.showToast(getString(R.string.max_count));
                            return;
                        } else {
                            //新增标签
                            createOtherTag(message, 2);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (editChildTextDialog.isShowing()) {
                            editChildTextDialog.dismiss();
                        }

                    }
                });
    }

    /**
     * Builds the lower layout's adapter over final_last_selectList. It must run before any tap or
     * list response, because those call tagChildBottomAdapter.notifyDataChanged.
     */
    private void initBottomTag() {
        tagChildBottomAdapter = new TagAdapter<OtherTagBean>(final_last_selectList) {
            @Override
            public View getView(FlowLayout parent, final int position, OtherTagBean s) {
                View view = LayoutInflater.from(TagSelectMoreActivity.this).inflate(R.layout.flowlayout_text_cate,
                        flowlayout_tag, false);
                final TextView tv = (TextView) view.findViewById(R.id.tv_cate_text);
                // Background alpha 30 of 255 leaves the chip fill at about 12% opacity.
                tv.getBackground().setAlpha(30);//0~255透明度值
                TextView deleteText = (TextView) view.findViewById(R.id.tv_delete);
                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting a chip first removes chooseTags entries with the chip's id,
                        // then matching entries from the list recorded under the current
                        // chooseCateName, and finally chips with the same title.
                        Long id = final_last_selectList.get(position).getId();
                        for (int i = 0; i < chooseTags.size(); i++){
                            if (Objects.equals(chooseTags.get(i).getId(), id)){
                                chooseTags.remove(i);
                            }
                        }
                        // The map lookup uses chooseCateName, the last tapped or created name, not
                        // the deleted chip's own name.
                        ArrayList<OtherTagBean> list = map_parent_count.get(chooseCateName);
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                Long itemId = final_last_selectList.get(position).getId();
                                if (Objects.equals(list.get(i).getId(), itemId)) {
                                    list.remove(i);
                                }
                            }
                            tagAdapter.notifyDataChanged();
                        }
                        // The title is read before the loop because the loop removes the chip at
                        // position and later reads would see a shifted list.
                        String title = final_last_selectList.get(position).getTitle();
                        for (int i = 0; i < final_last_selectList.size(); i++) {
                            if (final_last_selectList.get(i).getTitle().equals(title)) {
                                final_last_selectList.remove(i);
                            }
                        }
                        tagChildBottomAdapter.notifyDataChanged();
                        tv_choose_count.setText(final_last_selectList.size() + "");
                    }
                });
                // Chinese locale shows title, others titleEn; beans built from taps carry the same
                // text in both.
                if (LanguageUtils.isZh(mContext)) {
                    tv.setText(s.title);
                } else {
                    tv.setText(s.titleEn);
                }
                return view;
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        flowlayout_tag.setAdapter(tagChildBottomAdapter);
        flowlayout_tag.setLastestSelectable(false);//最后一个设置为默认不可选
        // Returning true without acting keeps chip taps inert.
        flowlayout_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
    }


    @OnClick({R.id.frag_upload_channel_close, R.id.frag_upload_channel_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_upload_channel_close://左上角关闭或返回
                finish();
                break;
            case R.id.frag_upload_channel_save://右上角获取选中的值保存
                // Saving an empty selection is refused with the section hint, and the screen stays
                // open.
                if (final_last_selectList.size() == 0) {
                    ToastUtils.showToast(deleteHintStr);
                    return;
                }
                Intent intent = new Intent();
                // The chips travel as a serializable list and the chooseTags records as a fastjson
                // string.
                intent.putExtra("cate_list", final_last_selectList);
                intent.putExtra("cate_data", JSONObject.toJSONString(chooseTags));
                // Only types 12 and 13 set a result code; any other type finishes without setting
                // one.
                if (type == 12) {
                    setResult(Constant.CODE_RESULT_101, intent);
                } else if (type == 13) {
                    setResult(Constant.CODE_RESULT_102, intent);
                }
                finish();
                break;
        }
    }

    /**
     * Sends a multipart create request for name under "name" in Chinese or "enName" otherwise,
     * plus the current type. On an "OK" code with mode 1 it inserts the tag into the upper list
     * and the chips; with mode 2 it only refreshes the counter. A non-OK code or an error toasts
     * the message.
     */
    private void createOtherTag(String name, int position) {
        HashMap<String, RequestBody> params = new HashMap<String, RequestBody>();
        if (LanguageUtils.isZh(mContext)) {
            params.put("name", convertToRequestBody(name));
        } else {
            params.put("enName", convertToRequestBody(name));
        }
        params.put("type", convertToRequestBody(String.valueOf(type)));
        RetrofitHelper2.getInstance().getApiService().createOtherTag(params)
                .compose(RxUtil.rxSchedulerHelper(this, true))
                .subscribe(new Consumer<BaseResponseBean<CreateCategoryBean>>() {
                    @Override
                    public void accept(BaseResponseBean<CreateCategoryBean> categoryBeanBaseResponseBean) throws Exception {
                        if ("OK".equals(categoryBeanBaseResponseBean.code)) {
                            CreateCategoryBean categoryBean = categoryBeanBaseResponseBean.data;
                            if (position == 1) {
                                if (LanguageUtils.isZh(mContext)) {
                                    // The server's reply, not the typed text, decides the name
                                    // used for display and matching.
                                    chooseCateName = categoryBean.name;
                                } else {
                                    chooseCateName = categoryBean.enName;
                                }
                                //从共享偏好拿取数据
                                if (name.length() > 0 && channels.size() > 0) {
                                    // Removes the trailing add-tag placeholder so the new tag can
                                    // go before it; the placeholder is re-added a few lines below
                                    // so it stays last.
                                    channels.remove(channels.size() - 1);
                                    OtherTagBean categoryBean2 = new OtherTagBean();
                                    categoryBean2.id = Long.parseLong(categoryBean.id);
                                    categoryBean2.title = chooseCateName;
                                    categoryBean2.titleEn = chooseCateName;
                                    channels.add(categoryBean2);
                                    // The new tag is stored first, followed by the tags already
                                    // saved, and the key is cleared before writing so getTagList
                                    // can restore them on the next visit.
                                    save_yiji_List.clear();
                                    save_yiji_List.add(categoryBean2);
                                    List<OtherTagBean> lis = Utils.getOtherTagList(mContext, "parentOtherTags");
                                    if (lis != null) {
                                        save_yiji_List.addAll(lis);
                                    }
                                    Utils.setDataListClear(mContext, "parentOtherTags", null);
                                    Utils.setOtherTagList(mContext, "parentOtherTags", save_yiji_List);
                                    //最后再添加回去一个添加新标签按钮
                                    OtherTagBean addTagOtherTagBean = new OtherTagBean();
                                    addTagOtherTagBean.setTitle(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                                    addTagOtherTagBean.setTitleEn(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                                    channels.add(addTagOtherTagBean);
                                    tagAdapter.notifyDataChanged();
                                }
                                OtherTagBean tagBean = new OtherTagBean();
                                tagBean.setTitle(chooseCateName);
                                tagBean.setTitleEn(chooseCateName);
                                tagBean.setId(Long.parseLong(categoryBean.id));
                                selectParentList.clear();
                                selectParentList.add(chooseCateName);
                                // Highlights the new tag in the upper list, since selectParentList
                                // now holds its name and the bean carries that name in both
                                // fields.
                                chooseTag(channels, selectParentList);
                                final_last_selectList.add(tagBean); //将添加的子标签添加到最后数组中
//数组去除重
                                for (int i = 0; i < final_last_selectList.size() - 1; i++) {
                                    for (int j = final_last_selectList.size() - 1; j > i; j--) {
                                        if (final_last_selectList.get(j).getId().equals(final_last_selectList.get(i).getId())) {
                                            final_last_selectList.remove(j);
                                        }
                                    }
                                }
                                tagChildBottomAdapter.notifyDataChanged();
                                //添加后加入到一标签中
                                OtherTagBean bean = new OtherTagBean();
                                bean.id = Long.parseLong(categoryBean.id);
                                tagBean.setTitle(chooseCateName);
                                tagBean.setTitleEn(chooseCateName);
                                bean.setCategoryAdd(true);
                                ArrayList<String> ids = new ArrayList<String>();
                                if (!ids.contains(categoryBean.id)){
                                    ids.add(categoryBean.id);
                                }
                                // The record added to chooseTags carries the server id and
                                // categoryAdd true and is returned in "cate_data".
                                chooseTags.add(bean);
                            }
                            tv_choose_count.setText(final_last_selectList.size() + "");
                        } else {
                            ToastUtils.showToast(categoryBeanBaseResponseBean.message);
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
     * Loads the tags for the current type. It replaces channels with the server list when one is
     * present, then appends stored locally created tags whose title is set, and for type 12 ends
     * with the add-tag placeholder that the non-selectable last position expects.
     */
    private void getTagList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        RetrofitHelper2.getInstance().getApiService().getAllTags(params)
                .compose(RxUtil.rxSchedulerHelper(this, false))
                .subscribe(new Consumer<BaseResponseBean<ArrayList<OtherTagBean>>>() {
                    @Override
                    public void accept(BaseResponseBean<ArrayList<OtherTagBean>> categoryBeanBaseResponseBean) throws Exception {
                        if ("OK".equals(categoryBeanBaseResponseBean.code)) {
                            ArrayList<OtherTagBean> arrayList = categoryBeanBaseResponseBean.data;
                            if (arrayList != null) {
                                channels.clear();
                                channels.addAll(arrayList);
                            }
                            List<OtherTagBean> lis = Utils.getOtherTagList(mContext, "parentOtherTags");
                            if (lis != null) {
                                // Stored entries with a null title are skipped, since getView,
                                // isExisted and chooseTag read titles.
                                List<OtherTagBean> latList = lis.stream().filter(bean -> bean.title != null)
                                        .collect(Collectors.toList());
                                channels.addAll(latList);
                            }
                            tagChildBottomAdapter.notifyDataChanged();
                            //最后添加一个添加新标签按钮
                            if (type == 12) {
                                OtherTagBean bean = new OtherTagBean();
                                bean.setTitle(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                                bean.setTitleEn(ResourcesUtils.getString(R.string.act_select_channel_add_new_tag));
                                channels.add(bean);
                            }
                            tagAdapter.notifyDataChanged();
                        } else {
                            ToastUtils.showToast(categoryBeanBaseResponseBean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load prints the message and leaves channels as it was.
                        System.out.println(throwable.getMessage());
                    }
                });
    }

    //选择
    private void chooseTag(ArrayList<OtherTagBean> channels, ArrayList<String> selectChooseList) {
        // Collects the indices of channels whose current-language name equals any string in the
        // list and hands them to tagAdapter as the full selection. For example, titles [A,B,C]
        // with list [B] give {1}; null strings are skipped, and an empty list clears the
        // highlight.
        Set<Integer> set = new TreeSet<Integer>();
        set.clear();
        for (int i = 0; i < channels.size(); i++) {
            for (String tag : selectChooseList) {
                if (tag == null) {
                    continue;
                }
                if (LanguageUtils.isZh(mContext)) {
                    if (tag.equals(channels.get(i).getTitle())) {
                        set.add(i);
                    }
                } else {
                    if (tag.equals(channels.get(i).getTitleEn())) {
                        set.add(i);
                    }
                }
            }
        }
        tagAdapter.setSelectedList(set);
    }

    //选择
    private void chooseIdTag(ArrayList<CategoryJumpListBean> channels, ArrayList<String> selectChooseList) {
        Set<Integer> set = new TreeSet<Integer>();
        for (int i = 0; i < channels.size(); i++) {
            for (String tag : selectChooseList) {
                if (tag == null) {
                    continue;
                }
                if (tag.equals(channels.get(i).getTagId())) {
                    set.add(i);
                }
            }
        }
        tagAdapter.setSelectedList(set);
    }

    //记录位置
    private void recordLocation(ArrayList<CategoryJumpListBean> OldChannels, ArrayList<CategoryJumpListInfo> selectChooseList) {
        // Returns early when either list is empty; otherwise gathers the indices of OldChannels
        // whose name matches a selected entry's name.
        if (OldChannels.size() <= 0 || selectChooseList.size() <= 0) {
            return;
        }
        Set<Integer> set = new TreeSet<Integer>();
        for (int i = 0; i < OldChannels.size(); i++) {
            for (CategoryJumpListInfo tag : selectChooseList) {
                if (tag.getName().equals(OldChannels.get(i).getName())) {
                    set.add(i);
                }
            }
        }
    }

    //排序============
    private Set<Integer> sortSet(Set<Integer> set) {
        // Copies the input into a set ordered by ascending value, e.g. {5,1,3} iterates as 1,3,5;
        // a null input yields an empty set.
        Set<Integer> mSet = new TreeSet<Integer>(new Comparator<Integer>() {
            @Override
            public int compare(Integer integer, Integer t1) {
                return integer.compareTo(t1);
            }
        });
        if (set != null) {
            mSet.addAll(set);
        }
        return mSet;
    }

    //是否存在
    private boolean isExisted(String title) {
        // Compares only getTitle, the Chinese title, whatever the current language.
        if (channels != null) {
            for (OtherTagBean channel : channels) {
                if (channel.getTitle().equals(title)) {
                    return true;
                }
            }
        }
        return false;
    }

    //是否存在子标签
    private boolean isExistChild(String title) {
        // child_channels holds at most the last tapped tag, so only that one name is checked.
        if (child_channels != null) {
            for (OtherTagBean channel : child_channels) {
                if (channel.getTitle().equals(title)) {
                    return true;
                }
            }
        }
        return false;
    }

    private RequestBody convertToRequestBody(String param) {
        // Each createOtherTag field is sent as its own part, typed multipart/form-data.
        return RequestBody.create(MediaType.parse("multipart/form-data"), param);
    }

    /**
     * Created in init with map_selectList and map_tag_ids; map_selectList is read in the tap
     * paths, where both branches of that check do the same add.
     */
    private ArrayList<Map<String, ArrayList<CategoryJumpListInfo>>> list_save_cache = null;
    private ArrayList<CategoryJumpListInfo> add_childList = null;

    private Map<String, ArrayList<OtherTagBean>> map_selectList;
    private Map<String,String> map_tag_ids = null;
    @Override
    protected int setLayout() {
        return R.layout.mc_select_tag;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
