/*
 * Checks where the splash screen sends the user after its delay, based on what is put in shared
 * preferences before launch. The cases are no saved user, a saved worker, a flagged weak password,
 * and a person whose avatar URL loads or fails. startAfterSplash launches the activity, confirms
 * nothing started yet, advances the main looper two seconds and returns the first started intent.
 * The flash field keeps the activity so later steps can read its results or finishing state.
 */
package com.almera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.almera.BackendTest;
import com.almera.R;
import com.almera.detetion.ToDetetionActivity;
import com.solvodor.commonlib.tools.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest extends BackendTest {
    private FlashActivity flash;

    private Intent startAfterSplash() {
        flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertNotNull(flash.findViewById(R.id.toolbar));
        // Nothing may start during setup, which shows that navigation waits for the delay.
        assertNull(shadowOf(flash).peekNextStartedActivity());
        // Advances two seconds of virtual time, but a route that waits on a network load can still
        // find no intent here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(flash).getNextStartedActivity();
    }

    @Test
    public void withoutSavedUserStartsLogin() {
        assertEquals(LoginActivity.class.getName(), startAfterSplash().getComponent().getClassName());
    }

    @Test
    public void withSavedWorkerStartsAuthList() {
        SharePreferenceUtil.INSTANCE.setValue(RuntimeEnvironment.getApplication(), "userid", "u1");
        SharePreferenceUtil.INSTANCE.setValue(RuntimeEnvironment.getApplication(), "worker", "1");
        assertEquals(AliveMainActivity.class.getName(), startAfterSplash().getComponent().getClassName());
    }

    @Test
    public void weakPasswordGoesBackToLogin() {
        SharePreferenceUtil.INSTANCE.setValue(RuntimeEnvironment.getApplication(), "userid", "u1");
        SharePreferenceUtil.INSTANCE.setValue(RuntimeEnvironment.getApplication(), SharePreferenceUtil.INSTANCE.getWEAKPASS(), true);
        assertEquals(LoginActivity.class.getName(), startAfterSplash().getComponent().getClassName());
    }

    @Test
    public void personWithAPhotoStartsWithTheFaceCheck() {
        loggedInAs("person04");
        SharePreferenceUtil.INSTANCE.setValue(app, "biturl", server.putObject("authsdebug/head/u1004.jpg", new byte[]{4, 5, 6}));
        Intent check = startAfterSplash();
        // The face check waits for the avatar download, which can complete after the looper was
        // idled, so nextStarted is tried when the first read is empty.
        if (check == null) check = nextStarted(flash);
        assertEquals(ToDetetionActivity.class.getName(), check.getComponent().getClassName());
        assertTrue(check.getBooleanExtra("todetetion", false));
        // Feeding RESULT_OK back as if the face check passed makes the splash go on to
        // AliveMainActivity.
        shadowOf(flash).receiveResult(check, Activity.RESULT_OK, new Intent());
        assertEquals(AliveMainActivity.class.getName(), shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarThatDoesNotLoadClosesWithAMessage() {
        loggedInAs("person04");
        // Points at a path on the fixture server with nothing stored behind it, so the avatar load
        // fails and the screen finishes with a toast.
        SharePreferenceUtil.INSTANCE.setValue(app, "biturl", server.baseUrl() + "/authsdebug/head/none.jpg");
        startAfterSplash();
        waitUntil(flash::isFinishing);
        assertEquals("头像加载失败，请重新进入", ShadowToast.getTextOfLatestToast());
    }
}
