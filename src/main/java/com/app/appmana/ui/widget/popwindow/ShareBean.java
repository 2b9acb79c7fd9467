/*
 * Serializable holder for shared content, so an instance can travel as an Intent or Bundle extra.
 * Fields are plain values set through constructors and setters, with no validation.
 */
package com.app.appmana.ui.widget.popwindow;

import java.io.Serializable;

/** 分享内容: 链接, 标题, 简介, 图片; allDownload 为是否允许下载视频, filePath 为下载地址 */
public class ShareBean implements Serializable {
    private String url;
    private String title;
    private String introduction;
    private String imgUrl;
    private boolean allDownload;
    private String filePath;
    /** 是否显示举报 */
    private boolean juBao;

    public ShareBean() {
    }

    /**
     * Leaves allDownload false and filePath null, so content built this way has downloading
     * switched off.
     */
    public ShareBean(String url, String title, String introduction, String imgUrl) {
        this.url = url;
        this.title = title;
        this.introduction = introduction;
        this.imgUrl = imgUrl;
    }

    /**
     * Chains to the four-field constructor, then sets the two download fields.
     */
    public ShareBean(String url, String title, String introduction, String imgUrl, boolean allDownload, String filePath) {
        this(url, title, introduction, imgUrl);
        this.allDownload = allDownload;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isAllDownload() {
        return allDownload;
    }

    public void setAllDownload(boolean allDownload) {
        this.allDownload = allDownload;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isJuBao() {
        return juBao;
    }
}
