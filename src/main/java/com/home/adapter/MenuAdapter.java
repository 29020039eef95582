/*
 * Lists MenuItem tiles in a RecyclerView using item_menu rows. Each row's single TextView carries
 * the title and, as its top compound drawable, the icon resource. The click handler is set once
 * per holder when it is created, and it reports the tapped position to the listener registered
 * through setOnItemClickListener.
 */
package com.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almera.R;
import com.home.bean.MenuItem;

import java.util.List;

/** The home screen's tiles: each shows its icon above its title; a click reports its position. */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private final List<MenuItem> list;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public MenuAdapter(List<MenuItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            // The position comes from the last layout, read when the tile is tapped, so it matches
            // the tile the user saw; with no listener set, the tap is ignored.
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getLayoutPosition());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuItem item = list.get(position);
        holder.tv_name.setText(item.getTitle());
        // An image of 0, which the two-argument MenuItem constructor gives, clears the top
        // drawable, so a recycled row never keeps another tile's icon.
        holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(0, item.getImage(), 0, 0);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
