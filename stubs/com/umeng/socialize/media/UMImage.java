// Stand-in for umeng share (com.umeng.socialize, not served): an image to share, given by its URL or as a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    /** Format the image is sent in. */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** An image given as a bitmap has no URL. */
    public UMImage(Context context, Bitmap bitmap) {
        this.imageUrl = null;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
