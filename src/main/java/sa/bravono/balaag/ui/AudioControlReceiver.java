/*
 * Handles "LISTENTOME" broadcasts for the audio details activity it was built with: an index extra
 * switches the item shown as playing, and otherwise a flag can bring up the activity's audio
 * controller.
 */
package sa.bravono.balaag.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AudioControlReceiver extends BroadcastReceiver {

    final AudioContentItemDetailsActivity activity;

    AudioControlReceiver(AudioContentItemDetailsActivity activity) {
        this.activity = activity;
    }

    private void changeTrack(int currentIndex) {
        activity.showPlayingItem(currentIndex);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equalsIgnoreCase("LISTENTOME")) {

            // -1 stands for a missing extra, so a real index always wins over the controller flag,
            // and an index of -1 itself can never be passed on.
            int currentIndex = intent.getIntExtra("CHANGE_INDEX", -1);
            if (currentIndex != -1) {
                changeTrack(currentIndex);
            } else if (intent.getBooleanExtra("SHOW_MEDIA_CONTROLLER", false)) {
                try {
                    activity.audioControl.show(0);
                } catch (Exception e) {
                }
            }

        }
    }
}
