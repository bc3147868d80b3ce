/*
 * A MediaController whose hide() does nothing, so once shown it stays on screen.
 */
package sa.bravono.balaag.widgets;

import android.content.Context;
import android.widget.MediaController;

public class AudioController extends MediaController {

    public AudioController(Context c){
        super(c);
    }

    /**
     * would like to not hide
     */
    @Override
    public void hide(){}

}
