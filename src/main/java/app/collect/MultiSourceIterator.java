/*
 * Iterates one of three sources chosen by kind: 0 reads a LastState through d() and get, 1 walks a
 * ViewGroup's children, and any other value walks an Object array. index is the cursor for all
 * three. Only kind 1 supports remove, which deletes the child returned last. The array constructor
 * always sets kind 2.
 */
package app.collect;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

import checks.NullChecks;
import markers.CollectionMarker;

public class MultiSourceIterator implements Iterator, CollectionMarker {
    public int index;
    public final Object source;
    public final int kind;

    public MultiSourceIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    public MultiSourceIterator(Object[] array) {
        this.kind = 2;
        NullChecks.checkParameter(array, "array");
        this.source = array;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.index < ((LastState) this.source).d();
            case 1:
                return this.index < ((ViewGroup) this.source).getChildCount();
            default:
                return this.index < ((Object[]) this.source).length;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                // Only the LastState branch checks hasNext first; the other two branches detect
                // the end from the source itself.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                int listIndex = this.index;
                this.index = listIndex + 1;
                return ((LastState) this.source).get(listIndex);
            case 1:
                int childIndex = this.index;
                this.index = childIndex + 1;
                View childAt = ((ViewGroup) this.source).getChildAt(childIndex);
                // ViewGroup.getChildAt returns null for a position outside the group, and that
                // null is turned into IndexOutOfBoundsException here.
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
            default:
                try {
                    Object[] array = (Object[]) this.source;
                    int arrayIndex = this.index;
                    this.index = arrayIndex + 1;
                    return array[arrayIndex];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // The failed read had already moved the cursor past the end, so it is stepped
                    // back; repeated calls after the end therefore leave index at the array
                    // length.
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                // The cursor steps back before the removal, so it stays on the same slot, which
                // then holds the next child: after next returned child 2, remove deletes it and
                // the following next returns the former child 3.
                int i = this.index - 1;
                this.index = i;
                ((ViewGroup) this.source).removeViewAt(i);
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
