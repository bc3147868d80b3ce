// Stand-in for the unavailable com.multipart.form library: builds one part (httpmime FormBodyPart)
// with the given Content-Disposition (its name="..." names the part), content type and body.
package com.multipart.form;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.FormBodyPartBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public final class FormPartBuilder {
    private static final Pattern NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
    private String disposition;
    private String contentType;
    private File file;
    private String text;

    public FormPartBuilder setContentDisposition(String disposition) {
        this.disposition = disposition;
        return this;
    }

    public FormPartBuilder setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public FormPartBuilder setFileBody(File file) {
        this.file = file;
        return this;
    }

    public FormPartBuilder setTextBody(String text) {
        this.text = text;
        return this;
    }

    /**
     * Throws when the disposition names no part.
     */
    public FormBodyPart build() {
        Matcher name = NAME.matcher(disposition);
        if (!name.find()) {
            throw new IllegalStateException("no name in " + disposition);
        }
        FormBodyPartBuilder part = FormBodyPartBuilder.create().setName(name.group(1));
        if (file != null) {
            part.setBody(new FileBody(file, ContentType.create(contentType), file.getName()));
        } else {
            part.setBody(new StringBody(text, ContentType.create(contentType, StandardCharsets.UTF_8)));
        }
        return part.addField("Content-Disposition", disposition).build();
    }
}
