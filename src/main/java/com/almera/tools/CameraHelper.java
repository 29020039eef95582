package com.almera.tools;

import android.hardware.Camera;

/**
 * The device's cameras, by the ids android.hardware.Camera uses.
 */
public class CameraHelper {
    public static int getAvailableCamerasCount() {
        return Camera.getNumberOfCameras();
    }

    /** The first back camera, or camera 0. */
    public static int getDefaultCameraID() {
        return find(Camera.CameraInfo.CAMERA_FACING_BACK, 0);
    }

    /** The first front camera, or the default one. */
    public static int getFrontCameraID() {
        return find(Camera.CameraInfo.CAMERA_FACING_FRONT, getDefaultCameraID());
    }

    private static int find(int facing, int fallback) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return i;
        }
        return fallback;
    }
}
