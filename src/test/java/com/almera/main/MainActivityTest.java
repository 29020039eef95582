/*
 * Exercises the record list MainActivity against the fixture server's records table. The cases
 * cover paging in a SmartRefreshLayout, search text, state and area filters, person-type radios,
 * row taps that open the status or check screens, drawer actions and a deep link carrying an id
 * number. Most steps are asynchronous. The helpers therefore wait for the refresh layout to return
 * to RefreshState.None and for the adapter to reach an expected row count before acting again.
 * open logs in worker01 first, because the deep-link case shows that an empty userid sends the
 * list to login.
 */
package com.almera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;
import com.almera.check.CheckActivity;
import com.almera.detetion.DetetioninfoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solvodor.commonlib.tools.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older record list, started by intent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTest {
    private static int rows(MainActivity main) {
        // Counts rows through the adapter, which already holds every loaded page, not only the
        // visible ones.
        return ((RecyclerView) main.findViewById(R.id.rv_infolist)).getAdapter().getItemCount();
    }

    private MainActivity open(Intent intent) {
        loggedInAs("worker01");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Makes every person of the type the list starts with (低保, "1"). */
    private void allOfTheFirstType() {
        // Edits the fixture rows in place, so every later request in the same test sees the new
        // type.
        for (Object o : server.table("records")) ((JSONObject) o).put("objType", "1");
    }

    /** Confirms the filter panel and waits for the list the server sends back. */
    private static void applyFilter(MainActivity main, int expectedRows) {
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // Lets any load in progress settle first, so the row count waited for below belongs to
        // this filter and not an earlier load.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        main.findViewById(R.id.tv_sure_worker).performClick();
        waitUntil(() -> rows(main) == expectedRows && refresh.getState() == RefreshState.None);
    }

    /** The list of the first type with its first two pages loaded. */
    private MainActivity openWithTwoPages() {
        allOfTheFirstType();
        MainActivity main = open(new Intent());
        // A page is 20 rows: the first load gives 20, and one load-more brings the total to 40.
        waitUntil(() -> rows(main) == 20);
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitUntil(() -> rows(main) == 40 && refresh.getState() == RefreshState.None);
        return main;
    }

    @Test
    public void listPagesSearchesAndFiltersByStateAndArea() {
        MainActivity main = openWithTwoPages();

        ((EditText) main.findViewById(R.id.edt_search)).setText("张伟");
        // Search alone narrows the 40 loaded rows to a single match.
        applyFilter(main, 1);

        ((EditText) main.findViewById(R.id.edt_search)).setText("");
        main.findViewById(R.id.tv_state_worker).performClick();
        // Row 3 of the state dialog sets the label to 已认证 (authenticated), and with the search
        // cleared that filter yields 11 rows.
        clickRow(dialogList(R.id.rv_search), 3);
        assertEquals("已认证", ((TextView) main.findViewById(R.id.tv_state_worker)).getText().toString());
        applyFilter(main, 11);

        main.findViewById(R.id.tv_clear_worker).performClick();
        // After tv_clear_worker resets the filters, pickArea is given indices 0, 0 and 1, and that
        // area holds 15 rows.
        pickArea(main, 0, 0, 1);
        applyFilter(main, 15);
    }

    @Test
    public void aRefreshThatFailsLeavesNoRowsForLoadMoreToRepeat() {
        MainActivity main = openWithTwoPages();
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // When a refresh fails and a load-more follows, the list must end empty instead of keeping
        // or repeating old pages.
        failRefreshThenLoadMore(refresh);
        assertEquals(0, rows(main));
        // A later refresh that succeeds brings back the first page of 20.
        refresh.autoRefresh();
        waitUntil(() -> rows(main) == 20);
    }

    @Test
    public void personTypeRadiosNarrowTheList() {
        MainActivity main = open(new Intent());
        // Without rewriting types, the first type, 低保, holds 9 records.
        waitUntil(() -> rows(main) == 9);
        assertEquals("低保", ((RadioButton) main.findViewById(R.id.rb_normal)).getText().toString());
        assertEquals("张伟", ((TextView) row(main.findViewById(R.id.rv_infolist), 0).itemView.findViewById(R.id.tv_item_name)).getText().toString());
        ((RadioButton) main.findViewById(R.id.rb_native)).setChecked(true);
        // Checking another radio reloads the list, and confirming the filter shows a different
        // first name while the count stays at 9.
        waitUntil(() -> ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).getState() == RefreshState.None);
        main.findViewById(R.id.tv_sure_worker).performClick();
        waitUntil(() -> "王芳".equals(((TextView) row(main.findViewById(R.id.rv_infolist), 0).itemView.findViewById(R.id.tv_item_name)).getText().toString()));
        assertEquals(9, rows(main));
    }

    @Test
    public void aRecordOpensItsStatusOrTheChoiceOfCheck() throws InterruptedException {
        allOfTheFirstType();
        MainActivity main = open(new Intent());
        waitUntil(() -> rows(main) == 20);
        clickRow(main.findViewById(R.id.rv_infolist), 0);
        Intent status = shadowOf(main).getNextStartedActivity();
        // A tap on the first row opens DetetioninfoActivity with that record's uid.
        assertEquals(DetetioninfoActivity.class.getName(), status.getComponent().getClassName());

        assertEquals("a001", status.getStringExtra("uid"));

        Thread.sleep(600); // a second tap within 500 ms is dropped
        clickRow(main.findViewById(R.id.rv_infolist), 3);
        // Row 3 shows a dialog of check choices instead, and its second entry starts CheckActivity
        // for that record.
        clickRow(dialogList(R.id.type_list_rv), 1);
        Intent review = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("a004", review.getStringExtra("uid"));
    }

    @Test
    public void drawerClearsTheCacheOpensSignManagementChecksForUpdatesAndLogsOut() {
        MainActivity main = open(new Intent());
        // tv_logout clears the cache, as the toast shows, while logging out is done through
        // tv_main_exit.
        main.findViewById(R.id.tv_logout).performClick();
        assertEquals("缓存清除完成", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.tv_signmanager).performClick();
        assertEquals(SignManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The update check is only clicked, and nothing is asserted about its result.
        main.findViewById(R.id.tv_update).performClick();

        main.findViewById(R.id.tv_main_exit).performClick();
        clickInLatestDialog(R.id.dialog_right);
        // Confirming the exit dialog starts login and empties userid, while username keeps its
        // value.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharePreferenceUtil.INSTANCE.getString(app, "userid"));
        assertEquals("worker01", SharePreferenceUtil.INSTANCE.getString(app, "username"));
    }

    @Test
    public void aLinkWithAnIdNumberSearchesForItOrAsksToLogIn() {
        allOfTheFirstType();
        String idcard = server.table("records").getJSONObject(0).getString("memIdentity");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("almera://alive?idcard=" + idcard));
        MainActivity main = open(link);
        // The idcard query parameter is copied into the search box, and the list narrows to that
        // one record.
        waitUntil(() -> rows(main) == 1);
        assertEquals(idcard, ((EditText) main.findViewById(R.id.edt_search)).getText().toString());

        // With userid cleared, the same link starts LoginActivity and finishes the list instead.
        SharePreferenceUtil.INSTANCE.setValue(app, "userid", "");
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loggedOut.isFinishing());
    }
}
