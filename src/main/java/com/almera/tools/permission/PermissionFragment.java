/*
 * Headless fragment that checks and requests runtime permission groups through EasyPermissions,
 * then calls a stored PermissionCallBack once every permission in the group is held. Each request
 * method checks its group first; if any permission is missing, it shows a rationale dialog and
 * requests the group under its own request code. The system result is forwarded to
 * EasyPermissions, which re-runs the method annotated with that code when all are granted, so the
 * second pass finds them held and fires the callback. The callback must be set before any request
 * method runs, and requestPerm also needs setPerms first.
 */
package com.almera.tools.permission;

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
     * Set by setPermissioncallback and read on the granted branch of every request method, so it
     * must be non-null by the time that branch is reached.
     */
    private PermissionCallBack permissioncallback;
    /**
     * Each group has its own request code, so the library re-runs only the method whose annotation
     * matches the code of the finished request.
     */
    private static final int RC_AUDIO_PERM = 101;
    private static final int RC_LOCATION_PERM = 102;
    private static final int RC_CAMERA_PERM = 103;
    private static final int RC_REQUEST_PERM = 104;
    /**
     * Caller-chosen permissions for requestPerm, set through setPerms; the other request methods
     * use local arrays instead.
     */
    private String[] perms;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base Fragment returns null here, so the fragment adds no view of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here lets EasyPermissions call onPermissionsGranted or onPermissionsDenied
        // and re-invoke the annotated method. Without it, a grant from the dialog would never
        // reach the callback.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the grant path runs through the annotated re-invocation instead; a
     * partial grant triggers neither that nor the callback.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {

    }

    /**
     * Denial is ignored, so the callback simply never fires when the user refuses.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {

    }

    @AfterPermissionGranted(RC_AUDIO_PERM)
    public void recordPerm() {
        // This local array shadows the field perms, so this group stays fixed whatever setPerms
        // was given.
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            permissioncallback.onGranted();
        } else {
            PermissionRequest.Builder builder = new PermissionRequest.Builder(this, RC_AUDIO_PERM, perms);
            builder.setRationale("申请系统录音权限");
            builder.setNegativeButtonText("取消");
            builder.setPositiveButtonText("确定");
            // After the user answers, onRequestPermissionsResult leads back into this method only
            // when everything was granted.
            EasyPermissions.requestPermissions(builder.build());
        }
    }

    @AfterPermissionGranted(RC_LOCATION_PERM)
    public void locationPerm() {
        // This is the broadest group, with nine permissions covering phone state, storage,
        // location, Wi-Fi change, camera and audio, and all of them must be granted before the
        // callback fires.
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            permissioncallback.onGranted();
        } else {
            PermissionRequest.Builder builder = new PermissionRequest.Builder(this, RC_LOCATION_PERM, perms);
            builder.setRationale("请授权必要系统权限");
            builder.setNegativeButtonText("取消");
            builder.setPositiveButtonText("确定");
            EasyPermissions.requestPermissions(builder.build());
        }
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraPerm() {
        // This group holds the same three permissions as recordPerm plus CAMERA.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            permissioncallback.onGranted();
        } else {
            PermissionRequest.Builder builder = new PermissionRequest.Builder(this, RC_CAMERA_PERM, perms);
            builder.setRationale("申请系统相机权限");
            builder.setNegativeButtonText("取消");
            builder.setPositiveButtonText("确定");
            EasyPermissions.requestPermissions(builder.build());
        }
    }

    @AfterPermissionGranted(RC_REQUEST_PERM)
    public void requestPerm() {
        // Reads the field set by setPerms, so it uses whatever the most recent caller stored on
        // this shared fragment.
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

    public void setPermissioncallback(PermissionCallBack callBack) {
        this.permissioncallback = callBack;
    }

    /**
     * Returns this so a caller can chain straight into requestPerm.
     */
    public PermissionFragment setPerms(String[] perms) {
        this.perms = perms;
        return this;
    }
}
