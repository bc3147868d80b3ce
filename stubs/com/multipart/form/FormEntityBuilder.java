// Stand-in for the unavailable com.multipart.form library: builds a multipart body through httpmime's
// MultipartEntityBuilder.
package com.multipart.form;

import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public final class FormEntityBuilder {
    private final MultipartEntityBuilder builder = MultipartEntityBuilder.create();

    public FormEntityBuilder setMode(EntityMode mode) {
        builder.setMode(mode.mode);
        return this;
    }

    public FormEntityBuilder addPart(FormBodyPart part) {
        builder.addPart(part);
        return this;
    }

    public FormEntity build() {
        return new FormEntity(builder.build());
    }
}
