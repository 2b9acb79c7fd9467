/*
 * Turns a picked image Uri into a file path by trying, in order: a plain path for file or
 * scheme-less Uris, a media-documents id mapped onto the external images table, and a direct DATA
 * query on any other content Uri. Any failed lookup gives null.
 */
package com.app.appmana.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 相册选图返回的 Uri 转成本地文件路径：file:// 直接取路径；content:// 查媒体库的 DATA 列，
 * 文档选择器给的 media 文档先换成媒体库的 Uri 再查。查不到时返回 null。
 */
public class AlbumUtils {

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Other schemes, e.g. http, give null.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        // Only the media documents provider is mapped; document Uris from other providers fall
        // through to the direct query below.
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // 文档 id 形如 "image:123"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Only image ids are mapped; a non-image type or a non-numeric id returns null.
            if (split.length == 2 && "image".equals(split[0]) && TextUtils.isDigitsOnly(split[1])) {
                // For example "image:123" becomes the external images content Uri with id 123
                // appended.
                Uri media = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(split[1]));
                return queryData(context, media);
            }
            return null;
        }
        return queryData(context, uri);
    }

    private static String queryData(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the provider has no DATA column.
                if (index > -1) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // 没有读取权限或提供方不支持 DATA 列
            return null;
        } finally {
            // The cursor is closed on every path, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the cursor is null or empty, or the column is missing.
        return null;
    }
}
