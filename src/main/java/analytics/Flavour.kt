/*
 * Holds no value of its own; each read returns EventTracker.flavour as it is at that moment.
 */
package analytics

/** The flavour name some ad events carry: the one EventTracker records. */
object Flavour {
    val name: String get() = EventTracker.flavour
}
