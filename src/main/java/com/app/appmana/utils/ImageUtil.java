/*
 * Produces smaller images in two ways. One is a thumbnail URL: GlideUtils.getImageUrl plus a width
 * parameter. The other is a local Bitmap decoded at the largest power-of-two sample size that
 * keeps the width at least 480 and the height at least 800.
 */
package com.app.appmana.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * 图片的缩小与压缩。
 */
public class ImageUtil {

    private static final int SMALL_WIDTH = 480;
    private static final int SMALL_HEIGHT = 800;

    /**
     * 分享缩略图用的小图地址：图片 key 或地址补全后加上缩放参数（宽 200）；空时返回 ""。
     */
    public static String getHttpImageCompress(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String url = GlideUtils.getImageUrl(key);
        // The parameter is joined with & when the URL already has a query, else with ?. For
        // example, ".../a.jpg" becomes ".../a.jpg?imageView2/2/w/200".
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/200";
    }

    /**
     * 按 480x800 以内的尺寸解码本地图片（按 2 的幂缩小），读不出时为 null。
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, SMALL_WIDTH, SMALL_HEIGHT);
        // The flag must be reset, because with inJustDecodeBounds set decodeFile returns null.
        // This second pass decodes at the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Doubles only while a further halving keeps both sides at or above the request. For
        // 3000x4000 against 480x800 it goes 2 (1500x2000), then 4 (750x1000), and stops because 8
        // would give 375x500. An unreadable file leaves the sizes at -1, so the result is 1.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
