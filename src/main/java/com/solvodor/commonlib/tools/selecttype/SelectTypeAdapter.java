/*
 * RecyclerView adapter that shows each SelectTypeBean's name in a row, turns the row in on its Y
 * axis whenever it binds, and reports taps by position to a listener. onCreateViewHolder inflates
 * each row and attaches its click handler; onBindViewHolder fills it. The listener must be set
 * through setOnItemClickListener before any row is tapped.
 */
package com.solvodor.commonlib.tools.selecttype;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodor.commonlib.R;

import java.util.List;

public class SelectTypeAdapter extends RecyclerView.Adapter<SelectTypeAdapter.ViewHolder> {
    private Context mContext;
    private List<SelectTypeBean> mList;

    public SelectTypeAdapter(List<SelectTypeBean> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }


    /**
     * 获取总条数
     */
    @Override
    public int getItemCount() {
        // Reads the constructor's list on each call, so items added to that list change the count.
        return mList.size();
    }

    /**
     * 绑定条目数据并播放翻转动画
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_question_name.setText(mList.get(position).getTypename());
        // Rotates the row from 100 degrees about its vertical axis back to 0 over 150 ms. Every
        // bind replays this, including rows scrolled back into view.
        ObjectAnimator translatX = ObjectAnimator.ofFloat(holder.rootView, View.ROTATION_Y, 100.0f, 0.0f);
        translatX.setDuration(150);
        translatX.start();
    }

    /**
     * 创建新的条目布局
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView's layout params
        // apply while the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        //给创建的布局设置监听，实现条目的点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time rather than captured at creation, because the
                // holder is recycled for other rows.
                int position = vh.getLayoutPosition();
                mOnItemClickListener.onItemClick(vh.itemView, position);
            }
        });

        return vh;
    }


    /**
     * Null until setOnItemClickListener is called; a tap before that reaches a null listener.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 条目的ViewHolder，绑定布局中的控件
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding does no view search.
         */
        public TextView tv_question_name;
        public View rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tv_question_name = itemView.findViewById(R.id.tv_question_name);
        }
    }
}
