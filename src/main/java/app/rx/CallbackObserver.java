/*
 * Adapts a single onNext consumer into an RxJava Observer that can also be disposed. The object
 * itself, as an AtomicReference, holds the upstream Disposable. Setting it to DISPOSED marks the
 * terminal state: after that onNext is skipped, a second onComplete does nothing, and a further
 * onError goes to the global RxJavaPlugins handler. Errors use the library's missing-error
 * handler, and completion and subscription use empty callbacks.
 */
package app.rx;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Action;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.internal.functions.Functions;

import io.reactivex.exceptions.CompositeException;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver extends AtomicReference implements Observer, Disposable {
    public final Consumer onNextAction;
    public final Consumer onErrorConsumer;
    public final Action onCompleteAction;
    public final Consumer onSubscribeConsumer;

    public CallbackObserver(Consumer onNext) {
        this.onNextAction = onNext;
        this.onErrorConsumer = Functions.ON_ERROR_MISSING;
        this.onCompleteAction = Functions.EMPTY_ACTION;
        this.onSubscribeConsumer = Functions.emptyConsumer();
    }

    @Override
    public final void onNext(Object obj) {
        if (get() != DisposableHelper.DISPOSED) {
            try {
                onNextAction.accept(obj);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                ((Disposable) get()).dispose();
                onError(th);
            }
        }
    }

    @Override
    public final void onSubscribe(Disposable obj) {
        // setOnce accepts only the first Disposable; for a second one the helper disposes it and
        // reports the error, and onSubscribeConsumer does not run.
        if (DisposableHelper.setOnce(this, obj)) {
            try {
                onSubscribeConsumer.accept(this);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                obj.dispose();
                onError(th);
            }
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onComplete() {
        if (get() != DisposableHelper.DISPOSED) {
            // DISPOSED is set before the action runs, so later onNext calls or a repeated terminal
            // signal are ignored.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (get() == DisposableHelper.DISPOSED) {
            RxJavaPlugins.onError(th);
            return;
        }
        lazySet(DisposableHelper.DISPOSED);
        try {
            onErrorConsumer.accept(th);
        } catch (Throwable th2) {
            Exceptions.throwIfFatal(th2);
            // When the error handler itself fails, both throwables reach the global handler
            // together.
            RxJavaPlugins.onError(new CompositeException(th, th2));
        }
    }
}
