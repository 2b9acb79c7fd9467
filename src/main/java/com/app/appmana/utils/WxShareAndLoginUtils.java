/*
 * Downloads an image with HttpURLConnection and decodes it into a Bitmap for share thumbnails; the
 * call blocks, with 10-second connect and read limits.
 */
package com.app.appmana.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分享用的小工具：分享卡片的缩略图从网络地址读成 Bitmap。
 */
public class WxShareAndLoginUtils {

    /** 读取网络图片；地址无效、读取失败或不是图片时返回 null。要在子线程调用。 */
    public static Bitmap getBitMBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            // Integer division accepts any 2xx code: 200 or 206 gives 2, while 301 or 404 returns
            // null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data that isn't an image; try-with-resources
                // closes the stream before the finally block disconnects.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
