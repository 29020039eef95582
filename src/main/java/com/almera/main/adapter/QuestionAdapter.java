/*
 * Shows question strings, one item_question row each, and reports taps by position to a listener
 * set through setOnItemClickListener. Binding only sets the row's text from mList, and the click
 * handler is attached once when the holder is created, not on every bind.
 */
package com.almera.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almera.R;

import java.util.List;

/**
 * The security questions to choose from; a tap reports the row's position.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {
    private final List<String> mList;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public QuestionAdapter(List<String> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Entries are shown as they are; a null entry leaves the row's text empty.
        holder.tv_question_name.setText(mList.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_question, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is the position as last laid out, which is the row the user
                // saw. It matches the index into the constructor's list as long as that list has
                // not changed since the last layout.
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, vh.getLayoutPosition());
            }
        });
        return vh;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_question_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_question_name = itemView.findViewById(R.id.tv_question_name);
        }
    }
}
