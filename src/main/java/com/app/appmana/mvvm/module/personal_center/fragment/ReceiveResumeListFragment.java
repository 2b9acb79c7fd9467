/*
 * Lists resumes that job seekers sent to this recruiter, filtered by the status code that each
 * subclass returns from status(). init registers for events, builds the adapter and loads the list
 * once. Each row can open the resume or change its status through mark(). A successful mark posts
 * EBModel(EVENT). Every registered page, including the one that posted it, then catches the event
 * in refreshInfo and calls getData again, so a resume moved from one tab to another shows up in
 * the right place. statusText is public and static so other pages can reuse the same labels.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvvm.module.personal_center.domain.ReceiveResumeBean;
import com.app.appmana.mvvm.module.personal_center.view.ReceiveLineResumeActivity;
import com.app.appmana.mvvm.module.personal_center.view.ReceiveResumeAccessoryActivity;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.tool.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的简历里的一页（status 0 全部、1 待沟通、2 面试、3 不合适）。点条目：投的是附件则打开附件简历页，
 * 否则打开在线简历页（都带 "user_id"）；条目上的三个按钮把简历标记为待沟通、面试、不合适，
 * 标记后发出 EBModel(EVENT) 让各页重新加载。
 */
public abstract class ReceiveResumeListFragment extends BaseFragment {

    /**
     * Event content shared by all received-resume pages. mark posts it, and refreshInfo reloads
     * only when the content equals it.
     */
    public static final String EVENT = "receive_resume";

    private RecyclerView mRecycler;
    private TextView mTvEmpty;
    /**
     * Backing list for the adapter. It is final so the adapter keeps the same reference, and
     * getData only clears and refills it.
     */
    private final List<ReceiveResumeBean> listData = new ArrayList<>();
    private CommonRecyclerAdapter<ReceiveResumeBean> adapter;

    /** 本页的状态，0 为全部 */
    protected abstract int status();

    @Override
    protected int setLayout() {
        return R.layout.fragment_receive_resume_list;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registers before the first load, so a mark made on another tab while this one loads
        // still triggers a reload here.
        ebRegister();
        mRecycler = getView().findViewById(R.id.recycler_resume);
        mTvEmpty = getView().findViewById(R.id.tv_empty_resume);
        adapter = new CommonRecyclerAdapter<ReceiveResumeBean>(mContext, listData, R.layout.receive_resume_item) {
            // Binds one row. A null or empty fileName shows the online-resume label; otherwise the
            // attachment's file name is shown. createTime goes through the shared year-month
            // formatter.
            @Override
            public void convert(CommonViewHolder holder, final ReceiveResumeBean item, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(item.name);
                ((TextView) holder.getView(R.id.tv_position)).setText(item.positionName);
                ((TextView) holder.getView(R.id.tv_resume_type)).setText(TextUtils.isEmpty(item.fileName)
                        ? getString(R.string.resume_online) : item.fileName);
                ((TextView) holder.getView(R.id.tv_time)).setText(TimeUtils.stampToYearAndMonthTime(item.createTime));
                ((TextView) holder.getView(R.id.tv_status)).setText(statusText(mContext, item.status));
                // The three buttons send the status codes 1, 2 and 3, which match the status()
                // values of the Contact, Interview and Improper tabs. They are bound again on
                // every bind, so a recycled row always acts on its current item.
                holder.getView(R.id.tv_mark_contact).setOnClickListener(v -> mark(item, 1));
                holder.getView(R.id.tv_mark_interview).setOnClickListener(v -> mark(item, 2));
                holder.getView(R.id.tv_mark_improper).setOnClickListener(v -> mark(item, 3));
            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(adapter);
        adapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click target follows the same rule as the row label. For example, an item
                // with fileName "cv.pdf" opens ReceiveResumeAccessoryActivity, while an item with
                // an empty fileName opens ReceiveLineResumeActivity.
                ReceiveResumeBean item = listData.get(position);
                Intent intent = new Intent(mContext, TextUtils.isEmpty(item.fileName)
                        ? ReceiveLineResumeActivity.class : ReceiveResumeAccessoryActivity.class);
                // The user id is passed as a String, whatever its numeric type in the bean.
                intent.putExtra("user_id", String.valueOf(item.userId));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returns false so a long press is not treated as handled.
                return false;
            }
        });
        getData();
    }

    /** 状态文字：0 新投递 1 待沟通 2 面试 3 不合适 */
    public static String statusText(android.content.Context context, int status) {
        // Any value other than 1, 2 or 3, including 0 and unknown codes, falls to the
        // new-submission label.
        switch (status) {
            case 1:
                return context.getString(R.string.resume_status_contact);
            case 2:
                return context.getString(R.string.resume_status_interview);
            case 3:
                return context.getString(R.string.resume_status_improper);
            default:
                return context.getString(R.string.resume_status_new);
        }
    }

    private void getData() {
        getApiService().receivedResumes(status())
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<List<ReceiveResumeBean>>() {
                    @Override
                    public void onSuccess(List<ReceiveResumeBean> data, String code, String message) {
                        // Skips the update when the response arrives after the fragment has lost
                        // its view.
                        if (getView() == null) {
                            return;
                        }
                        // Replaces the list rather than appending, so repeated reloads from events
                        // never duplicate rows. A null response body becomes an empty list.
                        listData.clear();
                        if (data != null) {
                            listData.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        // The empty text and the list are shown one at a time: an empty result
                        // shows only the text, and any rows hide it.
                        mTvEmpty.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
                        mRecycler.setVisibility(listData.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailure(List<ReceiveResumeBean> data, String code, String message) {
                        // On failure the previous rows stay on screen, and only the server message
                        // is shown.
                        ToastUtils.showToast(message);
                    }
                }));
    }

    private void mark(ReceiveResumeBean item, int status) {
        getApiService().receivedResumeStatus(item.id, status)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                        // The list is not changed here. The reload triggered by this event through
                        // refreshInfo brings the new status to every tab.
                        EventBus.getDefault().post(new EBModel(EVENT));
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel model) {
        // The view check stops a reload for a page whose view is gone, even though it is still
        // registered.
        if (EVENT.equals(model.content) && getView() != null) {
            getData();
        }
    }
}
