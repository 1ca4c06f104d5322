package app.menu

import androidx.lifecycle.p0_2

class MenuItemCache : p0_2() {
    /**
     * Two items equal in all four key fields share one entry.
     */
    val entries: HashMap<MenuItemKey, MenuItemState> = HashMap<MenuItemKey, MenuItemState>()
}
