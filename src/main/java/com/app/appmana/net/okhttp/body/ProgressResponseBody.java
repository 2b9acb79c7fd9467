/*
 * Wraps a response body so that reading it reports progress. The first read announces the length,
 * each successful read reports bytes so far, the ratio and the average speed, and the end of the
 * stream is announced once. source() hands out a single cached buffered source, so all counters
 * live in that one forwarding source and are never reset.
 */
package com.app.appmana.net.okhttp.body;

import com.app.appmana.net.okhttp.listener.ProgressUIListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 包装响应体：读取 source() 时统计已读字节，把开始、进度（比例、速度 kb/s）和结束报给监听。
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressUIListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressUIListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Created lazily and reused, because a second wrapper would restart the counts and fire
        // onProgressStart again.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(progressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source progressSource(Source source) {
        return new ForwardingSource(source) {
            private long totalRead;
            private long startTime;
            private boolean started;
            private boolean finished;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // contentLength() is -1 when the length is unknown; that value is passed on
                // unchanged to onProgressStart and onProgressChanged.
                long total = contentLength();
                // Start is reported on the first read call even if that call hits the end of the
                // stream at once. The speed clock also starts here, not when the request was sent.
                if (!started) {
                    started = true;
                    startTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onProgressStart(total);
                    }
                }
                long read = super.read(sink, byteCount);
                // -1 marks the end of the stream, and the finished flag limits onProgressFinish to
                // one call even if the caller reads again after the end. An IOException thrown by
                // super.read skips both the progress and the finish reports.
                if (read == -1) {
                    if (!finished) {
                        finished = true;
                        if (listener != null) {
                            listener.onProgressFinish();
                        }
                    }
                    return read;
                }
                totalRead += read;
                if (listener != null) {
                    // An unknown or zero length gives a ratio of 0 instead of dividing by zero.
                    float percent = total > 0 ? (float) totalRead / total : 0f;
                    // Elapsed time is at least 1 ms, so the speed never divides by zero. For
                    // example, 512000 bytes after 2000 ms gives 512000/1024/2 = 250 kb/s, and with
                    // a total of 1024000 the ratio is 0.5.
                    long elapsed = Math.max(1, System.currentTimeMillis() - startTime);
                    float speed = totalRead / 1024f / (elapsed / 1000f);
                    listener.onProgressChanged(totalRead, total, percent, speed);
                }
                return read;
            }
        };
    }
}
