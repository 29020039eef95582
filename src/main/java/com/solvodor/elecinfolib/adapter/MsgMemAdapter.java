/*
 * Shows a list of member records in a RecyclerView, one row each with name, ID card, age, sex,
 * health state and relationship code. onCreateViewHolder inflates a row and attaches click and
 * long-click handlers. These handlers read the holder's position when the event happens and
 * forward it to listeners set through the two setters. onBindViewHolder fills the row's text views
 * from the list entry at that position. The constructor stores the list without copying it, so the
 * list's size drives getItemCount.
 */
package com.solvodor.elecinfolib.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodor.elecinfolib.R;
import com.solvodor.elecinfolib.request.MyMsgResult;

import java.util.List;

//我的信息 成员信息列表
public class MsgMemAdapter extends RecyclerView.Adapter<MsgMemAdapter.ViewHolder> {
    /**
     * Caches the row's text views once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_age;
        public TextView tv_item_health;
        public TextView tv_item_idcard;
        public TextView tv_item_name;
        public TextView tv_item_rel;
        public TextView tv_item_sex;
        public View rootView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            tv_item_name = view.findViewById(R.id.tv_item_name);
            tv_item_idcard = (TextView) this.rootView.findViewById(R.id.tv_item_idcard);
            tv_item_age = (TextView) this.rootView.findViewById(R.id.tv_item_age);
            tv_item_sex = (TextView) this.rootView.findViewById(R.id.tv_item_sex);
            tv_item_health = (TextView) this.rootView.findViewById(R.id.tv_item_health);
            tv_item_rel = (TextView) this.rootView.findViewById(R.id.tv_item_rel);
        }
    }

    /**
     * Both listeners stay null until a setter is called; the handlers check for null, so events
     * before that do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerViewItemLongClickListener mOnItemLongClickListener = null;
    private List<MyMsgResult.DataDTO.MemberDTO> mList;

    //声明内部接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    //声明长按监听事件
    public interface OnRecyclerViewItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * 暴露给外部使用 点击事件
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 暴露给外部使用 长按事件
     */
    public void setmOnItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public MsgMemAdapter(List<MyMsgResult.DataDTO.MemberDTO> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, or this throws.
        return mList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.tv_item_name.setText(mList.get(position).getMemberName());
        viewHolder.tv_item_idcard.setText(mList.get(position).getIdentifcardId());
        // Appends the age suffix to the number, so an age of 35 displays as "35岁".
        viewHolder.tv_item_age.setText(mList.get(position).getAge()+"岁");
        viewHolder.tv_item_sex.setText(mList.get(position).getSexName());
        viewHolder.tv_item_health.setText(mList.get(position).getHealthStateName());
        // Displays the raw relationship code rather than a name.
        viewHolder.tv_item_rel.setText(mList.get(position).getRelationshipCode());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout parameters.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elecmeminfo, parent, false);
        final ViewHolder vh = new ViewHolder(layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time, not captured at creation, because the holder is
                // reused for different positions.
                int position = vh.getLayoutPosition();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(vh.itemView, position);
                }
            }
        });
        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long press is forwarded only when the list holds more than one member.
                if(mList.size()>1){
                    int position = vh.getLayoutPosition();
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(vh.itemView, position);
                    }
                }
                // Returning false leaves the long press unconsumed, so the click handler can still
                // fire on release.
                return false;
            }
        });
        return vh;
    }
}
