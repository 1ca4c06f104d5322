/*
 * Adapts a callback-style ObservableOnSubscribe into an EventStream. Each subscription builds a
 * fresh CreateEmitter, passes it to the observer as its disposable, and then runs the callback
 * with it. The emitter is an atomic disposable reference shared by the observer, which may dispose
 * it, and the callback, which reports errors through it. Once disposed, errors go to ErrorReporter
 * instead of downstream.
 */
package rx.create;

import java.util.concurrent.atomic.AtomicReference;

import disposal.DisposableHelper;
import plugins.ErrorReporter;
import common.ViewFinder;
import reactive.EventStream;
import reactive.ObservableOnSubscribe;
import reactive.Observer;
import handles.DisposableHandle;

/**
 * Provides an API (via a cold Observable) that bridges the reactive world with the callback-style world.
 * @param <T> the value type emitted
 */
public final class CreateObservable<T> extends EventStream<T> {

    public final ObservableOnSubscribe<T> onSubscribe;

    public CreateObservable(ObservableOnSubscribe<T> source) {
        this.onSubscribe = source;
    }

	@Override
	public final void subscribeActual(Observer<? super T> observer) {
		CreateEmitter<T> emitter = new CreateEmitter<>(observer);
        // The observer gets the emitter before the callback runs, so it can dispose before any
        // signal arrives.
        observer.onSubscribe(emitter);

        try {
        	onSubscribe.subscribe(emitter);
        } catch (Throwable ex) {
            // Fatal throwables are rethrown here, and any other failure from the callback becomes
            // an error signal through the emitter.
            ViewFinder.throwIfFatal(ex);
            emitter.onError(ex);
        }
    }

	public static final class CreateEmitter<T> extends AtomicReference<DisposableHandle> implements DisposableHandle {

		public final Observer<? super T> downstream;

        public CreateEmitter(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        public final void onError(Throwable ex) {
            boolean called = false;
            // The finally block disposes even if downstream.onError throws, so any later error
            // finds the emitter disposed and is sent to ErrorReporter.
            if (!isDisposed()) {
                try {
                    downstream.onError(ex);
                } finally {
                    dispose();
                }
                called = true;
            }

            if (!called) {
                ErrorReporter.onError(ex);
            }
        }

        @Override
        public final boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        @Override
        public final String toString() {
            return String.format("%s{%s}", CreateEmitter.class.getSimpleName(), super.toString());
        }
    }

}
