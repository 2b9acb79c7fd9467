// Stand-in for qiniu's Android SDK (com.qiniu.android, not served): called on the main thread when an upload ends.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    /** response is the server's JSON answer (with "key" and "hash"), or null when none came. */
    void complete(String key, ResponseInfo info, JSONObject response);
}
