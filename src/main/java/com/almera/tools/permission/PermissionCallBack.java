/*
 * One-method listener that the permission fragment calls once every permission of a requested
 * group is held.
 */
package com.almera.tools.permission;

public interface PermissionCallBack {
    void onGranted();
}
