/*
 * Checks that WebActivity shows the title and loads the URL passed in its intent. It also checks
 * that back steps through the page history before closing the screen.
 */
package com.almera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.home.WebActivity;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void loadsTheGivenPageAndBackWalksItsHistory() {
        SharePreferenceUtil p = SharePreferenceUtil.INSTANCE;
        Intent intent = new Intent().putExtra(p.getWEB_URL(), "http://localhost/pages/index.html").putExtra(p.getTITLE(), "自助测算");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("自助测算", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView page = web.findViewById(R.id.textWebView);
        // The Tencent WebView wraps a system WebView here, so that view's shadow can report the
        // loaded URL and count goBack calls.
        android.webkit.WebView system = (android.webkit.WebView) page.getView();
        assertEquals("http://localhost/pages/index.html", shadowOf(system).getLastLoadedUrl());

        // the engine records the pages it showed; Robolectric's web view keeps that history by hand
        shadowOf(system).pushEntryToHistory("http://localhost/pages/index.html");
        shadowOf(system).pushEntryToHistory("http://localhost/pages/detail.html");
        // With two history entries, the first back press is expected to call goBack once and leave
        // the activity open. The second, with no earlier page, is expected to finish it.
        web.onBackPressed();
        assertEquals(1, shadowOf(system).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
