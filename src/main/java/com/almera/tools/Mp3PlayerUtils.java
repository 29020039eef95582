/*
 * Keeps at most one MediaPlayer. playVoice releases the current one before creating a new one,
 * stop halts playback without freeing the player, and releaseAll frees it and clears the field.
 */
package com.almera.tools;

import android.content.Context;
import android.media.MediaPlayer;

import com.almera.R;

/**
 * Plays the face check's voice prompts (raw/voice_0 to voice_7, by prompt index), one at a time.
 */
public class Mp3PlayerUtils {
    private static final int[] VOICES = {R.raw.voice_0, R.raw.voice_1, R.raw.voice_2, R.raw.voice_3,
            R.raw.voice_4, R.raw.voice_5, R.raw.voice_6, R.raw.voice_7};
    private final Context context;
    private MediaPlayer player;

    public Mp3PlayerUtils(Context context) {
        this.context = context;
    }

    public void playVoice(int index) {
        // Indices outside 0..7 are ignored and leave any current prompt playing.
        if (index < 0 || index >= VOICES.length) return;
        releaseAll();
        player = MediaPlayer.create(context, VOICES[index]);
        // MediaPlayer.create returns null when the resource cannot be prepared; then nothing
        // plays.
        if (player != null) player.start();
    }

    public void stop() {
        if (player != null && player.isPlaying()) player.stop();
    }

    public void releaseAll() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
