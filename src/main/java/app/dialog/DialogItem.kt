/*
 * Each action carries a fixed English label set in code, not taken from string resources.
 */
package app.dialog

/** The actions of the file item menu (ItemActionDialog). */
enum class DialogItem(val label: String) {
    RETURN_SELECT("Select"), PROPERTIES("Properties"), SHARE("Share"), RENAME("Rename"), DELETE("Delete"),
    OPEN_WITH("Open with"), COPY("Copy"), CUT("Cut")
}
