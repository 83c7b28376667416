/*
 * Callback for a row click, given the row's position and item.
 */
package com.to.base.ui.widget.adapter;

public interface OnItemClickListener<T> {

    void onItemClick(int position, T item);
}
