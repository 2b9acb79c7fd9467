// Stand-in for uCrop (not served): cropping is a host service. start() makes the "crop" by copying
// the source image to the destination, then starts the crop request for a result; the Intent that
// it starts carries the output Uri (or the error), so the host answers with that same Intent and
// getOutput/getError read it back in onActivityResult.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static final String ACTION_CROP = "com.yalantis.ucrop.CROP";
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";

    private final Intent cropIntent = new Intent(ACTION_CROP);
    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
        cropIntent.putExtra(EXTRA_INPUT_URI, source);
        cropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * The aspect ratio and max size are only stored as extras and nothing here reads them, so
     * unlike uCrop the output is neither reshaped nor scaled down.
     */
    public UCrop withAspectRatio(float x, float y) {
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        cropIntent.putExtra(EXTRA_MAX_SIZE_X, width);
        cropIntent.putExtra(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public void start(Activity activity) {
        start(activity, REQUEST_CROP);
    }

    public void start(Activity activity, int requestCode) {
        try {
            // No crop screen runs: the source bytes are copied unchanged to the destination before
            // the request starts.
            copy(activity, source, destination);
        } catch (IOException | RuntimeException e) {
            // uCrop reports a failure as result code RESULT_ERROR, but here the error rides only
            // on the request Intent, with no output Uri, and the result code is whatever the host
            // answers.
            cropIntent.removeExtra(EXTRA_OUTPUT_URI);
            cropIntent.putExtra(EXTRA_ERROR, e);
        }
        activity.startActivityForResult(cropIntent, requestCode);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    private static void copy(Context context, Uri from, Uri to) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = isFile(from) ? new FileInputStream(from.getPath()) : resolver.openInputStream(from);
             OutputStream out = isFile(to) ? openFile(to) : resolver.openOutputStream(to)) {
            if (in == null || out == null) {
                throw new IOException("Cannot open " + (in == null ? from : to));
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static boolean isFile(Uri uri) {
        return uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme());
    }

    private static OutputStream openFile(Uri uri) throws IOException {
        File file = new File(uri.getPath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return new FileOutputStream(file);
    }
}
