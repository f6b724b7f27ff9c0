package com.velvonix.tictokgame.music;

import android.content.Context;
import android.media.MediaPlayer;

import com.velvonix.tictokgame.R;

/**
 * The looping background music (res/raw/velvonix). The player is made on the first resume and
 * kept; pause keeps the position, so a resume continues where it stopped.
 */
public class MyMusic {

    private final Context context;
    private MediaPlayer mediaPlayer;

    public MyMusic(Context context) {
        this.context = context.getApplicationContext();
    }

    public void resumeMusic() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, R.raw.velvonix);
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setLooping(true);
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pauseMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
