/*
 * Hands the BalaghAudioService it was built with to clients that bind to it, through getService.
 */
package sa.bravono.balaag.ui;

import android.os.Binder;

public class AudioServiceBinder extends Binder {

    final BalaghAudioService service;

    public AudioServiceBinder(BalaghAudioService service){
        this.service = service;
    }

    BalaghAudioService getService() {return service;}
}
