/*
 * Keeps the in-app language. The choice read from SPUtils becomes a Locale through localeOf, with
 * null meaning follow the system. init and setConfiguration apply it to the application resources,
 * and attachBaseContext applies it to each screen's Context. setConfiguration changes resources
 * only once init has stored the application context, then posts an EventBus string.
 * updateViewLanguage walks a view tree and calls reLoadLanguage on the views that support it.
 */
package com.app.appmana.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.view.custom.layout.LanguageChangableView;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * 应用内语言。选择存在 SPUtils 的 "save_language"：0 跟随系统，1 English，2 简体中文。
 */
public class LanguageUtils {

    private static final int LANGUAGE_SYSTEM = 0;
    private static final int LANGUAGE_ENGLISH = 1;
    private static final int LANGUAGE_CHINESE = 2;

    /**
     * Shared instance. The class keeps no instance fields, only the static appContext.
     */
    private static final LanguageUtils INSTANCE = new LanguageUtils();

    private static Context appContext;

    public static LanguageUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 记下应用 Context，并把已保存的语言应用到应用的资源上。
     */
    public static void init(Context context) {
        // Stores the application context rather than the one passed in, so a screen passed here is
        // not held after it closes.
        appContext = context.getApplicationContext();
        applyLocale(appContext.getResources(), getInstance().getLanguageType());
    }

    public int getLanguageType() {
        // Returns 0 when nothing is saved. Any value other than 1 or 2 is treated as follow the
        // system by both localeOf and isZh.
        return SPUtils.getInt("save_language", LANGUAGE_SYSTEM);
    }

    /**
     * 当前是否中文：选了中文为 true，选了 English 为 false，跟随系统时看 context 的语言。
     */
    public static boolean isZh(Context context) {
        int type = getInstance().getLanguageType();
        if (type == LANGUAGE_CHINESE) {
            return true;
        }
        if (type == LANGUAGE_ENGLISH) {
            return false;
        }
        // Only the language code is compared, so zh-CN and zh-TW both count as Chinese.
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    /**
     * 切换语言后调用：应用资源换成新语言，并发出 "EVENT_REFRESH_LANGUAGE" 让打开着的页面刷新文字。
     */
    public void setConfiguration() {
        if (appContext != null) {
            applyLocale(appContext.getResources(), getLanguageType());
        }
        // The event is posted even when appContext is still null, so subscribers refresh either
        // way.
        EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
    }

    /**
     * 页面创建时用：按已保存的语言包装 Context；跟随系统时原样返回。
     */
    public static Context attachBaseContext(Context base) {
        Locale locale = localeOf(getInstance().getLanguageType());
        if (locale == null) {
            return base;
        }
        // Copies the base configuration so that only the locale changes. The context returned
        // carries that locale into the screen's resources.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /**
     * 让 view 及其子 View 中能切换语言的控件按当前语言重新取字。
     */
    public static void updateViewLanguage(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof LanguageChangableView) {
            ((LanguageChangableView) view).reLoadLanguage();
        }
        // A view that can reload and is also a group reloads itself first, then its children depth
        // first.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                updateViewLanguage(group.getChildAt(i));
            }
        }
    }

    private static Locale localeOf(int type) {
        if (type == LANGUAGE_CHINESE) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if (type == LANGUAGE_ENGLISH) {
            return Locale.ENGLISH;
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Resources resources, int type) {
        Locale locale = localeOf(type);
        if (locale == null) {
            // For the system choice, the locale is read from the system resources. Those keep the
            // device setting regardless of earlier updates made to the app resources.
            locale = Resources.getSystem().getConfiguration().locale;
        }
        // Changes the configuration returned by getConfiguration and passes it back through
        // updateConfiguration, so later string lookups use the new locale.
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
