/*
 * Identifies a menu item by group id, item id, ordering and title so it can serve as a map key, as
 * in MenuItemCache; equals and hashCode both use all four values, so two keys match only when
 * every field matches.
 */
package app.menu

class MenuItemKey(
    val groupId: Int,
    val itemId: Int,
    val ordering: Int,
    val title: CharSequence
) {
    override fun toString(): String {
        return "HasherOfMenuItem(" +
                "groupId=" + groupId +
                ", itemId=" + itemId +
                ", title=" + title +
                ", ordering=" + ordering +
                ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuItemKey) return false

        if (groupId != other.groupId) return false
        if (itemId != other.itemId) return false
        if (title != other.title) return false
        if (ordering != other.ordering) return false

        return true
    }

    /**
     * The fields are folded with the factor 31, so groupId 1, itemId 2, title hash h and ordering
     * 3 give (1023 + h) * 31 + 3 = 31716 + 31h, wrapping silently on Int overflow.
     */
    override fun hashCode(): Int {
        var result = groupId
        result = 31 * result + itemId
        result = 31 * result + title.hashCode()
        result = 31 * result + ordering
        return result
    }
}
