/*
 * Lists SignListResultBean.DataBean entries in a RecyclerView using item_sign rows. Binding fills
 * the name and identity texts and has Glide load getHeadPic into the head image. The click handler
 * is attached once per holder when it is created, and it reports the holder's adapter position to
 * the listener set through setOnItemClickListener.
 */
package com.almera.gxsign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almera.R;
import com.almera.tools.http.resultbean.SignListResultBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The check persons of a random check: photo, name and ID number; a tap reports the row.
 */
public class SignAdapter extends RecyclerView.Adapter<SignAdapter.ViewHolder> {
    /**
     * The adapter keeps the caller's list and reads it by position on every bind, so changes to it
     * show only after the caller notifies the adapter.
     */
    private final ArrayList<SignListResultBean.DataBean> list;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public SignAdapter(ArrayList<SignListResultBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The handler is attached here rather than on each bind, so a recycled view keeps a single
        // handler; the position is looked up only when the row is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SignListResultBean.DataBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.identity.setText(bean.getIdentity());
        // Glide clears an earlier load into the same ImageView, so a recycled row does not keep
        // the previous person's picture.
        Glide.with(context).load(bean.getHeadPic()).into(holder.head);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView identity;
        final ImageView head;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_sign_name);
            identity = itemView.findViewById(R.id.tv_sign_identity);
            head = itemView.findViewById(R.id.iv_sign_head);
        }
    }
}
