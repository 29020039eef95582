/*
 * Stand-in for the Aliyun short-video SDK's recorder screen (its camera pipeline and native
 * codecs are not to be had): opens the front camera (or the first one), writes each preview frame
 * (NV21) into the given file while it records, hands each frame to the frame listener, and after
 * the configured time answers with that file as "output_path". Back cancels.
 */
package com.aliyun.svideo.snap.record;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Recording ends at the first of four triggers: a failed camera or file setup in onCreate, a
 * failed frame write, Back, or the delayed task after the max time. stopRecording returns at once
 * when the activity is already finishing, so a later trigger does nothing, and it answers canceled
 * if closing the file fails.
 */
public class AliyunVideoRecorder extends Activity implements Camera.PreviewCallback {
    static final String EXTRA_PATH = "video_path";
    static final String EXTRA_MAX_TIME = "video_max_time";
    static final String EXTRA_QUALITY = "video_quality";
    private final Camera.CameraInfo info = new Camera.CameraInfo();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private Camera.Size size;
    private FileOutputStream out;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        path = getIntent().getStringExtra(EXTRA_PATH);
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        int id = 0;
        for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        try {
            out = new FileOutputStream(file);
            Camera.getCameraInfo(id, info);
            camera = Camera.open(id);
            size = camera.getParameters().getPreviewSize();
            camera.setPreviewDisplay(preview.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            stopRecording(RESULT_CANCELED);
            return;
        }
        handler.postDelayed(() -> stopRecording(RESULT_OK), getIntent().getIntExtra(EXTRA_MAX_TIME, 10) * 1000L);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        try {
            out.write(data);
        } catch (IOException e) {
            stopRecording(RESULT_CANCELED);
            return;
        }
        if (AliShootVideoUtils.frameListener != null) {
            AliShootVideoUtils.frameListener.onFrame(data, size.width, size.height, info);
        }
    }

    @Override
    public void onBackPressed() {
        stopRecording(RESULT_CANCELED);
    }

    private void stopRecording(int result) {
        if (isFinishing()) return;
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        try {
            if (out != null) out.close();
        } catch (IOException e) {
            result = RESULT_CANCELED;
        }
        setResult(result, result == RESULT_OK ? new Intent().putExtra("output_path", path) : null);
        finish();
    }
}
