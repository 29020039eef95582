/*
 * Shows message records as rows with title, content and creation time. An unread marker is drawn
 * left of the title unless the record's readState is "1". One listener, set through
 * setItemListener, receives both taps and long presses along with the holder's position at the
 * time of the event.
 */
package com.almera.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almera.tools.http.resultbean.MsgResultBean;
import com.solvodor.aliuplib.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; getItemCount and binds read it as it currently is.
     */
    private List<MsgResultBean.Data.RecordsItem> records;

    public NotifyAdapter(List<MsgResultBean.Data.RecordsItem> records, Context context) {
        this.context = context;
        this.records = records;
    }

    /**
     * Null until setItemListener is called; both handlers check for null before forwarding.
     */
    private ItemEventListener itemListener = null;

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        holder.titleText.setText(records.get(position).getTitle());
        holder.contentText.setText(records.get(position).getContent());
        holder.timeText.setText(records.get(position).getCreateTime());

        // Both branches set the drawable and the padding, because a recycled holder may still show
        // the previous row's marker. readState "1" clears it; any other value, null included,
        // shows ic_unread with 16 px padding.
        if ("1".equals(records.get(position).getReadState())) {
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.titleText.setCompoundDrawablePadding(0);
        } else {
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_unread),
                    null, null, null);
            holder.titleText.setCompoundDrawablePadding(16);
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup,
                                         int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notify, viewGroup, false);
        final ViewHolder holder = new ViewHolder(v);

        // Attached once per holder; the position is read when the click happens, not when the
        // holder is created.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    int position = holder.getLayoutPosition();
                    itemListener.onItemClick(holder.itemView, position);
                }
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    int position = holder.getLayoutPosition();
                    itemListener.onItemLongClick(holder.itemView, position);
                }
                // Returning false leaves the long press unhandled, so a click may also follow when
                // the finger lifts.
                return false;
            }
        });
        return holder;
    }

    public void setItemListener(ItemEventListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        /**
         * Package-private, unlike titleText, so only code in this package can reach them.
         */
        TextView timeText, contentText;
        View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            titleText = itemView.findViewById(R.id.tv_title);
            timeText = itemView.findViewById(R.id.tv_time);
            contentText = itemView.findViewById(R.id.ctvContent);
        }
    }

    public interface ItemEventListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
