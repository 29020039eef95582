/*
 * Drives the message list while logged in as worker01. open() waits for ten rows and an idle
 * refresh layout. The tests cover paging, where a load-more fails offline and then succeeds, and
 * opening an unread message, which must show its text in a dialog and mark it read both on the
 * backend and in the list. They also check that a message dialog cancelled with back calls its
 * callback exactly once, and that a long press deletes a message only after confirmation.
 */
package com.almera.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;
import com.almera.tools.WronDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest extends BackendTest {
    private RecyclerView list(NotifyActivity screen) {
        return screen.findViewById(R.id.recycle_view);
    }

    private NotifyActivity open() {
        loggedInAs("worker01");
        NotifyActivity screen = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // the first refresh has closed, so the reload after marking a message read is taken
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        return screen;
    }

    private static TextView title(RecyclerView list, int position) {
        // Measures and lays out the list on a tall 1080 by 20000 area so that a holder exists for
        // the requested position; findViewHolderForAdapterPosition returns only laid-out holders.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title);
    }

    /**
     * Returns null when no message has that personId, which the deletion test waits for.
     */
    private JSONObject message(String personId) {
        for (Object o : server.table("messages")) if (personId.equals(((JSONObject) o).getString("personId"))) return (JSONObject) o;
        return null;
    }

    @Test
    public void loadingMoreShowsTheNextPage() {
        NotifyActivity screen = open();
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        // The offline load-more must settle back to None without adding rows; back online, the
        // retried page takes the list from 10 to 14 rows.
        offline();
        refresh.autoLoadMore();
        waitUntil(() -> refresh.getState() == RefreshState.None);
        online();
        refresh.autoLoadMore();
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 14);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        // autoLoadMore returns false once the layout has been told that there is no more data.
        assertFalse("the last page ends loading more", refresh.autoLoadMore());
    }

    @Test
    public void openingAnUnreadMessageShowsItAndMarksItRead() {
        NotifyActivity screen = open();
        // Messages are newest first, so position 1 holds message 13 and position 0 holds message
        // 14.
        assertEquals("认证提醒 13", title(list(screen), 1).getText().toString());
        // A left compound drawable on the title marks a message as unread.
        assertNotNull(title(list(screen), 0).getCompoundDrawables()[0]);
        clickRow(list(screen), 0);
        assertEquals("第14条消息：请及时处理辖区内到期的认证。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.customdialog_content)).getText().toString());
        // Waits first for the backend to store readState "1", then for the reloaded list to drop
        // the unread marker.
        waitUntil(() -> "1".equals(message("m014").getString("readState")));
        waitUntil(() -> title(list(screen), 0).getCompoundDrawables()[0] == null);
    }

    @Test
    public void aMessageDialogClosedWithBackAnswersOnce() {
        NotifyActivity screen = open();
        // A one-element array lets the lambda count how many times it is called.
        int[] answers = {0};
        new WronDialog(screen, "消息详情", "内容", "我知道了", () -> answers[0]++);
        // cancel() is the path a back press takes; idling the main looper runs any posted
        // callbacks, so a second call would show in the count.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers[0]);
    }

    @Test
    public void deletingAfterConfirmationRemovesTheMessage() {
        NotifyActivity screen = open();
        list(screen).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // dialog_left dismisses the prompt and the message stays; dialog_right confirms the
        // delete.
        clickInLatestDialog(R.id.dialog_left);
        assertNotNull(message("m014"));
        list(screen).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        clickInLatestDialog(R.id.dialog_right);
        waitUntil(() -> message("m014") == null);
        // Once message 14 is gone, position 1 moves from message 13 to message 12.
        waitUntil(() -> "系统通知 12".equals(title(list(screen), 1).getText().toString()));
    }
}
