/*
 * Fills in missing video dimensions for one entry of a recommendation list. The background step
 * parses the QiniuData JSON, picks the s720 resource key or else the top-level key, and reads
 * width and height from the remote file's metadata with MediaMetadataRetriever. The main-thread
 * step writes them into the entry. The entry object is captured at construction, so the size is
 * written back only if that same object still sits at the index.
 */
package com.app.appmana.douyin;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.utils.GlideUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐列表里没有宽高的视频，在后台读出视频的宽高（按 720P 源，没有时按原文件），
 * 回到主线程写进列表的第 index 项（该项仍在时）。读不出时保持 0。
 */
public class VideoWHAsyncTask extends AsyncTask<Void, Void, int[]> {

    private final List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> list;
    private final HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo item;
    private final String qiniuData;
    private final int index;

    public VideoWHAsyncTask(Context context, List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> list, String qiniuData, int index) {
        this.list = list;
        // An out-of-range index leaves item null, which turns the later write-back into a no-op.
        this.item = index >= 0 && index < list.size() ? list.get(index) : null;
        this.qiniuData = qiniuData;
        this.index = index;
    }

    @Override
    protected int[] doInBackground(Void... voids) {
        if (TextUtils.isEmpty(qiniuData)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            QiniuData data = JSON.parseObject(qiniuData, QiniuData.class);
            // Example: with resource.s720 empty and key set, the top-level key is used instead.
            String key = data.resource != null && !TextUtils.isEmpty(data.resource.s720) ? data.resource.s720 : data.key;
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            // The key is turned into a URL by GlideUtils.getVideoUrl, and an empty header map
            // selects the URL-with-headers overload of setDataSource.
            retriever.setDataSource(GlideUtils.getVideoUrl(key), new HashMap<String, String>());
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (TextUtils.isEmpty(w) || TextUtils.isEmpty(h)) {
                return null;
            }
            // A non-numeric value makes parseInt throw NumberFormatException, which the catch
            // below turns into null.
            return new int[]{Integer.parseInt(w), Integer.parseInt(h)};
        } catch (Exception e) {
            return null;
        } finally {
            // Release runs on every path, and its own exception is swallowed so it cannot replace
            // the returned result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(int[] size) {
        // 列表在这期间被替换时，只写回原来的那一项
        if (size == null || item == null) {
            return;
        }
        // The size check guards against a list that has since shrunk, and the == identity check
        // drops the result if another object now occupies the index.
        if (index < list.size() && list.get(index) == item) {
            item.videoWidth = size[0];
            item.videoHeight = size[1];
        }
    }
}
