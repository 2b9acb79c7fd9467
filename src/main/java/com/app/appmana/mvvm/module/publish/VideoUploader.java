/*
 * start fetches a token, then goes either through uploadCover, which always hands off to
 * uploadVideo whatever became of the cover, or straight to uploadVideo. Each step carries the
 * generation number captured in start and compares it with the shared field before acting. The
 * cancellation signal given to each put makes the same comparison, so bumping generation both
 * mutes callbacks and asks the upload to stop. makeCover is a separate static helper that produces
 * the cover file passed to start.
 */
package com.app.appmana.mvvm.module.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.qiniu.QiNiuInitialize;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传页把选好的视频传到七牛：先向后台要上传凭证（getQiNiuFileToken），有封面时先传封面，
 * 再传视频；进度（0-100）和结果都在主线程回调。重新 start 或 cancel 之后，之前那次上传的回调不再送出。
 */
public class VideoUploader {

    public interface Callback {
        void onProgress(int percent);

        /** coverKey 为 null：没有封面或封面没传上去 */
        void onSuccess(String videoKey, String coverKey);

        void onFailure(String message);
    }

    private final LifecycleProvider<?> provider;
    /** 每次 start 加一；回调只认当前这一次 */
    private int generation;
    /**
     * True from start until success, failure or cancel; a cover failure does not clear it, because
     * the chain goes on to the video.
     */
    private boolean uploading;

    public VideoUploader(LifecycleProvider<?> provider) {
        this.provider = provider;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void start(final String videoPath, final File cover, final Callback callback) {
        // Incrementing before the request makes every earlier chain's captured number stale, so
        // its pending callbacks return early and its signal reports cancelled.
        final int current = ++generation;
        uploading = true;
        RetrofitHelper2.getInstance().getApiService().getQiNiuFileToken()
                .compose(RxUtil.<BaseResponseBean<String>>rxSchedulerHelper(provider, false))
                .subscribe(new Consumer<BaseResponseBean<String>>() {
                    @Override
                    public void accept(BaseResponseBean<String> bean) {
                        if (current != generation) {
                            return;
                        }
                        // A usable response needs code "OK" and non-null data; data is the upload
                        // token, reused for both the cover and the video.
                        if ("OK".equals(bean.code) && bean.data != null) {
                            if (cover != null) {
                                uploadCover(current, videoPath, cover, bean.data, callback);
                            } else {
                                uploadVideo(current, videoPath, null, bean.data, callback);
                            }
                        } else {
                            fail(current, bean.message, callback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        fail(current, throwable.getMessage(), callback);
                    }
                });
    }

    /** 停掉正在进行的上传 */
    public void cancel() {
        // Nothing is aborted directly here; the running Qiniu put polls the signal built from
        // generation and stops once the numbers differ.
        generation++;
        uploading = false;
    }

    private void uploadCover(final int current, final String videoPath, File cover, final String token,
                             final Callback callback) {
        // A null key leaves naming to the service, so the stored key is read from the response
        // instead; the options set image/jpeg, CRC checking and this generation's signal, with no
        // progress handler.
        QiNiuInitialize.getSingleton().put(cover, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (current != generation) {
                    return;
                }
                // 封面传不上去不影响发布，只是没有封面
                String coverKey = info.isOK() && response != null ? response.optString("key", null) : null;
                uploadVideo(current, videoPath, coverKey, token, callback);
            }
        }, new UploadOptions(null, "image/jpeg", true, null, signal(current)));
    }

    private void uploadVideo(final int current, String videoPath, final String coverKey, String token,
                             final Callback callback) {
        UpProgressHandler progress = new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (current == generation) {
                    // Progress is capped at 99 so that 100 is sent only on success: percent 0.996
                    // rounds to 100 and is clamped to 99.
                    callback.onProgress((int) Math.min(99, Math.round(percent * 100)));
                }
            }
        };
        QiNiuInitialize.getSingleton().put(new File(videoPath), null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (current != generation) {
                    return;
                }
                String videoKey = response == null ? null : response.optString("key", null);
                if (info.isOK() && videoKey != null) {
                    // The flag is cleared before the callbacks, so a caller checking isUploading
                    // inside onSuccess sees false.
                    uploading = false;
                    callback.onProgress(100);
                    callback.onSuccess(videoKey, coverKey);
                } else {
                    fail(current, info.error, callback);
                }
            }
        }, new UploadOptions(null, "video/mp4", true, progress, signal(current)));
    }

    /**
     * Each put gets its own signal bound to its generation; it stays true from the next start or
     * cancel onward.
     */
    private UpCancellationSignal signal(final int current) {
        return new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return current != generation;
            }
        };
    }

    /**
     * Single exit for errors from every step; stale generations are ignored, so a cancelled chain
     * never reports failure.
     */
    private void fail(int current, String message, Callback callback) {
        if (current != generation) {
            return;
        }
        uploading = false;
        callback.onFailure(message);
    }

    /** 视频第一秒的画面，存成 cache 目录下的 jpg 作封面；读不出画面时为 null */
    public static File makeCover(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(videoPath);
            // The time is in microseconds, so 1000000 is the first second; OPTION_CLOSEST_SYNC
            // takes the nearest key frame, which may lie slightly before or after it.
            frame = retriever.getFrameAtTime(1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            // 读不出的视频没有封面
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 85; an IOException from opening or writing the file yields null,
            // like an unreadable video.
            frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
