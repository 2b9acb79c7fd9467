/*
 * Resolves a picked file's Uri to a path on disk. Content-provider data is copied into the cache
 * so later code can open it as a plain File. The name comes from the provider's DISPLAY_NAME
 * through displayName, falling back to the Uri's last path segment. An unknown scheme, no name, a
 * failed mkdirs, a null stream or a read error each yield null.
 */
package com.app.appmana.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选文件返回的 Uri 转成本地文件路径：file:// 直接取路径；content:// 按其显示名把内容复制到应用缓存的
 * resume 目录后返回该路径（文件名保留，上传时用作简历名）。无法读取时返回 null。
 */
public class FilePathFromUriUtils {

    private FilePathFromUriUtils() {
    }

    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // A Uri with no scheme is taken as a bare local path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || TextUtils.isEmpty(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String name = displayName(context, uri);
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "resume");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // getName drops any directory parts of the display name, so "../x.pdf" still lands inside
        // the resume directory as x.pdf. An existing file with the same name is overwritten.
        File target = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            // openInputStream may return null. Returning here still closes the output stream
            // through try-with-resources.
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks, writing only as many bytes as each read filled.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            // SecurityException covers a provider that refuses read access; it is handled like an
            // I/O failure.
            return null;
        }
        return target.getAbsolutePath();
    }

    private static String displayName(Context context, Uri uri) {
        // Only DISPLAY_NAME is projected, so column 0 is that name. try-with-resources closes the
        // cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // A provider that throws on query counts as having no name, so the caller falls back
            // to the last path segment.
            return null;
        }
        return null;
    }
}
