package com.app.appmana.acp;

import java.util.List;

/**
 * 运行时权限申请的结果
 */
public interface AcpPermissionListener {
    /**
     * 申请的权限全部已授予
     */
    void onGranted();

    /**
     * 用户拒绝了这些权限（下次还可以再问）
     */
    void onDenied(List<String> permissions);

    /**
     * 用户拒绝且系统不会再弹出询问（"不再询问"），只能引导去设置页；参数是这次申请的请求码
     */
    void onDismissAsk(int requestCode);
}
