/*
 * Headless fragment that checks and requests runtime permission groups through EasyPermissions,
 * and calls the stored callback once a whole group is granted. Each request method first checks
 * its group. If every permission is held it calls onGranted at once; otherwise it shows a
 * rationale dialog and asks for the group under its own request code. The system result arrives in
 * onRequestPermissionsResult, which hands it to EasyPermissions. When every permission for a code
 * is granted, the library re-invokes the method annotated with that code, whose check now passes
 * and reaches onGranted. The callback, and for requestPerm the permission array, must be set
 * before a request method runs.
 */
package com.solvodor.commonlib.tools.permission;

import android.Manifest;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PermissionFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Caller's listener, replaced on each set, so only the most recently set one is notified.
     */
    private PermissionCallBack permissioncallback;

    /**
     * Request codes are consecutive: 0x65 is 101, so location is 102, camera 103 and the custom
     * request 104. Each must differ so a result maps to exactly one annotated method.
     */
    private static final int RC_AUDIO_PERM = 0x65;
    private static final int RC_LOCATION_PERM = RC_AUDIO_PERM + 1;
    private static final int RC_CAMERA_PERM = RC_LOCATION_PERM + 1;
    private static final int RC_REQUEST_PERM = RC_CAMERA_PERM + 1;


    /**
     * Asks for camera, both storage permissions and audio recording as one group; onGranted runs
     * only when all four are held.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraPerm() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
            permissioncallback.onGranted();
        } else {
            PermissionRequest.Builder builder = new PermissionRequest.Builder(this, RC_CAMERA_PERM, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            // Rationale text and button labels for the explanation dialog that precedes the system
            // prompt.
            builder.setRationale("申请系统相机权限");
            builder.setNegativeButtonText("取消");
            builder.setPositiveButtonText("确定");
            EasyPermissions.requestPermissions(builder.build());
        }
    }

    /**
     * Largest group: nine permissions covering phone state, storage, location, Wi-Fi changes,
     * camera and audio. Any one missing triggers a request for the whole list.
     */
    @AfterPermissionGranted(RC_LOCATION_PERM)
    public void locationPerm() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            permissioncallback.onGranted();
        } else {
            PermissionRequest.Builder builder = new PermissionRequest.Builder(this, RC_LOCATION_PERM, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            builder.setRationale("请授权必要系统权限");
            builder.setNegativeButtonText("取消");
            builder.setPositiveButtonText("确定");
            EasyPermissions.requestPermissions(builder.build());
        }
    }

    /**
     * Delegates to the base Fragment, which creates no view, so the fragment stays invisible and
     * only receives permission results.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Empty, so a denial never reaches the callback and the caller is not told.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Empty because the annotated method that EasyPermissions re-runs handles the full grant; a
     * partial grant is not reported.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is what dispatches to onPermissionsGranted/Denied and re-runs the
        // annotated method for the request code. Without it the callback never fires after a
        // prompt.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Audio recording plus storage read and write.
     */
    @AfterPermissionGranted(RC_AUDIO_PERM)
    public void recordPerm() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissioncallback.onGranted();
        } else {
            PermissionRequest.Builder builder = new PermissionRequest.Builder(this, RC_AUDIO_PERM, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            builder.setRationale("申请系统录音权限");
            builder.setNegativeButtonText("取消");
            builder.setPositiveButtonText("确定");
            EasyPermissions.requestPermissions(builder.build());
        }
    }

    /**
     * Permissions for requestPerm, supplied through setPerms before each call.
     */
    private String[] perms;

    /**
     * Same check-then-request flow as the fixed groups, but on the caller's array. The re-run
     * after a grant checks whatever array is stored at that moment.
     */
    @AfterPermissionGranted(RC_REQUEST_PERM)
    public void requestPerm() {
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            permissioncallback.onGranted();
        } else {
            PermissionRequest.Builder builder = new PermissionRequest.Builder(this, RC_REQUEST_PERM, perms);
            builder.setRationale("申请系统权限");
            builder.setNegativeButtonText("取消");
            builder.setPositiveButtonText("确定");
            EasyPermissions.requestPermissions(builder.build());
        }
    }

    public void setPermissioncallback(PermissionCallBack permissioncallback) {
        this.permissioncallback = permissioncallback;
    }

    /**
     * Returns this so the call can chain straight into requestPerm.
     */
    public PermissionFragment setPerms(String[] perms) {
        this.perms = perms;
        return this;
    }
}
