/*
 * Reports whether one named permission is held, through a shared instance that is created on first
 * use. Below API 23 it returns true without checking, because permissions there are granted at
 * install time. From 23 up, the app's target SDK decides which check runs.
 */
package com.dorleto.xmw;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

public class PermissionUtils {

    public static PermissionUtils instance;

    public static PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }
    /**
     * 权限判断
     *
     * @param context        Context
     * @param permissionName 权限名
     * @return 判断结果
     */
    public boolean selfPermissionGranted(Context context, String permissionName) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            int checkResult;
            // Apps that target M or later use the plain check. Apps with older targets go through
            // PermissionChecker, which also counts app-op state, so access revoked in settings
            // reads as denied.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                checkResult = ContextCompat.checkSelfPermission(context, permissionName);
            } else {
                checkResult = PermissionChecker.checkSelfPermission(context, permissionName);
            }
            // Any result other than granted, including PermissionChecker's app-op denial, gives
            // false.
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        return granted;
    }
}
