/*
 * Window onto part of a LastState: d() reports the size fixed at construction, and get shifts each
 * index by offset.
 */
package app.collect;

import java.util.RandomAccess;

import checks.NullChecks;
import app.util.CommonUtils;

public final class SubList extends LastState implements RandomAccess {
    public final int size;
    public final LastState source;
    public final int offset;

    public SubList(LastState list, int fromIndex, int toIndex) {
        super();
        NullChecks.checkParameter(list, "list");
        this.source = list;
        this.offset = fromIndex;
        // The range is checked against the source's d() before size is stored; fromIndex 2 and
        // toIndex 5 give size 3.
        CommonUtils.checkRangeBounds(fromIndex, toIndex, list.d());
        this.size = toIndex - fromIndex;
    }

    @Override
    public final int d() {
        return this.size;
    }

    @Override // java.util.List
    public final Object get(int index) {
        int size = this.size;
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(androidx.activity.h_2.k(index, size, "index: ", ", size: "));
        }
        // With offset 2, get(1) reads source.get(3); later growth or shrinkage of the source does
        // not change size.
        return this.source.get(this.offset + index);
    }
}
