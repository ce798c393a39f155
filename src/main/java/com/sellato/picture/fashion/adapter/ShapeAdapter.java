/*
 * Shows drawable resource ids as shape thumbnails with one selectable item. Each ImageView carries
 * its resource id as a tag; a click finds that id in items, moves the selection, redraws the old
 * and new cells and informs the listener.
 */
package com.sellato.picture.fashion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hnnmsl.picture.fashion.R;

public class ShapeAdapter extends SelectableAdapter<Integer, ShapeAdapter.ShapeViewHolder> {

    public ShapeAdapter(Context context){
        super(context);
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShapeViewHolder(inflater.inflate(R.layout.item_shape, parent, false));
    }

    @Override
    public void onBindViewHolder(ShapeViewHolder holder, int position) {
        int shapeResourceId = getItem(position);
        // The activated state is what marks the selected shape.
        holder.shapeImage.setActivated(selectedPosition == position);
        holder.shapeImage.setImageResource(shapeResourceId);
        // The Integer id is stored as the tag so onClick can look the item up by value.
        holder.shapeImage.setTag(shapeResourceId);
        holder.shapeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            // A tag that is null or not an Integer throws here, and the catch below absorbs it.
            int shapeResourceId = (Integer)v.getTag();
            // The unboxed id is boxed again and matched by equals, so duplicate ids resolve to the
            // first one.
            int position = items.indexOf(shapeResourceId);
            if (selectedPosition != position) {
                int previousPosition = selectedPosition;
                selectedPosition = position;
                // Both the old and the new cells are redrawn so that their activated states swap.
                notifyItemChanged(previousPosition);
                notifyItemChanged(selectedPosition);
                // Fires only when the selection actually changes.
                if(itemClickListener != null){
                    itemClickListener.itemClick(this, position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final static class ShapeViewHolder extends RecyclerView.ViewHolder {
        ImageView shapeImage;

        public ShapeViewHolder(View itemView) {
            super(itemView);
            shapeImage = itemView.findViewById(R.id.item_shape);
        }
    }
}
