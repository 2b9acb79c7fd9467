// Stand-in for qiniu's Android SDK (com.qiniu.android, not served): how an upload request ended.
package com.qiniu.android.http;

public class ResponseInfo {
    /** Status code when no HTTP answer came (network error). */
    public static final int NetworkError = -1;
    /** Status code when the upload was cancelled. */
    public static final int Cancelled = -2;
    /** Status code when the file could not be read. */
    public static final int InvalidFile = -3;

    public final int statusCode;
    public final String error;
    public final String path;

    public ResponseInfo(int statusCode, String error, String path) {
        this.statusCode = statusCode;
        this.error = error;
        this.path = path;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == Cancelled;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + ", path=" + path + "}";
    }
}
