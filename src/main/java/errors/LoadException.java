/*
 * Base checked exception for all load failures; it can be built around a causing exception or with
 * no cause at all.
 */
package errors;

public class LoadException extends Exception {
    public LoadException( Exception theException ) {
        super( theException );
    }

    public LoadException() { super(); }
}
