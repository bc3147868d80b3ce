// Stand-in for the unavailable com.multipart.form library: a built multipart body (httpmime entity)
// with the headers it needs.
package com.multipart.form;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public final class FormEntity {
    private final HttpEntity entity;

    FormEntity(HttpEntity entity) {
        this.entity = entity;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", entity.getContentType().getValue());
        return headers;
    }

    public void writeTo(OutputStream out) throws IOException {
        entity.writeTo(out);
    }
}
