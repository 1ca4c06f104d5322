/*
 * Provides shared callback singletons that do nothing when called, plus one consumer that reports
 * an error. The runnable, action and consumer instances have empty bodies and give readable names
 * through toString. The error consumer casts its argument to Throwable, wraps it in
 * UnhandledErrorException and hands it to ErrorHandler.onError.
 */
package core.functions;

import exceptions.UnhandledErrorException;

import functions.Action;
import functions.Consumer2;

import plugins.ErrorHandler;

public final class Empties {

    public static final EmptyRunnable emptyRunnable = new EmptyRunnable();

    public static final EmptyAction emptyAction = new EmptyAction();

    public static final EmptyConsumer emptyConsumer = new EmptyConsumer();

    public static final ErrorConsumer errorConsumer = new ErrorConsumer();

    public static final class EmptyRunnable implements Runnable {

        @Override
        public final void run() {
        }

        @Override
        public final String toString() {
            return "EmptyRunnable";
        }

    }

    /**
     * Only toString is overridden here, so everything else comes from Action itself.
     */
    public static final class EmptyAction implements Action {

        @Override
        public final String toString() {
            return "EmptyAction";
        }

    }

    public static final class EmptyConsumer implements Consumer2<Object> {

        @Override
        public final void accept(Object object) {
        }

        @Override
        public final String toString() {
            return "EmptyConsumer";
        }

    }

    public static final class ErrorConsumer implements Consumer2 {

        @Override
        public final void accept(Object object) {
            // A non-Throwable argument makes this cast throw ClassCastException before anything is
            // reported.
            Throwable throwable = (Throwable)object;
            ErrorHandler.onError(new UnhandledErrorException(throwable));
        }

    }

}
