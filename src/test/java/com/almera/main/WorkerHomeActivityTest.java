package com.almera.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.almera.BackendTest;
import com.almera.R;
import com.home.bean.MenuItem;
import com.home.bean.TypeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkerHomeActivityTest extends BackendTest {
    private static String text(WorkerHomeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void countsOfTheUnitAndTilesThatListThem() {
        loggedInAs("worker01");
        WorkerHomeActivity home = Robolectric.buildActivity(WorkerHomeActivity.class).setup().get();
        waitUntil(() -> !text(home, R.id.tv_rs).isEmpty());
        assertEquals("30", text(home, R.id.tv_rs));
        assertEquals("12", text(home, R.id.tv_db));
        assertEquals("8", text(home, R.id.tv_drz));
        assertEquals("2", text(home, R.id.tv_mxdsh));

        while (shadowOf(home).getNextStartedActivity() != null) ;
        home.findViewById(R.id.constraintLayout22).performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals(AliveMainActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals("4,5", ((TypeItem) tile.getSerializableExtra("type")).getType());
        assertEquals(1, ((MenuItem) tile.getSerializableExtra("state")).getType());
        assertEquals("150102", tile.getStringExtra("unitid"));

        home.findViewById(R.id.tv_changePass).performClick();
        assertEquals(ChangePassActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
