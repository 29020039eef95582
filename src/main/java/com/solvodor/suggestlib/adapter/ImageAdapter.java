/*
 * Shows image tiles from a list of strings. Each string is either something Glide loads or the
 * marker value held in nullName, which draws an add-photo tile instead. onCreateViewHolder
 * inflates each row and wires click and long-click listeners that read the holder's current
 * position and forward it to callbacks set through the two setters. onBindViewHolder chooses
 * between the Glide load and the fixed tile for each position. The list is held by reference, so
 * the owner edits it and must notify the adapter.
 */
package com.solvodor.suggestlib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvodor.suggestlib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /**
     * Shared with the caller, since the constructor stores the given list; it must be non-null
     * because getItemCount reads its size.
     */
    private List<String> mList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerViewItemLongClickListener mOnItemLongClickListener = null;
    private Context context;
    /**
     * Marker entry compared with equals in onBindViewHolder; any entry equal to it draws the fixed
     * tile instead of loading an image.
     */
    private final String nullName = "选择照片";
    /**
     * Shared by every load: the same image shows while loading and on failure, and the picture is
     * center-cropped to fill the tile.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.mipmap.moren_fang_img_xh)
            .error(R.mipmap.moren_fang_img_xh)
            .centerCrop();

    public ImageAdapter(List<String> list, Context context) {
        this.mList = list;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Photo entries load through Glide and get a white background, which replaces the shaped
        // background a recycled marker tile may have left.
        if (!nullName.equals(mList.get(position))) {
            Glide.with(context).load(mList.get(position)).apply(requestOptions).into(holder.iv_img);
            holder.iv_img.setBackgroundResource(R.color.white);
        } else {
            // A pending Glide load into this reused view is cleared first, so it cannot overwrite
            // the add-photo tile's image later.
            Glide.with(context).clear(holder.iv_img);
            holder.iv_img.setImageResource(R.mipmap.xiangji_icon);
            holder.iv_img.setBackgroundResource(R.drawable.shape_imgbg);
        }

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_sugimg, viewGroup, false);
        final ViewHolder vh = new ViewHolder(v);//将创建的View注册点击事件
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind time, so a recycled holder
                // reports the row it currently shows.
                int position = vh.getLayoutPosition(); //获取当前点击的Item位置
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(vh.itemView, position); //将点击事件回调
                }
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With one entry or none, the long press is swallowed without a callback.
                if (mList.size() > 1) {
                    int position = vh.getLayoutPosition(); //获取当前点击的Item位置
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(vh.itemView, position);//将长按事件回调
                    }
                }
                // The long press is consumed, so it does not also count as a click.
                return true;
            }
        });

        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setmOnItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

    }

    public interface OnRecyclerViewItemLongClickListener {
        void onItemLongClick(View view, int position);

    }

}
