/*
 * Volley success listener for an artifact upload: it logs the upload and then calls the
 * RequestCallback's onSuccess.
 */
package com.instabug.library.network.api;

import com.android.volley.Response;
import com.instabug.library.callback.RequestCallback;
import com.instabug.library.util.InstabugLog;

final class ArtifactUploadListener
  implements Response.Listener
{
  private RequestCallback callback;

  ArtifactUploadListener(NetworkErrors networkErrors, RequestCallback callback)
  {
    this.callback = callback;
  }

  /**
   * The response object is not read, so any response Volley delivers as a success counts as an
   * upload.
   */
  public final void onResponse(Object response)
  {
    InstabugLog.log("API: saveIssueArtifact - Artifact uploaded successfully");
    this.callback.onSuccess();
  }
}
