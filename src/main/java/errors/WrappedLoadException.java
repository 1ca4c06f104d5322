/*
 * Load failure that always wraps another exception, which it passes up as the cause.
 */
package errors;

public final class WrappedLoadException extends LoadException {
    public WrappedLoadException( Exception theException ) {
        super( theException );
    }
}
