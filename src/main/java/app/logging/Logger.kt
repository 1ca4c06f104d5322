package app.logging

/** The app's log under the name the settings screens import. */
typealias Logger = logging.Logger
