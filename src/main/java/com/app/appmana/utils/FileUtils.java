package com.app.appmana.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 与本地路径的转换。
 */
public class FileUtils {

    /**
     * file:// 与无 scheme 的 Uri 取路径；content:// 从媒体库查 DATA 列，查不到时为 null。
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A null scheme means the Uri had no scheme, so its path is the whole local path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Any other scheme, such as http, skips this block and returns null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex gives -1 when the provider did not return the DATA column.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
            } finally {
                // Closing in finally releases the cursor even if query or getString throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * 路径或 Uri 字符串转成本地路径：file:// 和 content:// 按 getRealFilePath 解析，普通路径原样返回。
     */
    public static String getFilePath(Context context, String path) {
        if (path != null && (path.startsWith("content://") || path.startsWith("file://"))) {
            return getRealFilePath(context, Uri.parse(path));
        }
        return path;
    }
}
