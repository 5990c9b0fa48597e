/*
 * Builds new insertion-ordered sets from an existing set plus further elements, without adding to
 * the given set.
 */
package app.collect;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import checks.NullChecks;
import sets.SetFactory;

public abstract class SetOps extends SetFactory {
    public static LinkedHashSet plusAll(Set set, Iterable elements) {
        NullChecks.checkParameter(set, "<this>");
        NullChecks.checkParameter(elements, "elements");
        Integer elementCount = elements instanceof Collection ? Integer.valueOf(((Collection) elements).size()) : null;
        // A Collection argument is counted exactly, so a 3-element set plus a 4-element list
        // expects 7; any other Iterable is estimated at double the set, 6 here.
        // WifiStatus.mapCapacity turns this into the initial capacity.
        int expectedSize = elementCount != null ? elementCount.intValue() + set.size() : set.size() * 2;
        int capacity = WifiStatus.mapCapacity(expectedSize);
        LinkedHashSet linkedHashSet = new LinkedHashSet(capacity);
        // The original elements go in first, so duplicates keep their original position and the
        // new elements only extend the order.
        linkedHashSet.addAll(set);
        ErrorRunnable.addAll(linkedHashSet, elements);
        return linkedHashSet;
    }

    public static LinkedHashSet plusElement(Set set, Object element) {
        NullChecks.checkParameter(set, "<this>");
        LinkedHashSet linkedHashSet = new LinkedHashSet(WifiStatus.mapCapacity(set.size() + 1));
        linkedHashSet.addAll(set);
        linkedHashSet.add(element);
        return linkedHashSet;
    }

    public static Set setOf(Object... elements) {
        // A call with no arguments returns WelcomePermissionItemHolder.empty instead of a new set;
        // otherwise ArrayOps.toSet drops duplicates.
        return elements.length > 0 ? ArrayOps.toSet(elements) : WelcomePermissionItemHolder.empty;
    }

    protected SetOps() {
        super(0);
    }
}
