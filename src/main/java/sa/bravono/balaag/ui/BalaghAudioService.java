/*
 * AudioService subclass that hands out an AudioServiceBinder on bind. It posts a local
 * "LISTENTOME" broadcast after a track is prepared, and another after a completion that moved
 * currentIndex.
 */
package sa.bravono.balaag.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import sa.bravono.balaag.widgets.AudioService;

/**
 * The AudioService of the audio details screen: bound through AudioServiceBinder, it tells the
 * screen ("LISTENTOME") when a track is prepared and when it moves on to another track.
 */
public class BalaghAudioService extends AudioService {

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder for each bind, wrapping this service.
        return new AudioServiceBinder(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        super.onPrepared(mp);
        // Sent after the parent's prepare handling.
        send(new Intent("LISTENTOME").putExtra("SHOW_MEDIA_CONTROLLER", true));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Read before super, which may advance it. For example, 2 becoming 3 sends CHANGE_INDEX 3,
        // while an unchanged index sends nothing.
        int index = currentIndex;
        super.onCompletion(mp);
        if (index != currentIndex)
            send(new Intent("LISTENTOME").putExtra("CHANGE_INDEX", currentIndex));
    }

    private void send(Intent intent) {
        // A local broadcast, so only receivers inside this app's process get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
