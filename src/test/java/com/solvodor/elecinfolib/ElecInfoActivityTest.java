package com.solvodor.elecinfolib;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.almera.BackendTest;
import com.almera.R;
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
    public void myInformationShowsTheHouseholdItsMoneyAndMembers() {
        loggedInAs("staff02");
        SharePreferenceUtil.INSTANCE.setValue(app, SharePreferenceUtil.INSTANCE.getID_CARD(), "150102198502021234");
        ElecInfoActivity screen = Robolectric.buildActivity(ElecInfoActivity.class).setup().get();
        waitUntil(() -> text(screen, R.id.tv_hhname).length() > 0);
        assertEquals("李专干", text(screen, R.id.tv_hhname));
        assertEquals("1800.00元", text(screen, R.id.tv_jd1));
        assertEquals("¥550.00", text(screen, R.id.tv_rjsr));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_mem)).getAdapter().getItemCount());
    }
}
