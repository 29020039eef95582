package com.almera.check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest extends BackendTest {
    private JSONObject record(String authId) {
        for (Object o : server.table("records")) if (authId.equals(((JSONObject) o).getString("authId"))) return (JSONObject) o;
        throw new AssertionError(authId);
    }

    private CheckActivity open(String authId) {
        loggedInAs("worker01");
        // The stored object's returned value becomes headPic, which the preview intent is expected
        // to carry unchanged.
        record(authId).put("headPic", server.putObject("authsdebug/head/" + authId + ".jpg", new byte[]{1}));
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, new Intent().putExtra("uid", authId).putExtra("shtype", "1")).setup().get();
        waitUntil(() -> "头像信息审核".equals(((TextView) check.findViewById(R.id.tv_title)).getText().toString()));
        return check;
    }

    @Test
    public void submissionOpensItsPhotoAndApprovalPasses() {
        CheckActivity check = open("a018");
        check.findViewById(R.id.iv_head).performClick();
        Intent preview = shadowOf(check).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(record("a018").getString("headPic"), preview.getStringExtra("path"));

        check.findViewById(R.id.tv_title_right).performClick();
        // Two dialogs in turn are each answered with their right-hand button, and then the status
        // is expected to become 4.
        clickInLatestDialog(R.id.dialog_right);
        clickInLatestDialog(R.id.dialog_right);
        waitUntil(() -> "4".equals(record("a018").getString("authStatus")));
    }

    @Test
    public void videoSubmissionPlaysFromItsPlayIcon() {
        loggedInAs("worker01");
        record("a018").put("checktype", "2");
        record("a018").put("aliVideoUrl", server.putObject("authsdebug/video/a018.mp4", new byte[]{0, 0, 0, 24}));
        // checktype 2 together with shtype 2 opens the video review, whose title differs from the
        // photo one.
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, new Intent().putExtra("uid", "a018").putExtra("shtype", "2")).setup().get();
        waitUntil(() -> "视频认证信息审核".equals(((TextView) check.findViewById(R.id.tv_title)).getText().toString()));
        check.findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(check).getNextStartedActivity();
        assertEquals(PreViewVideoActiviy.class.getName(), play.getComponent().getClassName());
        assertEquals(record("a018").getString("aliVideoUrl"), play.getStringExtra("path"));
    }

    @Test
    public void rejectionNeedsAReasonAndKeepsIt() {
        CheckActivity check = open("a018");
        check.findViewById(R.id.tv_title_right).performClick();
        clickInLatestDialog(R.id.dialog_left);
        clickInLatestDialog(R.id.dialog_right);
        // With the reason left empty, the screen only shows a toast, and authStatus stays at 2.
        waitUntil(() -> "请填写不通过原因".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", record("a018").getString("authStatus"));

        check.findViewById(R.id.tv_title_right).performClick();
        clickInLatestDialog(R.id.dialog_left);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_dialog)).setText("照片模糊");
        clickInLatestDialog(R.id.dialog_right);
        waitUntil(() -> "3".equals(record("a018").getString("authStatus")));
        assertEquals("照片模糊", record("a018").getString("reason"));
    }
}
