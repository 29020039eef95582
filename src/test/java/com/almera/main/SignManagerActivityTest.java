/*
 * Drives the sign-management list screen against the test backend while logged in as worker01.
 * open() starts the screen and waits for the first tab's four rows, which the later count
 * assertions are measured against. filter() opens the filter panel, lets a test change it,
 * confirms, and waits for the resulting request, so that each assertion reads the reloaded list
 * and not the previous one. The tests cover the tab switch and the search box, the type and state
 * filters and how a tab change resets them, the area picker returning to the login unit after the
 * unit is cleared, and rebinding a recycled row.
 */
package com.almera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solvodor.commonlib.tools.db.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignManagerActivityTest extends BackendTest {
    /**
     * Counts adapter items rather than child views, so rows that are not laid out still count.
     */
    private static int rows(SignManagerActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rv_infolist)).getAdapter().getItemCount();
    }

    private SignManagerActivity open() {
        loggedInAs("worker01");
        SignManagerActivity screen = Robolectric.buildActivity(SignManagerActivity.class).setup().get();
        // Four is the first tab's row count for the seeded records.
        waitUntil(() -> rows(screen) == 4);
        return screen;
    }

    /** Opens the filter panel, lets the test set it, confirms and waits for the new list. */
    private void filter(SignManagerActivity screen, Runnable set) {
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // Waits for the layout to go idle first, so the confirm does not start while the refresh
        // from open() is still running.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        screen.findViewById(R.id.iv_right).performClick();
        set.run();
        // The call count is taken before confirming so the wait can recognise the new request;
        // checking isRefreshing alone could pass before that request is even sent.
        int before = server.calls.size();
        screen.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> server.calls.size() > before && !refresh.isRefreshing());
    }

    @Test
    public void tabsListRegisteredAndUnregisteredPeople() {
        SignManagerActivity screen = open();
        TextView household = row(screen.findViewById(R.id.rv_infolist), 0).itemView.findViewById(R.id.tv_hh_idcard);
        // Seventeen digits followed by a digit or X is the shape of an 18-character identity card
        // number.
        assertTrue(household.getText().toString().matches("\\d{17}[\\dX]"));
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // An empty setter confirms the panel unchanged and only reloads the second tab, which
        // lists five people.
        filter(screen, () -> { });
        assertEquals(5, rows(screen));
        // A name that no seeded record matches yields zero rows, and the empty-state image must
        // then be shown.
        filter(screen, () -> ((EditText) screen.findViewById(R.id.edt_search)).setText("没有此人"));
        assertEquals(0, rows(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void typeAndStateFiltersNarrowTheList() {
        SignManagerActivity screen = open();
        filter(screen, () -> {
            screen.findViewById(R.id.tv_type).performClick();
            // Picks the third entry of the type dialog; with this seed that gives five rows.
            clickRow(dialogList(R.id.rv_content), 2);
        });
        assertEquals(5, rows(screen));
        filter(screen, () -> {
            // Clears first so the earlier type choice is not combined with the state choice; the
            // state alone leaves two rows.
            screen.findViewById(R.id.tv_clear).performClick();
            screen.findViewById(R.id.tv_state).performClick();
            clickRow(dialogList(R.id.rv_search), 1);
        });
        assertEquals(2, rows(screen));

        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // Going to tab 1 and back to tab 0 and then confirming an unchanged panel must return the
        // baseline of four, which shows that the tab change dropped the state choice.
        tabs.getTabAt(0).select();
        filter(screen, () -> { });
        assertEquals("switching tabs drops the sub-state", 4, rows(screen));
    }

    @Test
    public void clearingTheUnitShowsTheLoginUnitsAreasAgain() {
        SignManagerActivity screen = open();
        screen.findViewById(R.id.iv_right).performClick();
        screen.findViewById(R.id.tv_depworker).performClick();
        // Picks the second worker unit; the area picker must then open on the name that the local
        // database stores for unit 150103.
        clickRow(dialogList(R.id.rv_content), 1);
        screen.findViewById(R.id.tv_area).performClick();
        assertEquals(new DBManager(app).getUnitInfo("150103").getDepname(), pickerTop());
        ShadowDialog.getLatestDialog().dismiss();
        // Once the unit is cleared, the picker falls back to the login unit, 150102.
        screen.findViewById(R.id.tv_clear).performClick();
        screen.findViewById(R.id.tv_area).performClick();
        assertEquals(new DBManager(app).getUnitInfo("150102").getDepname(), pickerTop());
    }

    @Test
    public void aRowReusedForAnUnlistedStatusShowsNoStatusIcon() {
        // Registered records alternate between authStatus 1 and 5 (the first gets 1, the second 5,
        // and so on), all with headStatus 2, so the loaded list holds rows both with and without a
        // status icon.
        int n = 0;
        for (Object o : server.table("records")) {
            JSONObject r = (JSONObject) o;
            if (!"1".equals(r.getString("reg"))) continue;
            r.put("headStatus", "2");
            r.put("authStatus", n++ % 2 == 0 ? "1" : "5");
        }
        SignManagerActivity screen = open();
        filter(screen, () -> { });
        RecyclerView list = screen.findViewById(R.id.rv_infolist);
        // The loop keeps the last position of each kind.
        int withIcon = -1, without = -1;
        for (int p = 0; p < rows(screen); p++) {
            if (((ImageView) row(list, p).itemView.findViewById(R.id.iv_status)).getDrawable() != null) withIcon = p;
            else without = p;
        }
        // Binding the holder that has an icon to a position without one imitates RecyclerView
        // reusing a view; the bind must clear the old drawable, not leave it in place.
        RecyclerView.ViewHolder reused = row(list, withIcon);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(reused, without);
        assertNull(((ImageView) reused.itemView.findViewById(R.id.iv_status)).getDrawable());
    }

    /**
     * Reads the top text of the picker in the most recent dialog.
     */
    private static String pickerTop() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pickone)).getText().toString();
    }
}
