/*
 * Data holder for one share-panel entry: icon, title, flags and target share platform.
 */
package com.app.appmana.ui.widget.popwindow;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** 分享弹窗的一项 */
public class SharePopBean {
    public int categoryID;
    public String categoryTitle;
    public int type;
    public boolean clickable;
    public SHARE_MEDIA shareType;
}
