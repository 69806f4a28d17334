/*
 * Single-method callback that is passed a category name string.
 */
package com.zk.engine.lk_sdk.interfaces;

public interface CategoryChangeListener {
    void onCategoryChange(String categoryName);
}
