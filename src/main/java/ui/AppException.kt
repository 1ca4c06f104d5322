/*
 * Plain Exception subclass holding only a caller-supplied message.
 */
package ui

class AppException(msg: String) : Exception(msg)
