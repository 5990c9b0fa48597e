/*
 * Abstract mutable set whose size() is final and returns elementCount(), which each subclass
 * supplies.
 */
package app.collect;

import java.util.AbstractSet;
import java.util.Set;

import kotlin.jvm.internal.markers.KMutableSet;

public abstract class FixedSizeSet extends AbstractSet implements Set, KMutableSet {
    public abstract int elementCount();

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        return elementCount();
    }
}
