/*
 * Checks the sign-person list for record a001 against the server's `signUsers` table. The list
 * shows two entries. Tapping one asks for confirmation; the left button keeps the entry and the
 * right button unbinds it, leaving one. The title action then opens `UpSignInfoActivity` to add a
 * person.
 */
package com.almera.gxsign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almera.BackendTest;
import com.almera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GxSignActivityTest extends BackendTest {
    private static RecyclerView list(GxSignActivity screen) {
        return screen.findViewById(R.id.rv_infolist);
    }

    @Test
    public void listUnbindAfterConfirmationAndAddAgain() {
        loggedInAs("worker01");
        GxSignActivity screen = Robolectric.buildActivity(GxSignActivity.class, new Intent().putExtra("authid", "a001")).setup().get();
        // The add action stays hidden while two people are bound.
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 2);
        // the list's pull-to-refresh finishes its closing animation before the next reload can start
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_title_right).getVisibility());

        clickRow(list(screen), 1);
        // The left dialog button cancels, so the server still holds two entries.
        clickInLatestDialog(R.id.dialog_left);
        assertEquals(2, server.table("signUsers").size());
        clickRow(list(screen), 1);
        clickInLatestDialog(R.id.dialog_right);
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 1);
        assertEquals(1, server.table("signUsers").size());

        screen.findViewById(R.id.tv_title_right).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpSignInfoActivity.class.getName(), add.getComponent().getClassName());
    }
}
