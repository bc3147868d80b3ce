/*
 * Parcelable value holder for a content item's creator. Its seven fields are set by the
 * constructor or the setters and flattened into a Parcel in one fixed order, which the private
 * Parcel constructor reads back. Its simple name clashes with the nested Parcelable.Creator
 * interface, so the CREATOR field spells out the full name. getName exposes title as the author
 * line.
 */
package sa.bravono.balaag.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person or body that prepared a content item (the server's "prepared_by" entries).
 */
public class Creator implements Parcelable {

    /**
     * id, sourceId and contentId travel as ints, and the other four as strings that may be null.
     */
    private int id;
    private int sourceId;
    private String title;
    private String kind;
    private String type;
    private String description;
    private int contentId;

    public Creator() {
    }

    public Creator(int id, int sourceId, String title, String kind, String type, String description,
            int contentId) {
        this.id = id;
        this.sourceId = sourceId;
        this.title = title;
        this.kind = kind;
        this.type = type;
        this.description = description;
        this.contentId = contentId;
    }

    private Creator(Parcel in) {
        // Arguments are evaluated left to right, so this reads an int, an int, four strings and an
        // int: id, sourceId, title, kind, type, description, contentId.
        this(in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readInt());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The author line: the creator's title.
     */
    public String getName() {
        return title;
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match Creator(Parcel).
        dest.writeInt(id);
        dest.writeInt(sourceId);
        dest.writeString(title);
        dest.writeString(kind);
        dest.writeString(type);
        dest.writeString(description);
        // contentId goes last, matching the final readInt of the Parcel constructor.
        dest.writeInt(contentId);
    }

    /**
     * Inside this class the simple name Creator means Parcelable.Creator, hence the full name.
     */
    public static final Parcelable.Creator<sa.bravono.balaag.models.Creator> CREATOR =
            new Parcelable.Creator<sa.bravono.balaag.models.Creator>() {
        public sa.bravono.balaag.models.Creator createFromParcel(Parcel in) {
            // The anonymous class sits inside Creator, so it can reach the private Parcel
            // constructor.
            return new sa.bravono.balaag.models.Creator(in);
        }

        public sa.bravono.balaag.models.Creator[] newArray(int size) {
            // Elements start null.
            return new sa.bravono.balaag.models.Creator[size];
        }
    };
}
