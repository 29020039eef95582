/*
 * Binds a list of sign-manager records into RecyclerView rows inflated from item_sign_manager.
 * onCreateViewHolder inflates a row, caches its child views in a ViewHolder and attaches one click
 * listener, which passes the holder's current position to itemClickListener when that field is
 * non-null. onBindViewHolder then fills the row for a position. The showStatus flag, changed
 * through setShowStatus, picks between two looks: when it is on, a status icon chosen from
 * headStatus and authStatus is shown beside one sex icon set. When it is off, the status icon is
 * hidden and a second sex icon set is used.
 */
package com.almera.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almera.tools.http.resultbean.SignManagerResult;
import com.solvodor.formlib.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Reads records only by index, so rows follow the caller's list once the caller notifies the
 * adapter of changes.
 */
public class SignManagerAdapter extends RecyclerView.Adapter<SignManagerAdapter.ViewHolder> {
    /**
     * The same list object the constructor received; getItemCount and onBindViewHolder both read
     * it.
     */
    private List<SignManagerResult.Data.RecordsItem> records;
    private Context context;
    /**
     * Starts as null; the click handler checks it before every call, so a click with no listener
     * does nothing.
     */
    private OnItemClickListener itemClickListener = null;
    /**
     * Defaults to true, so rows show the status icon unless setShowStatus(false) is called.
     */
    private boolean showStatus=true;

    /**
     * Receives the tapped row view and its layout position at the time of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SignManagerAdapter(Context context, List<SignManagerResult.Data.RecordsItem> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position comes from RecyclerView and always lies within 0 to getItemCount() minus 1.
        SignManagerResult.Data.RecordsItem recordsItem = records.get(position);
        if (showStatus) {
            holder.statusImage.setVisibility(View.VISIBLE);
            // Only the string "1" picks the first icon; any other value, including null, picks the
            // second, and "1".equals avoids a null dereference.
            if ("1".equals(recordsItem.getSex())) {
                holder.sexImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.nan_p));
            } else {
                holder.sexImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.nv_p));
            }
            //进行状态判断，未知的状态不显示图标
            if ("2".equals(recordsItem.getHeadStatus())) {
                // Only head status "2" chooses an icon from authStatus. Several codes share an
                // icon: 1 and 9, 2 and 10, 3 and 8, 4 and 7. Code 5, null or any unlisted value
                // shows no icon, so a recycled holder does not keep the last record's one.
                if ("1".equals(recordsItem.getAuthStatus())) {
                    holder.statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.dai));
                } else if ("2".equals(recordsItem.getAuthStatus())) {
                    holder.statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.zhong));
                } else if ("3".equals(recordsItem.getAuthStatus())) {
                    holder.statusImage.setImageDrawable(ContextCompat.getDrawable(context, com.solvodor.aliuplib.R.mipmap.wei));
                } else if ("4".equals(recordsItem.getAuthStatus())) {
                    holder.statusImage.setImageDrawable(ContextCompat.getDrawable(context, com.solvodor.aliuplib.R.mipmap.yi));
                } else if ("6".equals(recordsItem.getAuthStatus())) {
                    holder.statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.wei1));
                } else if ("7".equals(recordsItem.getAuthStatus())) {
                    holder.statusImage.setImageDrawable(ContextCompat.getDrawable(context, com.solvodor.aliuplib.R.mipmap.yi));
                } else if ("8".equals(recordsItem.getAuthStatus())) {
                    holder.statusImage.setImageDrawable(ContextCompat.getDrawable(context, com.solvodor.aliuplib.R.mipmap.wei));
                } else if ("9".equals(recordsItem.getAuthStatus())) {
                    holder.statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.dai));
                } else if ("10".equals(recordsItem.getAuthStatus())) {
                    holder.statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.zhong));
                } else {
                    holder.statusImage.setImageDrawable(null);
                }

            } else {
                // Any headStatus other than "2", null included, shows this one fixed icon whatever
                // the authStatus is.
                holder.statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.bai));
            }
        } else {
            // Hiding the view is enough here; its old drawable stays but is not visible.
            holder.statusImage.setVisibility(View.GONE);
            if ("1".equals(recordsItem.getSex())) {
                holder.sexImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.nan));
            } else {
                holder.sexImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.nv));
            }
        }
        // The text fields are filled in both modes, so a recycled row never keeps the previous
        // record's text.
        holder.hhNameView.setText(recordsItem.getHhName());
        holder.hhIdcardView.setText(recordsItem.getHhIdcard());
        holder.authNameView.setText(recordsItem.getAuthName());
        holder.idCardView.setText(recordsItem.getIdCard());
        holder.unitNameView.setText(recordsItem.getUnitName());
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_manager, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is set once per holder when it is created, not on every bind, so it must
        // work out the row at click time.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Read at click time instead of captured at creation, because the same holder
                    // is rebound to other positions as it is recycled.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
        return holder;
    }

    /**
     * Has no effect on rows already on screen; they keep their icons until they are bound again.
     */
    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and onBindViewHolder is never called.
        return records.size();
    }

    /**
     * Looks up each child view once, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView statusImage;
        public ImageView sexImage;
        public TextView hhNameView;
        public TextView hhIdcardView;
        public TextView authNameView;
        public TextView idCardView;
        public TextView unitNameView;
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            sexImage = itemView.findViewById(R.id.iv_sex);
            statusImage = itemView.findViewById(R.id.iv_status);
            hhNameView = itemView.findViewById(R.id.tv_hh_name);
            hhIdcardView = itemView.findViewById(R.id.tv_hh_idcard);
            // The field names do not match the ids: authNameView holds tv_user_name and idCardView
            // holds tv_user_idcard.
            authNameView = itemView.findViewById(R.id.tv_user_name);
            idCardView = itemView.findViewById(R.id.tv_user_idcard);
            unitNameView = itemView.findViewById(R.id.tv_unit_name);
        }
    }
}
