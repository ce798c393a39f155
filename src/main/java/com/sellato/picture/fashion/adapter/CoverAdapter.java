/*
 * Shows a grid of cover images in which one item can be selected. Each cell draws the shared
 * coverBitmap in one ImageView, loads its cover path into another through ImageLoader, and marks
 * the selected cell as activated. A click finds the item's position from the path stored as the
 * view tag, moves the selection, redraws the old and new cells and informs the listener.
 */
package com.sellato.picture.fashion.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hnnmsl.picture.fashion.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CoverAdapter extends SelectableAdapter<String, CoverAdapter.CoverViewHolder> {

    /**
     * The same bitmap is drawn on every cell; setCoverBitmap does not notify, so cells already
     * bound keep the old bitmap until they are bound again.
     */
    Bitmap coverBitmap;

    /**
     * One LayoutParams instance is shared by every item view.
     */
    FrameLayout.LayoutParams itemLayoutParams;

    public CoverAdapter(Context context){
        super(context);
        int width = displayMetrics.widthPixels/2;
        // Cells are half the screen width with a 14:19 aspect; on a 1080 px wide screen, width is
        // 540 and height is (int)(540*19/14) = (int)732.86 = 732.
        itemLayoutParams = new FrameLayout.LayoutParams(width, (int)(1.0f*width*19/14));
    }

    public void setCoverBitmap(Bitmap bitmap) {
        this.coverBitmap = bitmap;
    }

    @Override
    public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoverViewHolder(inflater.inflate(R.layout.item_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(CoverViewHolder holder, int position) {
        holder.itemImage.setImageBitmap(coverBitmap);
        String coverPath = getItem(position);
        ImageLoader.getInstance().displayImage(coverPath, holder.coverImage);
        holder.checkStatus.setActivated(selectedPosition == position);
        holder.itemView.setTag(coverPath);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setLayoutParams(itemLayoutParams);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            // indexOf matches by equals, so duplicate paths always resolve to the first
            // occurrence.
            int position = items.indexOf(v.getTag());
            if (position != selectedPosition) {
                int previousPosition = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
                // A previous value of -1 means nothing was selected, so only the new cell is
                // redrawn.
                if (previousPosition != -1) {
                    notifyItemChanged(previousPosition);
                }
                // The listener fires only when the selection changes; clicking the item that is
                // already selected does nothing.
                if(itemClickListener != null){
                    itemClickListener.itemClick(this, position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final class CoverViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        ImageView coverImage;
        View checkStatus;

        public CoverViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
            coverImage = itemView.findViewById(R.id.item_cover);
            checkStatus = itemView.findViewById(R.id.item_check_status);
        }
    }
}
