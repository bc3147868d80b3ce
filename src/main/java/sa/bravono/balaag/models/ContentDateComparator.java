package sa.bravono.balaag.models;

import java.util.Comparator;

public class ContentDateComparator implements Comparator {

    public int compareByDate(Content item1, Content item2) {
        // The dates are timestamps, compared as numbers: "999" sorts before "1000".
        return Long.compare(Long.parseLong(item1.getDate()), Long.parseLong(item2.getDate()));
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByDate((Content) o1, (Content) o2);
    }
}
