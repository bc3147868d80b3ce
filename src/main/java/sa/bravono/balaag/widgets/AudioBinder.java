/*
 * AudioService.onBind returns this binder, so a bound client can call getService to reach the
 * service object.
 */
package sa.bravono.balaag.widgets;

import android.os.Binder;

public class AudioBinder extends Binder {
    final AudioService service;

    public AudioBinder(AudioService service) {
        this.service = service;
    }

    AudioService getService() {
        return service;
    }

}
