/*
 * Lists entries of SuggestListResult data, one row each showing a type label chosen from
 * getComplaintType, the title, the creation time and an icon chosen from getState.
 * onCreateViewHolder inflates each row and attaches click and long-click listeners that forward
 * the holder's current position to callbacks set through the two setters. onBindViewHolder then
 * fills the views for that position. The list is kept by reference, so the owner changes it and
 * notifies the adapter.
 */
package com.solvodor.suggestlib.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodor.suggestlib.R;
import com.solvodor.suggestlib.http.result.SuggestListResult;

import java.util.List;

public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.ViewHolder> {

    /**
     * The caller's list is stored as given; it must be non-null since getItemCount reads its size.
     */
    private List<SuggestListResult.DataDTO.ListDTO> mList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerViewItemLongClickListener mOnItemLongClickListener = null;

    public SuggestAdapter(List<SuggestListResult.DataDTO.ListDTO> list) {
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Only the exact string "1" selects the first label; any other value, null included, shows
        // the second, because equals is called on the literal.
        holder.tv_item_type.setText("1".equals(mList.get(position).getComplaintType()) ? "投诉" : "建议");
        holder.tv_item_title.setText(mList.get(position).getTitle());
        holder.tv_item_time.setText(mList.get(position).getCreateTime());
        // A state of 1 shows the first icon and every other value shows the second, so each row
        // shows one of exactly two icons.
        int isstate = mList.get(position).getState();
        holder.iv_isfeedback.setImageResource(isstate == 1 ? R.mipmap.daihuifu : R.mipmap.yihuifu);

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_suginfo, viewGroup, false);
        final ViewHolder vh = new ViewHolder(v);//将创建的View注册点击事件
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read when the click happens, so it matches the row the recycled
                // holder currently shows.
                int position = vh.getLayoutPosition(); //获取当前点击的Item位置
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(vh.itemView, position); //将点击事件回调
                }
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses on a list of one entry or none reach no callback.
                if (mList.size() > 1) {
                    int position = vh.getLayoutPosition(); //获取当前点击的Item位置
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(vh.itemView, position);//将长按事件回调
                    }
                }
                // Returning false leaves the long press unconsumed, so the view's click listener
                // can also fire when the finger lifts.
                return false;
            }
        });

        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_isfeedback;
        public TextView tv_item_type, tv_item_title, tv_item_time;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            tv_item_type = itemView.findViewById(R.id.tv_item_type);
            tv_item_title = itemView.findViewById(R.id.tv_item_title);
            tv_item_time = itemView.findViewById(R.id.tv_item_time);
            iv_isfeedback = itemView.findViewById(R.id.iv_isfeedback);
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
