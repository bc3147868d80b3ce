/*
 * Models one menu entry with an id, title, order and optional list of child entries. It also holds
 * two sets of integer codes: menu positions from FAVORITES 0 to ABOUT 4, and content type codes
 * from DEFAULT_TYPE 10 to CARDS 18. typeIdOf turns a content type name into its code as a string,
 * which TypeComparator uses for sorting.
 */
package sa.bravono.balaag.models;

import java.util.ArrayList;

public class MenuItem2 {
    /**
     * These codes are public static and not final, so other code can reassign them; the derived
     * values are computed once when the class loads.
     */
    public static int DEFAULT_TYPE = 10;
    public static int BOOKS = DEFAULT_TYPE + 1;
    public static int AUDIOS = DEFAULT_TYPE + 2;
    public static int VIDEOS = DEFAULT_TYPE + 3;
    public static int POSTER = DEFAULT_TYPE + 4;
    public static int ARTICLES = DEFAULT_TYPE + 5;
    public static int APPS = DEFAULT_TYPE + 6;
    public static int FATWA = DEFAULT_TYPE + 7;
    public static int CARDS = DEFAULT_TYPE + 8;
    public static int FAVORITES = 0;
    public static int SUBJECTS = FAVORITES + 1;
    public static int DOWNLOADS = FAVORITES + 2;
    public static int HELP = FAVORITES + 3;
    public static int ABOUT = FAVORITES + 4;
    private String title;
    private ArrayList<MenuItem2> children;
    private int id, order;

    public MenuItem2(int id, String title, int order) {
        super();
        this.title = title;
        this.order = order;
        this.id = id;
    }

    public MenuItem2() {
        super();
    }

    /**
     * Matches the name case-insensitively, e.g. "Videos" gives "13". Any unlisted name gives "10",
     * and a null name throws.
     */
    public static String typeIdOf(String type) {
        return type.equalsIgnoreCase("books") ? BOOKS + "" : type.equalsIgnoreCase("apps") ? APPS + "" : type.equalsIgnoreCase("articles") ? ARTICLES + "" : type.equalsIgnoreCase("audios") ?
                AUDIOS + "" : type.equalsIgnoreCase("videos") ? VIDEOS + "" : type.equalsIgnoreCase("poster") ? POSTER + "" : type.equalsIgnoreCase("fatwa") ? FATWA + "" : type.equalsIgnoreCase("cards") ? CARDS + "" : DEFAULT_TYPE + "";
    }

    public ArrayList<MenuItem2> getChildren() {
        return children;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChildren(ArrayList<MenuItem2> children) {
        this.children = children;
    }

    public int getId() {
        return id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
