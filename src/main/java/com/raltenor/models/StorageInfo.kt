/*
 * Holds used and total sizes of internal and external storage; external values start at -1,
 * internal ones at 0.
 */
package com.raltenor.models

data class StorageInfo(
    var usedInternalSize: Long = 0L,
    var totalInternalSize: Long = 0L,
    var totalExternalSize: Long = -1L,
    var usedExternalSize: Long = -1L,
)
