/*
 * Specialises the details screen for documents. openDocument first tries an installed viewer app
 * on a local copy. If there is no copy or no app, it overlays a WebView that renders the remote
 * file through the docs.google.com viewer. Back then closes that overlay first, and only a later
 * press returns the result and leaves.
 */
package sa.bravono.balaag.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.List;

import sa.bravono.balaag.R;
import sa.bravono.balaag.models.Attachment;

public class DocContentItemActivity extends ContentItemDetailsActivity {

	/**
	 * Non-null only while the viewer overlay is shown; onBackPressed uses this to decide between
	 * closing the overlay and leaving.
	 */
	private WebView webView;
	private RelativeLayout parentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	void openDocument(final Attachment[] attachments, final int position) {
		String filePath = getDownloadedFilePath(attachments[position]);

		// Turns the attachment type into a MIME subtype. Unmapped types pass through lower-cased,
		// so pdf becomes application/pdf and ppt becomes application/vnd.ms-powerpoint.
		String type = attachments[position].getType().toLowerCase();
		if (type.equalsIgnoreCase("pptx")) {
			type = "vnd.openxmlformats-officedocument.presentationml.presentation";
		} else if (type.equalsIgnoreCase("ppt")) {
			type = "vnd.ms-powerpoint";
		} else if (type.equalsIgnoreCase("doc")) {
			type = "msword";
		} else if (type.equalsIgnoreCase("docx")) {
			type = "vnd.openxmlformats-officedocument.wordprocessingml.document";
		}

		if (!filePath.equalsIgnoreCase("")) {
			Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
			openFileIntent.setDataAndType(
					Uri.fromFile(new File(filePath)), "application/" + type);
			openFileIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			// Checks that some app can take the intent, since startActivity would throw otherwise.
			// With no match, control falls through to the web viewer.
			List<ResolveInfo> list = DocContentItemActivity.this
					.getPackageManager()
					.queryIntentActivities(openFileIntent, 0);
			if (list.size() > 0) {
				DocContentItemActivity.this.startActivity(openFileIntent);
				return;
			}
		}

		// The inflated layout's root must be a WebView for this cast to succeed.
		webView = (WebView) LayoutInflater.from(DocContentItemActivity.this)
				.inflate(R.layout.activity_doc_content_item, null, false);

		parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);

		webView.setWebViewClient(new DocWebViewClient(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		// The attachment URL is percent-encoded so it travels as a single url query parameter.
		webView.loadUrl("http://docs.google.com/gview?embedded=true&url="
				+ Uri.encode(attachments[position].getUrl()));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		webView.setLayoutParams(lp);

		// Added last at full size, so the RelativeLayout draws it on top of the details content.
		parentLayout.addView(webView);
	}

	@Override
	public void onBackPressed() {
		if (webView != null) {
			parentLayout.removeView(webView);
			webView = null;
		} else {
			// Calling super here runs the parent's onBackPressed, which sets the same extras again
			// before finishing.
			Intent intent = new Intent();
			intent.putExtra("isDownloads", downloadsChanged);
			intent.putExtra("item", content);
			setResult(RESULT_OK, intent);
			super.onBackPressed();
		}

	}

}
