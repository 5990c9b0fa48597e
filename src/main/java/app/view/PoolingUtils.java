/*
 * Walks the views produced from a given view by a ViewSequenceSource and a ViewDescendantIterator,
 * and makes sure each one carries a listener holder stored under the listener-holder tag. The
 * iterator's step is built first and assigned to iterator.scope before the first hasNext call.
 */
package app.view;

import android.view.View;

import app.collect.ListUtils;
import app.coroutine.CoroutineContextDefaults;
import app.coroutine.ExecutionContext;
import app.coroutine.StepCallback;
import app.coroutine.base.SequenceCreator;
import app.coroutine.impl.SequenceScopeImpl;
import app.coroutine.impl.SequenceScopeStateful;
import app.sequence.ViewDescendantIterator;
import app.support.ParameterChecks;
import app.viewtree.ViewSequenceSource;

import java.util.ArrayList;

public abstract class PoolingUtils {
    public static final int listenerHolderTag = PoolingContainerTags.pooling_container_listener_holder_tag;
    public static final int isPoolingContainerTag = PoolingContainerTags.is_pooling_container_tag;

    public static final void tagPoolingContainers(View view) {
        ParameterChecks.checkParameter(view, "<this>");

        ViewSequenceSource source = new ViewSequenceSource(view, null);
        ViewDescendantIterator iterator = new ViewDescendantIterator();
        ParameterChecks.checkParameter(source, "<this>");
        StepCallback step;
        // A source that is a SequenceCreator builds the step itself. Otherwise SequenceScopeImpl
        // is used when the iterator's context is the default one, and SequenceScopeStateful, which
        // also receives that context, for any other.
        if (source instanceof SequenceCreator) {
            step = ((SequenceCreator) source).create(iterator, iterator);
        } else {
            ExecutionContext context = iterator.getContext();
            step = context == CoroutineContextDefaults.defaultContext
                    ? new SequenceScopeImpl(iterator, source, iterator)
                    : new SequenceScopeStateful(iterator, context, source, iterator);
        }
        iterator.scope = step;
        while (iterator.hasNext()) {
            View child = (View) iterator.next();

            int key = listenerHolderTag;
            ApiKeyCallback holder = (ApiKeyCallback) child.getTag(key);
            // A holder is created and stored only when the view has none, so repeat walks reuse
            // the same holder.
            if (holder == null) {
                holder = new ApiKeyCallback();
                child.setTag(key, holder);
            }

            ArrayList listeners = holder.listeners;
            int lastIndex = ListUtils.lastIndex(listeners);
            if (-1 < lastIndex) {
                listeners.get(lastIndex).getClass();
                throw new ClassCastException();
            }
        }
    }
}
