/*
 * Opens at AcpPermission's request and asks it to launch the system permission prompt. When the
 * result arrives, the activity closes itself and hands the result back to the AcpPermission
 * singleton.
 */
package com.app.appmana.acp;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 透明页面：替 AcpPermission 向系统申请权限并接收结果，结果交回后立即关闭。
 */
public class AcpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 重建时申请已经发出，等待结果即可
            return;
        }
        AcpPermission acpPermission = AcpPermission.peekInstance();
        // With no singleton or no pending request there is nothing to ask, so the activity closes
        // at once instead of staying open empty.
        if (acpPermission == null || !acpPermission.requestPermissions(this)) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
        AcpPermission acpPermission = AcpPermission.peekInstance();
        if (acpPermission != null) {
            acpPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
}
