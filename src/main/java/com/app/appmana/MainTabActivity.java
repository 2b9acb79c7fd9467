/*
 * Hosts the app's main screen as a single MainTabFragment, behind a one-time consent dialog. init
 * reads the APP_CHECK_DEAL flag from SPUtils: when it is set the fragment is attached, otherwise
 * the dialog is shown. Agreeing stores the flag and recreates the activity, so the next init takes
 * the main-tab path. Picker results with PictureConfig.CHOOSE_REQUEST are forwarded to the
 * fragment. The back key goes first to a one-shot listener and then to a press-twice-to-exit
 * check.
 */
package com.app.appmana;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.app.appmana.base.BaseMainRxActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.douyin.AuthorPageController;
import com.app.appmana.douyin.MainTabFragment;
import com.app.appmana.ui.widget.dialog.CommonWithMessageDialog;
import com.app.appmana.ui.widget.dialog.DialogOnClickListener;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.luck.picture.lib.config.PictureConfig;

/**
 * 启动页兼主页：承载 MainTabFragment（底部四个 Tab）。
 * 第一次启动先请用户同意用户协议与隐私政策（APP_CHECK_DEAL），同意后重建本页加载主页；不同意则退出。
 * 返回键：页面设置了退出监听时先交给它处理（如退出全屏），否则两秒内连按两次退出。
 */
public class MainTabActivity extends BaseMainRxActivity {

    /**
     * 页面（如首页视频）要先处理返回键时设置的监听，处理一次后清除
     */
    public interface OnExitAppListener {
        /**
         * Called once, for the back press it consumes. The activity clears the listener before
         * calling it, so a page that wants later presses too must set it again.
         */
        void onItemClick();
    }

    /**
     * Lets the fragment be found again after recreate or state restore, so a second copy is not
     * added.
     */
    private static final String TAG_MAIN_TAB = "MainTabFragment";
    /**
     * Window in milliseconds within which a second back press exits.
     */
    private static final long EXIT_INTERVAL = 2000;

    private OnExitAppListener exitAppListener;
    private MainTabFragment mainTabFragment;
    private CommonWithMessageDialog dealDialog;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime;

    @Override
    protected int setLayout() {
        return R.layout.activity_main_tab;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Defaults to false, so until the user agrees in the dialog, each start shows the dialog
        // instead of the tabs.
        if (SPUtils.getBoolean("APP_CHECK_DEAL", false)) {
            showMainTab();
        } else {
            showDealDialog();
        }
    }

    /**
     * 用户协议与隐私政策
     */
    private void showDealDialog() {
        // Kept in a field so the callbacks below can dismiss this same dialog.
        dealDialog = new CommonWithMessageDialog(this, R.style.CustomDialog,
                ResourcesUtils.getString(R.string.app_check_deal_message),
                ResourcesUtils.getString(R.string.app_check_deal_disagree),
                ResourcesUtils.getString(R.string.app_check_deal_agree));
        // Back and outside taps cannot dismiss it, so the user has to pick agree or disagree.
        dealDialog.setCancelable(false);
        dealDialog.setDialogOnClickListener(new DialogOnClickListener() {
            @Override
            public void onSure() {
                dealDialog.dismiss();
                SPUtils.setBoolean("APP_CHECK_DEAL", true);
                // 重建页面加载主页：主页的 Tab 页面挂在本页的 FragmentManager 上，
                // 须在 onCreate 里加入（页面已显示后再加入时，Tab 的 ViewPager 会在事务执行中再提交事务）
                recreate();
            }

            @Override
            public void onCancel() {
                dealDialog.dismiss();
                // Disagreeing closes the activity without storing the flag, so the dialog appears
                // again on the next start.
                finish();
            }

            // Account variant of DialogOnClickListener; this dialog does nothing with it.
            @Override
            public void onSure(String account) {
            }
        });
        dealDialog.show();
    }

    private void showMainTab() {
        AuthorPageController.attach(this);
        // 前台保活服务：启动后上报最近看过的视频的观看时长
        startService(new Intent(this, com.app.appmana.receive.KeepLifeService.class));
        // After recreate or process restore, the FragmentManager has already put back the fragment
        // under this tag. Reusing it keeps one instance and points the field at the fragment
        // actually shown.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_MAIN_TAB);
        if (fragment instanceof MainTabFragment) {
            mainTabFragment = (MainTabFragment) fragment;
            return;
        }
        mainTabFragment = MainTabFragment.newInstance();
        // commitAllowingStateLoss lets the transaction run even after state was saved; the cost is
        // that this change is missing from that saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_tab_content, mainTabFragment, TAG_MAIN_TAB)
                .commitAllowingStateLoss();
    }

    public void setExitAppListener(OnExitAppListener exitAppListener) {
        this.exitAppListener = exitAppListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发布视频时由本页打开的视频选择器（PictureSelector），结果交给 MainTabFragment（它再打开上传页）；
        // MainTabFragment 自己发起的请求由 FragmentManager 直接交给它，这里不再转
        if (requestCode == PictureConfig.CHOOSE_REQUEST && mainTabFragment != null) {
            mainTabFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // MainTabFragment 在 onResume 里读 "action"，要读到新的 Intent
        setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A set listener takes this press alone. It is cleared before the call, so a listener
            // that calls setExitAppListener again inside onItemClick stays installed.
            if (exitAppListener != null) {
                OnExitAppListener listener = exitAppListener;
                exitAppListener = null;
                listener.onItemClick();
                return true;
            }
            // Example: with exitTime 10000, a press at 11500 (1500 ms later) finishes. A press at
            // 12500 (2500 ms later) only resets exitTime and shows the toast again.
            if (System.currentTimeMillis() - exitTime > EXIT_INTERVAL) {
                exitTime = System.currentTimeMillis();
                ToastUtils.showToast(ResourcesUtils.getString(R.string.exit_app_again));
                return true;
            }
            finish();
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
