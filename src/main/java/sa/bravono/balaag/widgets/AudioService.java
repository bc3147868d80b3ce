/*
 * Plays a playlist of attachments with one MediaPlayer inside a foreground service. playCurrent
 * resets the player and prepares the current item asynchronously; onPrepared then starts it and
 * posts the ongoing notification that reopens AudioActivity. When a track completes, playNext
 * picks the following index or a random one, and the cycle repeats. A full audio-focus loss or the
 * last unbind releases the player, which stays null until playCurrent or a focus gain creates a
 * new one, so most methods check it first.
 */
package sa.bravono.balaag.widgets;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import sa.bravono.balaag.models.Attachment;

public class AudioService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {

    private MediaPlayer player;
    /**
     * The list is shared with the activity that set it, so both see the same items.
     */
    private ArrayList<Attachment> playlist;
    protected int currentIndex;
    private final AudioBinder binder = new AudioBinder(this);
    private Random random;
    /**
     * Only playNext reads this flag; playPrevious always steps backward in order.
     */
    private boolean shuffle = false;

    private void configurePlayer() {
        player.setWakeMode(getApplicationContext(),
                PowerManager.PARTIAL_WAKE_LOCK);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // listen for events
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    public void toggleShuffle() {
        if (shuffle)
            shuffle = false;
        else
            shuffle = true;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public void setPlaylist(ArrayList<Attachment> newPlayList) {
        this.playlist = newPlayList;
    }

    /**
     * reset() returns the player to idle so a new source can be set; playback starts later in
     * onPrepared. A player released by a focus loss or an unbind is created again first. A failed
     * setDataSource is only printed, and nothing is prepared.
     */
    public void playCurrent() {
        if (player == null) {
            player = new MediaPlayer();
            configurePlayer();
        }
        player.reset();
        try {
            // setPlaylist must have run first, and currentIndex must be a valid index into the
            // list.
            player.setDataSource(playlist.get(currentIndex).getUrl());
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void seekPosition(int pos) {
        if (player != null)
            player.seekTo(pos);
    }

    public int getCurrentPosition() {
        // Unlike the other accessors, these two have no null check. AudioActivity calls them only
        // after isPlaying() returns true, which requires a player to exist.
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pausePlayback() {
        if (player != null)
            player.pause();
    }

    public void resumePlayback() {
        if (player != null)
            player.start();
    }

    public void playPrevious() {
        // Wraps from the first item to the last: with five items, index 0 becomes 4.
        currentIndex--;
        if (currentIndex < 0)
            currentIndex = playlist.size() - 1;
        playCurrent();
    }

    public void playNext() {
        // this is for shuffle
        if (shuffle) {
            int newSong = currentIndex;
            // a single item has no other song to pick
            while (playlist.size() > 1 && newSong == currentIndex) {
                // Draws until the index differs from the current one, so shuffle never plays the
                // same track twice in a row. random is created in onCreate.
                newSong = random.nextInt(playlist.size());
            }
            currentIndex = newSong;
        } else {
            // Wraps past the end: with five items, index 4 becomes 0.
            currentIndex++;
            if (currentIndex >= playlist.size())
                currentIndex = 0;
        }
        playCurrent();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // After a full loss, a gain only recreates and configures the player; nothing
                // plays until playCurrent sets a source. Restoring full volume also undoes the
                // ducking below.
                if (player == null) {
                    player = new MediaPlayer();
                    configurePlayer();
                }
                else if (!player.isPlaying())
                    player.start();
                player.setVolume(1.0f, 1.0f);
                break;

            // A full loss releases the player and leaves it null until focus is gained again or
            // a track is played.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (player == null)
                    break;
                if (player.isPlaying())
                    player.stop();
                player.release();
                player = null;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (player != null && player.isPlaying())
                    player.pause();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking lowers the volume to a tenth until the next gain restores it.
                if (player != null && player.isPlaying())
                    player.setVolume(0.1f, 0.1f);
                break;
        }

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Advances to the next track only if the player had moved past position 0.
        if (player.getCurrentPosition() > 0) {
            player.reset();
            playNext();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initialize position
        currentIndex = 0;

        player = new MediaPlayer();

        configurePlayer();

        random = new Random();

        // Focus is requested once, at creation, for the music stream. Later changes arrive through
        // onAudioFocusChange.
        AudioManager audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        // Passing true also removes the notification posted in onPrepared.
        stopForeground(true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false marks the error as unhandled, which makes MediaPlayer call onCompletion
        // next.
        player.reset();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.start();

        // notification
        Intent notIntent = new Intent(this, AudioActivity.class);
        // CLEAR_TOP removes any activities above an existing AudioActivity in its task. The extras
        // let the started screen rebuild the playlist and index.
        notIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notIntent.putParcelableArrayListExtra(AudioActivity.ATTACHMENT_LIST_EXTRA, playlist);
        notIntent.putExtra(AudioActivity.ATTACHMENT_POS_EXTRA, currentIndex);
        // With request code 0 and FLAG_UPDATE_CURRENT, each new track replaces the extras of the
        // same pending intent.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(this, 0, notIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(this);

        builder.setContentIntent(pendingIntent)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setTicker(playlist.get(currentIndex).getTitle())
                .setOngoing(true).setContentTitle("play")
                .setContentText(playlist.get(currentIndex).getTitle());
        // Id 1 is reused for every track, so each call updates the one notification.
        startForeground(1, builder.getNotification());

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the player when the last client unbinds and leaves it null until a track is
        // played again; returning false means onRebind is not called for later binds.
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null;
        }
        return false;
    }

}
