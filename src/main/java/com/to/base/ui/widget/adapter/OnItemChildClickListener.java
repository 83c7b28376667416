/*
 * Callback for a click on a row's view, with its position and item.
 */
package com.to.base.ui.widget.adapter;

import android.view.View;

public interface OnItemChildClickListener<T> {

    void onItemChildClick(View view, int position, T item);
}
