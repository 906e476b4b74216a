/*
 * Adapter for a sticker grid. Each cell is a plain ImageView made in onCreateViewHolder and filled
 * from the id array by position. Its Holder turns clicks into onItemSelected calls on the
 * listener.
 */
package com.jalvedex.instasquarenow.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvedex.instasquarenow.adapters.ItemSelectListener;

/**
 * The sticker grid's cells, one for each drawable id it is built with. A tap on a cell tells the
 * listener its position.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    private final int[] stickerIds;
    private ItemSelectListener listener;

    public StickerAdapter(int[] stickerIds) {
        this.stickerIds = stickerIds;
    }

    public void setOnItemClickListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(parent.getContext());
        // 64 dp in pixels, for example 128 at density 2.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(stickerIds[position]);
    }

    @Override
    public int getItemCount() {
        return stickerIds.length;
    }

    /**
     * Not static, so each click reads the adapter's listener as it is at that moment.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Holder(View cell) {
            super(cell);
            cell.setOnClickListener(this);
        }

        @Override
        public void onClick(View cell) {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so it reflects the adapter's current
                // data.
                listener.onItemSelected(cell, getAdapterPosition());
            }
        }
    }
}
