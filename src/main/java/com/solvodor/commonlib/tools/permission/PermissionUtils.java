/*
 * Entry point for running a permission request from an Activity. Each public method gets the
 * Activity's tagged PermissionFragment, attaching one if it is absent, stores the caller's
 * callback on it and starts the matching request. One shared instance is created lazily. Because
 * the fragment is reused per Activity, a newer call replaces the callback of any request still
 * waiting for its result.
 */
package com.solvodor.commonlib.tools.permission;

import android.app.Activity;
import android.app.FragmentManager;

public class PermissionUtils {
    /**
     * Fragment tag; looking up by this tag lets one fragment be reused across calls on the same
     * Activity.
     */
    public static final String FRAGMENT_TAG="PermissionUtils";

    /**
     * volatile so the double-checked lazy init below publishes a fully built object to other
     * threads.
     */
    public static volatile PermissionUtils permissionutils;
    public static PermissionUtils getInstance(){
        // The first check avoids locking once the instance exists. The second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (permissionutils==null){
            synchronized (PermissionUtils.class){
                if (permissionutils==null){
                    permissionutils=new PermissionUtils();
                }
            }
        }
        return permissionutils;
    }

    private PermissionFragment getPermissionFragment(Activity activity, PermissionCallBack permissionCallBack) {
        PermissionFragment permissionFragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (permissionFragment == null) {
            permissionFragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            // commitAllowingStateLoss lets the add go through even after the Activity has saved
            // its state.
            fragmentManager.beginTransaction().add(permissionFragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // Runs the add immediately, so the fragment is attached and getActivity returns the
            // Activity before a request method is called.
            fragmentManager.executePendingTransactions();
        }
        // Set on every call, whether the fragment is new or reused, so request methods never run
        // without a callback.
        permissionFragment.setPermissioncallback(permissionCallBack);
        return permissionFragment;
    }

    public void cameraPermission(Activity activity, PermissionCallBack callBack) {
        PermissionFragment permissionFragment = getPermissionFragment(activity, callBack);
        permissionFragment.cameraPerm();
    }

    public void locationPermission(Activity activity, PermissionCallBack callBack) {
        PermissionFragment permissionFragment = getPermissionFragment(activity, callBack);
        permissionFragment.locationPerm();
    }

    public void recordPermission(Activity activity, PermissionCallBack callBack) {
        PermissionFragment permissionFragment = getPermissionFragment(activity, callBack);
        permissionFragment.recordPerm();
    }

    /**
     * The varargs become the array stored on the fragment. For example, passing only CAMERA
     * requests just that permission under the custom code.
     */
    public void requestPermission(Activity activity,PermissionCallBack callBack,String ...params) {
        PermissionFragment permissionFragment = getPermissionFragment(activity, callBack);
        permissionFragment.setPerms(params).requestPerm();
    }
}
