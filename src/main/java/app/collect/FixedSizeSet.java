package app.collect;

import java.util.AbstractSet;
import java.util.Set;

import markers.SetMarker;

/**
 * size() comes from elementCount(), which subclasses must keep consistent with their iterator.
 */
public abstract class FixedSizeSet extends AbstractSet implements Set, SetMarker {
    public abstract int elementCount();

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        return elementCount();
    }
}
