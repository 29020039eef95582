/*
 * Runs the live face check screen against two shadow cameras and synthetic images. A reference
 * photo goes into the static `BitmapAndStringUtils.bitstr` before each open. Camera frames are
 * pushed straight into the detect view, and the screen then compares the face with the reference.
 * The tests read the verdict text, the activity result and the server's `faceFails` count. They
 * also cover the close-and-logout path and the camera and light toggles.
 */
package com.almera.detetion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;
import com.almera.main.LoginActivity;
import com.almera.tools.BitmapAndStringUtils;
import com.almera.tools.hanvon.HWFaceDetectShowViewNoPose;
import com.solvodor.commonlib.tools.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

/**
 * Native graphics makes `Bitmap` drawing and PNG compression produce real pixels, which the
 * compare step needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToDetetionActivityTest extends BackendTest {
    /**
     * The ID number every test passes and uses to find its server record.
     */
    private static final String ID = "15010219500101100X";

    @Before
    public void twoCameras() {
        // Index 0 is the back camera at 90° and index 1 the front camera at 270°. Tests that
        // switch cameras rely on these indices.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    private ToDetetionActivity open(String reference, boolean noLimit) {
        loggedInAs("worker01");
        // The static field is shared by all tests, so each open overwrites the previous reference.
        // An empty string means no usable reference photo.
        BitmapAndStringUtils.bitstr = reference;
        Intent intent = new Intent().putExtra("uid", "u-a001").putExtra("idcard", ID)
                .putExtra("todetetion", false).putExtra("noneedlimit", noLimit);
        // The controller is kept so a test can drive the activity's later lifecycle steps.
        controller = Robolectric.buildActivity(ToDetetionActivity.class, intent).setup();
        return controller.get();
    }

    private ActivityController<ToDetetionActivity> controller;

    /** A camera frame (NV21, 640x480): a bright face-sized block on a grey background. */
    public static byte[] faceFrame() {
        // The Y plane fills 640·480 = 307200 bytes with luma 90. The chroma plane (153600 bytes)
        // is 128, meaning no colour. The bright block is 160×160 pixels at x 240–399, y 160–319,
        // centred because (640−160)/2 = 240 and (480−160)/2 = 160.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        java.util.Arrays.fill(frame, 0, 640 * 480, (byte) 90);
        java.util.Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
        for (int y = 160; y < 320; y++) for (int x = 240; x < 400; x++) frame[y * 640 + x] = (byte) 220;
        return frame;
    }

    /** A portrait photo (as the front camera's frame turns out) with a centred block, as Base64. */
    private static String photo(int background, int block) {
        // Portrait 480×640 to match the frame after rotation. The block spans x 160–319 and y
        // 240–399, centred the same way. `photo(90, 220)` matches `faceFrame`'s tones, and
        // `photo(230, 40)` inverts them.
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(background, background, background));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(block, block, block));
        canvas.drawRect(160, 240, 320, 400, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not change the pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static void showFace(ToDetetionActivity screen) {
        byte[] frame = faceFrame();
        HWFaceDetectShowViewNoPose view = screen.findViewById(R.id.detect_show_view);
        // Twenty identical frames are fed with no camera object, enough for detection to settle on
        // the block.
        for (int i = 0; i < 20; i++) view.onPreviewFrame(frame, null);
    }

    private JSONObject record() {
        // Found by ID number, not authId, and returned live so `put`s change the server record.
        for (Object o : server.table("records")) if (ID.equals(((JSONObject) o).getString("idCard"))) return (JSONObject) o;
        throw new AssertionError();
    }

    @Test
    public void matchingFacePassesAndReturnsTheUid() {
        record().put("faceFails", 2);
        ToDetetionActivity screen = open(photo(90, 220), false);
        waitUntil(() -> server.calls.stream().anyMatch(c -> c.endsWith("isModelingAndAttest")));
        screen.findViewById(R.id.btn_detect_result).performClick();
        showFace(screen);
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("u-a001", shadowOf(screen).getResultIntent().getStringExtra("uid"));
        waitUntil(() -> record().getIntValue("faceFails") == 0);
        controller.pause().stop().destroy();
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
    }

    @Test
    public void aFrontCameraMountedUprightStillFindsTheFace() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 0;
        ShadowCamera.addCameraInfo(1, front);
        ToDetetionActivity screen = open(photo(230, 40), false);
        screen.findViewById(R.id.btn_detect_result).performClick();
        showFace(screen);
        waitUntil(() -> "认证不通过".equals(((android.widget.TextView) screen.findViewById(R.id.tvwShow)).getText().toString()));
    }

    @Test
    public void failedCompareSaysSoAndTooManyFailuresBlockDetection() {
        ToDetetionActivity screen = open(photo(230, 40), false);
        screen.findViewById(R.id.btn_detect_result).performClick();
        showFace(screen);
        waitUntil(() -> "认证不通过".equals(((android.widget.TextView) screen.findViewById(R.id.tvwShow)).getText().toString()));
        waitUntil(() -> record().getIntValue("faceFails") == 1);

        record().put("faceFails", 3);
        ToDetetionActivity blocked = open("", false);
        waitUntil(() -> ((android.widget.TextView) blocked.findViewById(R.id.tvwShow)).getText().toString().contains("次数过多"));
    }

    @Test
    public void closeOffersLogoutBackToLogin() {
        ToDetetionActivity screen = open("", true);
        screen.findViewById(R.id.iv_close).performClick();
        clickInLatestDialog(R.id.dialog_left);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharePreferenceUtil.INSTANCE.getString(app, "userid"));
        assertTrue(SharePreferenceUtil.INSTANCE.getString(app, "username").length() > 0);
    }

    @Test
    public void switchCameraGoesToTheBackCameraWhereTheLightWorks() {
        ToDetetionActivity screen = open("", true);
        HWFaceDetectShowViewNoPose view = screen.findViewById(R.id.detect_show_view);
        screen.findViewById(R.id.iv_light).performClick();
        assertEquals(0, view.getLightState());

        screen.findViewById(R.id.iv_changecamera).performClick();
        assertEquals(0, view.cameraStyle);
        screen.findViewById(R.id.iv_light).performClick(); // the camera starts in "auto": that counts as on
        assertEquals(0, view.getLightState());
        screen.findViewById(R.id.iv_light).performClick();
        assertEquals(1, view.getLightState());
        assertEquals(R.mipmap.icon_light_off, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.iv_light)).getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.iv_changecamera).performClick();
        assertEquals(1, view.cameraStyle);
    }
}
