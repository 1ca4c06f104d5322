/*
 * Records free and total internal storage plus sizes for audio, images, video, documents and APK
 * files. All of these start at 0 and stay private, so the class exposes them only through
 * toString, equals and hashCode.
 */
package com.bellatra.models

class StorageStats {
    private var freeInternalSize: Long = 0
    private var totalInternalSize: Long = 0
    private var audioSize: Long = 0
    private var imageSize: Long = 0
    private var videoSize: Long = 0
    private var docsSize: Long = 0
    private var apkSize: Long = 0

    override fun toString(): String {
        return "StorageStats(freeInternalSize=$freeInternalSize, totalInternalSize=$totalInternalSize, audioSize=$audioSize, imageSize=$imageSize, videoSize=$videoSize, docsSize=$docsSize, apkSize=$apkSize)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorageStats) return false

        if (freeInternalSize != other.freeInternalSize) return false
        if (totalInternalSize != other.totalInternalSize) return false
        if (audioSize != other.audioSize) return false
        if (imageSize != other.imageSize) return false
        if (videoSize != other.videoSize) return false
        if (docsSize != other.docsSize) return false
        if (apkSize != other.apkSize) return false

        return true
    }

    /**
     * Folds the seven Long hashes with a factor of 31 in field order. A fresh instance hashes to 0
     * because every field is 0. A free size of 4294967296 on its own gives 887503681, which is 31
     * to the sixth power.
     */
    override fun hashCode(): Int {
        var result = freeInternalSize.hashCode()
        result = 31 * result + totalInternalSize.hashCode()
        result = 31 * result + audioSize.hashCode()
        result = 31 * result + imageSize.hashCode()
        result = 31 * result + videoSize.hashCode()
        result = 31 * result + docsSize.hashCode()
        result = 31 * result + apkSize.hashCode()
        return result
    }

}
