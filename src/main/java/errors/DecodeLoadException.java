/*
 * Load failure subtype for decoding; it has only a no-argument constructor, so it never carries a
 * cause.
 */
package errors;

public final class DecodeLoadException extends LoadException { }
