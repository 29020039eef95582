/*
 * Contract for code that must run once a requested permission group is fully granted.
 */
package com.solvodor.commonlib.tools.permission;

public interface PermissionCallBack {
   void onGranted();
}
