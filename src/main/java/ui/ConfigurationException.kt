/*
 * Exception subclass carrying only a caller-supplied message, with no cause.
 */
package ui

class ConfigurationException(msg: String) : Exception(msg)
