/*
 * Drives playback of a list of attachments through AudioService and shows a MediaController for
 * it. The list and the starting index arrive as intent extras. onStart binds and starts the
 * service, and the connection callback hands this same list object to the service as its playlist.
 * The MediaPlayerControl methods forward to the service behind null checks, so controls used
 * before the connection or after Exit do nothing or report zero. Playback begins only when
 * PlaySelectedAttachment, playNext or playPrevious runs after the service is connected.
 */
package sa.bravono.balaag.widgets;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;

import java.util.ArrayList;

import sa.bravono.balaag.R;
import sa.bravono.balaag.models.Attachment;

public class AudioActivity extends ActionBarActivity implements MediaController.MediaPlayerControl {

    private int position;
    /**
     * AudioService puts these same keys on its notification intent, so a tap on the notification
     * reopens this screen with the playlist and the current index.
     */
    public static String ATTACHMENT_LIST_EXTRA = "EXTRA_ATTACHMENT_LIST";
    public static String ATTACHMENT_POS_EXTRA = "EXTRA_ATTACHMENT_POS";
    private AudioController controller;

    // service
    private Intent serviceIntent;
    AudioService service;
    boolean serviceBound = false;
    ArrayList<Attachment> attachments = new ArrayList<>();
    private boolean wasPaused = false;
    /**
     * pause() sets this flag, so the next play action builds a fresh controller before showing it.
     */
    private boolean controllerNeedsReset = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        setUpController();
        // Items are copied one by one into attachments, so a missing extra leaves an empty list
        // rather than null.
        ArrayList<Attachment> preAttachments = getIntent()
                .getParcelableArrayListExtra(ATTACHMENT_LIST_EXTRA);
        if (preAttachments != null)
            for (int i = 0; i < preAttachments.size(); i++) {
                this.attachments.add(preAttachments.get(i));
            }
        // The first item is used when no position extra is given.
        position = getIntent().getIntExtra(ATTACHMENT_POS_EXTRA, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_audio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Exit tears down both the service and the screen. Shuffle is toggled inside the service,
        // so the setting lasts as long as the service does.
        if (id == R.id.action_exit) {
            stopPlayback();
        } else if (id == R.id.action_shuffle && service != null) {
            // service is set only by the connection callback and cleared by Exit.
            service.toggleShuffle();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // wasPaused is set only in onPause. A first launch therefore keeps the controller built in
        // onCreate, and only a return from the background builds a new one.
        if(wasPaused) {
            setUpController();
            wasPaused = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // serviceIntent is non-null after the first start, so later onStart calls on the same
        // instance neither rebind nor restart. startService keeps the service alive past an unbind
        // until Exit stops it.
        if(serviceIntent == null) {
            serviceIntent = new Intent(this, AudioService.class);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            startService(serviceIntent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        controller.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exit has already unbound and cleared service.
        if (service != null)
            unbindService(serviceConnection);
    }

    // connect to services
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            AudioBinder binder = (AudioBinder) iBinder;
            service = binder.getService();
            // The service keeps a reference to this activity's list, not a copy.
            service.setPlaylist(attachments);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // service stays set here. Methods guarded only by service != null still call it, while
            // those that also check serviceBound report idle values.
            serviceBound = false;
        }
    };

    @Override
    public void pause(){
        controllerNeedsReset = true;
        if (service != null)
            service.pausePlayback();
    }

    @Override
    public int getCurrentPosition() {
        // Position and duration read 0 whenever nothing is playing, including while paused.
        if(service!=null && serviceBound && service.isPlaying()) {
            return service.getCurrentPosition();
        } else return 0;
    }

    @Override
    public int getDuration() {
        if(service!=null && serviceBound && service.isPlaying()) {
            return service.getDuration();
        } else return 0;
    }

    @Override
    public boolean isPlaying() {
        if(service!=null && serviceBound) {
            return service.isPlaying();
        } else return false;
    }

    @Override
    public void seekTo(int pos) {
        if (service != null)
            service.seekPosition(pos);
    }

    @Override
    public void start() {
        if (service != null)
            service.resumePlayback();
    }

    @Override
    public int getBufferPercentage() {
        // Buffering progress is not tracked, so a fixed 0 is reported.
        return 0;
    }

    @Override
    public boolean canPause() {
        // Pause and both seek directions are always offered to the controller.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Unbinds, which stops and releases the player, stops the service, which takes the
     * notification down, and closes the screen, so no control is left without a service.
     */
    public void stopPlayback(){
        unbindService(serviceConnection);
        stopService(serviceIntent);
        service=null;
        finish();
    }

    public void PlaySelectedAttachment(View v){
        if (service == null)
            return;
        // This plays the index received in the intent, not a position tracked by the service.
        service.setCurrentIndex(position);
        service.playCurrent();
        if(controllerNeedsReset) {
            setUpController();
            controllerNeedsReset = false;
        }
        // A timeout of 0 shows the controller until it is hidden, and AudioController's hide()
        // does nothing.
        controller.show(0);
    }

    //play next
    final void playNext(){
        if (service == null)
            return;
        service.playNext();
        if(controllerNeedsReset) {
            setUpController();
            controllerNeedsReset = false;
        }
        controller.show(0);
    }

    //play previous
    final void playPrevious(){
        if (service == null)
            return;
        service.playPrevious();
        if(controllerNeedsReset) {
            setUpController();
            controllerNeedsReset = false;
        }
        controller.show(0);
    }

    /**
     * A new controller is built on every call rather than reusing the old one. The first listener
     * passed to setPrevNextListeners is the "next" listener, so it is wired to playNext and the
     * second to playPrevious.
     */
    public void setUpController() {
        controller = new AudioController(this);

        //set previous and next button listeners
        controller.setPrevNextListeners(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                playNext();
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                playPrevious();
                                            }
                                        }
        );
        //link to the player
        controller.setMediaPlayer(this);
        //link to view
        controller.setAnchorView(findViewById(R.id.devider));
        controller.setEnabled(true);
    }
}
