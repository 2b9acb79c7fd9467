/*
 * Lets the user choose which of their own works to show. recruitCaseVideos fills the parallel
 * videos and titles lists, and a row starts checked when its id is in chosenIds, which is built
 * from the "caseVideos" extra. After loading, the ListView's checked state is the selection;
 * chosenIds only seeds it. save() posts the checked ids in row order to editProduction and, on
 * success, returns the message under "success" with CODE_RESULT_18.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitDomainsBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 作品展示：列出自己的作品（recruitCaseVideos）供勾选，"caseVideos" 传入的已展示作品预先勾上；
 * 保存时按列表顺序把勾选的 id 以逗号连起来 editProduction，成功后以 CODE_RESULT_18 关闭。
 */
public class ResumeAddProductionActivity extends BaseActivity {

    /**
     * Index-aligned with titles, which backs the adapter; both are cleared and refilled together.
     */
    private final List<RecruitDomainsBean> videos = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Ids of works already shown; an id with no matching fetched work simply has no row.
     */
    private final Set<Integer> chosenIds = new HashSet<>();
    private ListView mListView;
    private TextView mTvEmpty;
    private ArrayAdapter<String> adapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_resume_add_production;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.header_title);
        TextView save = findViewById(R.id.tv_right_text);
        title.setText(getString(R.string.choose_production));
        save.setText(getString(R.string.login_sethead_title3));
        save.setTextColor(getResources().getColor(R.color.mc_green1));
        mTvEmpty = findViewById(R.id.tv_empty_production);
        mListView = findViewById(R.id.lv_production);
        // Multiple choice lets setItemChecked and isItemChecked track each row on its own.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, titles);
        mListView.setAdapter(adapter);
        // Null when the extra is absent, so nothing starts checked.
        ArrayList<RecruitDomainsBean> shown = getIntent().getParcelableArrayListExtra("caseVideos");
        if (shown != null) {
            for (RecruitDomainsBean bean : shown) {
                chosenIds.add(bean.id);
            }
        }
        // Tapping save before the data loads finds no rows and posts no ids.
        save.setOnClickListener(v -> save());
        getData();
    }

    private void getData() {
        getApiService().recruitCaseVideos()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<List<RecruitDomainsBean>>() {
                    @Override
                    public void onSuccess(List<RecruitDomainsBean> data, String code, String message) {
                        videos.clear();
                        titles.clear();
                        if (data != null) {
                            videos.addAll(data);
                            for (RecruitDomainsBean bean : data) {
                                titles.add(bean.title);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Runs after notifyDataSetChanged and sets every row explicitly, so a
                        // reload also clears checks left from earlier rows.
                        for (int i = 0; i < videos.size(); i++) {
                            mListView.setItemChecked(i, chosenIds.contains(videos.get(i).id));
                        }
                        // The empty label shows only when no works came back.
                        mTvEmpty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(List<RecruitDomainsBean> data, String code, String message) {
                        // On failure the lists keep whatever they held before.
                        ToastUtils.showToast(message);
                    }
                }));
    }

    private void save() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < videos.size(); i++) {
            if (mListView.isItemChecked(i)) {
                // Commas go only between ids; for example, ids 3, 7 and 9 with 7 unchecked give
                // "3,9".
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(videos.get(i).id);
            }
        }
        // An empty selection still posts, with no ids.
        getApiService().editProduction(ids.toString())
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                        Intent intent = new Intent();
                        intent.putExtra("success", message);
                        setResult(Constant.CODE_RESULT_18, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }
}
