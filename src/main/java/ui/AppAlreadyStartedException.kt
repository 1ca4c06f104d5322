/*
 * Exception type with a fixed message, taking no arguments from callers.
 */
package ui

class AppAlreadyStartedException : Exception("A Koin Application has already been started")
