/*
 * RecyclerView adapter for family members. Each row shows an index, name, id card, relationship
 * and profession. Each row's edit link opens AddHouseMemActivity with hh_id, a show_state and the
 * member as JSON. Two radio buttons show whether any of the member's change items is selected. In
 * edit mode, tapping group2 builds a change-type dialog whose callback replaces the member's item
 * list, and tapping group1 clears every selection. Report mode ("1") disables both buttons.
 */
package com.solvodor.formlib.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solvodor.formlib.R;
import com.solvodor.formlib.bean.DbChangeItem;
import com.solvodor.formlib.bean.FamilyMember;
import com.solvodor.formlib.form.AddHouseMemActivity;
import com.solvodor.formlib.tools.CustomSelectChangTypeDialog;
import com.solvodor.formlib.tools.OnCustomSelectDbChange;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @Describe: 家庭成员信息 adapter
 */
public class MemAdapter extends RecyclerView.Adapter<MemAdapter.ViewHolder> {

    private Activity mContext;
    private List<FamilyMember> mList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerViewItemLongClickListener mOnItemLongClickListener = null;
    /**
     * Household id, sent unchanged to the edit screen on each link tap.
     */
    String hh_id = "";
    /**
     * "1" marks report mode. Any other value, including null, counts as edit mode, because the
     * checks use "1".equals(isreport).
     */
    private String isreport = "2";


    public MemAdapter(List<FamilyMember> list, Activity mContext, String hh_id, String isreport) {
        this.mContext = mContext;
        this.mList = list;
        this.hh_id = hh_id;
        this.isreport = isreport;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull MemAdapter.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        //设置数据
        FamilyMember memberBean = mList.get(position);
        viewHolder.tv_mark.setText(String.valueOf(position + 1));
        viewHolder.tv_name.setText(memberBean.getMember_name());
        viewHolder.tv_idcard.setText(memberBean.getIdcard_number());
        viewHolder.tv_relation.setText(memberBean.getRelationship());
        viewHolder.tv_work.setText(memberBean.getProfessional());

        //设置事件
        viewHolder.tv_edtinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int showstate = 0;
                // show_state is 0 in report mode and 1 otherwise. For example, isreport "2" gives
                // 1.
                if (!"1".equals(isreport)) {
                    showstate = 1;
                }

                // The member is passed as a JSON snapshot, so the extra is separate from the
                // object in mList.
                mContext.startActivity(new Intent(mContext, AddHouseMemActivity.class)
                        .putExtra("hh_id", hh_id)
                        .putExtra("show_state", showstate)
                        .putExtra("familyMember", JSON.toJSONString(mList.get(position)))
                );
            }
        });
        boolean isSelect = false;
        // The scan stops at the first selected item. For example, items [false, true] stop at m =
        // 1 and set isSelect to true. An empty list leaves it false, which checks group1.
        // getDbChangeItem() must not be null here.
        for (int m = 0; m < memberBean.getDbChangeItem().size(); m++) {
            if (memberBean.getDbChangeItem().get(m).isIs_select()) {
                isSelect = true;
                break;
            }
        }

        //设置默认值
        if (isSelect) {
            viewHolder.radioButton2.setChecked(true);
        } else {
            viewHolder.radioButton.setChecked(true);
        }

        if ("1".equals(isreport)) {
            viewHolder.tv_edtinfo.setText("详情");
            // setClickable(false) blocks taps on both buttons. Report mode is fixed for the
            // adapter, so no edit-mode listeners were attached before.
            viewHolder.radioButton2.setClickable(false);
            viewHolder.radioButton.setClickable(false);
        } else {
            //单选设置事件
            viewHolder.radioButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the member's current change list and the activity. Its
                    // callback replaces the list with setDbChangeItem, and the radio state is
                    // recomputed from that list on the next bind.
                    CustomSelectChangTypeDialog selectChangTypeDialog = new CustomSelectChangTypeDialog(memberBean.getDbChangeItem(), mContext, new OnCustomSelectDbChange() {
                        @Override
                        public void OnSelectChange(ArrayList<DbChangeItem> dbChangeItem) {
                            memberBean.setDbChangeItem(dbChangeItem);
                        }
                    });
                }
            });
            viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every is_select flag in place, keeping the items themselves, so the
                    // next bind finds none selected and checks group1.
                    for (int m = 0; m < memberBean.getDbChangeItem().size(); m++) {
                        memberBean.getDbChangeItem().get(m).setIs_select(false);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_mem_info_new, viewGroup, false);
        final ViewHolder vh = new ViewHolder(itemView);

        // 对View设置点击事件（内部类实现方式）
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the row's current layout place.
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
                // A long press reaches the listener only when at least two members are listed.
                // Returning false leaves the event unconsumed.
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


    public void setOnItemClickListener(MemAdapter.OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmOnItemLongClickListener(MemAdapter.OnRecyclerViewItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    /**
     * Caches each row's child views, looked up once when the row is inflated. radioButton2 is the
     * view with id group2 and radioButton is the one with id group1.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView tv_mark;
        public TextView tv_name;
        public TextView tv_idcard;
        public TextView tv_edtinfo;
        public TextView tv_relation;
        public TextView tv_work;
        public ImageView imageView_head;
        public RadioGroup radioGroup;
        public RadioButton radioButton2;
        public RadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            tv_mark = rootView.findViewById(R.id.tv_mark);
            tv_name = rootView.findViewById(R.id.tv_name);
            tv_idcard = rootView.findViewById(R.id.tv_idcard);
            tv_edtinfo = rootView.findViewById(R.id.tv_edtinfo);
            tv_relation = rootView.findViewById(R.id.tv_relation);
            tv_work = rootView.findViewById(R.id.tv_work);
            imageView_head = rootView.findViewById(R.id.iv_head);
            radioGroup = rootView.findViewById(R.id.rg);
            radioButton2 = rootView.findViewById(R.id.group2);
            radioButton = rootView.findViewById(R.id.group1);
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
