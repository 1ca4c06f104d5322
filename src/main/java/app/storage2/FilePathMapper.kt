/*
 * Maps a File to its path string, exactly as the File holds it.
 */
package app.storage2

import java.io.File

val FilePathMapper:(File)->String =
    { f -> f.path }
