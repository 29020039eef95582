package com.solvodor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.policylib.PolicyDetailActivity;
import com.solvodor.policylib.PolicyListActivity;
import com.solvodor.suggestlib.SuggestDetailActivity;
import com.solvodor.suggestlib.SuggestListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolicyAndSuggestionTest extends BackendTest {
    private static int rows(android.app.Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rv_infolist)).getAdapter().getItemCount();
    }

    @Test
    public void policiesOfTheUnitOpenTheirText() {
        loggedInAs("worker01");
        PolicyListActivity list = Robolectric.buildActivity(PolicyListActivity.class).setup().get();
        waitUntil(() -> rows(list) == 10);
        clickRow(list.findViewById(R.id.rv_infolist), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("p12", open.getStringExtra("a_id"));
        PolicyDetailActivity detail = Robolectric.buildActivity(PolicyDetailActivity.class, open).setup().get();
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_titles)).getText().length() > 0);
        assertEquals("临时救助政策解读（12）", ((TextView) detail.findViewById(R.id.tv_titles)).getText().toString());
        assertEquals("2026-12-01", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void householdSeesItsOwnSuggestionsAndStaffReply() {
        loggedInAs("staff02");
        SharePreferenceUtil.INSTANCE.setValue(app, "password", account("staff02").getString("identity"));
        SuggestListActivity own = Robolectric.buildActivity(SuggestListActivity.class).setup().get();
        waitUntil(() -> rows(own) == 4);

        loggedInAs("worker01");
        SuggestListActivity list = Robolectric.buildActivity(SuggestListActivity.class).setup().get();
        waitUntil(() -> rows(list) == 4);
        clickRow(list.findViewById(R.id.rv_infolist), 3);
        Intent open = shadowOf(list).getNextStartedActivity();
        SuggestDetailActivity detail = Robolectric.buildActivity(SuggestDetailActivity.class, open).setup().get();
        waitUntil(() -> server.calls.stream().anyMatch(c -> c.endsWith("socialAssistanceAction.do")));
        ((TextView) detail.findViewById(R.id.edt_feedback)).setText("已联系社区核实");
        detail.findViewById(R.id.tv_submit).performClick();
        JSONObject first = server.table("suggestions").getJSONObject(0);
        waitUntil(() -> "已联系社区核实".equals(first.getString("reply_content")));
        assertEquals(2, first.getIntValue("state"));
    }
}
