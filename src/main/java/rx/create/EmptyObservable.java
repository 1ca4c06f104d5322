/*
 * A stream that completes at once on subscribe with no items, and reports null as its scalar
 * value; INSTANCE is the shared singleton.
 */
package rx.create;

import disposal.EmptyDisposable;
import fuseable.ScalarCallable;
import reactive.EventStream;
import reactive.Observer;

public final class EmptyObservable extends EventStream<Object> implements ScalarCallable<Object> {

	public static final EmptyObservable INSTANCE = new EmptyObservable();

	@Override
	public final void subscribeActual(Observer<? super Object> observer) {
		observer.onSubscribe(EmptyDisposable.INSTANCE);
		observer.onComplete();
	}

	@Override
	public final Object get() {
		return null;
	}
}
