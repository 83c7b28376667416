/*
 * Adds a veto to CommonAdapter clicks: the position tag set at bind time selects the item, and
 * only when filter returns true do the item and child listeners run.
 */
package com.to.base.ui.widget.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class ClickFilterAdapter<T> extends CommonAdapter<T> {

    public ClickFilterAdapter(Context context, int layoutId, List<T> data) {
        super(context, layoutId, data);
    }

    public abstract boolean filter(int position, T item);

    @Override
    public void onClick(View v) {
        if (filter((Integer) v.getTag(), data.get((Integer) v.getTag()))) {
            super.onClick(v);
        }
    }
}
