/*
 * Orders Content objects by title, ignoring case. As a raw Comparator it casts both arguments, so
 * non-Content values throw ClassCastException.
 */
package sa.bravono.balaag.models;

import java.util.Comparator;

public class TitleComparator implements Comparator {

    public TitleComparator() {

    }

    public int compareByTitle(Content item1, Content item2) {
        return item1.getTitle().compareToIgnoreCase(item2.getTitle());
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareByTitle((Content) item1, (Content) item2);
    }

}
