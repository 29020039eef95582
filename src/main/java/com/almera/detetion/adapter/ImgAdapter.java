/*
 * Shows a record's photos in a RecyclerView. The row count comes from list's size, and each row's
 * image is loaded by Glide from external storage under ALIVE/IMG, named from uid and the row's
 * position. Rows are plain ImageViews built in code, and a tap goes to the listener set through
 * setOnItemClickListener, if one is set.
 */
package com.almera.detetion.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/** One row per stored photo of a record; the files are IMG/uid1.jpg, IMG/uid2.jpg, ... */
public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ViewHolder> {
    private final List<String> list;
    private final Context context;
    private final String uid;
    private OnItemClickListener onItemClickListener;

    public ImgAdapter(List<String> list, Context context, String uid) {
        this.list = list;
        this.context = context;
        this.uid = uid;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ImageView image = new ImageView(context);
        // Each row fills the width and is 480 raw pixels high, not dp.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 480));
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions start at 0 and file numbers start at 1, so with uid "a7", row 0 loads
        // .../ALIVE/IMG/a71.jpg.
        String file = Environment.getExternalStorageDirectory() + "/ALIVE/IMG/" + uid + (position + 1) + ".jpg";
        Glide.with(context).load(file).into((ImageView) holder.itemView);
        // The listener field is read when the row is tapped, so a listener set after binding still
        // gets the tap; getAdapterPosition gives the row's current position.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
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
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
