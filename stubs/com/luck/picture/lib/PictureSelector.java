// Stand-in for PictureSelector v2 (not served; v3 lacks these classes): album and camera are host
// services, so openGallery(...).forResult(code) asks the system picker (ACTION_GET_CONTENT for
// images or videos) with startActivityForResult, and obtainMultipleResult turns the Intent it
// returns (one Uri in getData(), several in getClipData()) into LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** @param mimeType PictureMimeType.ofImage() or ofVideo() */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The picked files of a picker result; empty when the Intent holds none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(toMedia(uri, data.getType()));
                }
            }
        } else if (data.getData() != null) {
            result.add(toMedia(data.getData(), data.getType()));
        }
        return result;
    }

    private static LocalMedia toMedia(Uri uri, String type) {
        // A file Uri gives its path; other Uris (content://) are kept whole, as v2 does on Android Q.
        boolean isFile = uri.getScheme() == null || "file".equals(uri.getScheme());
        String path = isFile ? uri.getPath() : uri.toString();
        String mime = type;
        if (mime == null || mime.endsWith("/*")) {
            String guessed = URLConnection.guessContentTypeFromName(path);
            if (guessed != null) {
                mime = guessed;
            } else if (path.toLowerCase().endsWith(".mp4")) {
                mime = "video/mp4";
            }
        }
        int width = 0;
        int height = 0;
        if (isFile && mime != null && mime.startsWith("image/")) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            width = Math.max(o.outWidth, 0);
            height = Math.max(o.outHeight, 0);
        } else if (isFile && mime != null && mime.startsWith("video/")) {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(path);
                width = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException e) {
                // 读不出尺寸的视频按 0×0 交出
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
        }
        return new LocalMedia(path, mime, width, height);
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
