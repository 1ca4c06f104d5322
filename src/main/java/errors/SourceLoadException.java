/*
 * Load failure subtype for source problems; it is built only without a cause.
 */
package errors;

public final class SourceLoadException extends LoadException { }
