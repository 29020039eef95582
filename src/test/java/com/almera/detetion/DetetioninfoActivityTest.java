/*
 * Drives the record status screen against the fake backend. Each test opens it with intent extras,
 * waits until the server data has filled the views, then checks labels, backgrounds and the next
 * screen started. Two paths go further. Photo and video authentication feed simulated GPS fixes
 * and camera frames, then wait for the records table to change. The SMS check runs the code screen
 * in the same test. Records come back from `server.table` as live objects, so a `put` on one
 * changes what the screen loads next.
 */
package com.almera.detetion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.snap.record.AliyunVideoRecorder;
import com.almera.BackendTest;
import com.almera.R;
import com.almera.gxsign.GxSignActivity;
import com.almera.tools.DayProgressView;
import com.solvodor.commonlib.shortmsg.ShortMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Extends `BackendTest`, which supplies the `server` tables, `loggedInAs`, `waitUntil`, `clickRow`
 * and `clickInLatestDialog` that every test here relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class DetetioninfoActivityTest extends BackendTest {
    /**
     * `status` goes in as the "isrz" extra and "issh" is always "2". The name view is filled only
     * after the server answers, so the wait makes every caller's assertions see loaded data rather
     * than an empty layout.
     */
    private DetetioninfoActivity open(String authId, String status) {
        Intent intent = new Intent().putExtra("uid", authId).putExtra("isrz", status).putExtra("issh", "2");
        DetetioninfoActivity screen = Robolectric.buildActivity(DetetioninfoActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_mydetetion_name)).getText().length() > 0);
        return screen;
    }

    private static int backgroundOf(Activity screen, int viewId) {
        // Gives the resource id the view's background was inflated from, so tests can compare it
        // with `R.drawable` ids. This works only when the background came from a resource.
        return shadowOf(screen.findViewById(viewId).getBackground()).getCreatedFromResId();
    }

    /**
     * Covers the three states passed as "isrz": "1" due, "2" waiting and "3" refused. It then
     * covers the expired variants, made by changing `nextTime` on the server record before
     * reopening.
     */
    @Test
    public void statusShowsThePersonAndTheColoursOfItsState() {
        loggedInAs("worker01");
        DetetioninfoActivity due = open("a005", "1");
        assertEquals("陈静", ((TextView) due.findViewById(R.id.tv_mydetetion_name)).getText().toString());
        assertEquals("身份证号：15010219500505104X", ((TextView) due.findViewById(R.id.tv_mydetetion_idcare)).getText().toString());
        assertEquals(R.drawable.bg_state_due, backgroundOf(due, R.id.rl_mydetetion_top));

        // A waiting record shows the waiting text and its own background colour.
        DetetioninfoActivity waiting = open("a002", "2");
        assertEquals("认证中，请等待认证结果...", ((TextView) waiting.findViewById(R.id.tv_mydetetion_result)).getText().toString());
        assertEquals(R.drawable.bg_state_waiting, backgroundOf(waiting, R.id.rl_mydetetion_top));

        // A refused record shows a 90-day progress maximum and a button labelled for
        // re-authentication.
        DetetioninfoActivity refused = open("a007", "3");
        assertEquals(90f, ((DayProgressView) refused.findViewById(R.id.dayProgressView2)).getMaxProgress(), 0f);
        assertEquals("重新认证", ((TextView) refused.findViewById(R.id.btn_detetion_to)).getText().toString());
        // The new `nextTime` makes the screen treat the deadline as passed. For status "3" the
        // message sends the person to the service hall.
        record("a007").put("nextTime", "2026-01-01");
        assertEquals("认证时间已过，请到政务大厅认证", ((TextView) open("a007", "3").findViewById(R.id.tv_mydetetion_result)).getText().toString());
        // For status "1" the expired message differs from the status "3" one, and the action
        // button is hidden rather than relabelled.
        record("a005").put("nextTime", "2026-01-01");
        DetetioninfoActivity overdue = open("a005", "1");
        assertEquals("认证时间已过，请联系乡镇街道办事处", ((TextView) overdue.findViewById(R.id.tv_mydetetion_result)).getText().toString());
        assertEquals(View.GONE, overdue.findViewById(R.id.btn_detetion_to).getVisibility());
    }

    /** The record's head photo is on the server; the screen loads it and GPS is on. */
    private DetetioninfoActivity openWithHeadPhoto(String authId) {
        loggedInAs("worker01");
        JSONObject record = record(authId);
        // `putObject` returns the stored object's URL, which becomes the record's `headPic`, so
        // the screen downloads these three bytes as the head photo.
        record.put("headPic", server.putObject("authsdebug/head/" + authId + ".jpg", new byte[]{1, 2, 3}));
        // 3 is Android's high-accuracy location mode. Together with the enabled GPS provider it
        // lets the screen request fixes instead of asking to turn location on.
        Settings.Secure.putInt(app.getContentResolver(), "location_mode", 3);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The record's own `authStatus` is passed so the intent agrees with what the server
        // returns.
        DetetioninfoActivity screen = open(authId, record.getString("authStatus"));
        // The local path is set only once the head photo has been saved, so later steps can rely
        // on it.
        waitUntil(() -> !screen.getLocalHeadPicPath().isEmpty());
        return screen;
    }

    private JSONObject record(String authId) {
        // Linear scan returning the live server object, not a copy. Callers' `put`s therefore
        // change server state. An unknown id fails the test with that id as the message.
        for (Object o : server.table("records")) if (authId.equals(((JSONObject) o).getString("authId"))) return (JSONObject) o;
        throw new AssertionError(authId);
    }

    private static void locateAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix is stamped with the current time so the screen sees it as fresh.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling the main looper delivers the simulated fix to location listeners before the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen locates first, opens the face check only inside the fence and posts one location
     * entry. When the check returns, it locates again and uploads the photo. That sets
     * `authStatus` "2", `checktype` "1" and a `picA` URL on the server.
     */
    @Test
    public void photoAuthInsideTheFenceUploadsAndWaitsForReview() throws Exception {
        DetetioninfoActivity screen = openWithHeadPhoto("a001");
        screen.findViewById(R.id.tv_detetion_auto).performClick();
        locateAt(40.8420, 111.7525);
        Intent check = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ToDetetionActivity.class.getName(), check.getComponent().getClassName());
        waitUntil(() -> server.table("locations").size() == 1);

        // This is the path the screen reads the captured photo from after the check returns.
        // Without the file there is nothing to upload.
        File photo = new File(Environment.getExternalStorageDirectory() + "/ALIVE/IMG/李秀英15010219500101100X1.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{9, 8, 7});
        shadowOf(screen).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("uid", "a001"));
        // A second fix is needed because the upload step asks for the location again after the
        // check result.
        locateAt(40.8420, 111.7525);
        waitUntil(() -> "2".equals(record("a001").getString("authStatus")));
        assertEquals("1", record("a001").getString("checktype"));
        assertTrue(record("a001").getString("picA").startsWith(server.baseUrl()));
    }

    /** Runs the recorder the screen started, its camera showing the frame ten times, and hands its answer back. */
    private void recordClip(DetetioninfoActivity screen, byte[] frame) {
        // 2001 is the request code the screen uses for the recorder. The assertion catches a
        // different activity having been started.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2001, started.requestCode);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a front camera at index 0 so the recorder can open it.
        ShadowCamera.addCameraInfo(0, front);
        Activity recorder = Robolectric.buildActivity(AliyunVideoRecorder.class, started.intent).setup().get();
        // The recorder's `camera` field is read by reflection to feed preview frames into it.
        Camera camera = ReflectionHelpers.getField(recorder, "camera");
        for (int i = 0; i < 10; i++) shadowOf(camera).invokePreviewCallback(frame);
        // Five virtual seconds let the recorder stop and finish. The clip's result code and intent
        // are then handed to the status screen as its activity result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(recorder.isFinishing());
        shadowOf(screen).receiveResult(started.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
    }

    /** The clip the record's video authentication uploaded. */
    private byte[] uploadedClip(String authId) {
        waitUntil(() -> "2".equals(record(authId).getString("checktype")));
        return server.object(record(authId).getString("aliVideoUrl").substring(server.baseUrl().length() + 1));
    }

    @Test
    public void videoWithoutAFaceAsksFirstThenUploads() {
        DetetioninfoActivity screen = openWithHeadPhoto("a002");
        screen.findViewById(R.id.tv_detetion_video).performClick();
        // An NV21 frame of 640×480 takes 640·480·3/2 = 460800 bytes.
        byte[] blank = new byte[640 * 480 * 3 / 2];
        recordClip(screen, blank);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_dialog)).getText().toString().contains("未检测到人脸"));
        clickInLatestDialog(R.id.dialog_right);
        locateAt(40.8500, 111.7600);
        // The clip is expected to be the ten frames back to back: 10 × 460800 = 4608000 bytes.
        assertEquals(10 * blank.length, uploadedClip("a002").length);
    }

    @Test
    public void videoInsideTheFenceLocatesThenRecordsAFace() {
        DetetioninfoActivity screen = openWithHeadPhoto("a001");
        screen.findViewById(R.id.tv_detetion_video).performClick();
        locateAt(40.8420, 111.7525);
        recordClip(screen, ToDetetionActivityTest.faceFrame());
        locateAt(40.8420, 111.7525);
        assertEquals(10 * ToDetetionActivityTest.faceFrame().length, uploadedClip("a001").length);
    }

    @Test
    public void photoAuthOutsideTheFenceShowsTheRange() {
        DetetioninfoActivity screen = openWithHeadPhoto("a001");
        screen.findViewById(R.id.tv_detetion_auto).performClick();
        locateAt(40.9000, 111.7525);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_dialog)).getText().toString().contains("500米"));
        clickInLatestDialog(R.id.dialog_right);
        assertEquals(FenseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signResultReloadsTheRandomCheckInfo() {
        loggedInAs("worker01");
        DetetioninfoActivity screen = open("a001", "1");
        screen.findViewById(R.id.btn_sign).performClick();
        ShadowActivity.IntentForResult sign = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("a001", sign.intent.getStringExtra("authid"));
        shadowOf(screen).receiveResult(sign.intent, Activity.RESULT_OK, new Intent().putExtra("shouldRefresh", true));
        TextView result = screen.findViewById(R.id.tv_mydetetion_result);
        waitUntil(() -> result.getText().toString().equals("请" + com.solvodor.commonlib.tools.http.url.Config.getUpHead()));
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.btn_uphead).getVisibility());
        assertEquals(R.drawable.bg_btn_uphead, backgroundOf(screen, R.id.btn_uphead));
    }

    @Test
    public void randomCheckShowsTheHeadPhotoFromTheServer() {
        loggedInAs("worker01");
        record("a001").put("headPic", server.putObject("authsdebug/head/a001.jpg", new byte[]{1, 2, 3}));
        DetetioninfoActivity screen = open("a001", "1");
        screen.findViewById(R.id.btn_sign).performClick();
        ShadowActivity.IntentForResult sign = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(sign.intent, Activity.RESULT_OK, new Intent().putExtra("shouldRefresh", true));
        waitUntil(() -> !screen.getLocalHeadPicPath().isEmpty());
    }

    @Test
    public void smsCodeFromTheServerVerifiesThePhone() {
        loggedInAs("worker01");
        record("a005").put("checkPhone", true);
        DetetioninfoActivity screen = open("a005", "1");
        TextView button = screen.findViewById(R.id.btn_detetion_to);
        assertEquals("短信验证", button.getText().toString());
        button.performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        ActivityController<ShortMsgActivity> smsScreen = Robolectric.buildActivity(ShortMsgActivity.class, started.intent).setup();
        ShortMsgActivity sms = smsScreen.get();
        sms.findViewById(R.id.tv_get_shortmsg).performClick();
        waitUntil(() -> server.smsCode("13904710004") != null);
        ((EditText) sms.findViewById(R.id.edt_shortmsg)).setText(server.smsCode("13904710004"));
        sms.findViewById(R.id.tv_submit).performClick();
        waitUntil(sms::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        // After the code screen is destroyed, 61 virtual seconds pass. The resend label must still
        // end with its seconds-countdown suffix, showing that the countdown stopped with the
        // screen rather than running on to its end text.
        smsScreen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue("the countdown ends with its screen", ((TextView) sms.findViewById(R.id.tv_get_shortmsg)).getText().toString().endsWith("秒后重发"));
        // An OK result with no data is enough for the status screen to switch the button to "立即认证"
        // and show it.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "立即认证".equals(button.getText().toString()) && button.getVisibility() == View.VISIBLE);
    }

    @Test
    public void agreementShowsItsText() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertEquals("人脸识别服务协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) agreement.findViewById(R.id.tv_agreement)).getText().length() > 20);
    }
}
