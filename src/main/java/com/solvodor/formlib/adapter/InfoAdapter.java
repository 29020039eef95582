/*
 * RecyclerView adapter for regular-report entries. For each row it sets a status badge from the
 * regular type and shows or hides a payment line. It also sets the id card text, a sex icon taken
 * from that id card, the name and the region. Taps and long presses on a whole row go to optional
 * listeners that the host sets.
 */
package com.solvodor.formlib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodor.commonlib.tools.IDCardUtil;
import com.solvodor.formlib.R;
import com.solvodor.formlib.tools.http.result.RegularListResult;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {

    /**
     * Used here only to resolve color resources while binding.
     */
    private Context mContext;
    private List<RegularListResult.DataDTO.ListDTO> mList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerViewItemLongClickListener mOnItemLongClickListener = null;

    /**
     * Keeps the caller's list reference, so updates to that list appear once the adapter is
     * notified.
     */
    public InfoAdapter(List<RegularListResult.DataDTO.ListDTO> list, Context mContext) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(InfoAdapter.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        //设置数据
        String isrz = mList.get(position).getRegularType();
        //1：已报告
        if ("1".equals(isrz)) {
            viewHolder.tv_item_isrz.setBackgroundResource(R.color.transe);
            viewHolder.tv_item_isrz.setTextColor(mContext.getResources().getColor(R.color.leftlightgreen));
            // setPadding takes raw pixels, not dp, so the badge's spacing changes with screen
            // density.
            viewHolder.tv_item_isrz.setPadding(0, 6, 0, 8);
            viewHolder.tv_item_isrz.setText("您已报告");
        } else {
            viewHolder.tv_item_isrz.setBackgroundResource(R.drawable.shape_corner_yellowbtn);
            viewHolder.tv_item_isrz.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_item_isrz.setPadding(20, 6, 20, 8);
            viewHolder.tv_item_isrz.setText("开始报告");
        }
        // isEmpty treats null and "" alike. For example, "300" shows 保障金（年/月）：300元. An empty value
        // uses GONE, so the line takes no space in the row.
        if (!TextUtils.isEmpty(mList.get(position).getAidAmount())) {
            viewHolder.tv_item_yfmoney.setVisibility(View.VISIBLE);

            viewHolder.tv_item_yfmoney.setText("保障金（年/月）：" + mList.get(position).getAidAmount() + "元");
        }else{
            viewHolder.tv_item_yfmoney.setVisibility(View.GONE);
        }

        String idcard = mList.get(position).getIdentity();
        // String concatenation turns a null identity into the text "null" after the label.
        viewHolder.tv_item_idcard.setText("身份证号：" + idcard);

        // Only the exact result 女 picks the woman icon. Any other result shows the man icon,
        // including one where the id card could not give a sex.
        String sex = IDCardUtil.getSex(idcard);
        // sex_res is set again on every bind, so a recycled view never keeps the last row's icon.
        int sex_res = R.mipmap.icon_man;
        if ("女".equals(sex)) {
            sex_res = R.mipmap.icon_woman;
        }
        viewHolder.iv_item_sex.setImageResource(sex_res);
        viewHolder.tv_item_name.setText(mList.get(position).getName());
        viewHolder.tv_item_unit.setText("所属地区：" + mList.get(position).getUnitname());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_finfo, viewGroup, false);
        final ViewHolder vh = new ViewHolder(itemView);

        // 对View设置点击事件（内部类实现方式）
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken when the tap happens, so it follows any movement of the
                // row since it was created.
                int position = vh.getLayoutPosition();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(vh.itemView, position);
                }
            }
        });
        // 监听长按事件
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press is forwarded only when there are at least two entries. Returning
                // false does not consume the event.
                if (mList.size() > 1) {
                    int position = vh.getLayoutPosition();
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(vh.itemView, position);
                    }
                }
                return false;
            }
        });
        return vh;
    }


    public void setOnItemClickListener(InfoAdapter.OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmOnItemLongClickListener(InfoAdapter.OnRecyclerViewItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    /**
     * Holds each row's child views, found once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView iv_item_head;
        public TextView tv_item_name;
        public ImageView iv_item_sex;
        public TextView tv_item_idcard;
        public TextView tv_item_yfmoney;
        public TextView tv_item_unit;
        public TextView tv_item_isrz;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            iv_item_head = rootView.findViewById(R.id.iv_item_head);
            tv_item_name = rootView.findViewById(R.id.tv_item_name);
            iv_item_sex = rootView.findViewById(R.id.iv_item_sex);
            tv_item_idcard = rootView.findViewById(R.id.tv_item_idcard);
            tv_item_yfmoney = rootView.findViewById(R.id.tv_item_yfmoney);
            tv_item_unit = rootView.findViewById(R.id.tv_item_unit);
            tv_item_isrz = rootView.findViewById(R.id.tv_item_isrz);
        }
    }

    /**
     * RecyclerView 点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

    }

    /**
     * RecyclerView   长按事件
     */
    public interface OnRecyclerViewItemLongClickListener {
        void onItemLongClick(View view, int position);

    }

}
