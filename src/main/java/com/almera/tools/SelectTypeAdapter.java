/*
 * Shows a list of SelectTypeBean names, one text row each, and passes taps to a registered
 * listener together with the row's current position. Every bind plays a short flip-in animation,
 * so rows scrolled into view or rebound after a data change also turn in. onClick calls the
 * listener unconditionally, so one must be set before any row can be tapped.
 */
package com.almera.tools;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almera.R;

import java.util.List;

public class SelectTypeAdapter extends RecyclerView.Adapter<SelectTypeAdapter.ViewHolder> {

    private List<SelectTypeBean> mList;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public SelectTypeAdapter(List<SelectTypeBean> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(SelectTypeAdapter.ViewHolder holder, int position) {
        // getTypename returns "" for a null name, so the row is blank rather than showing "null".
        holder.tv_question_name.setText(mList.get(position).getTypename());
        // Turns the row about its vertical axis from 100 degrees back to flat over 150 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.rootView, View.ROTATION_Y, 100f, 0f);
        animator.setDuration(150);
        animator.start();
    }

    @Override
    public SelectTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_check_select_dialog, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time because the holder is reused across positions.
                int position = vh.getLayoutPosition();
                mOnItemClickListener.onItemClick(vh.itemView, position);
            }
        });
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_question_name;
        public View rootView;

        public ViewHolder(View view) {
            super(view);
            // The whole row is kept so onBindViewHolder can animate it.
            rootView = view;
            tv_question_name = view.findViewById(R.id.tv_question_name);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
