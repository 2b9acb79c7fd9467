/*
 * Input checks on strings, made of a single test for digits only.
 */
package com.app.appmana.utils;

import android.text.TextUtils;

/**
 * 输入校验。
 */
public class CheckUtils {

    /**
     * 只由 0-9 组成的非空串才算数字，例如 "3124" 是，"3.1.24"、"-1"、"" 都不是。
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // An ASCII range check, so full-width and other Unicode digits fail, unlike
            // Character.isDigit.
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
