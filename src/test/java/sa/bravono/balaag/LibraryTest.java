/*
 * Two Robolectric tests of the app's HTTP helper and its image and font widgets. The first sends
 * forms, a GET and a body call to the content server and to a closed port, and checks the returned
 * strings and the final URI of each request. The second shows a LoadingDialog on a bare activity,
 * gives a GifMovieView a bitmap and reads the typeface EmaTextField set from Robolectric's shadow.
 */
package sa.bravono.balaag;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.example.imageLib.GifMovieView;
import com.example.net.HttpHelper;

import org.apache.http.client.methods.HttpRequestBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTypeface;

import sa.bravono.balaag.R;
import sa.bravono.balaag.widgets.EmaTextField;
import sa.bravono.balaag.widgets.LoadingDialog;
import server.ContentServer;

/** The library calls: HttpHelper.sendForm (L1), GifMovieView in LoadingDialog and EmaTextField (L2). */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Builds the request with createRequest(app, url, "form") and sends q=books on it; the same
     * URL goes to both calls.
     */
    static String form(String url) {
        return HttpHelper.sendForm(RuntimeEnvironment.getApplication(), url, new String[] {"q"}, new String[] {"books"},
                HttpHelper.createRequest(RuntimeEnvironment.getApplication(), url, "form"));
    }

    @Test
    public void sendFormReturnsTheBodyAnErrorOrNull() {
        String server = ContentServer.start();
        // The assertions fix sendForm's contract: a successful reply body comes back as is, an
        // error reply comes back prefixed with "Error:", and a refused connection gives null.
        assertTrue(form(server + "/items/1").contains("\"id\": 1,"));
        assertEquals("Error:{\"message\": \"not found\"}", form(server + "/nothing/here"));
        assertNull(form("http://localhost:1/refused"));

        // a GET with no values, and a body call: each request is sent with the language
        Context app = RuntimeEnvironment.getApplication();
        // The URI is read after sending, so the check holds whether createRequest or the send
        // added the lang parameter.
        HttpRequestBase get = HttpHelper.createRequest(app, server + "/items/1", "");
        assertTrue(HttpHelper.sendForm(app, server + "/items/1", new String[0], new String[0], get).contains("\"id\": 1,"));
        assertEquals(server + "/items/1?lang=2", get.getURI().toString());
        HttpRequestBase languages = HttpHelper.createRequest(app, server + "/languages/en", "");
        // sendBody with an empty body must return the JSON array of languages, and the same query
        // parameter must be added to its URI.
        assertTrue(HttpHelper.sendBody(app, server + "/languages/en", "", languages).startsWith("[{\"langsymbol\""));
        assertEquals(server + "/languages/en?lang=2", languages.getURI().toString());
    }

    @Test
    public void loadingDialogPlaysItsImageAndEmaTextFieldSetsItsFont() {
        // A plain Activity is enough as host; setup() gives it a window the dialog can attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity, R.mipmap.p1);
        dialog.show();
        // The host decodes no Movie; the software layer shows that the image went to the view.
        assertEquals(View.LAYER_TYPE_SOFTWARE, dialog.findViewById(R.id.loadingImage).getLayerType());
        assertTrue(dialog.findViewById(R.id.loadingImage) instanceof GifMovieView);
        GifMovieView gif = new GifMovieView(activity); // a decoded gif keeps showing
        gif.setImageViewUrl(ContentServer.start() + "/files/loading.gif");
        // A 4x4 ARGB_8888 bitmap is handed over as if decoded; the view must then hold a drawable.
        gif.setGifImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertNotNull(gif.getDrawable());
        TextView field = new EmaTextField(activity);
        // The recorded family must be the asset path built from the englishFontName string, so
        // renaming that string or the fonts folder fails this check.
        ShadowTypeface.FontDesc font = shadowOf(field.getTypeface()).getFontDescription();
        assertEquals("fonts/" + activity.getString(R.string.englishFontName), font.getFamilyName());
        assertEquals(Typeface.BOLD, font.getStyle());
    }
}
