/*
 * Models one content item, with its text fields, type, creators, attachments and flags, and moves
 * between screens as a Parcelable. Instances are built from explicit fields, copied from another
 * Content, or rebuilt from a Parcel. writeToParcel must write fields in exactly the order the
 * Parcel constructor reads them. The attachment setters derive the hasLink flag by asking
 * DownloadFiles about each attachment, and equality is by contentId alone, which the adapters'
 * list lookups rely on.
 */
package sa.bravono.balaag.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import sa.bravono.balaag.util.DownloadFiles;

public class Content implements Parcelable {

    private int contentId;
    private String title;
    private String description;
    private String summary;
    private String date;
    private String type;
    private String thumbnail;
    private sa.bravono.balaag.models.Creator[] creators;
    private String source;
    private Attachment[] attachments;
    private String publisher;
    private String url;
    private String favorite;
    /**
     * Kept as text, not a boolean. It defaults to "false" and only the attachment setters turn it
     * to "true".
     */
    private String hasLink = "false";
    /**
     * Starts true and is neither written to a Parcel nor copied by the copy constructor, so it is
     * true again after either route.
     */
    private boolean selected = true;

    public Content() {
    }

    public Content(final int contentId, final String title, final String description,
            final String summary, final String date, final String type,
            final String thumbnail, final sa.bravono.balaag.models.Creator[] creators, final String source,
            final Attachment[] attachments, final String publisher, final String url,
            final String favorite) {
        // Delegates with hasLink "false".
        this(contentId, title, description, summary, date, type, thumbnail, creators, source, attachments,
                publisher, url, favorite, "false");
    }

    public Content(final int contentId, final String title, final String description,
            final String summary, final String date, final String type,
            final String thumbnail, final sa.bravono.balaag.models.Creator[] creators, final String source,
            final Attachment[] attachments, final String publisher, final String url,
            final String favorite, final String hasLink) {
        this.contentId = contentId;
        this.title = title;
        this.description = description;
        this.summary = summary;
        this.date = date;
        this.type = type;
        this.thumbnail = thumbnail;
        this.creators = creators;
        this.source = source;
        this.attachments = attachments;
        this.publisher = publisher;
        this.url = url;
        this.favorite = favorite;
        this.hasLink = hasLink;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Changing one side without the
     * other shifts every later field.
     */
    public Content(Parcel in) {
        contentId = in.readInt();
        title = in.readString();
        description = in.readString();
        summary = in.readString();
        date = in.readString();
        type = in.readString();
        thumbnail = in.readString();
        // Parcelable arrays come back untyped, so their elements are copied into a typed array. An
        // empty array is not recreated: a Content written with zero creators comes back with
        // creators null.
        Parcelable[] parcelables =
                in.readParcelableArray(sa.bravono.balaag.models.Creator.class.getClassLoader());
        if (parcelables != null && parcelables.length > 0) {
            creators = new sa.bravono.balaag.models.Creator[parcelables.length];
            System.arraycopy(parcelables, 0, creators, 0, parcelables.length);
        }
        source = in.readString();
        parcelables =
                in.readParcelableArray(Attachment.class.getClassLoader());
        if (parcelables != null && parcelables.length > 0) {
            attachments = new Attachment[parcelables.length];
            System.arraycopy(parcelables, 0, attachments, 0, parcelables.length);
        }
        publisher = in.readString();
        url = in.readString();
        favorite = in.readString();
        hasLink = in.readString();
    }

    /**
     * A shallow copy: the creators and attachments arrays are shared with the source. Reading
     * favorite through getFavorite also stores "false" in the source when its value was null.
     */
    public Content(final Content content) {
        contentId = content.getContentId();
        title = content.getTitle();
        description = content.getDescription();
        summary = content.getSummary();
        date = content.getDate();
        type = content.getType();
        thumbnail = content.getThumbnail();
        creators = content.getCreators();
        source = content.getSource();
        attachments = content.getAttachments();
        publisher = content.getPublisher();
        url = content.getUrl();
        favorite = content.getFavorite();
        hasLink = content.getHasLink();
    }

    public int getContentId() {
        return this.contentId;
    }

    public void setContentId(final int contentId) {
        this.contentId = contentId;
    }

    /**
     * Maps the type text, ignoring case, to the child index of the row's type ViewFlipper: books
     * 0, videos 1, poster 2, audios 3, articles 4, apps 5, fatwa 6. Any other type also gives 0,
     * so "cards" shows the books child. type must not be null.
     */
    public int getTypeIndex() {
        int typeIndex = 0;
        if (type.equalsIgnoreCase("books")) {
            // books use index 0
        } else if (type.equalsIgnoreCase("videos")) {
            typeIndex = 1;
        } else if (type.equalsIgnoreCase("audios")) {
            typeIndex = 3;
        } else if (type.equalsIgnoreCase("articles")) {
            typeIndex = 4;
        } else if (type.equalsIgnoreCase("apps")) {
            typeIndex = 5;
        } else if (type.equalsIgnoreCase("fatwa")) {
            typeIndex = 6;
        } else if (type.equalsIgnoreCase("poster")) {
            typeIndex = 2;
        }

        return typeIndex;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public String getType() {
        return this.type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(final String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public sa.bravono.balaag.models.Creator[] getCreators() {
        return creators;
    }

    public void setCreators(final sa.bravono.balaag.models.Creator[] creators) {
        this.creators = creators;
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    /**
     * Copies the list in order into a new array. hasLink becomes "true" when DownloadFiles reports
     * a downloaded file for any attachment, and each call passes whether that attachment's type is
     * "link". A previous "true" is never reset here, and each attachment needs a non-null type.
     */
    public void setAttachments(ArrayList<Attachment> attachmentArrayList) {
        attachments = new Attachment[attachmentArrayList.size()];
        for (int i = 0; i < attachmentArrayList.size(); i++) {
            if (DownloadFiles.hasDownloadedFile(attachmentArrayList.get(i).getUrl(),
                    attachmentArrayList.get(i).getType().equalsIgnoreCase("link"))) {
                setHasLink("true");
            }
            attachments[i] = attachmentArrayList.get(i);
        }
    }

    /**
     * Same hasLink rule as the list version, but stores the given array itself rather than a copy.
     */
    public void setAttachments(Attachment[] attach) {
        for (int i = 0; i < attach.length; i++) {
            if (DownloadFiles.hasDownloadedFile(attach[i].getUrl(),
                    attach[i].getType().equalsIgnoreCase("link"))) {
                setHasLink("true");
            }
        }
        attachments = attach;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(final String publisher) {
        this.publisher = publisher;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * A null value is replaced by "false" and stored, so callers can call equalsIgnoreCase on the
     * result directly.
     */
    public String getFavorite() {
        if (favorite == null) {
            favorite = "false";
        }

        return favorite;
    }

    public void setFavorite(final String favorite) {
        this.favorite = favorite;
    }

    public String getHasLink() {
        return hasLink;
    }

    public void setHasLink(String hl) {
        hasLink = hl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the read order of the Parcel constructor. Each array is written through its
     * elements' own parceling with the same flags.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(contentId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(summary);
        dest.writeString(date);
        dest.writeString(type);
        dest.writeString(thumbnail);
        dest.writeParcelableArray(creators, flags);
        dest.writeString(source);
        dest.writeParcelableArray(attachments, flags);
        dest.writeString(publisher);
        dest.writeString(url);
        dest.writeString(favorite);
        dest.writeString(hasLink);
    }

    /**
     * Raw creator that Android uses to rebuild a Content from a Parcel, for example from the
     * "item" extra put by ContentAdapter.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    /**
     * Two contents are equal when their contentIds match, whatever their other fields hold.
     * ContentAdapter relies on this for indexOf, contains and remove across separate copies of the
     * same item. The argument must be a Content.
     */
    @Override
    public boolean equals(Object o) {
        return this.getContentId() == ((Content) o).getContentId();
    }
}
