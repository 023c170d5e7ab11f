// Stand-in for the StarrySky audio player (com.github.lizixian18:StarrySky), which no registry here serves.
package com.lzx.starrysky;

import android.app.Application;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;

/**
 * Plays one song at a time through android.media.MediaPlayer and publishes its state changes
 * as PlaybackStage values. with() returns the single player.
 */
public class StarrySky {
    private static final String TAG = "StarrySky";
    private static StarrySky instance;

    private final MutableLiveData<PlaybackStage> stage = new MutableLiveData<>();
    private Context context;
    private MediaPlayer player;
    private SongInfo current;
    private boolean prepared;
    private int bufferPercent;
    private float speed = 1f;

    private StarrySky() {
    }

    public static void init(Application application) {
        with().context = application.getApplicationContext();
    }

    public static synchronized StarrySky with() {
        if (instance == null) {
            instance = new StarrySky();
        }
        return instance;
    }

    public LiveData<PlaybackStage> playbackState() {
        return stage;
    }

    /**
     * Resumes the current song when it is the same URL and already prepared, otherwise loads and
     * plays the given one.
     */
    public void playMusicByInfo(SongInfo info) {
        if (info == null || info.getSongUrl() == null || info.getSongUrl().isEmpty()) {
            return;
        }
        if (player != null && prepared && current != null && info.getSongUrl().equals(current.getSongUrl())) {
            player.start();
            applySpeed();
            publish(PlaybackStage.START);
            return;
        }
        // Playback runs on a MediaPlayer held in this process, with no background service or
        // notification, unlike the library, which plays through a media service.
        release();
        current = info;
        String url = info.getSongUrl();
        boolean remote = url.startsWith("http://") || url.startsWith("https://");
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            if (mp != player) {
                return;
            }
            prepared = true;
            if (!remote) {
                bufferPercent = 100;
            }
            mp.start();
            applySpeed();
            publish(PlaybackStage.START);
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
        mediaPlayer.setOnCompletionListener(mp -> publish(PlaybackStage.COMPLETION));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "playback error " + what + "/" + extra + " for " + url);
            prepared = false;
            publish(PlaybackStage.ERROR);
            return true;
        });
        try {
            if (url.startsWith("content://") && context != null) {
                mediaPlayer.setDataSource(context, Uri.parse(url));
            } else {
                mediaPlayer.setDataSource(url);
            }
            publish(PlaybackStage.BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url, e);
            release();
            publish(PlaybackStage.ERROR);
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && prepared && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void pauseMusic() {
        if (isPlaying()) {
            player.pause();
            publish(PlaybackStage.PAUSE);
        }
    }

    public void stopMusic() {
        if (player != null) {
            release();
            publish(PlaybackStage.STOP);
        }
    }

    public void seekTo(long position) {
        if (player != null && prepared) {
            player.seekTo((int) position);
        }
    }

    /**
     * Sets the playback speed: multiplied into the current speed when refer is true, taken as is
     * otherwise. Needs Android 6.0; applied at once while playing, else on the next start.
     */
    public void onDerailleur(boolean refer, float multiple) {
        speed = refer ? speed * multiple : multiple;
        if (isPlaying()) {
            applySpeed();
        }
    }

    /** Playing position in milliseconds. */
    public long getPlayingPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** Duration in milliseconds, 0 until the song is prepared. */
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public long getBufferedPosition() {
        return getDuration() * bufferPercent / 100;
    }

    /** The stand-in keeps no player event listeners; state goes out through playbackState() only. */
    public void clearPlayerEventListener() {
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && player != null) {
            try {
                player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (RuntimeException e) {
                Log.e(TAG, "speed " + speed + " not supported", e);
            }
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        bufferPercent = 0;
    }

    private void publish(String name) {
        PlaybackStage value = new PlaybackStage(name, current);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stage.setValue(value);
        } else {
            stage.postValue(value);
        }
    }
}
