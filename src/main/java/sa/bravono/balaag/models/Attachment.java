/*
 * Parcelable value holder for an attachment: six fields, set by the constructor or the setters,
 * carried between components through a Parcel. writeToParcel and the private Parcel constructor
 * must list the fields in the same order. CREATOR is what Android uses to rebuild an instance from
 * that Parcel. getType, getName and getTitle are aliases over extensionType and description.
 */
package sa.bravono.balaag.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file or link of a content item. The extension type (mp3, pdf, MP4, YOUTUBE, link...) decides
 * how it opens.
 */
public class Attachment implements Parcelable {

    private int id;
    private int order;
    private String size;
    private String extensionType;
    private String description;
    private String url;

    public Attachment() {
    }

    public Attachment(int id, int order, String size, String extensionType, String description, String url) {
        this.id = id;
        this.order = order;
        this.size = size;
        this.extensionType = extensionType;
        this.description = description;
        this.url = url;
    }

    private Attachment(Parcel in) {
        // Java evaluates arguments left to right, so the reads run as id, order, size,
        // extensionType, description, url.
        this(in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getExtensionType() {
        return extensionType;
    }

    public void setExtensionType(String extensionType) {
        this.extensionType = extensionType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Same value as getExtensionType.
     */
    public String getType() {
        return extensionType;
    }

    /**
     * What a row and the player show: the description.
     */
    public String getName() {
        return description;
    }

    /**
     * Goes through getName, so the title is also the description.
     */
    public String getTitle() {
        return getName();
    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match Attachment(Parcel).
        dest.writeInt(id);
        dest.writeInt(order);
        dest.writeString(size);
        dest.writeString(extensionType);
        dest.writeString(description);
        dest.writeString(url);
    }

    /**
     * Android finds this static field by name when it rebuilds an Attachment from a Parcel.
     */
    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        public Attachment[] newArray(int size) {
            // Elements start null.
            return new Attachment[size];
        }
    };
}
