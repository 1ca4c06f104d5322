package app.io2

/**
 * Holds a move's two outcome flags alongside the destination and total sizes.
 */
data class MoveFilesReturn(
    val movedCorrectly: Boolean,
    val invalidOperation: Boolean,
    val destinationSize: Long,
    val totalSize: Long
)
