package app.collect;

import java.util.AbstractList;
import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * size() comes from elementCount(), and remove(int) from removeAt(int).
 */
public abstract class FixedSizeList extends AbstractList implements List, KMappedMarker {
    public abstract int elementCount();

    public abstract Object removeAt(int index);

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int index) {
        return removeAt(index);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return elementCount();
    }
}
