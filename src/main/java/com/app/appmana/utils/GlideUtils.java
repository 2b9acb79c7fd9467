/*
 * Turns stored file keys into full URLs under the server base address, and loads images into
 * ImageViews through Glide with different transforms. Image and video keys share one rule in
 * fileUrl. setImageHeader applies that rule itself, while setImageWithThumb and setImageRadius
 * pass url to Glide as given.
 */
package com.app.appmana.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.appmana.R;
import com.app.appmana.net.RetrofitHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片、视频地址与图片加载。上传后的文件只记 key，由存储（后台的 qiniu/file/）按 key 提供。
 */
public class GlideUtils {

    private static final String FILE_PATH = "qiniu/file/";

    /**
     * key 补成图片地址；已是 http(s) 地址的原样返回，空时返回 ""。
     */
    public static String getImageUrl(String key) {
        return fileUrl(key);
    }

    /**
     * key 补成视频地址，规则同 getImageUrl。
     */
    public static String getVideoUrl(String key) {
        return fileUrl(key);
    }

    /**
     * 先显示十分之一尺寸的缩略图，再换成原图。
     */
    public static void setImageWithThumb(Context context, String url, ImageView imageView) {
        // thumbnail(0.1f) loads the same URL at a tenth of the target size and shows it until the
        // full image is ready.
        Glide.with(context).load(url).thumbnail(0.1f).into(imageView);
    }

    /**
     * 居中裁剪并切 radius dp 的圆角。
     */
    public static void setImageRadius(Context context, String url, ImageView imageView, int radius) {
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dip2px(context, radius)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 圆形头像，url 可以是 key；没有或加载失败时显示默认头像。
     */
    public static void setImageHeader(Context context, String url, ImageView imageView) {
        // The default avatar serves as the placeholder while loading and as the image shown on
        // error.
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.profile_default_img)
                .error(R.mipmap.profile_default_img);
        Glide.with(context).load(getImageUrl(url)).apply(options).into(imageView);
    }

    private static String fileUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        // The key "/a.jpg" loses its leading slash and becomes getBaseUrl() + "qiniu/file/a.jpg".
        // The key "a.jpg" gives the same result.
        return RetrofitHelper.getBaseUrl() + FILE_PATH + (key.startsWith("/") ? key.substring(1) : key);
    }
}
