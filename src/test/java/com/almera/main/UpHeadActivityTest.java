/*
 * Drives the photo upload screen for record a002: a head photo and an ID-card front photo are
 * picked, submit is tapped until the upload completes, and the record in the test backend is then
 * checked. With selectpos "1", picking the head photo first starts the face-check activity.
 * Submission only goes through after that activity returns OK, and the head status then ends as 2
 * instead of 0.
 */
package com.almera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.almera.detetion.ToDetetionActivity;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpHeadActivityTest extends BackendTest {
    /**
     * Only selectPos varies between tests; the other extras are fixed to a002's person, and the
     * last three are blank.
     */
    private UpHeadActivity open(String selectPos) {
        loggedInAs("worker01");
        Intent intent = new Intent().putExtra("supportid", "a002").putExtra("idcardnum", "15010219500202101X")
                .putExtra("name", "张伟").putExtra("selectpos", selectPos).putExtra("canModel", "")
                .putExtra("hostUrl", "").putExtra("idCardPic", "");
        return Robolectric.buildActivity(UpHeadActivity.class, intent).setup().get();
    }

    private JSONObject record() {
        // Throws AssertionError when a002 is missing, so the test fails at this point rather than
        // later on a null.
        for (Object o : server.table("records")) if ("a002".equals(((JSONObject) o).getString("authId"))) return (JSONObject) o;
        throw new AssertionError();
    }

    @Test
    public void bothPhotosGoUpAndTheHeadWaitsForItsCheck() throws Exception {
        UpHeadActivity screen = open("");
        screen.findViewById(R.id.tv_title_right).performClick();
        // Submitting with no photos only shows the prompt asking for a face photo.
        assertEquals("请选择人脸照片", ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.iv_license_yfhead, photo("head.png"));
        pick(screen, R.id.iv_license_yfidcardfore, photo("card.png"));
        // Each attempt taps submit again, so the test does not depend on how soon after the picks
        // the screen accepts a submission; it stops once the backend has seen the
        // aliCallBackServer call.
        waitUntil(() -> {
            screen.findViewById(R.id.tv_title_right).performClick();
            return server.calls.stream().anyMatch(c -> c.endsWith("aliCallBackServer"));
        });
        waitUntil(screen::isFinishing);
        JSONObject record = record();
        // Without the face check the head waits with status 0, and the stored names are head.jpg
        // and idcard.jpg whatever the picked files were called.
        assertEquals("0", record.getString("headStatus"));
        assertTrue(record.getString("headPic").endsWith("head.jpg"));
        assertTrue(record.getString("idCardPic").endsWith("idcard.jpg"));
    }

    @Test
    public void withSelectPosOneTheFaceCheckComesBeforeTheUpload() throws Exception {
        UpHeadActivity screen = open("1");
        pick(screen, R.id.iv_license_yfhead, photo("head.png"));
        // Picking only the head photo starts ToDetetionActivity for a result with request code
        // 1008.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult check = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1008, check.requestCode);
        assertEquals(ToDetetionActivity.class.getName(), check.intent.getComponent().getClassName());
        pick(screen, R.id.iv_license_yfidcardfore, photo("card.png"));
        // Here the retries stop at the first dialog, which is shown while the check result is
        // still outstanding.
        waitUntil(() -> {
            screen.findViewById(R.id.tv_title_right).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        // Delivering RESULT_OK for the check lets one more submit finish the screen, and
        // headStatus then becomes 2.
        shadowOf(screen).receiveResult(check.intent, Activity.RESULT_OK, new Intent());
        screen.findViewById(R.id.tv_title_right).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("2", record().getString("headStatus"));
    }
}
