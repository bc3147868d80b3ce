// Stand-in for the unavailable com.multipart.form library: the multipart mode, handed on to
// httpmime's HttpMultipartMode.
package com.multipart.form;

import org.apache.http.entity.mime.HttpMultipartMode;

public enum EntityMode {
    FORM(HttpMultipartMode.STRICT);

    final HttpMultipartMode mode;

    EntityMode(HttpMultipartMode mode) {
        this.mode = mode;
    }
}
