/*
 * RecyclerView adapter for the support-member list. Each row shows a 1-based index, name, id card
 * and a work name looked up from a numeric code. Each row's edit link opens
 * AddHouseDefenseActivity with that row serialized to JSON and a show_state taken from isreport.
 * Taps and long presses on a whole row go to optional listeners that the host sets.
 */
package com.solvodor.formlib.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solvodor.formlib.R;
import com.solvodor.formlib.bean.SupportBean;
import com.solvodor.formlib.form.AddHouseDefenseActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @Describe: 保障基本情况 adapter
 */
public class DefenseAdapter extends RecyclerView.Adapter<DefenseAdapter.ViewHolder> {

    private Activity mContext;
    private List<SupportBean> mList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerViewItemLongClickListener mOnItemLongClickListener = null;
    /**
     * "1" means report mode, where the link reads 详情 and opens read-only. Any other value,
     * including null from the constructor, is treated as edit mode, because every comparison is
     * written "1".equals(isreport).
     */
    private String isreport = "2";

    public DefenseAdapter(List<SupportBean> list, Activity mContext, String isreport) {
        this.mContext = mContext;
        // Keeps the caller's list reference, so later changes to that list show after the adapter
        // is notified.
        this.mList = list;
        this.isreport = isreport;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 职业名称，下标为职业代码减一（代码1-6）
     */
    String workers[] = new String[]{"务农", "务工", "固定工作", "正式企业", "在校学生", "未成年"};

    @Override
    public void onBindViewHolder(@NotNull DefenseAdapter.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        //设置数据
        SupportBean supportMemberBean = mList.get(position);
        viewHolder.tv_mark.setText(String.valueOf(position + 1));
        viewHolder.tv_name.setText(supportMemberBean.getName());
        viewHolder.tv_idcard.setText(supportMemberBean.getIdcard());
        String value = "";
        // The 1 to 6 range check guards the array index. For example, workcode 3 maps to
        // workers[2], 固定工作. A code of 0, 7 or any negative value leaves the field blank.
        if (supportMemberBean.getWorkcode() > 0 && supportMemberBean.getWorkcode() < 7) {
            value = workers[supportMemberBean.getWorkcode() - 1];
        }
        viewHolder.tv_work.setText(value);

        // The text is changed only in report mode, so otherwise the layout's own label stays.
        if ("1".equals(isreport)) {
            viewHolder.tv_edtinfo.setText("详情");
        }
        //设置事件
        viewHolder.tv_edtinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show_state is 0 when isreport is "1" and 1 for anything else. For example,
                // isreport "2" gives 1.
                int showstate = 0;
                if (!"1".equals(isreport)) {
                    showstate = 1;
                }

                // The extra holds a JSON snapshot of the row, not a reference to the object held
                // in mList.
                mContext.startActivity(new Intent(mContext, AddHouseDefenseActivity.class)
                        .putExtra("show_state", showstate)
                        .putExtra("supportMember", JSON.toJSONString(mList.get(position)))
                );
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_defense_info, viewGroup, false);
        final ViewHolder vh = new ViewHolder(itemView);

        // 对View设置点击事件（内部类实现方式）
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at creation, so it matches the
                // row's current place in the layout.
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
                // A long press is passed on only when the list holds more than one item, so a
                // single-item list ignores it. Returning false leaves the long press unconsumed.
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


    public void setOnItemClickListener(DefenseAdapter.OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmOnItemLongClickListener(DefenseAdapter.OnRecyclerViewItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    /**
     * Looks up each child view once per inflated row, so binds do not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView tv_mark;
        public TextView tv_name;
        public TextView tv_idcard;
        public TextView tv_edtinfo;
        public TextView tv_work;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            tv_mark = rootView.findViewById(R.id.tv_mark);
            tv_name = rootView.findViewById(R.id.tv_name);
            tv_idcard = rootView.findViewById(R.id.tv_idcard);
            tv_edtinfo = rootView.findViewById(R.id.tv_edtinfo);
            tv_work = rootView.findViewById(R.id.tv_work);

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
