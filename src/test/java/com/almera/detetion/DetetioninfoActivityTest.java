package com.almera.detetion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.almera.BackendTest;
import com.almera.R;
import com.almera.gxsign.GxSignActivity;
import com.solvodor.commonlib.shortmsg.ShortMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetetioninfoActivityTest extends BackendTest {
    private DetetioninfoActivity open(String authId, String status) {
        Intent intent = new Intent().putExtra("uid", authId).putExtra("isrz", status).putExtra("issh", "2");
        DetetioninfoActivity screen = Robolectric.buildActivity(DetetioninfoActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_mydetetion_name)).getText().length() > 0);
        return screen;
    }

    private static int backgroundOf(Activity screen, int viewId) {
        return shadowOf(screen.findViewById(viewId).getBackground()).getCreatedFromResId();
    }

    @Test
    public void statusShowsThePersonAndTheColoursOfItsState() {
        loggedInAs("worker01");
        DetetioninfoActivity due = open("a005", "1");
        assertEquals("陈静", ((TextView) due.findViewById(R.id.tv_mydetetion_name)).getText().toString());
        assertEquals("身份证号：15010219500505104X", ((TextView) due.findViewById(R.id.tv_mydetetion_idcare)).getText().toString());
        assertEquals(2131230975, backgroundOf(due, R.id.rl_mydetetion_top));

        DetetioninfoActivity waiting = open("a002", "2");
        assertEquals("认证中，请等待认证结果...", ((TextView) waiting.findViewById(R.id.tv_mydetetion_result)).getText().toString());
        assertEquals(2131230972, backgroundOf(waiting, R.id.rl_mydetetion_top));
    }

    /** The record's head photo is on the server; the screen loads it and GPS is on. */
    private DetetioninfoActivity openWithHeadPhoto(String authId) {
        loggedInAs("worker01");
        JSONObject record = record(authId);
        record.put("headPic", server.putObject("authsdebug/head/" + authId + ".jpg", new byte[]{1, 2, 3}));
        Settings.Secure.putInt(app.getContentResolver(), "location_mode", 3);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DetetioninfoActivity screen = open(authId, record.getString("authStatus"));
        waitUntil(() -> !screen.getLocalHeadPicPath().isEmpty());
        return screen;
    }

    private JSONObject record(String authId) {
        for (Object o : server.table("records")) if (authId.equals(((JSONObject) o).getString("authId"))) return (JSONObject) o;
        throw new AssertionError(authId);
    }

    private static void locateAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoAuthInsideTheFenceUploadsAndWaitsForReview() throws Exception {
        DetetioninfoActivity screen = openWithHeadPhoto("a001");
        screen.findViewById(R.id.tv_detetion_auto).performClick();
        locateAt(40.8420, 111.7525);
        Intent check = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ToDetetionActivity.class.getName(), check.getComponent().getClassName());
        waitUntil(() -> server.table("locations").size() == 1);

        File photo = new File(Environment.getExternalStorageDirectory() + "/ALIVE/IMG/李秀英15010219500101100X1.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{9, 8, 7});
        shadowOf(screen).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("uid", "a001"));
        locateAt(40.8420, 111.7525);
        waitUntil(() -> "2".equals(record("a001").getString("authStatus")));
        assertEquals("1", record("a001").getString("checktype"));
        assertTrue(record("a001").getString("picA").startsWith(server.baseUrl()));
    }

    @Test
    public void videoAuthRecordsUploadsAndWaitsForReview() throws Exception {
        DetetioninfoActivity screen = openWithHeadPhoto("a002");
        screen.findViewById(R.id.tv_detetion_video).performClick();
        ShadowActivity.IntentForResult recorder = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2001, recorder.requestCode);
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        shadowOf(screen).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent().putExtra("output_path", clip.getPath()));
        clickInLatestDialog(R.id.dialog_right);
        locateAt(40.8500, 111.7600);
        waitUntil(() -> "2".equals(record("a002").getString("checktype")));
        assertTrue(record("a002").getString("aliVideoUrl").endsWith("clip.mp4"));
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
        assertEquals(2131230938, backgroundOf(screen, R.id.btn_uphead));
    }

    @Test
    public void smsCodeFromTheServerVerifiesThePhone() {
        loggedInAs("worker01");
        Intent intent = new Intent().putExtra("phone", "13904710001").putExtra("hhId", "h002").putExtra("unitId", "150102001002");
        ShortMsgActivity sms = Robolectric.buildActivity(ShortMsgActivity.class, intent).setup().get();
        sms.findViewById(R.id.tv_get_shortmsg).performClick();
        waitUntil(() -> server.smsCode("13904710001") != null);
        ((EditText) sms.findViewById(R.id.edt_shortmsg)).setText(server.smsCode("13904710001"));
        sms.findViewById(R.id.tv_submit).performClick();
        waitUntil(sms::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
    }

    @Test
    public void agreementShowsItsText() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertEquals("人脸识别服务协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) agreement.findViewById(R.id.tv_agreement)).getText().length() > 20);
    }
}
