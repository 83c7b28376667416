/*
 * Base RecyclerView adapter for a single item layout. Holders come from CommonViewHolder.create,
 * subclasses fill rows in convert, and the adapter itself is the click listener of every item
 * view. Binding stores the row position in the item view's tag, and onClick reads that tag to find
 * the item for both listeners.
 */
package com.to.base.ui.widget.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {

    protected int layoutId;
    protected List<T> data;
    protected Context context;
    protected OnItemClickListener<T> itemClickListener;
    protected OnItemChildClickListener<T> childClickListener;

    /**
     * The list is kept by reference and must not be null, since getItemCount calls size on it.
     */
    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CommonViewHolder holder = CommonViewHolder.create(context, parent, layoutId);
        onViewHolderCreated(holder);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Hook run once per new holder, before any binding, for setup that does not depend on
     * position.
     */
    public void onViewHolderCreated(CommonViewHolder holder) {

    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        convert(holder, data.get(position), position);
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);


    /**
     * Swaps the list reference and redraws every row.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        // Both listeners get the same item-view click; the child listener also receives that view.
        if (itemClickListener != null) {
            itemClickListener.onItemClick((Integer) v.getTag(), data.get((Integer) v.getTag()));
        }
        if (childClickListener != null) {
            childClickListener.onItemChildClick(v, (Integer) v.getTag(), data.get((Integer) v.getTag()));
        }
    }
}
