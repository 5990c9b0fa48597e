package app.collect;

import java.util.AbstractList;
import java.util.List;

import markers.CollectionMarker;

/**
 * size() comes from elementCount().
 */
public abstract class FixedSizeList extends AbstractList implements List, CollectionMarker {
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
