package com.almera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.almera.R;
import com.solvodor.commonlib.tools.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    private Intent startAfterSplash() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertNotNull(flash.findViewById(R.id.toolbar));
        assertNull(shadowOf(flash).peekNextStartedActivity());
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
}
