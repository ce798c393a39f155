/*
 * Base adapter that owns the item list, a single selected position, the inflater and display
 * metrics for its subclasses. Subclasses bind views, store each item in its view's tag, and
 * override onClick to look the item up in items and update selectedPosition before calling the
 * listener.
 */
package com.sellato.picture.fashion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements View.OnClickListener {

    public interface OnItemClickListener {
        void itemClick(RecyclerView.Adapter<?> adapter, int position);
    }

    protected List<T> items = new ArrayList<>();

    /**
     * As an int field this starts at 0, so the first item counts as selected until it is set
     * otherwise; -1 means no selection.
     */
    protected int selectedPosition;

    protected Context context;

    protected LayoutInflater inflater;

    protected OnItemClickListener itemClickListener;

    protected DisplayMetrics displayMetrics;

    public SelectableAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public long getItemId(int position) {
        // Ids are the item's hashCode, so equal items share an id.
        setHasStableIds(true);
        return getItem(position).hashCode();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Neither addItem nor clearItems notifies the RecyclerView; callers must trigger a refresh
     * themselves.
     */
    public boolean addItem(T t) {
        return items.add(t);
    }

    public void clearItems() {
        items.clear();
    }

    public T getItem(int position) {
        // Positions at or past the end return null; negative positions still reach items.get and
        // throw.
        if (position < getItemCount()) {
            return items.get(position);
        }
        return null;
    }

    public T getSelectedItem() {
        if(selectedPosition == -1){
            return null;
        }
        return getItem(selectedPosition);
    }

    @Override
    public int getItemCount() {
        // Reports zero when items is null.
        return items == null ? 0 : items.size();
    }
}
