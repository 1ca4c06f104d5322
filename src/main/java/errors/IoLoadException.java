/*
 * Load failure subtype for I/O errors; it is created without a cause or message.
 */
package errors;

public final class IoLoadException extends LoadException { }
