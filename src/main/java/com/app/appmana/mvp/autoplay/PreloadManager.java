/*
 * Caches the first PRELOAD_LENGTH bytes of feed videos on disk ahead of playback. Each URL gets
 * one PreloadTask in a map keyed by URL. Tasks run one at a time on a single-thread executor and
 * stop early once their cancelled flag is set. pausePreload and resumePreload cancel and restart
 * tasks by list position relative to the current item and the scroll direction. getCacheFile hands
 * out a file only when its task has finished or no task is tracked.
 */
package com.app.appmana.mvp.autoplay;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 抖音式列表的视频预加载：列表绑定到某条时登记它的播放地址，在后台把视频开头一段
 * （PRELOAD_LENGTH 字节）先下载到缓存目录。滑动时暂停离当前位置较远的任务，停下后只为
 * 滑动方向上前后 PRELOAD_COUNT 条继续预加载。
 */
public class PreloadManager {

    /** 每个视频预先下载的字节数 */
    public static final int PRELOAD_LENGTH = 512 * 1024;
    /** 当前位置前后各预加载几条 */
    public static final int PRELOAD_COUNT = 2;

    private static PreloadManager sInstance;

    /**
     * One worker thread, so downloads run in submission order and only one connection is open at a
     * time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * A URL already present is never added again, so binding the same item twice does not queue a
     * second download.
     */
    private final Map<String, PreloadTask> tasks = new LinkedHashMap<>();
    private final File cacheDir;

    private PreloadManager(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "video-preload");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager(context);
        }
        return sInstance;
    }

    /** 登记并开始预加载第 position 条的视频 */
    public synchronized void addPreloadTask(String url, int position) {
        if (TextUtils.isEmpty(url) || tasks.containsKey(url)) {
            return;
        }
        PreloadTask task = new PreloadTask(url, position);
        tasks.put(url, task);
        task.executeOn(executor);
    }

    public synchronized void removePreloadTask(String url) {
        PreloadTask task = tasks.remove(url);
        if (task != null) {
            // cancel only sets a flag. A running download stops at its next loop check, and its
            // partial file is then deleted.
            task.cancel();
        }
    }

    public synchronized void removeAllPreloadTask() {
        for (PreloadTask task : tasks.values()) {
            task.cancel();
        }
        // Clearing the map lets the same URLs be registered again later.
        tasks.clear();
    }

    /** 滑动中：暂停不在滑动方向前方 PRELOAD_COUNT 条以内的任务 */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        for (PreloadTask task : tasks.values()) {
            if (!inRange(task.position, position, isReverseScroll)) {
                // Cancelled tasks stay in the map, so resumePreload can restart them.
                task.cancel();
            }
        }
    }

    /** 停止滑动：滑动方向前方 PRELOAD_COUNT 条以内未完成的任务重新开始 */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        for (PreloadTask task : tasks.values()) {
            // Finished tasks are skipped; for a task that is still running, executeOn only clears
            // its cancel flag.
            if (inRange(task.position, position, isReverseScroll) && !task.done) {
                task.executeOn(executor);
            }
        }
    }

    /** 已缓存好的开头部分，没有时为 null */
    public File getCacheFile(String url) {
        File file = cacheFile(url);
        synchronized (this) {
            PreloadTask task = tasks.get(url);
            // An unfinished task means the file may be partial or still being written, so null is
            // returned.
            if (task != null && !task.done) {
                return null;
            }
        }
        // With no tracked task, whatever file exists under that name is returned.
        return file.exists() ? file : null;
    }

    /**
     * Example moving forward from position 5: tasks at 6 and 7 are in range. In reverse, tasks at
     * 3 and 4 are in range. The current position itself is never in range.
     */
    private static boolean inRange(int taskPosition, int position, boolean isReverseScroll) {
        if (isReverseScroll) {
            return taskPosition < position && taskPosition >= position - PRELOAD_COUNT;
        }
        return taskPosition > position && taskPosition <= position + PRELOAD_COUNT;
    }

    private File cacheFile(String url) {
        // The file name is the URL's hashCode in hex, so one URL always maps to the same file.
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + ".part");
    }

    private class PreloadTask implements Runnable {
        final String url;
        final int position;
        volatile boolean cancelled;
        volatile boolean running;
        volatile boolean done;

        PreloadTask(String url, int position) {
            this.url = url;
            this.position = position;
        }

        /**
         * A done task never runs again. A task that is still running only has its cancellation
         * lifted, so it keeps going instead of being queued a second time.
         */
        void executeOn(ExecutorService executor) {
            if (done) {
                return;
            }
            if (running) {
                cancelled = false;
                return;
            }
            cancelled = false;
            running = true;
            executor.execute(this);
        }

        void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            File file = cacheFile(url);
            try {
                // A task cancelled while waiting in the executor queue exits before opening a
                // connection, and finally still clears running.
                if (cancelled) {
                    return;
                }
                cacheDir.mkdirs();
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Asks only for bytes 0 to PRELOAD_LENGTH minus 1. If the server ignores Range and
                // sends the full body, the loop below still caps what is stored.
                connection.setRequestProperty("Range", "bytes=0-" + (PRELOAD_LENGTH - 1));
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Any non-2xx status, for example 404, ends the task with done still false.
                if (connection.getResponseCode() / 100 != 2) {
                    return;
                }
                boolean complete;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int total = 0;
                    int n = 0;
                    // Reading stops on cancellation, on reaching the limit, or at end of stream.
                    // Each chunk is written whole, so total can pass the limit by less than one
                    // 8192-byte buffer.
                    while (!cancelled && total < PRELOAD_LENGTH && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        total += n;
                    }
                    // Example: a video shorter than the limit ends with n == -1 and counts as
                    // complete. A loop stopped by cancellation has neither condition, so the
                    // download is not complete.
                    complete = total >= PRELOAD_LENGTH || n == -1;
                }
                done = complete;
                if (!complete) {
                    // An interrupted download leaves no file behind.
                    file.delete();
                }
            } catch (Exception e) {
                file.delete();
            } finally {
                // Cleared on every exit path so that executeOn can submit the task again.
                running = false;
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
