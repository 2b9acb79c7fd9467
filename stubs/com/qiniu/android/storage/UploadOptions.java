// Stand-in for qiniu's Android SDK (com.qiniu.android, not served): extra fields, mime type,
// progress and cancel hooks of one upload.
package com.qiniu.android.storage;

import java.util.HashMap;
import java.util.Map;

public class UploadOptions {
    final Map<String, String> params;
    final String mimeType;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    /** params: extra form fields (names starting "x:"); mimeType null means application/octet-stream;
     *  checkCrc: the backend stand-in checks no CRC. */
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params == null ? new HashMap<>() : params;
        this.mimeType = mimeType == null || mimeType.isEmpty() ? "application/octet-stream" : mimeType;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
