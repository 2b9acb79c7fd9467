/*
 * Gates opening the system album, or running a caller-supplied action, behind a runtime permission
 * request. When the Utils check returns false, a confirmation dialog is shown first. Its positive
 * button shows an AcpHintDialog through the given FragmentManager, then asks AcpPermission for the
 * permissions. Each of the three listener callbacks dismisses that hint dialog. When the check
 * returns true, the album or the action runs at once with no dialog. The Context is cast to
 * Activity on several paths, so callers must pass an Activity.
 */
package com.app.appmana.utils;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

import com.app.appmana.R;
import com.app.appmana.acp.AcpHintDialog;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.mvvm.module.publish.MethodInterface;
import com.app.appmana.utils.tool.PhotoGraphUtils;

import java.util.List;

public class AcpUtils {
    /**
     * Opens the system album with ALBUM_RESULT_CODE as its request code, either directly or after
     * WRITE_EXTERNAL_STORAGE is granted through the dialog flow below.
     */
    public static void checkStorage(Context mContext, FragmentManager fragmentManager, int ALBUM_RESULT_CODE){
        // The dialog path is taken only when lacksPermission returns false; a true result skips to
        // the direct album open in the else branch.
        if (!Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DiglogUtils.showMyAlertDialog(mContext).builder()
                    .setTitle(mContext.getResources().getString(R.string.open_write_permission))
                    .setMsg(mContext.getResources().getString(R.string.open_write_permission_detail))
                    .setNegativeButton(mContext.getResources().getString(R.string.later_say_text), new View.OnClickListener() {
                        // The negative listener is empty, so this choice starts no request and
                        // opens nothing.
                        @Override
                        public void onClick(View v) {
                        }
                    }).setPositiveButton(mContext.getResources().getString(R.string.haode), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hint dialog is shown before the request is made, and every callback
                    // below closes it, so it cannot outlive the request.
                    final AcpHintDialog acpHintDialog = new AcpHintDialog(mContext.getResources().getString(R.string.acp_tilte_storage),
                            mContext.getResources().getString(R.string.acp_hint_storage));
                    acpHintDialog.show(fragmentManager,"acpHintDialog");
                    AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                    AcpPermission.getInstance(mContext).request(builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpPermissionListener() {
                        @Override
                        public void onGranted() {
                            // The album is opened before the hint is dismissed, with the same
                            // request code as the direct path, so one result handler serves both
                            // paths.
                            PhotoGraphUtils.newInstance().openSysAlbum((Activity) mContext, ALBUM_RESULT_CODE);
                            acpHintDialog.dismiss();
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            acpHintDialog.dismiss();
                        }

                        @Override
                        public void onDismissAsk(int type) {
                            // The type argument is ignored; any onDismissAsk shows the storage
                            // rationale text and then closes the hint.
                            DiglogUtils.showRationaleDialog((Activity) mContext, mContext.getResources().getString(R.string.rationnal_write_text));
                            acpHintDialog.dismiss();
                        }
                    });
                }
            })
                    .show();

        }
        else {
            PhotoGraphUtils.newInstance().openSysAlbum((Activity) mContext, ALBUM_RESULT_CODE);
        }
    }

    /**
     * Same flow as checkStorage, but asks for WRITE_EXTERNAL_STORAGE and CAMERA together, and on
     * success runs methodInterface.doSomething() instead of opening the album.
     */
    public static void checkCamera(Context mContext, FragmentManager fragmentManager, MethodInterface methodInterface){
        if (!Utils.lacksPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
            DiglogUtils.showMyAlertDialog(mContext).builder()
                    .setTitle(mContext.getResources().getString(R.string.open_camera_permission))
                    .setMsg(mContext.getResources().getString(R.string.open_camera_permission_detail))
                    .setNegativeButton(mContext.getResources().getString(R.string.later_say_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setPositiveButton(mContext.getResources().getString(R.string.haode), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AcpHintDialog acpHintDialog =new  AcpHintDialog(mContext.getResources().getString(R.string.acp_tilte_camera),
                            mContext.getResources().getString(R.string.acp_hint_camera));
                    acpHintDialog.show(fragmentManager,"acpHintDialog");

                    AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                    // Both permissions go into one options object, so a single listener handles
                    // the result for the pair.
                    AcpPermission.getInstance(mContext).request(builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA).build(), new AcpPermissionListener() {
                        @Override
                        public void onGranted() {
                            // Runs the caller's action, the same call as the no-dialog branch,
                            // before closing the hint.
                            methodInterface.doSomething();
                            acpHintDialog.dismiss();

                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            acpHintDialog.dismiss();
                        }

                        @Override
                        public void onDismissAsk(int type) {
                            DiglogUtils.showRationaleDialog((Activity) mContext,  mContext.getResources().getString(R.string.rationnal_camera_text));
                            acpHintDialog.dismiss();
                        }
                    });
                }
            })
                    .show();
        }else {
            methodInterface.doSomething();
        }
    }
}
