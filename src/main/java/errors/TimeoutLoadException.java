/*
 * Load failure subtype for timeouts; it is built only without a cause.
 */
package errors;

public final class TimeoutLoadException extends LoadException { }
