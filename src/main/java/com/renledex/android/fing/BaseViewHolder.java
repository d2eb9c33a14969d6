/*
 * A RecyclerView row holder that finds child views by id and sets their text. Clicks on chosen
 * children go to the owning adapter's child-click listener, with the row's layout position.
 * Setters return the holder, so calls can be chained.
 */
package com.renledex.android.fing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /** Set by the adapter that creates the holder; child clicks go to its child listener. */
    public BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseViewHolder addOnClickListener(int id) {
        // The listener is read when the click happens, so a listener set after binding still gets
        // clicks. The adapter field must be set before any click.
        getView(id).setOnClickListener(v -> {
            if (adapter.onItemChildClickListener != null) {
                adapter.onItemChildClickListener.onItemChildClick(adapter, v, getLayoutPosition());
            }
        });
        return this;
    }
}
