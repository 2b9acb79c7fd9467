/*
 * Carries a video's detail record from video/detail: titles and introductions in Chinese and
 * English, counts, images, creators and tag groups. Boxed and primitive fields are mixed: isLike,
 * viewCount and commentCount can be null and must be unboxed with care, while likeCount and
 * collectionCount default to 0. qiniuData and qiniuMarkData stay raw strings for callers to parse.
 * images is an ArrayList, so it fits Bundle.putStringArrayList directly.
 */
package com.app.appmana.mvvm.module.video.bean;

import com.app.appmana.bean.videoTagGroupBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 视频详情 */
public class VideoBean implements Serializable {
    public Integer videoId;
    public Long userId;
    public String title;
    public String enTitle;
    public String introduction;
    public String introductionText;
    public String enIntroduction;
    public String enIntroductionText;
    public String thumb;
    public String qiniuData;
    public String qiniuMarkData;
    public Long createTime;
    public Integer viewCount;
    public Integer commentCount;
    public int likeCount;
    public int collectionCount;
    public Boolean isLike;
    public int allowDownload;
    public int editStatus;
    public int showHeat;
    public int topSize;
    public ArrayList<String> images;
    public List<CreatorBean> creatorList;
    public List<videoTagGroupBean> videoTagGroupDetailResponses;

    /** 视频的创作者 */
    public static class CreatorBean implements Serializable {
        public Long userId;
        public Boolean isFollow;
        public String nickname;
        public String avatar;
        /** 在作品里的职业 */
        public String career;
    }
}
