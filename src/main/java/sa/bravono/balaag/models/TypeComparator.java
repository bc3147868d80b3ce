/*
 * Orders Content objects by the type code from MenuItem2.typeIdOf. The codes are compared as
 * strings, which matches numeric order because all of them are two digits, e.g. "11" before "18".
 */
package sa.bravono.balaag.models;

import java.util.Comparator;

public class TypeComparator implements Comparator {

    public TypeComparator() {
        super();
    }

    public int compareByType(Content item1, Content item2) {
        return MenuItem2.typeIdOf(item1.getType()).compareToIgnoreCase(MenuItem2.typeIdOf(item2.getType()));
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareByType((Content) item1, (Content) item2);
    }
}
