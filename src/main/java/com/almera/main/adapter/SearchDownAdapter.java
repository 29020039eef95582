/*
 * Lists search options in a RecyclerView, each row with an optional icon and a title, and marks
 * one row as selected with a check mark and the primary text color. The caller owns the selection:
 * it receives taps through OnItemClickListener and reports the chosen row back with
 * setSelectedPosition, which redraws the rows. The adapter never changes the selection by itself
 * on a tap.
 */
package com.almera.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almera.R;
import com.almera.main.bean.SearchItem;

import java.util.List;

public class SearchDownAdapter extends RecyclerView.Adapter<SearchDownAdapter.ViewHolder> {
    private List<SearchItem> items;
    private Context context;
    private OnItemClickListener itemClickListener = null;
    /**
     * Index of the checked row; it starts at 0, so the first item shows as selected until the
     * caller sets another.
     */
    private int selectedPosition = 0;

    public SearchDownAdapter(List<SearchItem> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchItem item = this.items.get(position);
        // An icon resource of 0 means the item has no icon
        if (item.getIconRes() == 0) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(item.getIconRes());
        }

        holder.title.setText(item.getTitle());
        // Both branches set visibility and color because a recycled holder keeps whatever the
        // previously bound row left on it.
        if (this.selectedPosition == position) {
            holder.checkMark.setVisibility(View.VISIBLE);
            holder.title.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        } else {
            holder.checkMark.setVisibility(View.GONE);
            holder.title.setTextColor(ContextCompat.getColor(this.context, R.color.color_black));
        }

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_dialog, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not when the holder is created, because one
                // holder is reused for many rows.
                int position = holder.getLayoutPosition();
                // With no listener registered a tap does nothing.
                if (SearchDownAdapter.this.itemClickListener != null) {
                    SearchDownAdapter.this.itemClickListener.onItemClick(holder.itemView, position);
                }

            }
        });
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row so the old check mark is cleared and the new one drawn.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public ImageView checkMark;

        public ViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.tvIcon);
            this.title = (TextView) view.findViewById(R.id.tvTitle);
            this.checkMark = (ImageView) view.findViewById(R.id.tvCheckMark);
        }
    }
}
