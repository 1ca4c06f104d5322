/*
 * Predicate that accepts files whose path ends in .pdf, .epub or .docx, case-sensitively.
 */
package app.storage2

import java.io.File

val DocumentFilter:(File)->Boolean =
    { f ->
        arrayListOf(".pdf", ".epub", ".docx").any { f.path.endsWith(it) }
    }
