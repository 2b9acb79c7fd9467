/*
 * Parses a video's QiniuData JSON on a background thread into a list of SwitchVideoModel play
 * sources through Utils.setVideoResource, then passes that list to the JSONVideoInterface callback
 * on the main thread. Each instance can run only once, as with any AsyncTask.
 */
package com.app.appmana.douyin;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.utils.Utils;
import com.app.appmana.view.video.SwitchVideoModel;

import java.util.List;

/**
 * 在后台把视频的七牛资源 JSON（qiniuData）解析成各清晰度的播放源，完成后在主线程交给回调。
 * JSON 为空、解析失败或没有转码资源时回调 null。
 */
public class VideoAsyncTask extends AsyncTask<Void, Void, List<SwitchVideoModel>> {

    private final Context context;
    private final String title;
    private final String qiniuData;
    private final JSONVideoInterface callback;

    public VideoAsyncTask(Context context, String title, String qiniuData, JSONVideoInterface callback) {
        // Keeps only the application context, so a task still running after its screen closes does
        // not hold that screen.
        this.context = context.getApplicationContext();
        this.title = title;
        this.qiniuData = qiniuData;
        this.callback = callback;
    }

    @Override
    protected List<SwitchVideoModel> doInBackground(Void... voids) {
        if (TextUtils.isEmpty(qiniuData)) {
            return null;
        }
        try {
            QiniuData data = JSON.parseObject(qiniuData, QiniuData.class);
            if (data == null || data.resource == null) {
                return null;
            }
            return Utils.setVideoResource(context, title, data.resource);
        } catch (Exception e) {
            // Any parse or conversion exception is reported as null, the same as empty input.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<SwitchVideoModel> list) {
        // A cancelled task never calls back, not even with null.
        if (callback != null && !isCancelled()) {
            callback.onJsonComplete(list);
        }
    }
}
