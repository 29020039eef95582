/*
 * Exercises LoginActivity end to end against the fixture backend. Each case builds a fresh screen
 * through typeAndLogin and checks one route. A worker lands on AliveMainActivity with its session
 * saved to preferences. A wrong password shows the server's message. Empty fields are refused
 * locally. A person with a stored photo goes to the face check. A weak password leads into
 * ChangePassActivity, whose successful change is checked on the account record.
 */
package com.almera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.almera.BackendTest;
import com.almera.R;
import com.almera.detetion.ToDetetionActivity;
import com.almera.tools.BitmapAndStringUtils;
import com.solvodor.commonlib.tools.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTest {
    /**
     * Builds a new LoginActivity on every call, types both fields and clicks login, returning the
     * activity so callers can inspect what it started or showed.
     */
    private LoginActivity typeAndLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginLandsOnAuthListAndKeepsTheSession() {
        LoginActivity login = typeAndLogin("worker01", "Worker2024");
        Intent next = nextStarted(login);
        assertEquals(AliveMainActivity.class.getName(), next.getComponent().getClassName());
        // On success the user id, the worker flag "1" and a non-empty token are all saved to
        // preferences, and the login screen finishes.
        assertEquals("u1001", SharePreferenceUtil.INSTANCE.getString(app, "userid"));
        assertEquals("1", SharePreferenceUtil.INSTANCE.getString(app, "worker"));
        assertFalse(SharePreferenceUtil.INSTANCE.getString(app, "token").isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = typeAndLogin("worker01", "nope");
        // The message comes from the server's reply, so it arrives asynchronously and is polled
        // for rather than read at once.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login leaves userid empty and starts nothing.
        assertEquals("", SharePreferenceUtil.INSTANCE.getString(app, "userid"));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // Each empty field gets its own toast straight after the click, with no wait, since no
        // request is sent.
        typeAndLogin("", "x");
        assertEquals("请输入账号或姓名", ShadowToast.getTextOfLatestToast());
        typeAndLogin("worker01", "");
        assertEquals("请输入密码或身份证号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personWithAPhotoGoesThroughTheFaceCheckFirst() {
        // Storing an object under the person's head path sends the login to the face check, and
        // the downloaded photo is expected at the BitmapAndStringUtils.bitstr file path.
        server.putObject("authsdebug/head/u1004.jpg", new byte[]{4, 5, 6});
        LoginActivity login = typeAndLogin("person04", "Person2024");
        Intent check = nextStarted(login);
        assertEquals(ToDetetionActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("u1004", check.getStringExtra("uid"));
        assertTrue(check.getBooleanExtra("todetetion", false));
        assertTrue(new java.io.File(BitmapAndStringUtils.bitstr).isFile());
    }

    @Test
    public void weakPasswordOpensThePasswordChange() {
        LoginActivity login = typeAndLogin("weak01", "123456");
        // The weak account starts ChangePassActivity with the username extra and sets the WEAKPASS
        // preference flag.
        Intent next = nextStarted(login);
        assertEquals(ChangePassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("weak01", next.getStringExtra("username"));
        assertTrue(SharePreferenceUtil.INSTANCE.getBoolean(app, SharePreferenceUtil.INSTANCE.getWEAKPASS()));

        // The intent the login started is passed to ChangePassActivity, so the change screen opens
        // as it would from the login.
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.edt_change_user)).setText("weak01");
        ((EditText) change.findViewById(R.id.edt_change_old)).setText("123456");
        ((EditText) change.findViewById(R.id.edt_change_new)).setText("Strong2025");
        ((EditText) change.findViewById(R.id.edt_change_newagain)).setText("Strong2025");
        change.findViewById(R.id.btn_change_sure).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
        assertEquals("Strong2025", account("weak01").getString("password"));
        // A successful change also clears the account's weak flag.
        assertFalse(account("weak01").getBooleanValue("weak"));
    }
}
