/*
 * Static helpers that convert text between forms: HTML to displayable spans, lists to joined
 * strings and back, and tag stripping through Utils. They also return the current time as a
 * string, and none of them keeps state.
 */
package com.app.appmana.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文字与数据的转换。
 */
public class DataUtils {

    /**
     * 把带 HTML（含 font 等标签）的文字转成可显示的 Spanned；null 当作空串。
     */
    public static Spanned replaceFontHtml(String html) {
        // FROM_HTML_MODE_LEGACY separates block elements with blank lines, as the older
        // one-argument fromHtml did.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * 用 separator 把各项连起来，例如 [a, b] 和 "," 得到 "a,b"；null 或空列表得到 ""。
     */
    public static String getStringByList(List<?> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // Each item is appended through its toString, and a null element becomes the text
            // null.
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 当前时间戳（毫秒）的字符串，用作文件名。
     */
    public static String getNowStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 去掉 HTML 标签，交给 Utils.delHTMLTag。
     */
    public static String delHTMLTag(String html) {
        return Utils.delHTMLTag(html);
    }

    /**
     * 逗号分隔的串拆成列表，例如 "a,b" 得到 [a, b]；空串得到空列表。
     */
    public static List<String> arrayToList(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        // split takes a regex and drops trailing empty strings, so "a,b," gives [a, b] while ",a"
        // keeps a leading empty item. Copying into an ArrayList makes the result resizable.
        return new ArrayList<>(Arrays.asList(str.split(",")));
    }
}
