/*
 * Runs a search screen that swaps one container between a label fragment and a result fragment,
 * depending on the query box. A query arrives in one of three ways: the "tags" intent extra at
 * startup, the keyboard's search action, or a MessageEvent posted on EventBus. Each path fills the
 * box, saves the keyword to the server when a user id is stored, and replaces the container with a
 * new SearchResultFragment built from the query and recruit_tab. Emptying the box swaps back to a
 * new label fragment. init registers with EventBus and onDestroy unregisters.
 */
package com.app.appmana.mvvm.module.searh.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean2;
import com.app.appmana.douyin.ObserverManager;
import com.app.appmana.mvvm.module.searh.MessageEvent;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener2;
import com.app.appmana.net.subscriber.DkSubscriber2;
import com.app.appmana.utils.DeviceUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements TextWatcher {

    FragmentManager manager;

    SearchLabelFragment labelFragment;
    SearchResultFragment searchResultFragment;

    @BindView(R.id.act_search)
    EditText act_search;

    /**
     * Tab index read from the intent, 0 by default, and passed unchanged to every
     * SearchResultFragment created here.
     */
    int recruit_tab;

    /**
     * Read once in init. The stored default of 0 means no keyword is saved to the server on any
     * search path.
     */
    private Long userId;
    /**
     * Non-empty only when the launcher supplied a "loadVideo" extra. It decides whether leaving by
     * cancel or back notifies ObserverManager.
     */
    String loadVideo;

    @Override
    protected void init(Bundle savedInstanceState) {
        loadVideo=getIntent().getStringExtra("loadVideo");
        recruit_tab = getIntent().getIntExtra("recruit_tab", 0);
        userId = SPUtils.getLong("USER_ID", 0L);

        // Registered before any fragment work so setAct_search can receive MessageEvents.
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);

        manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();
        // The initial label fragment is added under the tag "label" and is not stored in
        // labelFragment, so that field stays null until the box is first emptied.
        transaction.add(R.id.act_search_container, new SearchLabelFragment(), "label");
        transaction.commit();

        String tags = getIntent().getStringExtra("tags");
        // With a non-empty tags extra, the search runs at once: text and cursor are set, the
        // keyword is saved, and the result fragment replaces the container.
        if(!TextUtils.isEmpty(tags))
        {
            act_search.setText(tags);
            act_search.setSelection(tags.length());
            if (userId != 0) {
                saveSearchKeywords(userId, tags);
            }
            searchResultFragment = SearchResultFragment.newInstance(tags, recruit_tab);
            FragmentTransaction transaction2 = manager.beginTransaction();
            if (labelFragment != null) {
                transaction2.remove(labelFragment);
            }
            transaction2.replace(R.id.act_search_container, searchResultFragment, "");
            transaction2.commit();
        }

        // Attached only after any tags text was set, so that initial setText does not reach
        // onTextChanged and swap the label fragment back in.
        act_search.addTextChangedListener(this);
        act_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Any IME action other than search falls through to default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                hideKeyBoard(textView);

                // An empty box only hides the keyboard and shows a toast; no request or fragment
                // change follows.
                if (act_search.getText() == null || act_search.getText().length() <= 0) {
                    ToastUtils.showToast("请输入关键字");
                    return false;
                }
                String search_value = act_search.getText().toString();
                if (userId != 0) {
                    saveSearchKeywords(userId, search_value);
                }
                searchResultFragment = SearchResultFragment.newInstance(search_value, recruit_tab);
                FragmentTransaction transaction = manager.beginTransaction();
                if (labelFragment != null) {
                    transaction.remove(labelFragment);
                }
                transaction.replace(R.id.act_search_container, searchResultFragment, "");
                transaction.commit();
                // Returns false even after a search, so the editor action is not reported as
                // consumed.
                return false;
            }
        });
        ActivityCollector.addActivity(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_search;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every edit, but acts only when the text becomes empty, for example when deleting
        // the last character takes the length from 1 to 0. It then pops the back stack, removes
        // any result fragment and puts a new label fragment in the container.
        if (charSequence.length() < 1) {
            manager.popBackStack();
            labelFragment = new SearchLabelFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            if (searchResultFragment != null) {
                transaction.remove(searchResultFragment);
            }
            transaction.replace(R.id.act_search_container, labelFragment, "");
            transaction.commit();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAct_search(MessageEvent event) {
        act_search.setText(event.getMessage());
        act_search.setSelection(event.getMessage().length());
        if (userId != 0) {
            saveSearchKeywords(userId, event.getMessage());
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (labelFragment != null) {
            transaction.remove(labelFragment);
        }
        searchResultFragment = SearchResultFragment.newInstance(event.getMessage(), recruit_tab);
        transaction.replace(R.id.act_search_container, searchResultFragment, "");
        transaction.commit();
    }

    @OnClick({R.id.act_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_search_cancel:
                // The notification is sent only when a loadVideo extra was given; finishing
                // happens either way.
                if(!TextUtils.isEmpty(loadVideo))
                {
                    ObserverManager.getInstance().liveEnterTabObserver("返回",100);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the notification follows the default back handling.
        super.onBackPressed();
        if(!TextUtils.isEmpty(loadVideo))
        {
            ObserverManager.getInstance().liveEnterTabObserver("返回",100);
        }
    }

    private void hideKeyBoard(View view) {
        InputMethodManager imm = ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 保存搜索关键字到服务器
    private void saveSearchKeywords(long userId, String keyWords) {
        // Request body of user id, keyword and device id. A success reply is only printed and
        // onFailure does nothing, so a failed save never affects the search.
        HashMap<String, String> saveKeyWordsMap = new HashMap<>();
        saveKeyWordsMap.put("userId", String.valueOf(userId));
        saveKeyWordsMap.put("keyWords", keyWords);
        String deviceId = DeviceUtils.getOnlyDeviceID(mContext);
        saveKeyWordsMap.put("deviceId", deviceId);
        RetrofitHelper.getInstance().getApiService().saveKeyWords(saveKeyWordsMap)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber2(this, false, new DkListener2<BaseResponseBean2>() {
                    @Override
                    public void onSuccess(String code, String msg) {
                        System.out.println("sdgsddsdgsdgsgdsgd " + code + " " + msg);
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }
                }, ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解注册
        EventBus.getDefault().unregister(this);
    }
}
