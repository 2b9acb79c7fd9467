// Stand-in for qiniu's Android SDK (com.qiniu.android, not served): sends the file (or bytes) with
// its key and token as a multipart POST (fields "token", "key" when given, the options' extra
// fields, and the part "file") to the backend stand-in at <base>qiniu/upload, which stores it and
// serves it back at <base>qiniu/file/<key>. Progress and completion are posted to the main thread;
// completion gets the key (the server's when none was given), a ResponseInfo (isOK() from the HTTP
// status) and the server's JSON answer.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Each put checks its input, wraps the file or bytes in a Part that streams them and reports
 * progress, and send builds the form and enqueues it on OkHttp, whose callbacks end in finish. In
 * this stub every file, however large, goes in one request to the single address from
 * Configuration, unlike qiniu's SDK, which splits large files into blocks and picks its upload
 * hosts by zone.
 */
public final class UploadManager {
    private final Configuration config;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        this.config = config;
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(File file, String key, String token, UpCompletionHandler complete, UploadOptions options) {
        if (file == null || !file.isFile() || !file.canRead()) {
            finish(complete, key, new ResponseInfo(ResponseInfo.InvalidFile, "file can not be read: " + file, null), null);
            return;
        }
        UploadOptions opts = options != null ? options : new UploadOptions(null, null, false, null, null);
        send(new Part(opts, key) {
            @Override
            Source open() throws IOException {
                return Okio.source(file);
            }
        }, file.getName(), file.length(), key, token, complete, opts);
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler complete, UploadOptions options) {
        if (data == null) {
            finish(complete, key, new ResponseInfo(ResponseInfo.InvalidFile, "no data", null), null);
            return;
        }
        UploadOptions opts = options != null ? options : new UploadOptions(null, null, false, null, null);
        send(new Part(opts, key) {
            @Override
            Source open() {
                return Okio.source(new ByteArrayInputStream(data));
            }
        }, key != null ? key : "data", data.length, key, token, complete, opts);
    }

    private void send(Part part, String fileName, long length, String key, String token,
                      UpCompletionHandler complete, UploadOptions opts) {
        part.length = length;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token);
        if (key != null) {
            body.addFormDataPart("key", key);
        }
        for (Map.Entry<String, String> e : opts.params.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        body.addFormDataPart("file", fileName, part);
        String url = config.uploadUrl();
        Request request = new Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                boolean cancelled = opts.cancellationSignal != null && opts.cancellationSignal.isCancelled();
                finish(complete, key, new ResponseInfo(cancelled ? ResponseInfo.Cancelled : ResponseInfo.NetworkError,
                        String.valueOf(e.getMessage()), url), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (JSONException ignored) {
                    // 不是 JSON 的回答：response 为 null
                }
                int code = response.code();
                String error = code == 200 ? null : (json != null ? json.optString("error", text) : text);
                String answeredKey = key != null ? key : (json != null ? json.optString("key", null) : null);
                finish(complete, answeredKey, new ResponseInfo(code, error, url), json);
            }
        });
    }

    private void finish(UpCompletionHandler complete, String key, ResponseInfo info, JSONObject json) {
        if (complete != null) {
            mainHandler.post(() -> complete.complete(key, info, json));
        }
    }

    /** The "file" part: written in chunks, reporting progress and stopping when cancelled. */
    private abstract class Part extends RequestBody {
        private final UploadOptions opts;
        private final String key;
        long length;

        Part(UploadOptions opts, String key) {
            this.opts = opts;
            this.key = key;
        }

        abstract Source open() throws IOException;

        @Override
        public MediaType contentType() {
            return MediaType.parse(opts.mimeType);
        }

        @Override
        public long contentLength() {
            return length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long written = 0;
            try (Source source = open()) {
                Buffer buffer = new Buffer();
                long read;
                while ((read = source.read(buffer, 8192)) != -1) {
                    if (opts.cancellationSignal != null && opts.cancellationSignal.isCancelled()) {
                        throw new IOException("cancelled by user");
                    }
                    sink.write(buffer, read);
                    written += read;
                    if (opts.progressHandler != null && length > 0) {
                        double percent = (double) written / length;
                        mainHandler.post(() -> opts.progressHandler.progress(key, percent));
                    }
                }
            }
        }
    }
}
