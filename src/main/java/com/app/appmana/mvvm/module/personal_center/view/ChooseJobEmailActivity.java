/*
 * Shows the company's resume-receiving email addresses fetched from the backend, marks the one
 * whose id came in as "email_id", and returns the address the user taps. It can also return a
 * newly added address once the backend accepts it. init wires the list adapter and the add button,
 * then starts getEmails. Both the row click and addEmail's success end in choose, which sets the
 * result and finishes, so the caller only ever gets an address the backend has returned. The
 * emails list is shared by the adapter and the fetch callback, and each successful load replaces
 * it.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitEmailBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布职位：选择接收简历的邮箱。列出公司的邮箱（"email_id" 为当前选中的），也可新增一个。
 * 选中后以 CODE_RESULT_5 返回 "email" 和 "email_id"。
 */
public class ChooseJobEmailActivity extends BaseActivity {

    /**
     * The adapter reads this list directly, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private final List<RecruitEmailBean> emails = new ArrayList<>();
    private CommonRecyclerAdapter<RecruitEmailBean> adapter;
    /**
     * Defaults to 0 when the caller passes no "email_id", so then no row shows a check unless some
     * item's id is 0.
     */
    private int selectedId;
    private EditText mEtEmail;
    private TextView mTvEmpty;

    @Override
    protected int setLayout() {
        return R.layout.activity_choose_job_email;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        selectedId = getIntent().getIntExtra("email_id", 0);
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.recruit_email_title));
        mEtEmail = findViewById(R.id.et_email);
        mTvEmpty = findViewById(R.id.tv_empty_email);
        adapter = new CommonRecyclerAdapter<RecruitEmailBean>(mContext, emails, R.layout.recruit_choose_item) {
            @Override
            public void convert(CommonViewHolder holder, RecruitEmailBean item, int position) {
                ((TextView) holder.getView(R.id.tv_choose_text)).setText(item.email);
                // INVISIBLE rather than GONE keeps the check mark's space, so selected and
                // unselected rows line up.
                holder.getView(R.id.iv_choose_check).setVisibility(item.id == selectedId ? View.VISIBLE : View.INVISIBLE);
            }
        };
        adapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap returns the address at once; there is no separate confirm step.
                choose(emails.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler_email);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
        findViewById(R.id.btn_add_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEmail();
            }
        });
        // Started last so the adapter and the empty-hint view exist before the callback touches
        // them.
        getEmails();
    }

    private void getEmails() {
        getApiService().recruitEmails()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<List<RecruitEmailBean>>() {
                    @Override
                    public void onSuccess(List<RecruitEmailBean> list, String code, String message) {
                        // Cleared first so a reload replaces rather than appends; a null list from
                        // the server leaves the list empty and shows the empty hint.
                        emails.clear();
                        if (list != null) {
                            emails.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        mTvEmpty.setVisibility(emails.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(List<RecruitEmailBean> list, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    private void addEmail() {
        String email = mEtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(getString(R.string.choose_email_text));
            return;
        }
        // The address is checked locally against Android's email pattern before any request is
        // made.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils.showToast(getString(R.string.bind_email_invalid));
            return;
        }
        getApiService().recruitAddEmail(email)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<RecruitEmailBean>() {
                    @Override
                    public void onSuccess(RecruitEmailBean bean, String code, String message) {
                        // The added address is returned straight away as the selection, without
                        // reloading the list.
                        choose(bean);
                    }

                    @Override
                    public void onFailure(RecruitEmailBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Builds the result from the bean, so the caller gets both the text and its server id; finish
     * ends the screen, so only one result is delivered.
     */
    private void choose(RecruitEmailBean bean) {
        Intent data = new Intent();
        data.putExtra("email", bean.email);
        data.putExtra("email_id", bean.id);
        setResult(Constant.CODE_RESULT_5, data);
        finish();
    }
}
