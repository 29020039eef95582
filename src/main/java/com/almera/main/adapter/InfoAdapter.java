/*
 * Turns a list of person records into rows. Each row shows a Glide-loaded head picture, an action
 * label, a state icon and an optional aid amount. The label and icons depend first on headStatus
 * and then, for headStatus "0" and "2", on authStatus. A sex icon, region, ID card number and name
 * are also shown. Tapping the head picture reads the stored "worker" value and the record's
 * head-check flag. It then opens either a confirm dialog leading to UpHeadActivity or
 * DetetioninfoActivity directly. Row clicks and long clicks are forwarded to optional listeners,
 * looked up by the holder's position at click time.
 */
package com.almera.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almera.detetion.DetetioninfoActivity;
import com.almera.main.UpHeadActivity;
import com.almera.tools.http.resultbean.MainResultBean;
import com.almera.tools.CustomDialog;
import com.almera.tools.OnCustomClickLister;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.http.url.Config;
import com.solvodor.formlib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied. getItemCount and every bind read this list as it is at that
     * moment.
     */
    private List<MainResultBean.Data.RecordsItem> records;

    public InfoAdapter(List<MainResultBean.Data.RecordsItem> records, Context context) {
        this.context = context;
        this.records = records;
        // Field initializers run before this constructor body, even though the fields are declared
        // below. This assignment therefore has the final say over the initial mode.
        viewMode = 1;
        // The default head image is both the placeholder while loading and the image shown if
        // loading fails; pictures are center-cropped to fill the view.
        requestOptions = new RequestOptions().placeholder(R.mipmap.head_default).error(R.mipmap.head_default).centerCrop();
        // The value read here is discarded; onBindViewHolder reads "worker" again on every bind.
        SharePreferenceUtil.INSTANCE.getString(context, "worker");
    }

    private RequestOptions requestOptions;
    /**
     * Stays null unless setOnItemClickListener is called; the row click handler checks for null
     * before forwarding.
     */
    private InfoAdapter.OnItemClickListener itemClickListener = null;
    /**
     * Null unless assigned; the long-click handler checks for null before forwarding.
     */
    private InfoAdapter.OnItemLongClickListener itemLongClickListener = null;
    /**
     * 1 gives the 认证 wording on labels, 2 gives the 核查 wording; the constructor sets 1.
     */
    private int viewMode = 1;//列表的显示模式

    @SuppressLint({"StringFormatMatches", "SetTextI18n", "StringFormatInvalid"})
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Captured as final so the click listener created below can test whether a picture exists.
        final String headPic = records.get(position).getHeadPic();
        Glide.with(context).load(headPic).apply(requestOptions).into(holder.headImage);

        // headStatus "2": authStatus picks the label. Each matched branch sets the action text,
        // the aid amount and the state icon, because a recycled holder may still carry the last
        // row's settings.
        if ("2".equals(records.get(position).getHeadStatus())) {
            // authStatus "1": yellow start button, no aid amount and no state icon.
            if ("1".equals(records.get(position).getAuthStatus())) {
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setBackgroundResource(com.solvodor.aliuplib.R.drawable.shape_corner_yellowbtn);
                String btnDesc = "";
                // With viewMode 1 this yields "开始认证"; with viewMode 2 it yields "开始核查".
                if (viewMode == 2) {
                    btnDesc = "开始核查";
                } else {
                    btnDesc = "开始认证";
                }
                holder.actionText.setText(btnDesc);
                holder.actionText.setTextColor(context.getResources().getColor(com.solvodor.aliuplib.R.color.white));
                // setPadding takes pixels. Button styles use 20 on the sides and plain text styles
                // use 0, so the transparent labels sit flush.
                holder.actionText.setPadding(20, 6, 20, 8);
                holder.aidAmountText.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.GONE);
            } else if ("2".equals(records.get(position).getAuthStatus())) {// 待审核
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setBackgroundResource(com.solvodor.aliuplib.R.color.transe);
                holder.actionText.setText("请静待审核视频");
                holder.actionText.setTextColor(context.getResources().getColor(R.color.state_pending));
                holder.actionText.setPadding(0, 6, 0, 8);
                holder.aidAmountText.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.GONE);
            } else if ("3".equals(records.get(position).getAuthStatus())) {//未通过
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setBackgroundResource(R.drawable.bg_btn_reauth);
                holder.actionText.setText("重新认证");
                holder.actionText.setTextColor(context.getResources().getColor(com.solvodor.aliuplib.R.color.white));
                holder.actionText.setPadding(20, 6, 20, 8);
                holder.aidAmountText.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.GONE);
            } else if ("4".equals(records.get(position).getAuthStatus())) {//已通过
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setBackgroundResource(com.solvodor.aliuplib.R.color.transe);
                String authDesc = "您已通过认证";
                // With viewMode 2 the passed text changes to "您已通过核查"; otherwise it stays
                // "您已通过认证".
                if (viewMode == 2) {
                    authDesc = "您已通过核查";
                }
                holder.actionText.setText(authDesc);
                holder.actionText.setTextColor(context.getResources().getColor(com.solvodor.aliuplib.R.color.leftlightgreen));
                holder.actionText.setPadding(0, 6, 0, 8);
                // The aid line appears only for a non-empty amount. For example, "300" shows
                // "保障金（年/月）：300元", while null or "" hides it.
                if (!TextUtils.isEmpty(records.get(position).getAidAmount())) {
                    holder.aidAmountText.setVisibility(View.VISIBLE);
                    holder.aidAmountText.setText("保障金（年/月）：" + records.get(position).getAidAmount() + "元");
                } else {
                    holder.aidAmountText.setVisibility(View.GONE);
                }
                holder.stateIcon.setVisibility(View.GONE);
            } else if ("6".equals(records.get(position).getAuthStatus())) {
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setBackgroundResource(com.solvodor.aliuplib.R.drawable.shape_corner_yellowbtn);
                String btnDesc = "";
                if (viewMode == 2) {
                    btnDesc = "开始核查";
                } else {
                    btnDesc = "开始认证";
                }
                holder.actionText.setText(btnDesc);
                holder.actionText.setTextColor(context.getResources().getColor(com.solvodor.aliuplib.R.color.white));
                holder.actionText.setPadding(20, 6, 20, 8);
                holder.aidAmountText.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setImageResource(R.mipmap.wei1);
            } else if ("7".equals(records.get(position).getAuthStatus())) {
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setBackgroundResource(com.solvodor.aliuplib.R.color.transe);
                holder.actionText.setText("您已通过认证");
                holder.actionText.setTextColor(context.getResources().getColor(com.solvodor.aliuplib.R.color.leftlightgreen));
                holder.actionText.setPadding(20, 6, 20, 8);
                if (!TextUtils.isEmpty(records.get(position).getAidAmount())) {
                    holder.aidAmountText.setVisibility(View.VISIBLE);
                    holder.aidAmountText.setText("保障金（年/月）：" + records.get(position).getAidAmount() + "元");
                } else {
                    holder.aidAmountText.setVisibility(View.GONE);
                }
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setImageResource(com.solvodor.aliuplib.R.mipmap.yi);
            } else if ("8".equals(records.get(position).getAuthStatus())) {
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setBackgroundResource(com.solvodor.aliuplib.R.drawable.shape_corner_yellowbtn);
                String btnDesc = "";
                if (viewMode == 2) {
                    btnDesc = "开始核查";
                } else {
                    btnDesc = "开始认证";
                }
                holder.actionText.setText(btnDesc);
                holder.actionText.setTextColor(context.getResources().getColor(com.solvodor.aliuplib.R.color.white));
                holder.actionText.setPadding(20, 6, 20, 8);
                holder.aidAmountText.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setImageResource(com.solvodor.aliuplib.R.mipmap.wei);
            } else if ("9".equals(records.get(position).getAuthStatus())) {
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setBackgroundResource(com.solvodor.aliuplib.R.drawable.shape_corner_yellowbtn);
                String btnDesc = "";
                if (viewMode == 2) {
                    btnDesc = "开始核查";
                } else {
                    btnDesc = "开始认证";
                }
                holder.actionText.setText(btnDesc);
                holder.actionText.setTextColor(context.getResources().getColor(com.solvodor.aliuplib.R.color.white));
                holder.actionText.setPadding(20, 6, 20, 8);
                holder.aidAmountText.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setImageResource(R.mipmap.dai);
            } else if ("10".equals(records.get(position).getAuthStatus())) {
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setBackgroundResource(com.solvodor.aliuplib.R.color.transe);
                holder.actionText.setText("请静待审核视频");
                holder.actionText.setTextColor(context.getResources().getColor(R.color.state_pending));
                holder.actionText.setPadding(0, 6, 0, 8);
                holder.aidAmountText.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setImageResource(R.mipmap.zhong);
            }
        } else if ("0".equals(records.get(position).getHeadStatus())) {
            if ("1".equals(records.get(position).getAuthStatus())) {
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setBackgroundResource(com.solvodor.aliuplib.R.drawable.shape_corner_yellowbtn);
                String btnDesc = "";
                if (viewMode == 2) {
                    btnDesc = "开始核查";
                } else {
                    btnDesc = "开始认证";
                }
                holder.actionText.setText(btnDesc);
                holder.actionText.setTextColor(context.getResources().getColor(com.solvodor.aliuplib.R.color.white));
                holder.actionText.setPadding(20, 6, 20, 8);
            } else if ("3".equals(records.get(position).getAuthStatus())) {//未通过
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setBackgroundResource(R.drawable.bg_btn_reauth);
                holder.actionText.setText("重新认证");
                holder.actionText.setTextColor(context.getResources().getColor(com.solvodor.aliuplib.R.color.white));
                holder.actionText.setPadding(20, 6, 20, 8);
            } else {
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setBackgroundResource(com.solvodor.aliuplib.R.color.transe);
                holder.actionText.setText(Config.getCheckHead());
                holder.actionText.setTextColor(context.getResources().getColor(R.color.state_review));
                holder.actionText.setPadding(0, 6, 0, 8);
            }
            // After any authStatus under headStatus "0", the state icon and aid amount are hidden.
            holder.stateIcon.setVisibility(View.GONE);
            holder.aidAmountText.setVisibility(View.GONE);
        } else if ("1".equals(records.get(position).getHeadStatus())) {
            holder.actionText.setBackgroundResource(R.drawable.shape_corner_bluebtn);
            holder.actionText.setText(Config.getReHead());
            holder.actionText.setVisibility(View.VISIBLE);
            holder.actionText.setTextColor(context.getResources().getColor(com.solvodor.aliuplib.R.color.white));
            holder.actionText.setPadding(20, 6, 20, 8);
            holder.stateIcon.setVisibility(View.GONE);
            holder.aidAmountText.setVisibility(View.GONE);
        } else if ("3".equals(records.get(position).getHeadStatus())) {//未上传
            // headStatus "3" shows a blue button with Config.getUpHead() text whatever the
            // authStatus.
            holder.actionText.setBackgroundResource(R.drawable.shape_corner_bluebtn);
            holder.actionText.setText(Config.getUpHead());
            holder.actionText.setVisibility(View.VISIBLE);
            holder.actionText.setTextColor(context.getResources().getColor(com.solvodor.aliuplib.R.color.white));
            holder.actionText.setPadding(20, 6, 20, 8);

            holder.stateIcon.setVisibility(View.GONE);
            holder.aidAmountText.setVisibility(View.GONE);
        } else {
            // Any other headStatus, null included, hides all three status views.
            holder.actionText.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.GONE);
            holder.aidAmountText.setVisibility(View.GONE);
        }

        // Only sex "1" selects the man icon; anything else, null included, gets the woman icon.
        int sexIcon = "1".equals(records.get(position).getSex()) ? com.solvodor.aliuplib.R.mipmap.icon_man
                : com.solvodor.aliuplib.R.mipmap.icon_woman;
        holder.statusIcon.setImageResource(sexIcon);
        // String concatenation turns a null unit name into "所属地区：null".
        holder.unitText.setText("所属地区：" + records.get(position).getUnitName());

        final String idCard = records.get(position).getIdCard();
        final String name = records.get(position).getAuthName();
        // Read on every bind, so a change to the stored value shows up in the next bound row
        // without rebuilding the adapter.
        final String worker = SharePreferenceUtil.INSTANCE.getString(context, "worker");

        holder.idCardText.setText("身份证号：" + idCard);
        holder.nameText.setText(name);

        // Replaced on every bind, so the listener uses the position and captured values of the
        // latest binding of this holder.
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //工作人员(1或4)、已有头像且头像检查标记不为1时，提示上传头像
                boolean askUpHead = (("1".equals(worker) || "4".equals(worker))
                        && !TextUtils.isEmpty(headPic) && !"1".equals(records.get(position).getHeadPicCheck()));

                // Example: worker "4", a non-empty headPic and headPicCheck "0" give the dialog.
                // With headPicCheck "1", worker "2" or an empty headPic, the details screen opens
                // instead.
                if (askUpHead) {
                    // The left button (取消) does nothing here; only the right button (确定) starts
                    // the upload screen.
                    new CustomDialog(context, "提示", Config.getQHead(), "取消", "确定", new OnCustomClickLister() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // Passes the record's authId as "supportid", plus the ID card number,
                            // host URL, ID card picture and name, for UpHeadActivity to read.
                            Intent leftIntent = new Intent(context, UpHeadActivity.class);
                            leftIntent.putExtra("supportid", records.get(position).getAuthId());
                            leftIntent.putExtra("idcardnum", idCard);
                            leftIntent.putExtra("hostUrl", records.get(position).getHostUrl());
                            leftIntent.putExtra("idCardPic", records.get(position).getIdCardPic());
                            leftIntent.putExtra("name", records.get(position).getAuthName());
                            context.startActivity(leftIntent);
                        }
                    });
                } else {
                    Intent intent = new Intent(context, DetetioninfoActivity.class);
                    intent.putExtra("uid", records.get(position).getAuthId());
                    // Adding "" forces a String extra; a null status arrives as the text "null".
                    intent.putExtra("isrz", records.get(position).getAuthStatus() + "");
                    intent.putExtra("issh", records.get(position).getHeadStatus() + "");
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                         int viewType) {

        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_info, viewGroup, false);
        final ViewHolder holder = new ViewHolder(v);

        // Set once per holder. The position comes from getLayoutPosition at click time, so it
        // follows the holder as it is reused.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is forwarded only when the list has two or more records.
                // Returning false leaves the event unhandled, so a click may still be delivered
                // when the finger lifts.
                if (records.size() > 1) {
                    int position = holder.getLayoutPosition();
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onItemLongClick(holder.itemView, position);
                    }
                }
                return false;
            }
        });
        return holder;
    }

    public void setOnItemClickListener(InfoAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Views are looked up once per holder and then reused for every record bound into it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public TextView nameText, idCardText, unitText, actionText, aidAmountText;
        public ImageView statusIcon, stateIcon;
        public View rootView;

        public ViewHolder(View v) {
            super(v);
            rootView = v;
            headImage = v.findViewById(com.solvodor.suggestlib.R.id.iv_item_head);
            nameText = v.findViewById(R.id.tv_item_name);

            statusIcon = v.findViewById(R.id.iv_item_rz_status);
            stateIcon = v.findViewById(R.id.iv_state_icon);
            idCardText = v.findViewById(R.id.tv_item_idcard);
            aidAmountText = v.findViewById(R.id.tv_item_aid_amount);
            unitText = v.findViewById(R.id.tv_item_unit);

            actionText = v.findViewById(R.id.tv_item_action);
        }
    }

    /**
     * Receives the row view and its layout position when a row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the row view and its layout position on a long press, only while more than one
     * record is listed.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
