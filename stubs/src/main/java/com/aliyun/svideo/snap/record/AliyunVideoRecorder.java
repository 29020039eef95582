/*
 * Stand-in for the Aliyun short-video SDK's recorder screen: asks the system camera to record into
 * the given file and returns that file as "output_path".
 */
package com.aliyun.svideo.snap.record;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

public class AliyunVideoRecorder extends Activity {
    static final String EXTRA_PATH = "video_path";
    static final String EXTRA_MAX_TIME = "video_max_time";
    static final String EXTRA_QUALITY = "video_quality";
    private static final int CAPTURE = 1;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra(EXTRA_PATH);
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra(EXTRA_MAX_TIME, 10));
        capture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, getIntent().getIntExtra(EXTRA_QUALITY, 1));
        startActivityForResult(capture, CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && new File(path).exists()) {
            setResult(RESULT_OK, new Intent().putExtra("output_path", path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
