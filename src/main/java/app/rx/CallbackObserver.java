package app.rx;

import app.pathing.SubscribeConsumer;

import app.reactive.Observer;

import app.disposable.ApiKeyCallback;

import app.state.LastState;

import app.consumer.Consumer;

import app.helper.DisposableHelper;

import app.functions.Functions;

import app.exceptions.CompositeException;

import app.reflect.ReflectionUtils;

import app.util.Logger;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The referenced value is the upstream subscription. DISPOSED marks a terminated or cancelled
 * observer.
 */
public final class CallbackObserver extends AtomicReference implements Observer, ApiKeyCallback {
    public final Consumer onNextAction;
    public final LastState onErrorConsumer;
    public final LastState onCompleteAction;
    public final SubscribeConsumer onSubscribeConsumer;

    public CallbackObserver(Consumer onNext) {
        LastState onError = Functions.onErrorMissing;
        LastState onComplete = Functions.emptyAction;
        SubscribeConsumer onSubscribe = Functions.emptyConsumer;
        super();
        this.onNextAction = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    @Override
    public final void onNext(Object obj) {
        // Items arriving after termination or disposal are dropped.
        if (get() != DisposableHelper.DISPOSED) {
            try {
                onNextAction.accept(obj);
            } catch (Throwable th) {
                Logger.throwIfFatal(th);
                ((ApiKeyCallback) get()).dispose();
                onError(th);
            }
        }
    }

    @Override
    public final void onSubscribe(ApiKeyCallback obj) {
        if (DisposableHelper.setOnce(this, obj)) {
            try {
                onSubscribeConsumer.getClass();
            } catch (Throwable th) {
                Logger.throwIfFatal(th);
                // The subscription just received is cancelled before the failure is reported.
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
    public final void onComplete() {
        if (get() != DisposableHelper.DISPOSED) {
            // Marked terminal before the action runs, so later events see DISPOSED and are
            // ignored.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.getClass();
            } catch (Throwable th) {
                Logger.throwIfFatal(th);
                ReflectionUtils.handleError(th);
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        // An error after termination cannot reach the consumer, so it goes to the global handler.
        if (get() == DisposableHelper.DISPOSED) {
            ReflectionUtils.handleError(th);
            return;
        }
        lazySet(DisposableHelper.DISPOSED);
        try {
            onErrorConsumer.accept(th);
        } catch (Throwable th2) {
            Logger.throwIfFatal(th2);
            // The global handler receives both the original error and the consumer's own failure.
            ReflectionUtils.handleError(new CompositeException(th, th2));
        }
    }
}
