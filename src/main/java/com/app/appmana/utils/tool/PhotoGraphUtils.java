/*
 * Starts system album picking and 1:1 cropping for an activity, both returning through
 * onActivityResult, and removes the crop output afterwards. The crop always writes to one fixed
 * file on external storage, so deleteTempPhotoFile should be given CROP_FILE_NAME to remove it.
 */
package com.app.appmana.utils.tool;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 选图与裁剪。裁剪结果写到外部存储根目录下的 myCropped.png，上传后用 deleteTempPhotoFile 删掉。
 */
public class PhotoGraphUtils {

    private static final String CROP_FILE_NAME = "myCropped.png";

    public static PhotoGraphUtils newInstance() {
        return new PhotoGraphUtils();
    }

    /**
     * 打开系统相册选一张图片，结果以 requestCode 回到 onActivityResult。
     */
    public void openSysAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType sets both at once, since setData and setType each clear the other.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 按 1:1 裁剪 file，结果以 UCrop.REQUEST_CROP 回到 onActivityResult。
     */
    public void startUCrop(Activity activity, File file) {
        Uri source = Uri.fromFile(file);
        // A fixed destination means each crop overwrites the previous result.
        Uri destination = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), CROP_FILE_NAME));
        UCrop.of(source, destination)
                .withAspectRatio(1, 1)
                .start(activity);
    }

    /**
     * 删除外部存储根目录下名为 fileName 的临时文件。
     */
    public void deleteTempPhotoFile(String fileName) {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 关闭选图方式的弹框（为空或未显示时不做什么）。
     */
    public void closeDialog(DialogFragment dialog) {
        // Dismisses only a fragment that is currently added; null or detached dialogs are left
        // alone.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
        }
    }
}
