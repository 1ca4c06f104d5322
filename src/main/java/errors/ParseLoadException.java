/*
 * Load failure subtype for parsing; it is built only without a cause.
 */
package errors;

public final class ParseLoadException extends LoadException { }
