/*
 * Holds the permissions for one AcpPermission request; it is built through Builder.
 */
package com.app.appmana.acp;

/**
 * 一次权限申请的参数：要申请的权限
 */
public class AcpPermissionOptions {

    private final String[] permissions;

    private AcpPermissionOptions(Builder builder) {
        this.permissions = builder.permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public static class Builder {
        /**
         * Defaults to empty, which AcpPermission.request treats as nothing to ask and answers with
         * onGranted. setPermissions stores the array as passed.
         */
        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public AcpPermissionOptions build() {
            return new AcpPermissionOptions(this);
        }
    }
}
