/*
 * Writes the route class names together with the installed version name and code into ARouter's
 * SharedPreferences cache. All of it goes in one commit, under the keys defined in ARouter's
 * Consts. preloadRouteMap has to run before ARouter.init for the cache to be read.
 */
package com.app.appmana.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.Consts;

import java.util.Arrays;
import java.util.HashSet;

/**
 * ARouter 的路由表。ARouter 启动时在安装包的 dex 里找 ARouter$$Root / $$Providers 等生成类，
 * 找到后把类名连同当前版本记在自己的缓存（SP_AROUTER_CACHE）里，同一版本之后直接读缓存。
 * 在没有 dex 可扫的运行环境（如 JVM 上的 Robolectric）里它什么也找不到，页面跳转就失败，
 * 所以在 ARouter.init 之前把这些类名和当前版本写进这份缓存。
 */
public class RouteMapUtils {

    /** 所有路由生成类：ARouter 自带的服务（拦截器、自动注入）和本应用的页面 */
    private static final String[] ROUTE_CLASSES = {
            Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Root$$arouterapi",
            Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Providers$$arouterapi",
            Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Root$$app",
    };

    public static void preloadRouteMap(Context context) {
        try {
            // The version name and code come from the installed package, so the stored pair
            // matches the running build.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SharedPreferences sp = context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE);
            // commit writes synchronously, so the cache is on disk before this method returns. The
            // string set replaces any earlier value, so a generated route class missing from
            // ROUTE_CLASSES is not listed in this cache.
            sp.edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(ROUTE_CLASSES)))
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // 取不到版本时交给 ARouter 自己扫描
        }
    }
}
