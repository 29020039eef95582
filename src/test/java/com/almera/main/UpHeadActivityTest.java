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
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpHeadActivityTest extends BackendTest {
    @Test
    public void bothPhotosGoUpAndTheHeadWaitsForItsCheck() throws Exception {
        loggedInAs("worker01");
        Intent intent = new Intent().putExtra("supportid", "a002").putExtra("idcardnum", "15010219500202101X")
                .putExtra("name", "张伟").putExtra("selectpos", "").putExtra("canModel", "")
                .putExtra("hostUrl", "").putExtra("idCardPic", "");
        UpHeadActivity screen = Robolectric.buildActivity(UpHeadActivity.class, intent).setup().get();
        screen.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请选择人脸照片", ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.iv_license_yfhead, photo("head.png"));
        pick(screen, R.id.iv_license_yfidcardfore, photo("card.png"));
        waitUntil(() -> {
            screen.findViewById(R.id.tv_title_right).performClick();
            return server.calls.stream().anyMatch(c -> c.endsWith("aliCallBackServer"));
        });
        waitUntil(screen::isFinishing);
        JSONObject record = null;
        for (Object o : server.table("records")) if ("a002".equals(((JSONObject) o).getString("authId"))) record = (JSONObject) o;
        assertEquals("0", record.getString("headStatus"));
        assertTrue(record.getString("headPic").endsWith("head.jpg"));
        assertTrue(record.getString("idCardPic").endsWith("idcard.jpg"));
    }
}
