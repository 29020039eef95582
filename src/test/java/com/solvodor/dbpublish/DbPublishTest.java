/*
 * Drives the publicity list as a logged-in worker. It opens the filter drawer, picks a month and
 * then narrows by household name, checking the row count after each confirm. Tapping the one
 * remaining row starts the detail screen, and the test builds that screen from the captured intent
 * to check the loaded name, amount and member rows.
 */
package com.solvodor.dbpublish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almera.BackendTest;
import com.almera.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DbPublishTest extends BackendTest {
    /**
     * Counts the items in the list's adapter, so the result reflects the loaded data, not only the
     * rows drawn on screen.
     */
    private static int rows(android.app.Activity screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void publicityListFiltersByNameAndMonthAndOpensTheHousehold() {
        loggedInAs("worker01");
        DbPublishListActivity list = Robolectric.buildActivity(DbPublishListActivity.class).setup().get();
        waitUntil(() -> rows(list, R.id.rv_infolist) == 10);

        list.findViewById(R.id.v_search).performClick();
        View filters = (View) list.findViewById(R.id.btn_sure).getParent();
        // The panel holding the confirm button must be the drawer that slides in from the end
        // edge.
        assertEquals(GravityCompat.END, ((DrawerLayout.LayoutParams) filters.getLayoutParams()).gravity);
        list.findViewById(R.id.tv_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months given to updateDate count from zero, so month index 10 shows as month 11 in the
        // label checked next.
        picker.updateDate(2026, 10, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2026-11", text(list, R.id.tv_time));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // Picking a month starts a refresh, and the test lets it settle back to idle before
        // pressing confirm so the confirm is not lost to a refresh still closing.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        list.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> rows(list, R.id.rv_infolist) == 4);

        ((EditText) list.findViewById(R.id.edt_hhname)).setText("卫东");
        // Typing the name triggers another refresh, which must also settle before confirming.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        list.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> rows(list, R.id.rv_infolist) == 1);

        clickRow(list.findViewById(R.id.rv_infolist), 0);
        // The row tap only records the intent; building the detail screen from it passes the month
        // and household extras through as the app would.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("2026-11", open.getStringExtra("sDate"));
        DbPublishDetailActivity detail = Robolectric.buildActivity(DbPublishDetailActivity.class, open).setup().get();
        waitUntil(() -> text(detail, R.id.tv_hhname).length() > 0);
        assertEquals("卫东", text(detail, R.id.tv_hhname));
        assertEquals("1150元", text(detail, R.id.tv_money));
        assertEquals(4, rows(detail, R.id.rv_mem));
    }
}
