package sa.bravono.balaag.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.example.imageLib.GifMovieView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import sa.bravono.balaag.R;

/**
 * The loading dialog of the tasks: layout loading_dialog, whose GifMovieView plays the image
 * resource imageResId.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int imageResId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        ((GifMovieView) findViewById(R.id.loadingImage)).setImageData(readResource(context, imageResId));
    }

    private static byte[] readResource(Context context, int resId) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            InputStream in = context.getResources().openRawResource(resId);
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
        } catch (IOException e) {
            // An unreadable image leaves the dialog without animation.
        }
        return bytes.toByteArray();
    }
}
