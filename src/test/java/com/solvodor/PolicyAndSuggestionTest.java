/*
 * Drives the policy and suggestion screens against the test backend. The policy list shows ten
 * rows, and its first row opens policy p12, whose title, date and content must appear in the
 * detail screen's WebView with the expected settings. A serialization test writes both list result
 * types with an ObjectOutputStream. The suggestion tests cover the household and staff views of
 * the list, a staff reply, a new suggestion whose photos are uploaded before the form is sent, the
 * eight-photo limit, and a failed refresh that must leave no rows behind for load-more.
 */
package com.solvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.policylib.PolicyDetailActivity;
import com.solvodor.policylib.PolicyListActivity;
import com.solvodor.policylib.http.result.PolicyListResult;
import com.solvodor.suggestlib.SuggestDetailActivity;
import com.solvodor.suggestlib.SuggestListActivity;
import com.solvodor.suggestlib.http.result.SuggestListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PolicyAndSuggestionTest extends BackendTest {
    /**
     * Takes any Activity because both list screens use rv_infolist.
     */
    private static int rows(android.app.Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rv_infolist)).getAdapter().getItemCount();
    }

    @Test
    public void policiesOfTheUnitOpenTheirText() {
        loggedInAs("worker01");
        PolicyListActivity list = Robolectric.buildActivity(PolicyListActivity.class).setup().get();
        // Ten rows make the first page, and the first row is p12, the twelfth policy.
        waitUntil(() -> rows(list) == 10);
        clickRow(list.findViewById(R.id.rv_infolist), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("p12", open.getStringExtra("a_id"));
        PolicyDetailActivity detail = Robolectric.buildActivity(PolicyDetailActivity.class, open).setup().get();
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_titles)).getText().length() > 0);
        assertEquals("临时救助政策解读（12）", ((TextView) detail.findViewById(R.id.tv_titles)).getText().toString());
        assertEquals("2026-12-01", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        // Reads the HTML that the detail screen passed to loadDataWithBaseURL.
        String page = shadowOf((WebView) detail.findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL().data;
        // Only a slice of the twelfth policy's content (index 11, characters 3 to 9) is matched,
        // so the content needs to appear inside the page rather than equal it.
        assertTrue(page.contains(server.table("policies").getJSONObject(11).getString("content").substring(3, 10)));
        WebSettings settings = ((WebView) detail.findViewById(R.id.tv_content)).getSettings();
        // JavaScript, wide viewport and DOM storage must all be enabled.
        assertTrue(settings.getJavaScriptEnabled() && settings.getUseWideViewPort() && settings.getDomStorageEnabled());
    }

    @Test
    public void listAnswersWithTheirPagingCanBePassedOnAsExtras() throws Exception {
        // The payload carries a pb paging object (end 5, totalCount 12) and an empty list.
        String paged = "{\"data\":{\"pb\":{\"end\":5,\"totalCount\":12},\"list\":[]}}";
        // The output is thrown away; the test passes only if writeObject throws no
        // NotSerializableException for either result, which is what allows them to travel as
        // intent extras.
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(JSON.parseObject(paged, PolicyListResult.class));
        out.writeObject(JSON.parseObject(paged, SuggestListResult.class));
    }

    @Test
    public void householdSeesItsOwnSuggestionsAndStaffReply() {
        loggedInAs("staff02");
        // Before the list opens, staff02's identity value from the test accounts is stored as the
        // password preference.
        SharePreferenceUtil.INSTANCE.setValue(app, "password", account("staff02").getString("identity"));
        SuggestListActivity own = Robolectric.buildActivity(SuggestListActivity.class).setup().get();
        waitUntil(() -> rows(own) == 4);
        // The household sees the add button, and staff do not.
        assertEquals(View.VISIBLE, own.findViewById(R.id.iv_right).getVisibility());

        loggedInAs("worker01");
        SuggestListActivity list = Robolectric.buildActivity(SuggestListActivity.class).setup().get();
        waitUntil(() -> rows(list) == 4);
        assertEquals(View.GONE, list.findViewById(R.id.iv_right).getVisibility());
        // The fourth row is the first entry of the suggestions table, which is the one the reply
        // updates.
        clickRow(list.findViewById(R.id.rv_infolist), 3);
        Intent open = shadowOf(list).getNextStartedActivity();
        SuggestDetailActivity detail = Robolectric.buildActivity(SuggestDetailActivity.class, open).setup().get();
        // Waits for the detail request to complete before typing the reply.
        waitUntil(() -> server.calls.stream().anyMatch(c -> c.endsWith("socialAssistanceAction.do")));
        ((TextView) detail.findViewById(R.id.edt_feedback)).setText("已联系社区核实");
        detail.findViewById(R.id.tv_submit).performClick();
        JSONObject first = server.table("suggestions").getJSONObject(0);
        waitUntil(() -> "已联系社区核实".equals(first.getString("reply_content")));
        // Replying also sets the suggestion's state to 2.
        assertEquals(2, first.getIntValue("state"));
    }

    @Test
    public void newSuggestionSendsItsPhotoThenTheForm() throws Exception {
        loggedInAs("worker01");
        SuggestDetailActivity add = Robolectric.buildActivity(SuggestDetailActivity.class, new Intent().putExtra("isadd", true)).setup().get();
        // Position 0 is the add-photo slot; the result imitates the picker by returning the file
        // path in the matisse_paths extra.
        clickRow(add.findViewById(R.id.rv_img), 0);
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("matisse_paths", new ArrayList<>(Collections.singletonList(photo("road.png").getPath()))));
        ((TextView) add.findViewById(R.id.edt_title)).setText("路灯损坏");
        ((TextView) add.findViewById(R.id.edt_content)).setText("小区路灯不亮");
        ((TextView) add.findViewById(R.id.edt_name)).setText("周明");
        ((TextView) add.findViewById(R.id.edt_phone)).setText("1390471");
        // The seven-digit phone number above is rejected with a toast, and nothing is submitted.
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((TextView) add.findViewById(R.id.edt_phone)).setText("13904710009");
        add.findViewById(R.id.tv_submit).performClick();
        waitUntil(add::isFinishing);
        JSONArray all = server.table("suggestions");
        JSONObject made = all.getJSONObject(all.size() - 1);
        assertEquals("路灯损坏", made.getString("title"));
        assertEquals(1, made.getJSONArray("adjuncts").size());
        // The attachment URL starts at the server's adjunct path, which shows the photo was
        // uploaded and its URL then saved with the form.
        assertTrue(made.getJSONArray("adjuncts").getString(0).startsWith(server.baseUrl() + "/appdb/adjunct/"));
    }

    @Test
    public void eightPhotosFillTheSlotsAndAllOfThemAreSent() throws Exception {
        loggedInAs("worker01");
        SuggestDetailActivity add = Robolectric.buildActivity(SuggestDetailActivity.class, new Intent().putExtra("isadd", true)).setup().get();
        RecyclerView photos = add.findViewById(R.id.rv_img);
        // Clicking position 0 every time relies on the add slot staying at the front while there
        // is still room.
        for (int i = 0; i < 8; i++) {
            clickRow(photos, 0);
            ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
            shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("matisse_paths", new ArrayList<>(Collections.singletonList(photo("p" + i + ".png").getPath()))));
        }
        // Eight photos give eight items, not nine, so the add slot is removed once the limit is
        // reached.
        assertEquals("the add-photo slot goes with the eighth photo", 8, photos.getAdapter().getItemCount());
        // performLongClick returns true only when the long press is consumed; it opens the remove
        // dialog, which is dismissed so the photo stays.
        assertTrue("a long press to remove is not also a tap", row(photos, 0).itemView.performLongClick());
        ShadowDialog.getLatestDialog().dismiss();

        ((TextView) add.findViewById(R.id.edt_title)).setText("路灯损坏");
        ((TextView) add.findViewById(R.id.edt_content)).setText("小区路灯不亮");
        ((TextView) add.findViewById(R.id.edt_name)).setText("周明");
        ((TextView) add.findViewById(R.id.edt_phone)).setText("13904710009");
        add.findViewById(R.id.tv_submit).performClick();
        waitUntil(add::isFinishing);
        JSONArray all = server.table("suggestions");
        assertEquals(8, all.getJSONObject(all.size() - 1).getJSONArray("adjuncts").size());
    }

    @Test
    public void aRefreshThatFailsLeavesNoRowsForLoadMoreToRepeat() {
        JSONArray suggestions = server.table("suggestions");
        // Eight copies of the first suggestion bring the worker's total to twelve: ten on the
        // first page and two more from load-more.
        for (int i = 0; i < 8; i++) suggestions.add(JSON.parseObject(suggestions.getJSONObject(0).toJSONString()));
        loggedInAs("worker01");
        SuggestListActivity list = Robolectric.buildActivity(SuggestListActivity.class).setup().get();
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        waitUntil(() -> rows(list) == 10 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitUntil(() -> rows(list) == 12 && refresh.getState() == RefreshState.None);

        // After a failed refresh followed by load-more, the list must be empty and must not repeat
        // the rows loaded before the failure.
        failRefreshThenLoadMore(refresh);
        assertEquals(0, rows(list));
    }
}
