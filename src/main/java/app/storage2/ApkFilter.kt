/*
 * Predicate that accepts a file only when its path ends in ".apk", case-sensitively.
 */
package app.storage2

import java.io.File

val ApkFilter:(File)->Boolean =
    { f -> f.path.endsWith(".apk") }
