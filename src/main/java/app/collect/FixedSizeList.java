package app.collect;

import java.util.AbstractList;
import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * size() comes from elementCount().
 */
public abstract class FixedSizeList extends AbstractList implements List, KMappedMarker {
    public abstract int elementCount();

    public abstract Object getElement(int index);

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int index) {
        return getElement(index);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return elementCount();
    }
}
