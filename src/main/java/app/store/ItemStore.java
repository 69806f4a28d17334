/*
 * Maps string keys to StoreItem objects and calls onCleared on any item that is replaced or
 * removed.
 */
package app.store;

import java.util.HashMap;

public class ItemStore {
    public final HashMap<String, StoreItem> items = new HashMap<>();

    public final void putItem(String key, StoreItem item) {
        StoreItem oldItem = items.put(key, item);
        if (oldItem != null) {
            oldItem.onCleared();
        }
    }

    public final StoreItem getItem(String key) {
        return items.get(key);
    }

    public final void clearItems() {
        for (StoreItem item : items.values()) {
            item.onCleared();
        }
        // Notifies every item first, while the map still holds them.
        items.clear();
    }
}
