/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package persistence;

/** A single-row query found no row (Room's EmptyResultSetException of its Rx support, which is not served). */
public final class EmptyResultException extends RuntimeException {
    public EmptyResultException(String message) {
        super(message);
    }
}
