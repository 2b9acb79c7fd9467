/*
 * Wraps the list returned by the video/related endpoints, reusing the shared hot-video item type.
 */
package com.app.appmana.mvvm.module.video.bean;

import com.app.appmana.bean.HotVideoItemBean;
import java.io.Serializable;
import java.util.List;

/** 相关视频 */
public class RecommendVideoBean implements Serializable {
    public List<HotVideoItemBean> list;
}
