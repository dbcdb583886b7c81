/*
 * Picks a delegate for each row, inflates that delegate's layout and lets it bind the item. The
 * view type stored in each holder is an index into the delegate list. Delegates must therefore be
 * added before any row is laid out and never reordered.
 */
package com.totoro.base.ui.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.totoro.base.ui.adapter.delegate.ItemDelegate;
import com.totoro.base.ui.adapter.holder.CommonViewHolder;
import com.totoro.base.ui.adapter.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row takes the first delegate that accepts its item; the view type is that delegate's index.
 * The list passed in is kept, so the caller may change it and call notifyDataSetChanged.
 */
public class DelegateAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    private final List<T> dataset;
    private final List<ItemDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public DelegateAdapter(List<T> dataset) {
        this.dataset = dataset;
    }

    public void addItemDelegate(ItemDelegate<T> delegate) {
        delegates.add(delegate);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            // Order decides ties: with a header delegate added before a general one, an item both
            // accept gets type 0, the header.
            if (delegates.get(i).isForViewType(dataset.get(position), position)) {
                return i;
            }
        }
        // An item that no delegate accepts stops the list with this exception.
        throw new IllegalStateException("No ItemDelegate for position " + position);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDelegate<T> delegate = delegates.get(viewType);
        final CommonViewHolder holder = new CommonViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(delegate.getItemLayoutId(), parent, false));
        if (delegate.isClickable()) {
            // The listener is read on each click, so it can be set after the holders exist. The
            // position is also read then, so it follows later moves of the row.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            });
            // With no listener the long click returns false and is not consumed.
            holder.itemView.setOnLongClickListener(v -> onItemClickListener != null
                    && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).convert(holder, dataset.get(position), position);
    }
}
