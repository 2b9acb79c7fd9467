/*
 * Turns the numeric job codes used by the posting and detail pages into display text for a given
 * Context. Each method is a separate lookup. salary either returns the negotiable string or builds
 * a range. The other three map codes to string resources and return "" for any code they don't
 * list, so the result can go straight into a TextView.
 */
package com.app.appmana.mvvm.module.home.adapter;

import android.content.Context;

import com.app.appmana.R;

/**
 * 职位各编码的显示文字（与发布页、详情页用的编码一致）。不认识的编码返回 ""。
 */
public final class RecruitJobTexts {

    /**
     * Only static lookups live here, so there are no instances.
     */
    private RecruitJobTexts() {
    }

    /** 面议（negotiable 1）或 "8K-12K" */
    public static String salary(Context context, int negotiable, String begin, String end) {
        // Any value other than 1 builds the range: negotiable 0 with begin "8" and end "12" gives
        // "8K-12K", and a null begin or end shows as "null" in the text.
        if (negotiable == 1) {
            return context.getString(R.string.discuss_text);
        }
        return begin + "K-" + end + "K";
    }

    /** 经验 1 不限 2 一年以下 3 1-3年 4 3-5年 5 5-10年 6 十年以上 */
    public static String experience(Context context, int code) {
        // Codes outside 1..6, including 0 and negatives, reach default and give an empty string.
        switch (code) {
            case 1:
                return context.getString(R.string.unlimited);
            case 2:
                return context.getString(R.string.one_year_under_text);
            case 3:
                return context.getString(R.string.one_to_three_year_text);
            case 4:
                return context.getString(R.string.three_to_five_year_text);
            case 5:
                return context.getString(R.string.five_to_ten_year_text);
            case 6:
                return context.getString(R.string.ten_year_above_text);
            default:
                return "";
        }
    }

    /** 学历 1 不限 2 大专 3 本科 4 硕士 5 博士 */
    public static String education(Context context, int code) {
        // Codes outside 1..5 give an empty string, the same as the other lookups.
        switch (code) {
            case 1:
                return context.getString(R.string.unlimited);
            case 2:
                return context.getString(R.string.junior_college);
            case 3:
                return context.getString(R.string.regular_college);
            case 4:
                return context.getString(R.string.master_college);
            case 5:
                return context.getString(R.string.doctorate_college);
            default:
                return "";
        }
    }

    /** 性质 1 社招 2 实习 3 校招 4 兼职 */
    public static String nature(Context context, int code) {
        switch (code) {
            case 1:
                return context.getString(R.string.social_text);
            case 2:
                return context.getString(R.string.practice_text);
            case 3:
                return context.getString(R.string.school_text);
            case 4:
                return context.getString(R.string.part_time_text);
            default:
                return "";
        }
    }
}
