/*
 * Follows a household from login to its information screen. Logging in with a name and an ID
 * number must start the main screen and store the household id, and then row 5 of the home menu
 * opens the information screen. The test checks the loaded basic and income values, then switches
 * tabs to show that only the selected tab's panel can be seen.
 */
package com.solvodor.elecinfolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almera.BackendTest;
import com.almera.R;
import com.almera.main.AliveMainActivity;
import com.almera.main.LoginActivity;
import com.home.HomeActivity;
import com.solvodor.commonlib.tools.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElecInfoActivityTest extends BackendTest {
    private static String text(ElecInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void householdLogsInWithNameAndIdThenSeesItsInformationByTab() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_username)).setText("李专干");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("150102198502021234");
        login.findViewById(R.id.btn_login).performClick();
        // The class named by the intent that the login started shows which screen follows a
        // household login.
        assertEquals(AliveMainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The household login must leave its id stored in shared preferences under the HH_ID key.
        assertEquals("r02", SharePreferenceUtil.INSTANCE.getString(app, SharePreferenceUtil.INSTANCE.getHH_ID()));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        clickRow(home.findViewById(R.id.rv_menu), 5);
        Intent open = shadowOf(home).getNextStartedActivity();
        ElecInfoActivity screen = Robolectric.buildActivity(ElecInfoActivity.class, open).setup().get();
        // The test goes on only once the name field is filled, which marks that the screen's data
        // has arrived.
        waitUntil(() -> text(screen, R.id.tv_hhname).length() > 0);
        assertEquals("李专干", text(screen, R.id.tv_hhname));
        assertEquals("1800.00元", text(screen, R.id.tv_jd1));
        assertEquals("¥550.00", text(screen, R.id.tv_rjsr));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_mem)).getAdapter().getItemCount());

        TabLayout tabs = screen.findViewById(R.id.tablayout);
        assertEquals("收入信息", tabs.getTabAt(1).getText().toString());
        // Before any tab change, the income panel starts hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.cl_incomeinfo).getVisibility());
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, screen.findViewById(R.id.cl_basicinfo).getVisibility());
        // tv_jd1 must sit directly in the income panel, so hiding that panel hides the amount; the
        // third-tab check relies on this.
        assertEquals(screen.findViewById(R.id.cl_incomeinfo), screen.findViewById(R.id.tv_jd1).getParent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_incomeinfo).getVisibility());
        tabs.getTabAt(2).select();
        // isShown also checks every ancestor, so it catches the income amount being hidden through
        // its panel while the code image shows.
        assertTrue(screen.findViewById(R.id.iv_code).isShown());
        assertFalse(screen.findViewById(R.id.tv_jd1).isShown());
    }
}
