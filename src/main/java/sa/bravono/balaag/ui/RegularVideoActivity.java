/*
 * Plays an Attachment video taken from the "item" intent extra in a VideoView. It uses the
 * downloaded file when getDownloadedFilePath returns one, and otherwise streams the attachment
 * URL. A loading dialog shown when the window attaches is dismissed once the player is prepared.
 * The playback position is the shared state: onPause records it, onSaveInstanceState keeps it
 * across recreation, and onPrepared seeks to it before starting, so playback goes on where it
 * stopped.
 */
package sa.bravono.balaag.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import sa.bravono.balaag.R;
import sa.bravono.balaag.models.Attachment;
import sa.bravono.balaag.widgets.LoadingDialog;

public class RegularVideoActivity extends ActionBarActivity implements MediaPlayer.OnPreparedListener {
    private VideoView videoView;
    private Attachment attachment;
    private String positionKey = "CurrentPosition";
    /**
     * In milliseconds; 0 starts from the beginning.
     */
    private int position = 0;
    private LoadingDialog progressDialog;
    private long startTime;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Built once the window is attached, because a dialog needs the activity's window; being
        // cancelable lets the user dismiss it with back while loading.
        progressDialog = new LoadingDialog(this, R.mipmap.p1);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regular_video);

        startTime = System.currentTimeMillis();
        // Restores the position kept by onSaveInstanceState, for example after a rotation.
        if (savedInstanceState != null)
            position = savedInstanceState.getInt(positionKey, 0);

        attachment = getIntent().getParcelableExtra("item");

        // Play the downloaded file if there is one, else stream it
        String srcFile = ContentItemDetailsActivity.getDownloadedFilePath(attachment);
        videoView = (VideoView) findViewById(R.id.videoView);
        Uri videoUri = Uri.parse(attachment.getUrl());
        // An empty path means there is no downloaded copy; the path must not be null, or equals
        // throws.
        if (srcFile.equals("")) {
            videoView.setVideoURI(videoUri);
        } else {
            videoView.setVideoPath(srcFile);
        }

        MediaController mediaController = new MediaController(this);
        // Anchors the controller's bar to the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();

        videoView.setOnPreparedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // suspend and resume pair across the pause and resume lifecycle; the position is kept for
        // onPrepared after the resume.
        position = videoView.getCurrentPosition();
        videoView.suspend();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // position is 0 at first, then where the user left the video (onPause) or where it was
        // before a rotation (the saved state).
        mp.seekTo(position);
        mp.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the field as last recorded by onPause, not a fresh reading from the player.
        outState.putInt(positionKey, position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the video never got prepared, so it does not outlive the
        // activity.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
