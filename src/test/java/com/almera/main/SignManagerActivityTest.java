package com.almera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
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

@RunWith(RobolectricTestRunner.class)
public class SignManagerActivityTest extends BackendTest {
    private static int rows(SignManagerActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rv_infolist)).getAdapter().getItemCount();
    }

    private SignManagerActivity open() {
        loggedInAs("worker01");
        SignManagerActivity screen = Robolectric.buildActivity(SignManagerActivity.class).setup().get();
        waitUntil(() -> rows(screen) == 4);
        return screen;
    }

    /** Opens the filter panel, lets the test set it, confirms and waits for the new list. */
    private void filter(SignManagerActivity screen, Runnable set) {
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        screen.findViewById(R.id.iv_right).performClick();
        set.run();
        int before = server.calls.size();
        screen.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> server.calls.size() > before && !refresh.isRefreshing());
    }

    @Test
    public void tabsListRegisteredAndUnregisteredPeople() {
        SignManagerActivity screen = open();
        TextView household = row(screen.findViewById(R.id.rv_infolist), 0).itemView.findViewById(R.id.tv_hh_idcard);
        assertTrue(household.getText().toString().matches("\\d{17}[\\dX]"));
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        filter(screen, () -> { });
        assertEquals(5, rows(screen));
        filter(screen, () -> ((EditText) screen.findViewById(R.id.edt_search)).setText("没有此人"));
        assertEquals(0, rows(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void typeAndStateFiltersNarrowTheList() {
        SignManagerActivity screen = open();
        filter(screen, () -> {
            screen.findViewById(R.id.tv_type).performClick();
            clickRow(dialogList(R.id.rv_content), 2);
        });
        assertEquals(5, rows(screen));
        filter(screen, () -> {
            screen.findViewById(R.id.tv_clear).performClick();
            screen.findViewById(R.id.tv_state).performClick();
            clickRow(dialogList(R.id.rv_search), 1);
        });
        assertEquals(2, rows(screen));
    }
}
