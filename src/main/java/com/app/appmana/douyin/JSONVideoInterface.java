/*
 * Single callback that receives the parsed list of playback sources for a video.
 */
package com.app.appmana.douyin;

import com.app.appmana.view.video.SwitchVideoModel;

import java.util.List;

/**
 * 视频资源 JSON（qiniuData）解析完成的回调：各清晰度的播放源，解析不出时为 null。
 */
public interface JSONVideoInterface {
    void onJsonComplete(List<SwitchVideoModel> listVideoData);
}
