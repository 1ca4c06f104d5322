/*
 * Immutable menu entry holding an id, a name, an image value and a lock flag.
 */
package com.bellatra.models

data class MenuButton constructor(
    val id: Int,
    val name: String,
    val image: Int,
    val isLocked: Boolean
) {
    /**
     * Takes the same four values in a different order.
     */
    constructor(isLocked: Boolean, name: String, id: Int, image: Int) : this(id, name, image, isLocked)

     constructor() : this(false, "", 0, 0) {
        throw NullPointerException()
    }
}
