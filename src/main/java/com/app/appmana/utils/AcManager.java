/*
 * A singleton registry of live Activities that can finish those whose class name is listed in
 * UPLOAD_FLOW. insertActivity ignores duplicates and removeActivity drops single entries.
 * closeUploadVideo both removes and finishes the matching pages.
 */
package com.app.appmana.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 记录打开着的页面（BaseRxActivity 创建时加入、销毁时移除），用来一次关闭一组页面。
 */
public class AcManager {

    /**
     * 上传视频流程中的页面，发布完成后一起关闭。
     */
    private static final List<String> UPLOAD_FLOW = Arrays.asList(
            "com.app.appmana.mvvm.module.publish.UploadActivity",
            "com.app.appmana.mvvm.module.publish.view.EditUploadActivity",
            "com.app.appmana.mvvm.module.publish.SelectChannelActivity",
            "com.app.appmana.mvvm.module.publish.SelectCategoryEditActivity",
            "com.app.appmana.mvvm.module.publish.SelectChanneDoublelActivity");

    private static final AcManager INSTANCE = new AcManager();

    /**
     * Holds strong references; an Activity stays here until removeActivity or closeUploadVideo
     * drops it.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AcManager getInstance() {
        return INSTANCE;
    }

    public void insertActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭上传流程中还开着的页面。
     */
    public void closeUploadVideo() {
        // Loops over a copy because matching entries are removed from activities inside the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matching is by exact class name, so a subclass of a listed page is not closed.
            if (UPLOAD_FLOW.contains(activity.getClass().getName())) {
                activities.remove(activity);
                // Pages already finishing are only unregistered.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
