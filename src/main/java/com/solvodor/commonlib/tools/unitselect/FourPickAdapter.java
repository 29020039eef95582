/*
 * Binds a list of UnitBean to item_unit rows, each showing the unit's depname, and passes a tap on
 * a row, with that row's position, to one optional listener.
 */
package com.solvodor.commonlib.tools.unitselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodor.commonlib.R;
import com.solvodor.commonlib.tools.db.UnitBean;

import java.util.List;

/**
 * The units of the level being picked; a tap reports the row's position.
 */
public class FourPickAdapter extends RecyclerView.Adapter<FourPickAdapter.ViewHolder> {
    /**
     * The caller's list is held as given, not copied, so the caller's later changes show once it
     * notifies the adapter. It must not be null, because getItemCount reads its size.
     */
    private final List<UnitBean> mList;
    private final Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public FourPickAdapter(List<UnitBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_unit_name.setText(mList.get(position).getDepname());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        // The handler captures this holder and reads its layout position when the tap happens, so
        // a recycled view reports its current row. With no listener set, the tap is ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, vh.getLayoutPosition());
            }
        });
        return vh;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_unit_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_unit_name = itemView.findViewById(R.id.tv_unit_name);
        }
    }
}
