package rx.create;

import reactive.EventStream;
import reactive.ObservableSource;

/**
 * Base class for operators that wrap an upstream source.
 *
 * @param <T> the source value type
 * @param <U> the result type
 */
public abstract class SourceObservable<T, U> extends EventStream<U> {

    /**
     * Upstream that the operator subscribes to; its values of type T become results of type U.
     */
    public final ObservableSource<T> source;

    public SourceObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
