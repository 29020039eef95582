/*
 * Shows a list of DbChangeItem entries as rows, each with a checkbox and a title, and writes each
 * checkbox state back into the matching item's is_select flag. onCreateViewHolder inflates a row
 * and wires whole-row click and long-click to optional callbacks. onBindViewHolder fills the title
 * and checkbox from the item at a position and then ties the checkbox to that item. The list is
 * held by reference, so getmList returns the same objects the user has toggled, and callers read
 * selections from it. Clicks made before a listener is set are ignored.
 */
package com.solvodor.formlib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvodor.formlib.R;
import com.solvodor.formlib.bean.DbChangeItem;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class SelectChangeAdapter extends RecyclerView.Adapter<SelectChangeAdapter.ViewHolder>{
    /**
     * Kept by reference, not copied, and the adapter writes selections into its items;
     * getItemCount reads its size, so the list must not be null.
     */
    private ArrayList<DbChangeItem> mList;
    private Context mContext;
    /*创建ViewHolder*/
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CheckBox checkBox;
        public TextView tv_title;
        /**
         * Looks up the checkbox and title once per inflated row, so binding a recycled row does
         * not search the view tree again.
         */
        public ViewHolder(View view) {
            super(view);
            rootView=view;
            checkBox = view.findViewById(R.id.ck);
            tv_title= view.findViewById(R.id.tv_title);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /*点击事件*/

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;//创建监听
    private OnRecyclerViewItemLongClickListener mOnItemLongClickListener = null;//长按事件的监听

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public static interface OnRecyclerViewItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public SelectChangeAdapter(ArrayList<DbChangeItem> list, Context context) {
        mContext = context;
        mList = list;
    }
    public ArrayList<DbChangeItem> getmList(){
        return mList;
    }
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder,  @SuppressLint("RecyclerView") final int position) {
        holder.tv_title.setText(mList.get(position).getName());
        // 先移除复用视图上的旧监听，避免改写其他条目的选中状态
        holder.checkBox.setOnCheckedChangeListener(null);
        // Shows the stored flag, so a recycled row displays this item's state rather than the
        // previous item's.
        holder.checkBox.setChecked(mList.get(position).isIs_select());
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title flips the checkbox, which fires the change listener below and
                // updates the item, so the title and the box behave alike.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
        // Attached only after setChecked, so only user changes or the title toggle write to the
        // item at this position.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mList.get(position).setIs_select(isChecked);
            }
        });
    }

    /*创建ViewHolder*/
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selectchange,viewGroup,false);
        final ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里利用回调来给RecyclerView设置点击事件
                int position = vh.getLayoutPosition();
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(vh.itemView,position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = vh.getLayoutPosition();
                if (mOnItemLongClickListener != null){
                    mOnItemLongClickListener.onItemLongClick(vh.itemView,position);
                }
                // The long press is not consumed, so on release the row's click handler may run as
                // well.
                return false;
            }
        });

        return vh;
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public void setmOnItemLongClickListener(OnRecyclerViewItemLongClickListener listener){
        this.mOnItemLongClickListener = listener;
    }
}
