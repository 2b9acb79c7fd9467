/*
 * One row in a discover or channel list. type selects which of the other fields carry data, and
 * the fields not set stay null. HomeFragmentRecommend2 builds rows with type
 * MultiRecyclerViewAdapter.TYPE_VIDEO and fills only hotVideoItemBean.
 */
package com.app.appmana.mvvm.module.home.model;

import com.app.appmana.bean.HotVideoItemBean;
import com.app.appmana.bean.RecommendAuthorBean;
import com.app.appmana.bean.RecommendCategoryBean;
import com.app.appmana.bean.RecommendEventBean;
import com.app.appmana.bean.RecommendTuiJianBean;
import java.util.List;

/** 发现/频道列表的一行, type 决定用哪些字段 */
public class RecommendBean {
    public int type;
    public String commonTitle;
    public int commonTitleId;
    public List<RecommendCategoryBean> recommendCategoryBeans;
    public List<RecommendAuthorBean> recommendAuthorBeans;
    public List<RecommendTuiJianBean> recommendTuiJianBeans;
    public List<RecommendEventBean.ListBean> recommendEventBeans;
    public NewVideoBean.ListBean newVideoBeans;
    public HotVideoItemBean hotVideoItemBean;
}
