/*
 * Sets up process-wide state when the application is created. It stores the instance and context
 * in static fields, initializes the preference, toast, language, resource and routing helpers, and
 * creates the WeChat API handle. The static getters return these values, so they give null until
 * onCreate has run. The class also offers a process exit, EventBus registration of itself, a
 * counter of started activities, and helpers for crash reporting, process-name lookup and stopping
 * the finalizer watchdog through reflection.
 */
package com.app.appmana;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.RouteMapUtils;
import com.app.appmana.utils.tool.LogUtils;
import com.app.appmana.utils.tool.MMkvUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.app.appmana.utils.tool.ToastCenterUtils;
import com.app.appmana.utils.tool.ToastViewUtils;
import com.facebook.stetho.Stetho;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends me.goldze.mvvmhabit.base.BaseApplication {

    public static int VERSION_CODE = 1;
    public static String VERSION;
    public static String PACKAGENAME;
    public static int StatusBarLength;
    public static String user_config = "user_config";
    /**
     * read_config is the name of the preferences file that onCreate opens through
     * SharedPreferencesUtil.
     */
    public static String read_config = "read_config";

    private final String TAG = "SophixStubApplication";
    private static Context context;
    private static BaseApplication mInstance;

    public static IWXAPI mWxApi;

    public static IWXAPI getmWxApi() {
        return mWxApi;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are assigned before any helper is initialized, so getContext, getAppContext
        // and getApplication return non-null from here on.
        context = this;
        mInstance = this;
        // MODE_MULTI_PROCESS asks the platform to reload the file when another process of the app
        // has changed it.
        SharedPreferencesUtil.init(this, read_config, Context.MODE_MULTI_PROCESS);
        ToastViewUtils.init(this);
        LanguageUtils.init(mInstance);
        MMkvUtils.init(this);
        ResourcesUtils.init(mInstance);
        ToastCenterUtils.init(mInstance);

        MultiDex.install(context);//解决64k问题

        // 路由表写进 ARouter 的缓存，没有 dex 可扫的环境里也能跳转（见 RouteMapUtils）
        RouteMapUtils.preloadRouteMap(this);
        ARouter.init(mInstance);


        mWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);

        // The handle is created on every launch, but it is registered with WeChat only when the
        // stored APP_CHECKURL flag is 1. With the default of 0, registration is skipped.
        if (SPUtils.getInt("APP_CHECKURL", 0) == 1) {
            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        }


        LogUtils.LogE(TAG, "走进BaseApplication");
    }

    /**
     * 发送登录微信
     */
    static public void wechatAuth() {
        // Requires onCreate to have run, since mWxApi is assigned only there; before that, sendReq
        // would throw a NullPointerException. The request asks for the user-info scope.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test_neng";
        mWxApi.sendReq(req);
    }

    private void initThird() {
    }

    private void customMeiqiaSDK() {
    }

    /**
     * Restricts Bugly uploads to the main process. Any exception during setup is printed and
     * swallowed, so the app still starts, just without crash reporting.
     */
    private void initCrashReport() {
        try {
            // 获取当前包名
            Context context = getApplicationContext();
            String packageName = context.getPackageName();
            // 获取当前进程名
            String processName = getProcessName(android.os.Process.myPid());
            // 设置是否为上报进程
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // True when the process name equals the package, e.g. com.app.appmana, and false for a
            // secondary process such as com.app.appmana:push. An unknown (null) name also counts
            // as the main process.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            // 初始化Bugly
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. The kernel ends arguments with NUL bytes, and
     * trim removes those too because it strips every char up to U+0020, so "com.app.appmana\0"
     * becomes "com.app.appmana". Returns null when the file can't be read or is empty, since
     * readLine then yields null.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        String processName = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            processName = line;
            if (!TextUtils.isEmpty(line)) {
                processName = line.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The reader is closed in finally so it is released even when reading fails. The null
            // check covers a FileReader constructor that threw before assignment.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    private void initStetho() {
        Stetho.initializeWithDefaults(this);
    }

    public static Context getContext() {
        return context;
    }

    public static BaseApplication getApplication() {
        return mInstance;
    }


    /**
     * Finishes collected activities from the last index down to 0, then System.exit ends the
     * process, so no code after a call to exit runs.
     */
    public void exit() {
        for (int i = ActivityCollector.activities.size() - 1; i >= 0; i--) {
            ActivityCollector.activities.get(i).finish();
        }
        System.exit(0);
    }

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it holds the number of
     * activities that are started and not yet stopped.
     */
    private int activityCount = 0;
    /**
     * 监听任意activity的生声明周期
     */
    Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            System.out.println("asdfsdsggggdsdggsd  onActivityCreated  ");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            System.out.println("asdfsdsggggdsdggsd  onActivityStarted  " + activityCount);

        }

        @Override
        public void onActivityResumed(Activity activity) {
            System.out.println("asdfsdsggggdsdggsd  onActivityResumed  ");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            System.out.println("asdfsdsggggdsdggsd  onActivityPaused  ");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            System.out.println("asdfsdsggggdsdggsd  onActivityStopped  " + activityCount);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            System.out.println("asdfsdsggggdsdggsd  onActivitySaveInstanceState  ");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            System.out.println("asdfsdsggggdsdggsd  onActivityDestroyed  ");
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    public void ebRegister() {
        // EventBus throws when the same subscriber is registered twice. This check makes every
        // call after the first do nothing, and ebUnRegister mirrors it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void ebUnRegister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex files are loaded before code in
        // them is reached.
        MultiDex.install(base);
    }

    public static Context getAppContext() {
        return mInstance;
    }

    /**
     * 停止 FinalizerWatchdogDaemon，避免其抛出 TimeoutException
     */
    private void fixTimeoutException() {
        // Reads the static INSTANCE of the hidden watchdog daemon class, then tries to null the
        // thread field of its parent class; if that fails, it calls the parent's stop method
        // instead. Each failure, such as a class, field or method absent on this platform version,
        // is logged and swallowed, so the method never throws.
        try {
            // 反射操作
            Class<?> daemonCls = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = daemonCls.getDeclaredField("INSTANCE");
            field.setAccessible(true);

            // A null receiver works here because INSTANCE is a static field.
            Object thread = field.get(null);
            try {
                Field threadField = daemonCls.getSuperclass().getDeclaredField("thread");
                threadField.setAccessible(true);
                threadField.set(thread, null);
            } catch (Throwable e) {
                Log.e("BaseApplication", "stopWatchDog, set null occur error:" + e);
                e.printStackTrace();
                try {
                    Method method = daemonCls.getSuperclass().getDeclaredMethod("stop");
                    method.setAccessible(true);
                    method.invoke(thread);
                } catch (Throwable e1) {
                    Log.e("BaseApplication", "stopWatchDog, stop occur error:" + e);
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            Log.e("BaseApplication", "stopWatchDog, get object occur error:" + e);
            e.printStackTrace();
        }
    }

    /**
     * 当主动结束程序时有可能进入到此方法
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases ARouter's state. Android calls onTerminate only in emulated processes, so on
        // devices this cleanup is not reached through this path.
        ARouter.getInstance().destroy();
    }
}
