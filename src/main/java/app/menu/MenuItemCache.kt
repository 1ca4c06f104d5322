/*
 * A ViewModel that holds one mutable map from MenuItemKey to MenuItemState.
 */
package app.menu

import androidx.lifecycle.ViewModel

class MenuItemCache : ViewModel() {
    val entries: HashMap<MenuItemKey, MenuItemState> = HashMap<MenuItemKey, MenuItemState>()
}
