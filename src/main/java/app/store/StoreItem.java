/*
 * Abstract base for stored items, with an empty overridable onCleared hook.
 */
package app.store;

/**
 * 存储数据
 */
public abstract class StoreItem {

    public void onCleared() {
    }
}
