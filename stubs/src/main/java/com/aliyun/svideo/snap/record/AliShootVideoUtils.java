/*
 * Stand-in for the Aliyun short-video SDK (camera and native codecs): opens the recorder screen,
 * which records the camera's preview frames, hands each to the frame listener and answers request
 * 2001 with the clip's file in "output_path".
 */
package com.aliyun.svideo.snap.record;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

public class AliShootVideoUtils {
    public static final int REQUEST_CODE = 2001;

    public interface OnFrameListener {
        void onFrame(byte[] data, int width, int height, Camera.CameraInfo info);
    }

    static OnFrameListener frameListener;

    public static void start(Activity activity, AliShotVideoConfig config, String outputPath, OnFrameListener listener) {
        frameListener = listener;
        Intent intent = new Intent(activity, AliyunVideoRecorder.class);
        intent.putExtra(AliyunVideoRecorder.EXTRA_PATH, outputPath.endsWith(".mp4") ? outputPath : outputPath + ".mp4");
        intent.putExtra(AliyunVideoRecorder.EXTRA_MAX_TIME, config.getMaxTime());
        intent.putExtra(AliyunVideoRecorder.EXTRA_QUALITY, config.getVideoQuality() >= 50 ? 1 : 0);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
