/*
 * Audio version of the item details screen. It binds to BalaghAudioService at creation, hands it
 * the attachment playlist in playAudio, and acts as the MediaPlayerControl behind audioControl by
 * forwarding each call to the bound service. While the screen exists, "LISTENTOME" broadcasts
 * reach AudioControlReceiver. The service field is set only between connect and disconnect, so
 * code that reads it must allow null or run after binding completes.
 */
package sa.bravono.balaag.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.MediaController;

import java.util.ArrayList;
import java.util.Arrays;

import sa.bravono.balaag.R;
import sa.bravono.balaag.models.Attachment;
import sa.bravono.balaag.widgets.AudioController;

/**
 * Details screen of audio content: its mp3 attachments play here through BalaghAudioService, the
 * playing row is highlighted and audioControl controls the service.
 */
public class AudioContentItemDetailsActivity extends ContentItemDetailsActivity
		implements MediaController.MediaPlayerControl {

	AudioController audioControl;
	private BalaghAudioService service;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private final AudioControlReceiver receiver = new AudioControlReceiver(this);

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// Binding is asynchronous, so service stays null until this runs.
			service = ((AudioServiceBinder) binder).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audioControl = new AudioController(this);
		audioControl.setMediaPlayer(this);
		audioControl.setAnchorView(findViewById(R.id.parentLayout));
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("LISTENTOME"));
		// BIND_AUTO_CREATE creates the service if needed and keeps it alive while bound.
		bindService(new Intent(this, BalaghAudioService.class), connection, Context.BIND_AUTO_CREATE);
	}

	// Leaving the screen, e.g. for the player that the notification opens, pauses its playback,
	// so two players never play at once.
	@Override
	protected void onStop() {
		if (service != null && service.isPlaying())
			service.pausePlayback();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		unbindService(connection);
		// onServiceDisconnected is not called for a normal unbind, so the field is cleared here.
		service = null;
		super.onDestroy();
	}

	@Override
	void playAudio(final Attachment[] attachments, final int position) {
		// Needs a bound service. The array is copied into a new list that becomes the playlist.
		service.setPlaylist(new ArrayList<>(Arrays.asList(attachments)));
		service.setCurrentIndex(position);
		service.playCurrent();
		// Highlights the row at once, without waiting for the track to prepare.
		showPlayingItem(position);
	}

	void showPlayingItem(int index) {
		refreshAttachmentItem(index);
	}

	// MediaPlayerControl for audioControl: the bound service's player, nothing once unbound
	@Override
	public void start() { service.resumePlayback(); }

	/**
	 * start, pause and seekTo expect the service to be bound; the getters below check for null.
	 */
	@Override
	public void pause() { service.pausePlayback(); }

	/**
	 * Also 0 while paused, because it asks isPlaying first.
	 */
	@Override
	public int getDuration() { return service != null && service.isPlaying() ? service.getDuration() : 0; }

	@Override
	public int getCurrentPosition() { return service != null && service.isPlaying() ? service.getCurrentPosition() : 0; }

	@Override
	public void seekTo(int pos) { service.seekPosition(pos); }

	@Override
	public boolean isPlaying() { return service != null && service.isPlaying(); }

	/**
	 * Buffering is not reported, so this is always 0.
	 */
	@Override
	public int getBufferPercentage() { return 0; }

	@Override
	public boolean canPause() { return true; }

	@Override
	public boolean canSeekBackward() { return true; }

	@Override
	public boolean canSeekForward() { return true; }

	/**
	 * Always 0; no session id is exposed.
	 */
	@Override
	public int getAudioSessionId() { return 0; }
}
