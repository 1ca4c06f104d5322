/*
 * Holds free and total internal size plus per-type sizes for audio, images, video, docs and apks.
 */
package com.raltenor.models

/**
 * All properties are private, so outside code reaches them only through the generated equals,
 * hashCode, toString and copy.
 */
data class StorageStats(
    private var freeInternalSize: Long = 0L,
    private var totalInternalSize: Long = 0L,
    private var audioSize: Long = 0L,
    private var imageSize: Long = 0L,
    private var videoSize: Long = 0L,
    private var docsSize: Long = 0L,
    private var apkSize: Long = 0L,
)
