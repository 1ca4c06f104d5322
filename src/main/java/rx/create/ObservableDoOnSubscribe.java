package rx.create;

import core.functions.Empties;
import functions.Action;
import functions.Consumer2;
import observers.DoOnSubscribeObserver;
import callbacks.SubscriptionCallbacks.Consumer;
import reactive.Observer;
import handles.DisposableHandle;

/**
 * Calls a callback when an Observer subscribes to the source EventStream.
 * 
 * @param <T> the value type emitted
 */
public final class ObservableDoOnSubscribe<T> extends SourceObservable<T, T> {

    public final Consumer2<? super DisposableHandle> onSubscribe;
    public final Action onDispose;

    public ObservableDoOnSubscribe(UpstreamObservable source, Consumer onSubscribe) {
        super(source);
        this.onSubscribe = onSubscribe;
        // The dispose hook is a no-op; only the subscribe callback varies.
        this.onDispose = Empties.emptyAction;
    }

	@Override
	public final void subscribeActual(Observer<? super T> observer) {
		// A new wrapping observer per subscription, so the callback runs once for each subscriber.
		source.subscribe(new DoOnSubscribeObserver<>(observer, onSubscribe, onDispose));
    }

}
