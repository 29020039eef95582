/*
 * Binds PolicyListResult list entries to item_policy rows showing title, unit_name and fDate. A
 * tap on a row passes its current layout position to one optional listener.
 */
package com.solvodor.policylib.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodor.policylib.R;
import com.solvodor.policylib.http.result.PolicyListResult;

import java.util.List;

/**
 * List of policies; each row shows title, unit and date.
 */
public class PolicyAdapter extends RecyclerView.Adapter<PolicyAdapter.ViewHolder> {
    /**
     * The list is used as given and read on every bind, so it must not be null and must match what
     * the RecyclerView was last told about.
     */
    private List<PolicyListResult.DataDTO.ListDTO> mList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public PolicyAdapter(List<PolicyListResult.DataDTO.ListDTO> list) {
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each field is read straight from the entry at this position; setText with a null value
        // shows an empty text.
        holder.tv_item_title.setText(mList.get(position).getTitle());
        holder.tv_item_unit.setText(mList.get(position).getUnit_name());
        holder.tv_item_time.setText(mList.get(position).getfDate());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_policy, viewGroup, false);
        final ViewHolder vh = new ViewHolder(v);
        // The position is read from the holder when the tap happens, not captured at bind time, so
        // it stays right after rows move. Without a listener the tap does nothing.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(view, vh.getLayoutPosition());
            }
        });
        return vh;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_title, tv_item_unit, tv_item_time;

        ViewHolder(View view) {
            super(view);
            tv_item_title = view.findViewById(R.id.tv_item_title);
            tv_item_unit = view.findViewById(R.id.tv_item_unit);
            tv_item_time = view.findViewById(R.id.tv_item_time);
        }
    }
}
