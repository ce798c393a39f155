/*
 * Lists picture-in-picture cover icons by asset file name and lets the user select one. Binding
 * loads each icon from the pipIcon assets folder and marks the selected cell as activated. A click
 * finds the position from the name stored as the tag, moves the selection, redraws the affected
 * cells and informs the listener.
 */
package com.sellato.picture.fashion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hnnmsl.picture.fashion.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PipCoverAdapter extends SelectableAdapter<String, PipCoverAdapter.PipCoverViewHolder>  {

    public PipCoverAdapter(Context context){
        super(context);
    }

    @Override
    public PipCoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PipCoverViewHolder(inflater.inflate(R.layout.item_pip_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(PipCoverViewHolder holder, int position) {
        String coverName = getItem(position);
        ImageLoader.getInstance().displayImage("assets://pipIcon/" + coverName, holder.coverImage);
        holder.checkStatus.setActivated(position == selectedPosition);
        holder.itemView.setTag(coverName);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            // Names are matched by equals, so duplicate names resolve to the first one in the
            // list.
            int position = items.indexOf(v.getTag());
            if (position != selectedPosition) {
                int previousPosition = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
                // When nothing was selected before (-1), only the newly selected cell is redrawn.
                if (previousPosition != -1) {
                    notifyItemChanged(previousPosition);
                }
                // Called only on an actual change of selection, never on a repeated click of the
                // same item.
                if(itemClickListener != null){
                    itemClickListener.itemClick(this, position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final static class PipCoverViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        ImageView checkStatus;

        public PipCoverViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.item_cover);
            checkStatus = itemView.findViewById(R.id.item_check_status);
        }
    }
}
