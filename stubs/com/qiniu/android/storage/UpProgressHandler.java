// Stand-in for qiniu's Android SDK (com.qiniu.android, not served): upload progress, on the main thread.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    /** percent runs from 0 to 1. */
    void progress(String key, double percent);
}
