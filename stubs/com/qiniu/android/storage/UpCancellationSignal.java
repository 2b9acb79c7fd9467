// Stand-in for qiniu's Android SDK (com.qiniu.android, not served): lets the caller stop an upload.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
