/*
 * Drives the home screen, whose menu depends on the account. worker01 gets six tiles, including
 * the form list and sign management, while staff02 with a stored household id gets the report form
 * and electronic info at those positions. home() logs in, starts the screen and waits for the
 * version-check request, which is taken as the sign that startup has finished. Other tests go
 * through the pop-up menu items in order (version check, cache clear, password change, exit) and
 * check that the exit icon in staff02's shorter menu is correct. The last test checks that two
 * back presses leave the screen.
 */
package com.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almera.BackendTest;
import com.almera.R;
import com.almera.main.ChangePassActivity;
import com.almera.main.LoginActivity;
import com.almera.main.SignManagerActivity;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.elecinfolib.ElecInfoActivity;
import com.solvodor.formlib.form.FormListActivity;
import com.solvodor.formlib.form.MainWithFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends BackendTest {
    private HomeActivity home(String username) {
        loggedInAs(username);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The version request is the marker that the startup requests have gone out.
        waitUntil(() -> server.calls.stream().anyMatch(c -> c.endsWith("getAppVersion")));
        return home;
    }

    /** The screen the tile at position opens. */
    private static Intent tile(HomeActivity home, int position) {
        // Returns the intent started by the tile click, or null if the tile started nothing.
        clickRow(home.findViewById(R.id.rv_menu), position);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the pop-up menu and taps its item at position. */
    private void popup(HomeActivity home, int position) {
        home.findViewById(R.id.iv_left).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        clickRow(menu.getContentView().findViewById(R.id.rv_menu), position);
    }

    @Test
    public void menuTilesFollowTheWorkerType() {
        HomeActivity staff = home("worker01");
        assertEquals(6, ((RecyclerView) staff.findViewById(R.id.rv_menu)).getAdapter().getItemCount());
        assertEquals(FormListActivity.class.getName(), tile(staff, 1).getComponent().getClassName());
        assertEquals(SignManagerActivity.class.getName(), tile(staff, 5).getComponent().getClassName());

        // The household id must be stored before the screen starts, because the report tile passes
        // it on as hhid.
        SharePreferenceUtil.INSTANCE.setValue(app, SharePreferenceUtil.INSTANCE.getHH_ID(), "r02");
        HomeActivity household = home("staff02");
        Intent report = tile(household, 1);
        assertEquals(MainWithFormActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("r02", report.getStringExtra("hhid"));
        // This account's report is opened with isworker set to "2".
        assertEquals("2", report.getStringExtra("isworker"));
        assertEquals(ElecInfoActivity.class.getName(), tile(household, 5).getComponent().getClassName());
    }

    @Test
    public void popupMenuChecksTheVersionClearsTheCacheChangesThePasswordAndExits() {
        HomeActivity home = home("worker01");
        // Counting earlier version calls lets the wait pick out the one that item 0 triggers.
        long checks = server.calls.stream().filter(c -> c.endsWith("getAppVersion")).count();
        popup(home, 0);
        waitUntil(() -> server.calls.stream().filter(c -> c.endsWith("getAppVersion")).count() > checks);
        popup(home, 1);
        assertEquals("缓存清除完成", ShadowToast.getTextOfLatestToast());
        popup(home, 2);
        assertEquals(ChangePassActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        popup(home, 3);
        // After confirming the exit, login is started, home is finishing, userid is cleared, and
        // the user name and password are kept.
        clickInLatestDialog(R.id.dialog_right);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", SharePreferenceUtil.INSTANCE.getString(app, "userid"));
        assertEquals("worker01", SharePreferenceUtil.INSTANCE.getString(app, "username"));
        assertEquals("Worker2024", SharePreferenceUtil.INSTANCE.getString(app, "password"));
    }

    @Test
    public void exitKeepsItsOwnIconWhereThereIsNoPasswordItem() {
        HomeActivity home = home("staff02");
        home.findViewById(R.id.iv_left).performClick();
        RecyclerView items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_menu);
        // For staff02 the exit is the third item, because no password item comes before it.
        TextView exit = row(items, 2).itemView.findViewById(R.id.tv_name);
        assertEquals("安全退出", exit.getText().toString());
        // Checking the icon by resource id ties it to the exit item rather than to the position it
        // occupies.
        assertEquals(R.mipmap.tuichuqidong, shadowOf(exit.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void backTwiceLeaves() {
        HomeActivity home = home("person04");
        // The first back press only shows the toast; the second finishes the screen.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
