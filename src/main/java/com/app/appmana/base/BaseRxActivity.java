/*
 * Abstract base activity for RxLifecycle screens that also configures the status bar before any
 * layout exists. onCreate first applies the color, transparency and light-icon settings chosen by
 * overridable hooks. It then sets the layout, binds ButterKnife views, runs the subclass init and
 * records the activity in AcManager. If any of those steps throws, the activity finishes instead
 * of crashing; otherwise it registers with EventBus and creates the shared loading dialog.
 * onDestroy unsubscribes the presenter's SubscriptionList, removes the activity from AcManager and
 * unregisters from EventBus. Static navigation helpers, keyboard dismissal on outside taps and
 * language refresh through the "EVENT_REFRESH_LANGUAGE" string event complete the base.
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
import com.app.appmana.utils.NewStatusBarUtil;
import com.app.appmana.utils.NewStatusBarUtils;
import com.app.appmana.utils.statusbar.StatusBarUtil;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.view.dialog.MyZLoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.internal.util.SubscriptionList;

public abstract class BaseRxActivity extends RxAppCompatActivity {

    /**
     * Set to this in onCreate, so it is null for any code that runs earlier.
     */
    public Context mContext;

    /**
     * Built only after init and only when a subclass has not assigned one, so init cannot use it
     * yet.
     */
    public MyZLoadingDialog cloudProgressDialog;

    @Override
    protected void onResume() {
        super.onResume();
    }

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

    /**
     * 是否使用黑色字体
     */
    protected boolean isUseBlackFontWithStatusBar() {
        // Default true. setStatusBar and setFontColor apply their light-status-bar calls only
        // while this returns true, so returning false turns both off.
        return true;
    }

    /**
     * 是否使用全屏模式
     */
    protected boolean isUseFullScreenMode() {
        // Default false, which makes setStatusBar use getStatusBarColor. Returning true makes the
        // bar transparent instead, and the same value is passed to setLightStatusBar.
        return false;
    }

    /**
     * 在设置布局的setlayout前设置的状态栏全屏效果
     */
    public void initStatusBar() {
        // Works only before the content view is set, because requestWindowFeature throws later.
        // The throw is caught and printed, and the fullscreen flag after it is then not set
        // either.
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
        // Adds the status-bar height to the view's fixed height and the same amount as top
        // padding: a 50px header with a 25px bar becomes 75px with 25px padding. MATCH_PARENT (-1)
        // or WRAP_CONTENT (-2) heights would turn into small fixed sizes. Repeated calls keep
        // adding height, and the other padding sides are reset to 0.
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
        // Runs before setContentView and init, so overrides of isUseFullScreenMode,
        // isUseBlackFontWithStatusBar and getStatusBarColor cannot rely on views or fields
        // prepared in init.
        setStatusBar();
        try {
            // Failures here are logged and the activity finishes. A throw skips AcManager
            // registration, EventBus registration and the dialog.
            setContentView(setLayout());
            ButterKnife.bind(this);
            init(savedInstanceState);

            AcManager.getInstance().insertActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            // onDestroy still follows finish. Its EventBus unregister is guarded by isRegistered,
            // so the skipped registration causes no error there.
            return;
        }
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
        // Does nothing for a null presenter or a list that is already unsubscribed, so repeated
        // calls have no further effect.
        if (presenter == null)
            return;
        SubscriptionList subscriptionList = presenter.getSubscriptionList();
        if (subscriptionList != null && !subscriptionList.isUnsubscribed()) {
            subscriptionList.unsubscribe();
        }
    }

    //状态栏字体黑色或白色
    protected void setFontColor(boolean black_white) {
        // Passes black_white unchanged to both status-bar utilities, along with the fullscreen
        // hook's value. It does nothing while isUseBlackFontWithStatusBar returns false and,
        // unlike setStatusBar, has no API-level check.
        if (isUseBlackFontWithStatusBar()) {
            NewStatusBarUtils.setLightStatusBar(BaseRxActivity.this, black_white, isUseFullScreenMode());
            NewStatusBarUtil.StatusBarLightMode(BaseRxActivity.this, black_white);
        }
    }

    //状态栏颜色
    protected int getStatusBarColor() {
        // Returns a color resource id rather than a resolved color; setStatusBar hands it to
        // NewStatusBarUtils.setStatusBarColor.
        return R.color.white;
    }

    /**
     * 初始化状态栏
     * <p>
     * 全屏模式下使状态栏透明，否则设置状态栏颜色
     */
    private void setStatusBar() {
        // Below API 23 the status bar is left untouched, in fullscreen and normal mode alike.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode()) {
                NewStatusBarUtils.transparencyBar(this);
            } else {
                NewStatusBarUtils.setStatusBarColor(this, getStatusBarColor());
            }
            if (isUseBlackFontWithStatusBar()) {
                // The same pair of calls as setFontColor(true), applied once at creation.
                NewStatusBarUtils.setLightStatusBar(this, true, isUseFullScreenMode());
                NewStatusBarUtil.StatusBarLightMode(BaseRxActivity.this, true);
            }
        }
    }

    protected void setStatusBarTransparent() {
        // Zeroes the top system-window inset while keeping left, right and bottom, so content
        // extends under the now transparent status bar. Below API 21 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            // Triggers a fresh insets pass so the new listener applies immediately.
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    public Long getUser_id() {
        // Returns 0 when no user id has been saved.
        return SPUtils.getLong("USER_ID", 0L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending Rx subscriptions with the same checks as unSubscribe,
        // after the framework's own teardown.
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
        // Sends the bundle nested under "BUNDLE" and the target class under "CLASSNAME", so the
        // target must unwrap getBundleExtra("BUNDLE"). The startActivity overload below flattens
        // the bundle instead.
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
        // Flattens the bundle into top-level extras; getBeanParams relies on this layout to find
        // "data".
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
        // Returns a new empty map each time, so parameter sets from different requests never mix.
        HashMap<String, String> hashMap = new HashMap<>();

        return hashMap;
    }

    /**
     * 启用注册EventBus
     */
    public void ebRegister() {
        // The guard avoids EventBus's error on double registration. onEvent guarantees the
        // subscriber method that register requires, even when a subclass declares none.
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
        // Routes all resource loading of this activity through the context LanguageUtils returns,
        // so the stored language is used from the start.
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase));
    }

    //所有的点击事件调用的方法在这里
    @Override
    public boolean dispatchTouchEvent(MotionEvent pEv) {
        // Only a fresh press can hide the keyboard, and that press is still dispatched as usual
        // afterwards.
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
        // Used when no view in the window consumed the event, the same fallback the framework
        // applies by default.
        return onTouchEvent(pEv);
    }

    private boolean isShouldHideInput(View v, MotionEvent pEv) {
        if (v != null && (v instanceof EditText)) {
            // Checks whether the raw screen point lies strictly inside the focused EditText. For a
            // 200x60 field at (40, 300), a tap at (100, 330) is inside and returns false, keeping
            // focus. A tap at (100, 400) is outside, so focus is cleared and true is returned.
            // Edge points count as outside, and non-EditText focus never triggers hiding.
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
                // Focus is removed here, before the caller hides the keyboard.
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
        // Gives null when the extras lack "data"; the intent must carry extras for the lookup to
        // run.
        Object object = getIntent().getExtras().get("data");
        return object;
    }

    /**
     * 点击返回键finish
     */
    public void backFinish(View view) {
        // Finishes only for R.id.iv_back; clicks on other views are ignored.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 获取token
     */
    public String getToken() {
        // Returns an empty string when no token is saved.
        return SPUtils.getString("token", "");
    }


    /**
     * 隐藏输入法键盘
     */
    public void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // No decor view yet means there is no window token, so nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * 应用内多语言切换
     */
    public void updateLanguage(String language) {
        // "简体中文" saves 2 and "English" saves 1. Any other label keeps the previous value, and
        // setConfiguration runs regardless.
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
        // Any failure in the service lookup, cast or setText call returns false rather than
        // throwing.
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
     * No-op by default; onEvent calls it after relabelling so subclasses can update their title
     * bar too.
     */
    public void refreshTitle() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Delivered on the main thread to every registered activity, so all open screens refresh
        // together. Strings other than "EVENT_REFRESH_LANGUAGE" are ignored.
        switch (event) {
            case "EVENT_REFRESH_LANGUAGE":
                LanguageUtils.updateViewLanguage(findViewById(R.id.content_view));
                refreshTitle();
                // Also writes a fixed marker string to standard output on each language refresh.
                System.out.println("sdggsgddsdgsgd");
                break;


        }    //标题栏也要一起刷新

    }
}
