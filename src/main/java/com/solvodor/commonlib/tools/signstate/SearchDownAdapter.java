/*
 * Shows a list of SearchDownBean rows in a RecyclerView. Each row has an optional left icon and a
 * state label, and only the row whose position equals the selected index gets the right marker and
 * the primary text color. A click on a row passes that row's current layout position to the
 * listener set through setOnItemClickListener. The adapter reads the caller's list directly, so
 * the caller must call a notify method after changing that list.
 */
package com.solvodor.commonlib.tools.signstate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodor.commonlib.R;

import java.util.List;

/**
 * <pre>
 *     @note 状态下拉列表adapter
 * </pre>
 */
public class SearchDownAdapter extends RecyclerView.Adapter<SearchDownAdapter.ViewHolder> {

    /**
     * The list passed to the constructor is stored as is, so the owner's later changes to it show
     * up here after a notify call.
     */
    private List<SearchDownBean> mList;
    private Context mContext;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public SearchDownAdapter(List<SearchDownBean> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        SearchDownBean searchDownBean = mList.get(i);
        // A source of 0 means the row has no icon. Any other value is passed to setImageResource
        // as a drawable resource id.
        if (searchDownBean.getSourse() == 0) {
            viewHolder.iv_item_left.setVisibility(View.GONE);
        } else {
            viewHolder.iv_item_left.setVisibility(View.VISIBLE);
            viewHolder.iv_item_left.setImageResource(searchDownBean.getSourse());
        }
        viewHolder.tv_item_state.setText(searchDownBean.getState());
        // Both branches set visibility and color because recycled holders keep the state of their
        // last row. A selected value of -1 matches no row, so nothing is highlighted.
        if (selected == i) {
            viewHolder.iv_item_right.setVisibility(View.VISIBLE);
            viewHolder.tv_item_state.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            viewHolder.iv_item_right.setVisibility(View.GONE);
            viewHolder.tv_item_state.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_searchdown, viewGroup, false);
        final ViewHolder vh = new ViewHolder(root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens and not when the holder is created,
                // because one holder is rebound to different positions as the list scrolls.
                int position = vh.getLayoutPosition();
                // If no listener has been set, the click is ignored.
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(vh.itemView, position);
                }
            }
        });
        return vh;
    }

    /**
     * 自定义一个回调接口来实现Click事件
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_item_left;
        public TextView tv_item_state;
        public ImageView iv_item_right;

        public ViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.iv_item_left = view.findViewById(R.id.iv_left);
            this.tv_item_state = view.findViewById(R.id.tv_item_state);
            this.iv_item_right = view.findViewById(R.id.iv_right);
        }
    }

    /**
     * The default of 0 highlights the first row until setSelected is called.
     */
    private int selected = 0;

    public void setSelected(int position) {
        selected = position;
        // A full rebind is needed because both the previously selected row and the new one must be
        // redrawn.
        notifyDataSetChanged();
    }
}
