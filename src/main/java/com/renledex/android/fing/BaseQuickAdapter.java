/*
 * Subclasses supply convert, which onBindViewHolder calls with the holder and the item at that
 * position; onCreateViewHolder inflates a row and routes its tap to onItemClickListener.
 * getItemCount and getItemViewType both ask showsEmptyView, so an empty list with an empty view
 * set yields one item of type EMPTY_VIEW that is never bound or made clickable.
 */
package com.renledex.android.fing;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter: each item is bound by convert into a row of layoutResId; while the data is
 * empty the empty view, if set, is the one item shown.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public static final String TAG = "BaseQuickAdapter";
    public static final int EMPTY_VIEW = 0x555;

    public final int layoutResId;
    public final List<T> data;
    public OnItemClickListener onItemClickListener;
    public OnItemChildClickListener onItemChildClickListener;
    public View emptyView;
    public boolean loadAnimation;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // null becomes a new empty list, so getData never returns null; otherwise the caller's own
        // list is kept, and its changes show after a notify.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract void convert(VH helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setEmptyView(View view) {
        emptyView = view;
        // The notify makes the count change at once, e.g. from 0 to 1 when the list is empty.
        notifyDataSetChanged();
    }

    /**
     * Rows fade in as they are bound.
     */
    public void openLoadAnimation() {
        loadAnimation = true;
    }

    public final boolean showsEmptyView() {
        return data.isEmpty() && emptyView != null;
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            // The same emptyView instance backs every empty holder, and onBindViewHolder skips it,
            // so it shows whatever the caller put in it.
            return (VH) new BaseViewHolder(emptyView);
        }
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.adapter = this;
        // getLayoutPosition is read when the tap happens, so the position passed on is the row's
        // place then, not when the holder was made.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getLayoutPosition());
            }
        });
        return (VH) holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, data.get(position));
        if (loadAnimation) {
            // Each bound row fades in from transparent, rows bound again while scrolling included.
            ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 0f, 1f).setDuration(300).start();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
