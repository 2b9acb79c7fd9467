/*
 * Serializable holder of a video's editable data, made of public fields with no logic: title,
 * thumb, introductions in a default and an English version each with a text form, tag and category
 * lists, creators, file data and numeric settings. The boxed Integer and Long fields can be null
 * when unset, while editStatus, a primitive int, reads 0.
 */
package com.app.appmana.mvvm.module.publish.bean;

import com.app.appmana.bean.CategoryChooseDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 编辑中的视频 */
public class EditVideoBean implements Serializable {
    public String title;
    public String thumb;
    public String introduction;
    public String introductionText;
    public String enIntroduction;
    public String enIntroductionText;
    public String reason;
    public Integer status;
    public List<String> categoryTagGroupInfoList;
    public List<String> otherTagGroupInfoList;
    public List<CreatorBean> creatorList;
    /** 视频文件信息（QiniuData 的 JSON：key、各清晰度） */
    public String qiniuData;
    public String equipment;
    public Integer viewCount;
    public Long createTime;
    /** 简介里的图片 */
    public List<String> images;
    /** 1：简介有纯文字版（introductionText）；0：只有 HTML 简介 */
    public int editStatus;
    /** 所选分类（一级分类 groupId 及其下标签 tagIds），重新编辑时交给分类选择页 */
    public ArrayList<CategoryChooseDataBean> categoryGroupList;
    /** 1 原创，2 转载 */
    public Integer uploadType;
    /** 1 所有人可见，2 仅粉丝可见，3 仅自己可见 */
    public Integer showType;
    /** 1 允许免费下载 */
    public Integer allowDownload;
    /** 创作时间（毫秒） */
    public Long makeTime;

    /**
     * Also Serializable, so an EditVideoBean keeps its creator entries when passed as a
     * Serializable extra.
     */
    public static class CreatorBean implements Serializable {
        public Long userId;
        public Boolean isFollow;
        public String nickname;
        public String avatar;
        public String profession;
    }
}
