/*
 * Supplies the menu rows shown by MenuPopUtil, binding each title, and an optional icon, to a
 * TextView. Every row's click goes through handleItemClick. It reports the row position to the
 * registered listener and then dismisses the popup passed in at construction.
 */
package com.almera.tools.popmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almera.R;

import java.util.List;

public class PopMenuAdapter extends RecyclerView.Adapter<PopMenuAdapter.ViewHolder> {

    private List<Integer> icons;
    private Context mContext;
    private List<String> mList;
    private PopupWindow popupWindow;
    private OnItemClickListener onItemClickListener;

    public PopMenuAdapter(List<String> mList, Context mContext, PopupWindow popupWindow, List<Integer> icons) {
        this.mContext = mContext;
        this.mList = mList;
        this.popupWindow = popupWindow;
        this.icons = icons;
    }

    /**
     * Leaves icons null, so rows show text only.
     */
    public PopMenuAdapter(List<String> mList, Context mContext, PopupWindow popupWindow) {
        this.mContext = mContext;
        this.mList = mList;
        this.popupWindow = popupWindow;
    }

    private void handleItemClick(ViewHolder holder, View view) {
        // The layout position is read at click time, so it matches the row as currently displayed
        // rather than when it was bound.
        int position = holder.getLayoutPosition(); //当前点击位置
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position); //回调
        }
        // Dismissal comes after the callback, and any exception it throws is printed instead of
        // propagating out of the click.
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the title list alone; the icon list is never counted.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(mList.get(position));

        if (icons != null) {
            // Icons are looked up by the same position as titles, so a shorter icon list fails
            // once position passes its end.
            Drawable drawable = mContext.getResources().getDrawable(icons.get(position));
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // Places the drawable left of the text with a 16-pixel gap.
            holder.tv_name.setCompoundDrawablePadding(16);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The listener captures this holder, letting handleItemClick read the position whenever
        // the recycled view is clicked.
        view.setOnClickListener(view1 -> {
            //绑定点击监听器，点击后回调并关闭弹窗
            handleItemClick(viewHolder, view1);
        });
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;

        /**
         * Expects the row layout to contain a TextView with ID tv_name.
         */
        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}
