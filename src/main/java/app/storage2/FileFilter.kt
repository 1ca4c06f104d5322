/*
 * Predicate that keeps only regular files, so directories are dropped.
 */
package app.storage2

import java.io.File

val FileFilter:(File)->Boolean =
    { f -> f.isFile }
