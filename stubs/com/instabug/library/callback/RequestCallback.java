// Stand-in for the missing bug-report SDK interface RequestCallback: the outcome of a request.
package com.instabug.library.callback;

public interface RequestCallback {
    void onSuccess();

    void onError(String message);
}
