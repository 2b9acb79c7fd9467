/*
 * Keeps each registered Activity once in a shared static list until finishAll finishes them and
 * empties the list.
 */
package com.app.appmana.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘流程页面（招聘者主页、发布……）的登记表：流程走完（发布完成、跳去招聘频道）时 finishAll 一次关掉。
 */
public class ActivityRecruitCollector {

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
        // Takes a snapshot and clears the list first, so the loop is unaffected if the list
        // changes during finish.
        List<Activity> list = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
