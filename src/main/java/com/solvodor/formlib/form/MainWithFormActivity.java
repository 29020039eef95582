/*
 * Shows the summary of one household's periodic report for the household id passed in the intent,
 * and reloads it each time the pull-to-refresh layout refreshes. initView wires the views and the
 * refresh listener. initData reads "hhid" and starts a refresh, which runs initData2. initData2
 * sends query_user through a new FormRequest whose callback parses the reply into formInfoBean,
 * attaches change-item flags to each member, saves the household and apply ids, and renders the
 * data with setData. The upload and detail buttons pass formInfoBean as JSON to
 * WithFormDataActivity, and that screen's event-bus message makes this one reload.
 */
package com.solvodor.formlib.form;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvodor.commonlib.BaseActivity;
import com.home.WebActivity;
import com.solvodor.commonlib.tools.GlideRoundTransform;
import com.solvodor.commonlib.tools.MarqueeView;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack;
import com.solvodor.commonlib.tools.http.result.ResponseResult;
import com.solvodor.eventbuslib.eventbus.EventBusUtils;
import com.solvodor.eventbuslib.eventbus.EventMessage;
import com.solvodor.formlib.R;
import com.solvodor.formlib.bean.DbChangeItem;
import com.solvodor.formlib.bean.FormInfoBean;
import com.solvodor.formlib.tools.http.request.FormRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainWithFormActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView tv_title;
    private TextView tv_title_right;
    private ImageView iv_left;
    private TextView textView111;
    private TextView tv_cardnumber;
    private ImageView iv_gender;
    private TextView tv_address;
    private TextView tv_dbtype;
    private TextView tv_dbmoney;
    private TextView tv_member_number;
    private TextView tv_time1;
    private TextView tv_time2;
    private Button bt_upload;
    private Button bt_detail;
    private TextView allow;
    private ImageView iv_head;
    private ImageView iv_seal;
    private ImageView iv_close;
    /**
     * Stays null until the first successful type 19 reply; onClick checks it before serializing,
     * and setData reads it without any null check.
     */
    private FormInfoBean formInfoBean;
    private RefreshLayout refreshLayout;
    private MarqueeView tv_info;
    private RelativeLayout rl_info;
    /**
     * Replaced with a new FormRequest on every refresh; the title-right handler reuses the latest
     * one to request the proof, so that reply comes back through the same callback as type 44.
     */
    FormRequest myRequest;
    /**
     * Empty until initData reads the "hhid" extra; it is sent to query_user as is.
     */
    private String hhid="";
    private String isworker="";
    @Override
    public void initData() {
       // Needs the launching intent to carry extras, because getExtras() is dereferenced directly;
       // a missing "hhid" key yields "". Needs initView to have run first, since refreshLayout is
       // assigned there.
       hhid = getIntent().getExtras().getString("hhid","");
        // Loading goes through the refresh layout, so autoRefresh fires the listener set in
        // initView, which calls initData2, and the spinner stays up until finishRefresh or
        // onError.
        refreshLayout.autoRefresh();
    }

    public void initData2(){
        myRequest=new FormRequest(this, new SuccessCallBack(){
            @Override
            public void onSuccess(Object data, int type) {
                // Type 19 carries the query_user reply: its toString() text is parsed as JSON into
                // FormInfoBean before anything reads it.
                if(type==19){
                    formInfoBean = JSON.parseObject(data.toString(),FormInfoBean.class);
                    //转换数据
                    for (int i = 0; i < formInfoBean.getFamilyMembers().size(); i++) {
                        ArrayList<DbChangeItem> changeItems=new ArrayList<>();
                        for (int j = 0; j < changeItemIds.length; j++) {
                            boolean  hasitem=formInfoBean.getFamilyMembers().get(i).getChgItemStr().contains(changeItemIds[j]);
                            // changeItemNames and changeItemIds are read at the same index j, so the two
                            // arrays must keep the same length and the same order.
                            changeItems.add(new DbChangeItem(changeItemNames[j],changeItemIds[j],hasitem));
                        }
                        formInfoBean.getFamilyMembers().get(i).setDbChangeItem(changeItems);
                    }
                    // The household id and apply id are persisted under the keys that
                    // SharePreferenceUtil supplies, and each reload overwrites them.
                    SharePreferenceUtil.INSTANCE.setValue(MainWithFormActivity.this, SharePreferenceUtil.INSTANCE.getHH_ID(),formInfoBean.getHh_id());
                    SharePreferenceUtil.INSTANCE.setValue(MainWithFormActivity.this, SharePreferenceUtil.INSTANCE.getAPPLY_ID(),formInfoBean.getApply_hid());

                    // The data is rendered before the refresh spinner is stopped, so a failure
                    // inside setData leaves the spinner running.
                    setData();
                    refreshLayout.finishRefresh();

                }else if(type==44){
                    try {
                        startActivity(new Intent(MainWithFormActivity.this, WebActivity.class)
                                .putExtra(SharePreferenceUtil.INSTANCE.getWEB_URL(), URLDecoder.decode(((ResponseResult)data).getData().toString(), "utf-8"))
                                .putExtra(SharePreferenceUtil.INSTANCE.getTITLE(), "低保证明"));
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Object data, int type) {
                // Only stops the spinner; formInfoBean and the views keep whatever the last
                // successful load put there.
                refreshLayout.finishRefresh();
            }
        });

        // The request is asynchronous, and its results arrive only through the callback above.
        myRequest.query_user(hhid);
    }

    @Override
    public void setView() {
        // initView's findViewById calls depend on this layout already being inflated.
        setContentView(R.layout.activity_main_with_form);
        toolbar = findViewById(R.id.toolbar);
        getIm().titleBar(toolbar);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(this);
        tv_title.setText("低保定期报告");
        iv_left = findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
        textView111 = findViewById(R.id.textView111);
        tv_cardnumber = findViewById(R.id.tv_cardnumber);
        iv_gender = findViewById(R.id.iv_gender);
        tv_address = findViewById(R.id.tv_address);
        tv_dbtype = findViewById(R.id.tv_dbtype);
        tv_dbmoney = findViewById(R.id.tv_dbmoney);
        tv_member_number = findViewById(R.id.tv_member_number);
        tv_time1 = findViewById(R.id.tv_time1);
        tv_time2 = findViewById(R.id.tv_time2);
        bt_upload = findViewById(R.id.bt_upload);
        bt_detail = findViewById(R.id.bt_detail);
        allow=findViewById(R.id.tv_allow);
        iv_head=findViewById(R.id.iv_head);
        iv_seal=findViewById(R.id.iv_seal);
        tv_info=findViewById(R.id.tv_info);
        iv_close=findViewById(R.id.iv_close);
        rl_info=findViewById(R.id.rl_info);
        bt_upload.setOnClickListener(this);
        bt_detail.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        refreshLayout=findViewById(R.id.refreshLayout);
        // Both a manual pull and autoRefresh end up here, and each refresh refetches the whole
        // record.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData2();
            }
        });

        isworker=getIntent().getExtras().getString("isworker","");
    }


    @Override
    public void onClick(View v) {
        // Upload and detail both open WithFormDataActivity with the same JSON payload; if nothing
        // has loaded yet they skip their return and fall through to the failure toast, while every
        // other branch returns early.
        Intent intent;
        if (v.getId() == R.id.bt_upload) {
            if(formInfoBean!=null){
                intent = new Intent(this, WithFormDataActivity.class);
                startActivity(intent.putExtra("data",JSON.toJSONString(formInfoBean)));
                return;
            }
        } else if (v.getId() == R.id.iv_left) {
            finish();
            return;
        } else if (v.getId() == R.id.bt_detail) {
            if(formInfoBean!=null){
                intent = new Intent(this, WithFormDataActivity.class);
                startActivity(intent.putExtra("data",JSON.toJSONString(formInfoBean)));
                return;
            }
        }else if (v.getId() == R.id.iv_close) {
            rl_info.setVisibility(View.GONE);
            return;
        }else if (v.getId() == R.id.tv_title_right) {
            // Looks for the first member whose relationship_code is 1 and requests the proof with
            // that member's id, the apply id and the unit id; if no member matches, nothing is
            // sent.
            if(formInfoBean!=null&&formInfoBean.getFamilyMembers()!=null&&formInfoBean.getFamilyMembers().size()>0){
                for (int i = 0; i < formInfoBean.getFamilyMembers().size(); i++) {
                    if(formInfoBean.getFamilyMembers().get(i).getRelationship_code()==1){
                        myRequest.getDbProve(formInfoBean.getFamilyMembers().get(i).getMember_id(),formInfoBean.getApply_hid(),formInfoBean.getFamilyBasicInfo().getUnitid());
                        break;
                    }
                }
            }
            return;
        }else {
            return;
        }
        // Reached only when upload or detail is tapped while formInfoBean is still null.
        Toast.makeText(this, "查询数据失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * WithFormDataActivity posts its TAG after a successful upload, and rerunning initData reloads
     * the record through the refresh layout; all other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessageOnMainThread(EventMessage eventMessage) {
        switch (eventMessage.getFlag()) {
            case "WithFormDataActivity":
                initData();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check stops a second registration; onDestroy unregisters before calling super.
        if (!EventBusUtils.isRegister(this)) {
            EventBusUtils.register(this);

        }
    }

    @Override
    protected void onDestroy() {
        if (EventBusUtils.isRegister(this)) {
            EventBusUtils.unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Assumes familyBasicInfo, house_gender, next_time and is_report are non-null, since equals
     * and length are called on them directly. A gender of "1" shows the male icon, and any other
     * value shows the female one.
     */
    public void setData() {

        textView111.setText(formInfoBean.getFamilyBasicInfo().getHouse_name());
        tv_cardnumber.setText(formInfoBean.getFamilyBasicInfo().getHouse_idcard());
        if (formInfoBean.getFamilyBasicInfo().getHouse_gender().equals("1")) {
            iv_gender.setImageResource(R.mipmap.icon_male);
        } else {
            iv_gender.setImageResource(R.mipmap.icon_female);
        }
        tv_address.setText(formInfoBean.getFamilyBasicInfo().getUnitname());
        tv_dbtype.setText(formInfoBean.getFamilyBasicInfo().getDb_type());
        tv_dbmoney.setText(formInfoBean.getFamilyBasicInfo().getDb_money());
        tv_member_number.setText("" + formInfoBean.getFamilyMembers().size() );
        tv_time1.setText(formInfoBean.getFamilyBasicInfo().getLast_time());
        String time=formInfoBean.getFamilyBasicInfo().getNext_time();
        // Long values get a smaller font: a 12-character string is shown at size 10, and one of 10
        // characters or fewer at size 16.
        if(time.length()>10){
            tv_time2.setTextSize(10);
        }else {
            tv_time2.setTextSize(16);
        }
        tv_time2.setText(time);

        // The photo is fitted inside a 300×300 box and rounded before it goes into the header
        // image.
        RequestOptions options = new RequestOptions().centerInside()
                .override(300, 300)
                .transform(new GlideRoundTransform());
        Glide.with(this).load(formInfoBean.getFamilyBasicInfo().getPhoto_path()).apply(options).into(iv_head);

       // There are three states. A reported household shows the seal and the detail button. An
       // unreported one with allowreport "1" shows the upload button. Any other allowreport, null
       // included thanks to the literal-first equals, shows the not-allowed text. The detail
       // button is hidden in both unreported states.
       if(formInfoBean.getFamilyBasicInfo().getIs_report().equals("1")){ //已上报
           iv_seal.setVisibility(View.VISIBLE);
           bt_upload.setVisibility(View.GONE);
           allow.setVisibility(View.GONE);
           bt_detail.setVisibility(View.VISIBLE);
       }else{
           if("1".equals(formInfoBean.getAllowreport())){
               iv_seal.setVisibility(View.GONE);
               bt_upload.setVisibility(View.VISIBLE);
               allow.setVisibility(View.GONE);
           }else {
               iv_seal.setVisibility(View.GONE);
               bt_upload.setVisibility(View.GONE);
               allow.setVisibility(View.VISIBLE);
           }

           bt_detail.setVisibility(View.GONE);
       }

    }



    /**
     * Labels for the change items, read at the same index as changeItemIds when DbChangeItem entries
     * are built.
     */
    private final String[] changeItemNames = {"家庭成员死亡、失踪"
            , "家庭成员另立户"
            , "家庭成员大学毕业"
            , "家庭成员患重特大疾病"
            , "家庭成员残疾"
            , "家庭成员拥有机动车辆"
            , "家庭成员新购（建）住房"
            , "新生家庭成员"
            , "家庭成员服役"
            , "家庭成员强制戒毒、服刑"
            , "家庭成员属宗教教职人员"
            , "家庭成员纳入财政供养"
            , "家庭成员享受养老金退休金"
            , "家庭成员享受其他财政补贴"
            , "家庭征地、拆迁"
            , "家庭成员经商办企业"
    };
    /**
     * Code strings searched for inside each member's chgItemStr; there are 16 of them, matching
     * changeItemNames.
     */
    private final String[] changeItemIds = {"0","1","2","3","4","8","9","10","11","12","13","14","15","16","17","18"};
}
