package com.app.appmana.view.custom.layout;

/**
 * 切换语言后能重新读取自己文字的 View（LanguageUtils.updateViewLanguage 遍历时调用）。
 */
public interface LanguageChangableView {
    /** 按当前语言重新读取布局中 android:text 给的字符串资源 */
    void reLoadLanguage();
}
