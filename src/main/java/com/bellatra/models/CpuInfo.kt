/*
 * Holds one memory sample with its timestamp and derives the percentage of memory in use and the
 * whole seconds since a shared offset.
 */
package com.bellatra.models

data class CpuInfo(var time: Long, var freeMemory: Long, var totalMemory: Long) {
    constructor() : this(0, 0, 0)

    /**
     * Example: total 200 and free 50 give 75.0. A zero total gives NaN or infinity rather than an
     * exception.
     */
    fun getMemoryUsagePercent(): Float {
        return (totalMemory - freeMemory) * 100f / (totalMemory.toFloat())
    }
    fun getElapsedSeconds(): Long {
        // Example: time = OFFSET_FOR_FIX_GRAPH + 5500 gives 5, since the remainder is dropped.
        return (time - OFFSET_FOR_FIX_GRAPH) / (1000)
    }

    companion object {
        var OFFSET_FOR_FIX_GRAPH:Long = 1000000000000
    }
}
