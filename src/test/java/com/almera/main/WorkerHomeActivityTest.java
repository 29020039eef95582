/*
 * Drives the worker home screen while logged in as worker01. The first test checks the unit
 * counters loaded from the backend. It then follows the disabled-persons tile to the alive list
 * for unit 150102, which must show six rows, and confirms that the change-password link opens its
 * screen. Another test makes a refresh fail while offline and checks that the spinner stops and
 * the earlier counts stay. The drawer test opens sign management, reports a newer version after
 * the versions table is bumped, clears the cache, and logs out while keeping the stored user name.
 */
package com.almera.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solvodor.commonlib.tools.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkerHomeActivityTest extends BackendTest {
    private static String text(WorkerHomeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void countsOfTheUnitAndTilesThatListThem() {
        loggedInAs("worker01");
        WorkerHomeActivity home = Robolectric.buildActivity(WorkerHomeActivity.class).setup().get();
        // An empty total means the first load has not arrived yet, so every test waits on this
        // field before asserting.
        waitUntil(() -> !text(home, R.id.tv_rs).isEmpty());
        assertEquals("30", text(home, R.id.tv_rs));
        assertEquals("12", text(home, R.id.tv_db));
        assertEquals("8", text(home, R.id.tv_drz));
        assertEquals("2", text(home, R.id.tv_mxdsh));

        ViewGroup disabled = home.findViewById(R.id.constraintLayout23);
        // The tile's label is its second child and its count view tv_cj is its first, so these
        // assertions fix that layout.
        assertEquals("残疾", ((TextView) disabled.getChildAt(1)).getText().toString());
        assertEquals(home.findViewById(R.id.tv_cj), disabled.getChildAt(0));

        while (shadowOf(home).getNextStartedActivity() != null) ;
        // The loop above drains intents started during setup, so the next getNextStartedActivity
        // returns the one started by this click.
        disabled.performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals(AliveMainActivity.class.getName(), tile.getComponent().getClassName());
        // The unit id travels in the intent, and the list built from that same intent loads the
        // six matching rows.
        assertEquals("150102", tile.getStringExtra("unitid"));
        AliveMainActivity list = Robolectric.buildActivity(AliveMainActivity.class, tile).setup().get();
        assertEquals("残疾", ((TextView) list.findViewById(R.id.tv_type_worker)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rv_infolist);
        waitUntil(() -> rows.getAdapter().getItemCount() == 6);

        home.findViewById(R.id.tv_changePass).performClick();
        assertEquals(ChangePassActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefreshThatFailsStopsItsSpinner() {
        loggedInAs("worker01");
        WorkerHomeActivity home = Robolectric.buildActivity(WorkerHomeActivity.class).setup().get();
        waitUntil(() -> !text(home, R.id.tv_rs).isEmpty());
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        // Going offline only after the first refresh has settled makes autoRefresh fail; the
        // layout must still return to None, and the total keeps its earlier value of 30.
        offline();
        refresh.autoRefresh();
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals("30", text(home, R.id.tv_rs));
    }

    @Test
    public void drawerOpensSignManagementChecksForUpdatesClearsTheCacheAndLogsOut() {
        loggedInAs("worker01");
        WorkerHomeActivity home = Robolectric.buildActivity(WorkerHomeActivity.class).setup().get();
        waitUntil(() -> !text(home, R.id.tv_rs).isEmpty());
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // Intents started during setup were drained just above, for the same reason as in the
        // first test.
        home.findViewById(R.id.tv_signmanager).performClick();
        assertEquals(SignManagerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        JSONObject version = server.table("versions").getJSONObject(0);
        // Raising the first versions row to 409 and 4.0.9 makes the update check find a newer
        // version, and the dialog title carries the version name on its second line.
        version.put("versionNum", 409);
        version.put("versionName", "4.0.9");
        home.findViewById(R.id.tv_update).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("发现新版本\n4.0.9", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_dialog)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // In this drawer, tv_logout clears the cache; tv_main_exit is the exit, and it needs
        // confirmation with dialog_right.
        home.findViewById(R.id.tv_logout).performClick();
        assertEquals("缓存清除完成", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.tv_main_exit).performClick();
        clickInLatestDialog(R.id.dialog_right);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The stored user name survives the exit.
        assertEquals("worker01", SharePreferenceUtil.INSTANCE.getString(app, "username"));
    }
}
