/*
 * Runs runtime permission requests through a process-wide singleton. Callers call getInstance with
 * a context and then request. request takes and clears that context and checks each permission,
 * then either calls onGranted at once or stores the listener and the missing permissions and
 * starts AcpActivity. AcpActivity calls requestPermissions, and the system result returns through
 * onRequestPermissionsResult, which picks exactly one callback. Pending state is guarded by the
 * instance lock.
 */
package com.app.appmana.acp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已全部授予时直接回调 onGranted；否则打开透明的 AcpActivity 向系统申请，
 * 结果回来后回调 onGranted / onDenied / onDismissAsk（拒绝且不再询问）。
 * 同一时间只处理一个申请，新的申请会替换还没有结果的旧申请。
 */
public class AcpPermission {

    /**
     * AcpActivity's result is acted on only when it carries this request code.
     */
    public static final int REQUEST_CODE_PERMISSION = 0x38;

    private static AcpPermission instance;

    private Context context;
    private AcpPermissionListener listener;
    private String[] pendingPermissions;

    private AcpPermission() {
    }

    public static synchronized AcpPermission getInstance(Context context) {
        if (instance == null) {
            instance = new AcpPermission();
        }
        // The context is kept only until the next request reads and clears it, so each request
        // needs its own getInstance call first.
        instance.context = context;
        return instance;
    }

    static synchronized AcpPermission peekInstance() {
        return instance;
    }

    public synchronized void request(AcpPermissionOptions options, AcpPermissionListener listener) {
        Context context = this.context;
        // 单例不长期持有页面
        this.context = null;
        List<String> denied = new ArrayList<>();
        for (String permission : options.getPermissions()) {
            // Example: asking for camera and storage with camera already granted leaves only
            // storage to request. An empty permission list gives onGranted straight away.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
            return;
        }
        // Overwrites any earlier request still waiting for its result; that earlier listener then
        // gets no callback.
        this.listener = listener;
        this.pendingPermissions = denied.toArray(new String[0]);
        Intent intent = new Intent(context, AcpActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * AcpActivity 创建后由它调用：向系统申请还没有授予的权限。没有待处理的申请返回 false。
     */
    synchronized boolean requestPermissions(Activity activity) {
        if (pendingPermissions == null || listener == null) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, pendingPermissions, REQUEST_CODE_PERMISSION);
        return true;
    }

    /**
     * 系统返回申请结果
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        AcpPermissionListener callback;
        String[] asked;
        // Listener and permissions are taken and cleared under the lock, and the callback then
        // runs outside it. A callback can therefore start a new request without this one wiping
        // its state.
        synchronized (this) {
            if (requestCode != REQUEST_CODE_PERMISSION || listener == null) {
                return;
            }
            callback = listener;
            asked = pendingPermissions;
            listener = null;
            pendingPermissions = null;
        }
        List<String> denied = new ArrayList<>();
        boolean neverAsk = false;
        if (grantResults == null || grantResults.length == 0) {
            // 申请被打断（界面被关掉），按全部拒绝处理
            for (String permission : asked) {
                denied.add(permission);
            }
        } else {
            // Bounded by both arrays, so a length mismatch cannot index past either one.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    // 拒绝后系统不再给出说明的机会，说明用户选了"不再询问"
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        neverAsk = true;
                    }
                }
            }
        }
        // A never-ask denial takes priority: if any denied permission has no rationale left,
        // onDismissAsk is called even when other denials could be asked again.
        if (denied.isEmpty()) {
            callback.onGranted();
        } else if (neverAsk) {
            callback.onDismissAsk(requestCode);
        } else {
            callback.onDenied(denied);
        }
    }
}
