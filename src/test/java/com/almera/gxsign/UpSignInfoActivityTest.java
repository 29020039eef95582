package com.almera.gxsign;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;
import com.baidu.aip.ocr.AipOcr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpSignInfoActivityTest extends BackendTest {
    @Test
    public void newCheckPersonIsReadFromTheCardUploadedAndListed() throws Exception {
        loggedInAs("worker01");
        File face = photo("face.png");
        AipOcr.enroll(Files.readAllBytes(face.toPath()), "郑核查", "150102198803031234");
        UpSignInfoActivity screen = Robolectric.buildActivity(UpSignInfoActivity.class, new Intent().putExtra("supportid", "a001")).setup().get();
        screen.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请选择头像照片", ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.iv_license_yfhead, face);
        pick(screen, R.id.iv_license_yfidcardfore, face);
        waitUntil(() -> {
            if (!screen.isFinishing()) screen.findViewById(R.id.tv_title_right).performClick();
            return screen.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject added = server.table("signUsers").getJSONObject(2);
        assertEquals("郑核查", added.getString("name"));
        assertEquals("150102198803031234", added.getString("identity"));
    }
}
