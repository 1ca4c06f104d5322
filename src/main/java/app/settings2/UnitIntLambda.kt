/*
 * Shared no-op callback that accepts an Int and ignores it.
 */
package app.settings2

val UnitIntLambda = { _: Int -> }
