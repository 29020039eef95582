/*
 * Shows each household entry of the pending-publication list as one RecyclerView row, with name,
 * masked ID number, sex icon, amount, area, people count and type taken from a DbPublishListResult
 * entry. onCreateViewHolder inflates a row and attaches its click and long-click handlers once per
 * holder, and onBindViewHolder refills that holder each time it is recycled. The handlers look up
 * the row position and the listener fields only when an event fires, so listeners set later
 * through the setters still receive events.
 */
package com.solvodor.dbpublish.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodor.commonlib.tools.IDCardUtil;
import com.solvodor.dbpublish.R;
import com.solvodor.dbpublish.http.result.DbPublishListResult;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {

    /**
     * The adapter keeps the caller's own list rather than a copy, so item count and binding follow
     * whatever the caller later puts in it.
     */
    private List<DbPublishListResult.DataDTO.ListDTO> mList;
    private InfoAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private InfoAdapter.OnRecyclerViewItemLongClickListener mOnItemLongClickListener = null;

    //定义一个构造方法
    public InfoAdapter(List<DbPublishListResult.DataDTO.ListDTO> list) {
        this.mList = list;
    }

    //绑定数据
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The getters return "" for missing values, so a blank amount shows only the 元 suffix and
        // never the word null.
        viewHolder.tv_item_money.setText(mList.get(i).getMoney() + "元");
        String hhIdentity = mList.get(i).getHhIdentity();
        //证件号过短时无法打码，直接显示
        if (hhIdentity.length() >= 14) {
            // Keeps the first 6 characters, puts eight asterisks in place of characters 6 to 13
            // and keeps the rest. An 18-character number becomes 6 visible, 8 stars and the last
            // 4, still 18 long; a 14-character number ends with the stars.
            viewHolder.tv_item_idcard.setText(hhIdentity.substring(0,6) + "********" + hhIdentity.substring(14));
        } else {
            viewHolder.tv_item_idcard.setText(hhIdentity);
        }
        // Starts with the man icon. Only a result of exactly 女 from IDCardUtil.getSex switches to
        // the woman icon, so any other or empty result shows the man icon.
        int sexInt = R.mipmap.man_icon;
        if ("女".equals(IDCardUtil.getSex(hhIdentity)))
            sexInt = R.mipmap.woman_icon;

        viewHolder.iv_item_sex.setImageResource(sexInt);
        viewHolder.tv_item_name.setText(mList.get(i).getHhName());
        viewHolder.tv_item_unit.setText("所属地区：" + mList.get(i).getUnitname());
        viewHolder.tv_item_memcount.setText(mList.get(i).getSurePopulation() + "人");
        viewHolder.tv_item_type.setText(mList.get(i).getEnsureTypecn()+"类");
    }

    //创建View，被LayoutManager所用
    @NonNull
    @Override
    public InfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pinfo, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处按住对象为当前点击的对象
                int position = vh.getLayoutPosition();
                // The position is read from the holder at click time because holders are reused
                // for different rows. The listener is also read now, so a null listener just drops
                // the click.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(vh.itemView, position);
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses reach the listener only when the list holds two or more items; with
                // zero or one item nothing is reported.
                if (mList.size() > 1) {
                    //此处按住对象为当前长按的对象
                    int position = vh.getLayoutPosition();
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(vh.itemView, position);
                    }
                }
                // Returning false leaves the long press unconsumed, so Android still performs the
                // ordinary click when the finger lifts and the click listener runs as well.
                return false;
            }
        });

        return vh;
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    //创建一个内部类ViewHolder继承基类，并引入布局
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView iv_item_head,iv_item_sex;
        public TextView tv_item_name,tv_item_money,tv_item_idcard,tv_item_unit,tv_item_memcount,tv_item_type;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            iv_item_head = view.findViewById(R.id.iv_item_head);
            tv_item_name = view.findViewById(R.id.tv_item_name);
            iv_item_sex = view.findViewById(R.id.iv_item_sex);
            tv_item_idcard = view.findViewById(R.id.tv_item_idcard);
            tv_item_money = view.findViewById(R.id.tv_item_money);
            tv_item_unit = view.findViewById(R.id.tv_item_unit);
            tv_item_memcount = view.findViewById(R.id.tv_item_memcount);
            tv_item_type = view.findViewById(R.id.tv_item_type);
        }
    }

    /**
     * 设置监听
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置监听
     */
    public interface OnRecyclerViewItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(InfoAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setmOnItemLongClickListener(InfoAdapter.OnRecyclerViewItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

}
