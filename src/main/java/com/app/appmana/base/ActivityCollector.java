/*
 * Keeps a static, duplicate-free list of Activities that finishAll closes together and then
 * forgets.
 */
package com.app.appmana.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组流程页面（下单、发布、简历编辑……）的登记表：流程走完时 finishAll 一次关掉整组页面。
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 关闭登记过的所有页面并清空登记表。
     */
    public static void finishAll() {
        // Iterates a copy after clearing, so the registry is already empty before any page
        // finishes and changes to the list cannot disturb the loop.
        List<Activity> list = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
