/*
 * Lazily created singleton that attaches one tagged PermissionFragment to an activity and routes
 * each permission request through it. Later calls reuse that fragment and replace its callback,
 * and its perms when requestPermission is used.
 */
package com.almera.tools.permission;

import android.app.Activity;
import android.app.FragmentManager;

public class PermissionUtils {
    public static final String FRAGMENT_TAG = "PermissionUtils";


    /**
     * Volatile supports the double-checked locking in getInstance, so another thread cannot see a
     * partly built instance.
     */
    public volatile static PermissionUtils permissionutils;

    public static PermissionUtils getInstance() {

        if (permissionutils == null) {
            synchronized (PermissionUtils.class) {
                if (permissionutils == null) {
                    permissionutils = new PermissionUtils();
                }
            }
        }
        return permissionutils;
    }

    /**
     * Looks the fragment up by FRAGMENT_TAG first, so an activity does not get a second copy. A
     * new fragment is committed with commitAllowingStateLoss, and executePendingTransactions runs
     * the add at once, so the fragment is attached before a request method calls getActivity().
     */
    private PermissionFragment getPermissionFragment(Activity activity, PermissionCallBack callBack) {
        PermissionFragment permissionFragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (permissionFragment == null) {
            permissionFragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction().add(permissionFragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        // Set on every call, so the newest caller replaces the previous callback.
        permissionFragment.setPermissioncallback(callBack);
        return permissionFragment;
    }

    public void recordPermission(Activity activity, PermissionCallBack callBack) {
        getPermissionFragment(activity, callBack).recordPerm();
    }


    public void locationPermission(Activity activity, PermissionCallBack callBack) {
        getPermissionFragment(activity, callBack).locationPerm();
    }

    public void cameraPermission(Activity activity, PermissionCallBack callBack) {
        getPermissionFragment(activity, callBack).cameraPerm();
    }

    public void requestPermission(Activity activity, PermissionCallBack callBack, String... perms) {
        // setPerms must come before requestPerm, because requestPerm reads the field.
        getPermissionFragment(activity, callBack).setPerms(perms).requestPerm();
    }
}
