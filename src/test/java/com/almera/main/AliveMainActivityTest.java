package com.almera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almera.BackendTest;
import com.almera.R;
import com.solvodor.commonlib.tools.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliveMainActivityTest extends BackendTest {
    private AliveMainActivity open() {
        return Robolectric.buildActivity(AliveMainActivity.class).setup().get();
    }

    private static int rows(AliveMainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.rv_infolist)).getAdapter().getItemCount();
    }

    @Test
    public void listShowsTheFirstPageOfRecords() {
        loggedInAs("worker01");
        AliveMainActivity main = open();
        waitUntil(() -> rows(main) > 0);
        assertEquals(17, rows(main));
        assertEquals(View.GONE, main.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void expiredSessionReturnsToLoginKeepingTheCredentials() {
        loggedInAs("worker01");
        SharePreferenceUtil.INSTANCE.setValue(app, "token", "stale");
        AliveMainActivity main = open();
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SharePreferenceUtil.INSTANCE.getString(app, "userid"));
        assertEquals("worker01", SharePreferenceUtil.INSTANCE.getString(app, "username"));
        assertEquals("Worker2024", SharePreferenceUtil.INSTANCE.getString(app, "password"));
    }

    @Test
    public void logoutFromTheDrawerKeepsOnlyTheLoginForm() {
        loggedInAs("worker01");
        AliveMainActivity main = open();
        waitUntil(() -> rows(main) > 0);
        main.findViewById(R.id.tv_main_exit).performClick();
        clickInLatestDialog(R.id.dialog_right);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", SharePreferenceUtil.INSTANCE.getString(app, "token"));
        assertEquals("worker01", SharePreferenceUtil.INSTANCE.getString(app, "username"));
    }
}
