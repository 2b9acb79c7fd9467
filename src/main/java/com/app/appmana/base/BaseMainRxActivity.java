/*
 * Abstract base activity for RxLifecycle screens. onCreate sets the subclass layout, binds views
 * with ButterKnife, runs the subclass init, records the activity in AcManager, registers with
 * EventBus and builds a shared loading dialog. onDestroy reverses this: it unsubscribes the
 * presenter's SubscriptionList, removes the activity from AcManager and unregisters from EventBus.
 * Subclasses supply the layout id, the presenter and the init step. The base adds static
 * navigation helpers, keyboard dismissal on outside taps, language switching and status-bar
 * sizing. Language changes travel as the "EVENT_REFRESH_LANGUAGE" string event, which each
 * registered instance handles by relabelling its content view and calling refreshTitle.
 */
package com.app.appmana.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.app.appmana.R;
import com.app.appmana.net.ApiService;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.utils.AcManager;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.statusbar.StatusBarUtil;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.view.dialog.MyZLoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.internal.util.SubscriptionList;

public abstract class BaseMainRxActivity extends RxAppCompatActivity {

    /**
     * Set to this in onCreate and null before that, so helpers that read it, such as
     * setStatuBarPadding, need onCreate to have started.
     */
    public Context mContext;

    /**
     * Created at the end of onCreate only if a subclass has not already assigned one, so it is
     * still null while init runs.
     */
    public MyZLoadingDialog cloudProgressDialog;


    /**
     * 设置布局layout
     */
    protected abstract int setLayout();

    /**
     * 获取页面的Presenter
     *
     * @return BasePresenter
     */
    public abstract BasePresenter setPresenter();

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 在设置布局的setlayout前设置的状态栏全屏效果
     */
    public void initStatusBar() {

        // Takes effect only when called before the content view is set, because
        // requestWindowFeature throws afterwards. That throw is caught and printed, and the
        // fullscreen flag on the next line is then skipped too.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * header格式需要加入状态栏高度
     */
    public void setStatuBarPadding(View view) {
        // Grows the view's fixed height by the status-bar height and pads its top by the same
        // amount, so the header's content keeps its size below the bar: a 48px header with a 24px
        // bar becomes 72px with 24px top padding. Expects a fixed pixel height, because
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2) would become small fixed sizes. Each call adds
        // the height again, and left, right and bottom padding are reset to 0.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        params.height = params.height + statusBarHeight;
        view.setLayoutParams(params);
        view.setPadding(0, statusBarHeight, 0, 0);
    }

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Failures in layout, binding or init are logged and rethrown, so creation fails instead
        // of leaving a half-initialized screen.
        try {
            setContentView(setLayout());
            ButterKnife.bind(this);
            // init runs after views are bound but before EventBus registration and before
            // cloudProgressDialog exists.
            init(savedInstanceState);

            AcManager.getInstance().insertActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // Sits after the try block, so registration happens only once creation has succeeded.
        ebRegister();
        if (cloudProgressDialog == null) {
            cloudProgressDialog = new MyZLoadingDialog(mContext);
            cloudProgressDialog.setCanceledOnTouchOutside(false);
        }

    }


    /**
     * 取消注册
     */
    public void unSubscribe(BasePresenter presenter) {
        // Accepts null, and a list that is already unsubscribed is left alone, so repeated calls
        // do nothing further.
        if (presenter == null)
            return;
        SubscriptionList subscriptionList = presenter.getSubscriptionList();
        if (subscriptionList != null && !subscriptionList.isUnsubscribed()) {
            subscriptionList.unsubscribe();
        }
    }

    public Long getUser_id() {
        // Returns 0 when no user id has been stored.
        return SPUtils.getLong("USER_ID", 0L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter's subscriptions the same way unSubscribe does, so pending Rx
        // work stops delivering to this destroyed screen.
        BasePresenter presenter = setPresenter();
        if (presenter != null) {
            SubscriptionList subscriptionList = presenter.getSubscriptionList();
            if (subscriptionList != null && !subscriptionList.isUnsubscribed()) {
                subscriptionList.unsubscribe();
            }
        }

        AcManager.getInstance().removeActivity(this);
        ebUnRegister();
    }


    /**
     * 子类请求跳转需要返回数据的页面
     */
    public static void startActivityForResult(Activity FromAc, Class clss, Bundle bundle, int requestCode) {
        // Packs the extras as a nested Bundle under "BUNDLE" and the target class under
        // "CLASSNAME". The other startActivity overload instead merges them into the top-level
        // extras, so the receiving screen here must read getBundleExtra("BUNDLE").
        Intent intent = new Intent(FromAc, clss);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("CLASSNAME", clss);
        FromAc.startActivityForResult(intent, requestCode);

    }

    /**
     * 子类跳转页面的方法
     */
    public static void startActivity(Activity activity, Class clss, Bundle bundle) {
        Intent intent = new Intent(activity, clss);
        // The bundle's keys become top-level extras of the intent, which is where getBeanParams
        // looks for "data".
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 子类跳转页面的方法
     *
     * @param FromAc  从哪一个页面TO到哪一个页面去
     * @param ToClass TO的页面
     */
    public static void startActivity(Activity FromAc, Class ToClass) {
        Intent intent = new Intent(FromAc, ToClass);
        FromAc.startActivity(intent);


    }

    /**
     * 获取网络请求接口
     */
    public ApiService getApiService() {
        return RetrofitHelper.getInstance().getApiService();
    }

    /**
     * 创建请求参数集合
     */
    public HashMap<String, String> getHashmap() {
        // Each call gives a fresh empty map, so callers fill request parameters without sharing
        // state.
        HashMap<String, String> hashMap = new HashMap<>();

        return hashMap;
    }

    /**
     * 启用注册EventBus
     */
    public void ebRegister() {
        // EventBus rejects a second registration of the same subscriber, hence the guard. register
        // also needs at least one @Subscribe method, which onEvent provides for every subclass.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * 取消注册
     */
    public void ebUnRegister() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup of this activity goes through the context returned by
        // LanguageUtils, so the saved language applies from creation on.
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase));
    }

    //所有的点击事件调用的方法在这里
    @Override
    public boolean dispatchTouchEvent(MotionEvent pEv) {
        // Only ACTION_DOWN can dismiss the keyboard, and that event is still dispatched normally
        // afterwards, so the touched view receives it.
        if (pEv.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, pEv)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(pEv);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(pEv)) {
            return true;
        }
        // Reached when no view in the window consumed the event, which matches the framework's
        // default fallback to the activity's own handler.
        return onTouchEvent(pEv);
    }

    private boolean isShouldHideInput(View v, MotionEvent pEv) {
        if (v != null && (v instanceof EditText)) {
            // Compares the raw screen coordinates of the touch with the EditText's on-screen
            // rectangle. Example: a 300x80 field at (100, 400) spans x 100–400 and y 400–480. A
            // tap at (250, 450) is inside and returns false; a tap at (250, 500) clears focus and
            // returns true. The bounds are strict, so a tap exactly on an edge counts as outside.
            // With no focus, or focus on a non-EditText, the keyboard is never hidden.
            int[] mLeftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationOnScreen(mLeftTop);
            int left = mLeftTop[0];
            int top = mLeftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (pEv.getRawX() > left && pEv.getRawX() < right && pEv.getRawY() > top
                    && pEv.getRawY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                // Focus is dropped before the caller hides the keyboard, so the field no longer
                // holds focus after an outside tap.
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * 获取到实体类并解析
     */
    public Object getBeanParams() {
        // Reads the "data" entry placed by the launcher. It returns null when that key is absent,
        // and it needs the intent to carry extras at all.
        Object object = getIntent().getExtras().get("data");
        return object;
    }

    /**
     * 点击返回键finish
     */
    public void backFinish(View view) {
        // Works as a click handler: any view whose id is not R.id.iv_back is ignored.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 获取token
     */
    public String getToken() {
        // Returns an empty string when no token is stored.
        return SPUtils.getString("token", "");
    }


    /**
     * 隐藏输入法键盘
     */
    public void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView gives null before the window has a decor view, and then nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * 应用内多语言切换
     */
    public void updateLanguage(String language) {
        // Stores 2 for "简体中文" and 1 for "English". Any other label leaves the saved value
        // unchanged, but setConfiguration is still applied.
        if (language.equals("简体中文")) {
            SPUtils.setInt("save_language", 2);
        } else if (language.equals("English")) {
            SPUtils.setInt("save_language", 1);

        }
        LanguageUtils.getInstance().setConfiguration();

    }

    /**
     * 页面复制功能
     *
     * @param copyStr 拷贝的内容
     */

    public boolean copyClip(String copyStr) {
        // Uses the older android.text.ClipboardManager text API. Any exception, such as a failed
        // cast or service lookup, yields false instead of propagating.
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(copyStr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Empty hook that subclasses override to relabel their title bar after a language change.
     */
    public void refreshTitle() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Runs on the main thread. Every registered activity receives the event, so all open
        // screens relabel together; any other string is ignored.
        switch (event) {
            case "EVENT_REFRESH_LANGUAGE":
                LanguageUtils.updateViewLanguage(findViewById(R.id.content_view));
                refreshTitle();
                break;


        }    //标题栏也要一起刷新

    }

    /**
     * 设置状态栏透明
     * <p>
     * 注意：高度是状态栏的高度
     *
     */

    public void setStatusBarTransparent(int statusHeight, boolean blackStatusBar) {
        // Replaces only the top system-window inset with statusHeight and keeps the others.
        // Passing the bar height keeps content below a black or transparent bar, while 0 lets
        // content draw underneath. Below API 21 nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        statusHeight,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            // Asks for a new insets dispatch so the listener just installed is applied right away.
            ViewCompat.requestApplyInsets(decorView);
            if (blackStatusBar) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
            } else {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            }
        }
    }
}
