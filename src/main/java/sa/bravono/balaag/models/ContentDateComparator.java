package sa.bravono.balaag.models;

import java.util.Comparator;

public class ContentDateComparator implements Comparator {

    public int compareByDate(Content item1, Content item2) {
        // Text comparison, not numeric: "999" sorts after "1000".
        return item1.getDate().compareToIgnoreCase(item2.getDate());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByDate((Content) o1, (Content) o2);
    }
}
