/*
 * Shows stickers that come from a file, an asset or a drawable resource, and reports every click
 * to the listener. Binding turns each item into an ImageLoader URI and stores the item itself as
 * the view tag; a click looks up its position without changing selectedPosition.
 */
package com.sellato.picture.fashion.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hnnmsl.picture.fashion.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StickerAdapter extends SelectableAdapter<Object, StickerAdapter.StickerViewHolder> {

    public StickerAdapter(Context context){
        super(context);
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the shape item layout and its item_shape view.
        return new StickerViewHolder(inflater.inflate(R.layout.item_shape, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        Object item = getItem(position);
        // Strings are file paths (absolute) or sticker asset names; anything else is a drawable resource id
        ImageLoader.getInstance().displayImage((item instanceof String ? ((String) item).startsWith("/") ? "file://" : "assets://stickers/" : "drawable://")+item, holder.stickerImage);
        holder.stickerImage.setTag(item);
        holder.stickerImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            // indexOf matches by equals, so an Integer tag finds an equal Integer item and
            // duplicate items resolve to the first one.
            int position = items.indexOf(v.getTag());
            // Fires on every click, including repeated clicks on the same sticker, because no
            // selection is tracked here.
            if(itemClickListener != null){
                itemClickListener.itemClick(this, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final static class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView stickerImage;

        public StickerViewHolder(View itemView) {
            super(itemView);
            stickerImage = itemView.findViewById(R.id.item_shape);
        }
    }
}
