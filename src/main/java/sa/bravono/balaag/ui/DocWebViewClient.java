/*
 * Web view client for a DocContentItemActivity that keeps every followed link inside the same web
 * view; page-finished handling is left to the superclass.
 */
package sa.bravono.balaag.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DocWebViewClient extends WebViewClient{

    final DocContentItemActivity activity;

    public DocWebViewClient(DocContentItemActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Keep navigation inside the web view
        view.loadUrl(url);
        // Returning true tells the WebView the URL was handled here, so it does not also load it
        // by itself.
        return true;
    }
}
