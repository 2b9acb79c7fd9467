/*
 * Plays a background video that follows the activity lifecycle, and rescales this activity's
 * display metrics before super.onCreate. A subclass must assign videoView and then call initView.
 * Without that, initView does nothing and the resume, pause and destroy hooks skip the video
 * because of their null checks. The density change is applied to the activity's metrics. The width
 * it is derived from comes from the application's metrics.
 */
package com.app.appmana.base.login;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.VideoView;

import com.app.appmana.base.BaseRxActivity;

/**
 * 带背景视频的页面（登录页）：子类在 init 里把布局中的 VideoView 交给 videoView，再调用 initView。
 * 视频循环播放，页面不可见时暂停，回来时继续，销毁时停止。
 * 另外按 360dp 设计宽度适配屏幕密度（initDensity，子类可关掉）。
 */
public abstract class BaseVideoActivity extends BaseRxActivity {

    /**
     * 设计稿宽度（dp）
     */
    private static final float DESIGN_WIDTH_DP = 360f;

    /**
     * Stays null unless a subclass assigns it. initView and the resume, pause and destroy hooks
     * all check for null, so a page without a video still works.
     */
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so anything inflated during or after it measures dp with the
        // new density.
        initDensity();
        super.onCreate(savedInstanceState);
    }

    /**
     * 按设计宽度修改本页面的 density，使 360dp 正好铺满屏幕宽度；字体缩放比例保持用户设置。
     */
    public void initDensity() {
        Application application = getApplication();
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        Configuration configuration = application.getResources().getConfiguration();
        // A non-positive fontScale falls back to 1, which keeps scaledDensity from becoming zero
        // or negative.
        float fontScale = configuration.fontScale > 0 ? configuration.fontScale : 1f;
        // Example: a 1080px-wide screen gives 1080 / 360 = 3.0, so 360dp spans exactly 1080px.
        float targetDensity = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        setDensity(this, targetDensity, fontScale);
    }

    private static void setDensity(Activity activity, float density, float fontScale) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = density;
        // Keeps the user's font scale on top of the new density; density 3.0 with fontScale 1.15
        // gives 3.45.
        metrics.scaledDensity = density * fontScale;
        // Derived from the 160 dpi baseline, so density 3.0 gives 480; the int cast drops any
        // fraction.
        metrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }

    /**
     * 初始化背景视频：循环播放，出错时不弹系统提示框。
     */
    public void initView() {
        // Listeners are attached only when a subclass has assigned the view first.
        if (videoView == null) {
            return;
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set on the prepared MediaPlayer, and start then begins playback as
                // soon as the video is ready.
                mp.setLooping(true);
                videoView.start();
            }
        });
        // 背景视频只是装饰，播放失败时保持静止画面
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not call its completion listener.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts only when not already playing, so a running video is not restarted.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while playing, matching the check in onResume.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // stopPlayback releases the media player when the page goes away.
            videoView.stopPlayback();
        }
    }
}
