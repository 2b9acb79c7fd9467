package com.app.appmana;

/**
 * 全局共享的状态值。
 */
public class Constant {

    /**
     * 编辑页当前视频的审核状态（EditVideoActivity 加载详情后写入，播放器按它调整按钮）。
     */
    public static Integer video_status;
}
