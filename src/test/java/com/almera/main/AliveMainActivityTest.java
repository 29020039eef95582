/*
 * Drives the main list screen against the fake backend. That covers paging, search and the filter
 * panel, row taps, the version check and the drawer. It also covers deep links that log in or
 * switch users, an expired token and logout. Most tests wait for rows from the server, then
 * compare row counts with the seeded data. Filter changes go through `applyFilter`, which waits
 * out a closing refresh before it submits. Session effects are read back from
 * `SharePreferenceUtil`.
 */
package com.almera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;
import com.almera.check.CheckActivity;
import com.almera.detetion.DetetioninfoActivity;
import com.almera.notify.NotifyActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solvodor.bdailib.BdAIUtils;
import com.solvodor.commonlib.tools.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AliveMainActivityTest extends BackendTest {
    private AliveMainActivity open() {
        return Robolectric.buildActivity(AliveMainActivity.class).setup().get();
    }

    private static RecyclerView list(AliveMainActivity main) {
        return main.findViewById(R.id.rv_infolist);
    }

    private static int rows(AliveMainActivity main) {
        return list(main).getAdapter().getItemCount();
    }

    /** Confirms the filter panel and waits for the list the server sends back. */
    private void applyFilter(AliveMainActivity main) {
        // A refresh that is still closing ignores a new one. Clicking too early would apply the
        // filter without reloading the list.
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        waitUntil(() -> refresh.getState() == RefreshState.None); // a refresh still closing takes no new one
        int before = server.calls.size();
        main.findViewById(R.id.tv_sure_worker).performClick();
        // At least two new server calls must arrive, not just one, and the refresh must be
        // finished before rows are counted.
        waitUntil(() -> server.calls.size() > before + 1 && !refresh.isRefreshing());
    }

    private AliveMainActivity openWithList() {
        loggedInAs("worker01");
        AliveMainActivity main = open();
        waitUntil(() -> rows(main) > 0);
        return main;
    }

    @Test
    public void listPagesAndShowsTheEmptyState() {
        AliveMainActivity main = openWithList();
        assertEquals(20, rows(main));
        assertEquals("李秀英", ((TextView) row(list(main), 0).itemView.findViewById(R.id.tv_item_name)).getText().toString());
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitUntil(() -> rows(main) == 30);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        ((EditText) main.findViewById(R.id.edt_search)).setText("没有此人");
        main.findViewById(R.id.iv_search).performClick();
        waitUntil(() -> rows(main) == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void searchStateAreaDepartmentAndTypeNarrowTheList() {
        AliveMainActivity main = openWithList();
        ((EditText) main.findViewById(R.id.edt_search)).setText("张伟");
        main.findViewById(R.id.iv_search).performClick();
        waitUntil(() -> rows(main) == 1);

        ((EditText) main.findViewById(R.id.edt_search)).setText("");
        main.findViewById(R.id.tv_state_worker).performClick();
        clickRow(dialogList(R.id.rv_search), 3);
        assertEquals("已认证", ((TextView) main.findViewById(R.id.tv_state_worker)).getText().toString());
        applyFilter(main);
        assertEquals(8, rows(main));

        main.findViewById(R.id.tv_clear_worker).performClick();
        // The arguments pick the first entry at each of two levels and the second at the third.
        pickArea(main, 0, 0, 1);
        applyFilter(main);
        assertEquals(15, rows(main));

        main.findViewById(R.id.tv_clear_worker).performClick();
        main.findViewById(R.id.tv_dep_worker).performClick();
        clickRow(dialogList(R.id.rv_content), 1);
        applyFilter(main);
        assertEquals(15, rows(main));

        main.findViewById(R.id.tv_clear_worker).performClick();
        main.findViewById(R.id.tv_type_worker).performClick();
        clickRow(dialogList(R.id.rv_content), 1);
        assertEquals("低保", ((TextView) main.findViewById(R.id.tv_type_worker)).getText().toString());
        applyFilter(main);
        assertEquals(12, rows(main));
        main.findViewById(R.id.tv_clear_worker).performClick();
        applyFilter(main);
        assertEquals(20, rows(main));
    }

    @Test
    public void tappingARecordOpensItsStatusOrTheReviewChoice() {
        AliveMainActivity main = openWithList();
        clickRow(list(main), 0);
        Intent status = shadowOf(main).getNextStartedActivity();
        assertEquals(DetetioninfoActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("a001", status.getStringExtra("uid"));

        clickRow(list(main), 2);
        clickRow(dialogList(R.id.rv_content), 1);
        Intent review = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("a004", review.getStringExtra("uid"));
    }

    @Test
    public void newerVersionOffersTheUpdateAndAMandatoryOneCloses() {
        JSONObject version = server.table("versions").getJSONObject(0);
        version.put("versionNum", 409);
        version.put("versionName", "4.0.9");
        version.put("mandatoryUpdate", "1");
        JSONObject face = new JSONObject();
        face.put("appId", "A1");
        face.put("appKey", "K1");
        face.put("appSecret", "S1");
        server.table("faceAccounts").add(face);
        BdAIUtils before = BdAIUtils.getInstance();
        AliveMainActivity main = openWithList();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotSame(before, BdAIUtils.getInstance());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title_dialog);
        assertEquals("发现新版本\n4.0.9", title.getText().toString());
        clickInLatestDialog(R.id.dialog_left);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerOpensItsScreensAndClearsTheCache() {
        AliveMainActivity main = openWithList();
        int[] items = {R.id.tv_signmanager, R.id.tv_notify, R.id.tv_changePass};
        Class<?>[] screens = {SignManagerActivity.class, NotifyActivity.class, ChangePassActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.tv_logout).performClick();
        assertEquals("缓存清除完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deepLinkLogsInAndShowsTheList() {
        JSONObject staff = account("worker01");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("almera://alive?username=worker01&idcard="
                + staff.getString("identity") + "&userid=ext1&key="));
        AliveMainActivity main = Robolectric.buildActivity(AliveMainActivity.class, link).setup().get();
        waitUntil(() -> rows(main) > 0);
        assertEquals("u1001", SharePreferenceUtil.INSTANCE.getString(app, "userid"));
        assertEquals("王工作", ((TextView) main.findViewById(R.id.uname)).getText().toString());
    }

    @Test
    public void deepLinkForTheSameUserShowsTheListAndAnotherUserGetsTheirOwnSession() {
        loggedInAs("worker01");
        Intent same = new Intent(Intent.ACTION_VIEW, Uri.parse("almera://alive?username=worker01&idcard=x&userid=ext1&key="));
        AliveMainActivity main = Robolectric.buildActivity(AliveMainActivity.class, same).setup().get();
        waitUntil(() -> rows(main) == 20);

        JSONObject person = account("person04");
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("almera://alive?username=person04&idcard="
                + person.getString("identity") + "&userid=ext4&key="));
        ActivityController<AliveMainActivity> switching = Robolectric.buildActivity(AliveMainActivity.class, other).setup();
        waitUntil(() -> "u1004".equals(SharePreferenceUtil.INSTANCE.getString(app, "userid")));
        waitUntil(() -> rows(switching.get()) == 1);
        AliveMainActivity switched = switching.get();
        assertEquals("李秀英", ((TextView) row(list(switched), 0).itemView.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("the worker's filters go with the worker", View.GONE, switched.findViewById(R.id.cl_workersearch).getVisibility());

        Intent incomplete = new Intent(Intent.ACTION_VIEW, Uri.parse("almera://alive?username=worker01&userid=ext1&key="));
        AliveMainActivity kept = Robolectric.buildActivity(AliveMainActivity.class, incomplete).setup().get();
        waitUntil(() -> rows(kept) == 1);
        assertEquals("u1004", SharePreferenceUtil.INSTANCE.getString(app, "userid"));
    }

    @Test
    public void aUnitMissingFromTheAreaListStillOpensThePicker() {
        account("worker01").put("depid", "159999");
        loggedInAs("worker01");
        AliveMainActivity main = open();
        main.findViewById(R.id.tv_area_worker).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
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
        AliveMainActivity main = openWithList();
        main.findViewById(R.id.tv_main_exit).performClick();
        clickInLatestDialog(R.id.dialog_right);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", SharePreferenceUtil.INSTANCE.getString(app, "token"));
        assertEquals("worker01", SharePreferenceUtil.INSTANCE.getString(app, "username"));
    }
}
