/*
 * Checks the authentication detail screen built from intent extras alone. Each test uses one
 * record id, a location text and two photo entries. The "type" extra picks photos (1003) or video
 * (2001). The photo test opens a preview and closes it with back. The video tests register a media
 * source with `ShadowMediaPlayer` and advance the main looper so preparation and playback run.
 */
package com.almera.detetion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.almera.BackendTest;
import com.almera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyinfoActivityTest extends BackendTest {
    /**
     * Every test's intent uses uid "r1", time 0, the same location and two photo entries. Only
     * `type` varies.
     */
    private static Intent record(int type) {
        return new Intent().putExtra("uid", "r1").putExtra("type", type).putExtra("time", 0L)
                .putExtra("latlng", "40.842,111.752").putStringArrayListExtra("zs", new ArrayList<>(Arrays.asList("1", "2")));
    }

    /** As on a device, the empty source the screen sets first fails with an IOException. */
    @Before
    public void emptySourceFails() {
        // Without this entry the media player's response to the empty source would not match a
        // device's.
        ShadowMediaPlayer.addException(DataSource.toDataSource(""), new java.io.IOException("no file"));
    }

    @Test
    public void photosOpenInTheViewerAndBackClosesIt() {
        MyinfoActivity info = Robolectric.buildActivity(MyinfoActivity.class, record(1003)).setup().get();
        assertEquals("认证地点：40.842,111.752", ((TextView) info.findViewById(R.id.tv_latlng)).getText().toString());
        RecyclerView list = info.findViewById(R.id.rv_myinfo);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 opens the full-size preview. Back then hides the preview instead of finishing the
        // activity.
        clickRow(list, 1);
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_pre).getVisibility());
        info.onBackPressed();
        assertEquals(View.GONE, info.findViewById(R.id.iv_pre).getVisibility());
        assertTrue(!info.isFinishing());
    }

    @Test
    public void videoPlaysTheRecordsFileLooping() throws Exception {
        File clip = new File(Environment.getExternalStorageDirectory() + "/ALIVE/VID/r1.mp4");
        clip.getParentFile().mkdirs();
        // The screen plays the file named after the uid under ALIVE/VID. The four bytes only make
        // the file exist, because playback is driven by the registered media info.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        // 3000 ms long with no preparation delay, so one idle second is enough to prepare and
        // start looping playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MyinfoActivity info = Robolectric.buildActivity(MyinfoActivity.class, record(2001)).setup().get();
        com.yqritc.scalablevideoview.ScalableVideoView video = info.findViewById(R.id.video_view);
        assertEquals(View.VISIBLE, video.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(video.isLooping());
        assertTrue(video.isPlaying());
    }

    @Test
    public void aMissingVideoFileLeavesTheScreenOpen() {
        // The record's video path fails to load. The screen must stay open instead of finishing on
        // the error.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Environment.getExternalStorageDirectory() + "/ALIVE/VID/r1.mp4"),
                new java.io.IOException("no file"));
        MyinfoActivity info = Robolectric.buildActivity(MyinfoActivity.class, record(2001)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!info.isFinishing());
    }
}
