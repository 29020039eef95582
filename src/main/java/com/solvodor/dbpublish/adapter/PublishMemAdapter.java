/*
 * Lists the members of one household's pending-publication detail as RecyclerView rows, each
 * showing the member's name, a masked ID number and the cnName text from a MembersDTO. Rows are
 * inflated once in onCreateViewHolder, where the click and long-click handlers are attached, and
 * refilled by onBindViewHolder on each recycle. The handlers find the row position and the current
 * listener only when an event fires.
 */
package com.solvodor.dbpublish.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodor.dbpublish.R;
import com.solvodor.dbpublish.http.result.DbpublishDetailResult;

import java.util.List;

public class PublishMemAdapter extends RecyclerView.Adapter<PublishMemAdapter.ViewHolder> {

    private List<DbpublishDetailResult.DataDTO.MembersDTO> mList;
    private PublishMemAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private PublishMemAdapter.OnRecyclerViewItemLongClickListener mOnItemLongClickListener = null;

    //定义一个构造方法
    public PublishMemAdapter(List<DbpublishDetailResult.DataDTO.MembersDTO> list) {
        // Holds the caller's list itself, so getItemCount and binding see its current contents.
        this.mList = list;
    }

    //绑定数据
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PublishMemAdapter.ViewHolder viewHolder, int i) {
        String identifcardId = mList.get(i).getIdentifcardId();
        //证件号过短时无法打码，直接显示
        if (identifcardId.length() >= 14) {
            // For an 18-character ID this keeps the first 6 and last 4 characters with eight
            // asterisks between them. At exactly 14 characters only the first 6 and the asterisks
            // remain.
            viewHolder.tv_item_idcard.setText(identifcardId.substring(0,6) + "********" + identifcardId.substring(14));
        } else {
            viewHolder.tv_item_idcard.setText(identifcardId);
        }
        viewHolder.tv_item_name.setText(mList.get(i).getMemberName());
        // getCnName is never empty: a missing value becomes a placeholder text, so this field is
        // never blank, unlike name and ID, which fall back to "".
        viewHolder.tv_item_health.setText(mList.get(i).getCnName());
    }

    //创建View，被LayoutManager所用
    @NonNull
    @Override
    public PublishMemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pmeminfo, viewGroup, false);
        PublishMemAdapter.ViewHolder vh = new PublishMemAdapter.ViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处按住对象为当前点击的对象
                int position = vh.getLayoutPosition();
                // Holder positions change as rows are recycled, so the position is looked up on
                // each click. Without a listener the click is ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(vh.itemView, position);
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses are passed on only when there are at least two members.
                if (mList.size() > 1) {
                    //此处按住对象为当前长按的对象
                    int position = vh.getLayoutPosition();
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(vh.itemView, position);
                    }
                }
                // Returning false leaves the long press unconsumed, so Android also fires the
                // click handler when the finger lifts.
                return false;
            }
        });

        return vh;
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    //创建一个内部类ViewHolder继承基类，并引入布局
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView tv_item_name,tv_item_health,tv_item_idcard;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            tv_item_name = view.findViewById(R.id.tv_item_name);
            tv_item_health = view.findViewById(R.id.tv_item_health);
            tv_item_idcard = view.findViewById(R.id.tv_item_idcard);
        }
    }

    /**
     * 设置监听
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置监听
     */
    public interface OnRecyclerViewItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(PublishMemAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setmOnItemLongClickListener(PublishMemAdapter.OnRecyclerViewItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

}
