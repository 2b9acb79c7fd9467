/*
 * A subclass whose constructor passes every argument unchanged to PhotoTipDialog, giving this
 * dialog its own type without new behavior.
 */
package com.app.appmana.douyin;

import com.app.appmana.view.dialog.PhotoTipDialog;

/**
 * 抖音式播放页里评论的操作弹窗：(第一项文字, 第二项文字, 显示第一项, 显示第二项, 显示删除, 回调)，
 * 如回复、举报、删除；选项与回调同 PhotoTipDialog。
 */
public class PhotoTipDouYinDialog extends PhotoTipDialog {

    public PhotoTipDouYinDialog(String firstText, String secondText, boolean showFirst, boolean showSecond,
                                boolean showDelete, DialogClick dialogClick) {
        super(firstText, secondText, showFirst, showSecond, showDelete, dialogClick);
    }
}
