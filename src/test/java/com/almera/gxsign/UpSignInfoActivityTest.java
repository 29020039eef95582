/*
 * Checks adding a sign person and the OSS upload helper it uses. The first test enrolls a face
 * image with a name and ID number, picks it as head and card photos, and submits until the screen
 * finishes. The added server entry must carry that name and number. The second test calls
 * `AliOssUtils` directly. It checks that each batch reports exactly one final state and that an
 * empty object name reports failure.
 */
package com.almera.gxsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;
import com.baidu.aip.ocr.AipOcr;
import com.solvodor.aliuplib.alioss.AliOssFileProgressListener;
import com.solvodor.aliuplib.alioss.AliOssUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Native graphics gives the picked PNG real pixels, which OCR and upload read.
 */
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
        // Submitting before a head photo is picked only shows the "choose a head photo" toast.
        assertEquals("请选择头像照片", ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.iv_license_yfhead, face);
        pick(screen, R.id.iv_license_yfidcardfore, face);
        // Each poll clicks submit again until the screen finishes. The test then does not depend
        // on when the picked images have been read and uploaded.
        waitUntil(() -> {
            if (!screen.isFinishing()) screen.findViewById(R.id.tv_title_right).performClick();
            return screen.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Index 2 is the entry after the two already bound to a001.
        JSONObject added = server.table("signUsers").getJSONObject(2);
        assertEquals("郑核查", added.getString("name"));
        assertEquals("150102198803031234", added.getString("identity"));
    }

    @Test
    public void uploadsGoThroughTheWholeListAndAlwaysAnswer() throws Exception {
        loggedInAs("worker01");
        UpSignInfoActivity screen = Robolectric.buildActivity(UpSignInfoActivity.class, new Intent().putExtra("supportid", "a001")).setup().get();
        String file = photo("part.png").getPath();
        List<Integer> answers = new ArrayList<>();
        AliOssFileProgressListener listener = new AliOssFileProgressListener() {
            @Override
            public void setProgressListener(int progress) {
            }

            @Override
            public void setProgressState(int state, String info) {
                answers.add(state);
            }
        };
        AliOssUtils oss = AliOssUtils.getInstance(screen);
        // Three files produce one state callback for the whole batch, not one per file. State 3
        // marks success, and the last file must be stored.
        oss.upFiles(screen, Arrays.asList("list/1.jpg", "list/2.jpg", "list/3.jpg"), Arrays.asList(file, file, file), listener);
        waitUntil(() -> answers.size() == 1);
        assertEquals(3, (int) answers.get(0));
        assertNotNull(server.object("list/3.jpg"));
        // A one-file batch also answers once with state 3.
        oss.upFiles(screen, Collections.singletonList("list/one.jpg"), Collections.singletonList(file), listener);
        waitUntil(() -> answers.size() == 2);
        assertEquals(3, (int) answers.get(1));
        // A single upload with an empty object name must still call back, with state 0.
        oss.upFile(screen, "", file, listener);
        waitUntil(() -> answers.size() == 3);
        assertEquals("an empty name is a failure", 0, (int) answers.get(2));
    }
}
