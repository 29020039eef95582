/*
 * Edits and submits the household report received as JSON in the "data" extra. initData parses it
 * into formInfoBean and fills the header. Three entries open the basic-info, member and support
 * screens, each with its section serialized as JSON, and those screens send their edits back as
 * event-bus messages that replace the matching section of formInfoBean. Submitting first collects
 * a signature and uploads with type 1 and the signature file, while saving uploads with type 2 and
 * no file. After either succeeds, the screen sets a preference flag, posts its TAG so the main
 * screen reloads, and finishes.
 */
package com.solvodor.formlib.form;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvodor.commonlib.BaseActivity;
import com.solvodor.commonlib.tools.GlideRoundTransform;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack;
import com.solvodor.commonlib.tools.http.result.ResponseResult;
import com.solvodor.eventbuslib.eventbus.EventBusUtils;
import com.solvodor.eventbuslib.eventbus.EventMessage;
import com.solvodor.formlib.R;
import com.solvodor.formlib.bean.FamilyBasicInfo;
import com.solvodor.formlib.bean.FamilyMember;
import com.solvodor.formlib.bean.FormInfoBean;
import com.solvodor.formlib.bean.HouseOtherData;
import com.solvodor.formlib.tools.http.request.FormRequest;
import com.solvodor.formlib.tools.sign.DialogListener;
import com.solvodor.formlib.tools.sign.WritePadDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithFormDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * MainWithFormActivity's subscriber matches the literal "WithFormDataActivity", so this value
     * and that case label must stay identical.
     */
    public static final String TAG = "WithFormDataActivity";
    private Toolbar toolbar;
    private TextView tv_title;
    private TextView tv_title_left;
    private ImageView iv_left;

    private ImageView iv_gender;
    /**
     * Created on the first upload tap and reused afterwards, so its listener is set only once.
     */
    private WritePadDialog writePadDialog;
//基本
    private TextView tv_upload;
    private TextView textView5;
        //成员
        private TextView textView10;
        private TextView textView;
        private TextView textView2;

        private TextView tv_save;
//扶助信息

    private TextView textView15;
    private ImageView imageView2;
    /**
     * An empty bean until initData replaces it with the parsed intent data; the event handlers
     * then swap in individual sections.
     */
    FormInfoBean formInfoBean=new FormInfoBean();

    private void showSignPad() {
        if (writePadDialog == null) {
            writePadDialog = new WritePadDialog(this, new DialogListener() {
                @Override
                public void refreshActivity(Object object) {
                    // The pad delivers its result as an Object that is cast to File, and any other
                    // type would throw here.
                    File file= (File) object;
                    //上传数据
                    upload_data(1,file);

                }
            });
        }
        writePadDialog.show();
    }

    /**
     * The type decides the kind of call: 1 submits with the signature file, 2 saves with a null
     * file. Each call builds its own FormRequest with a callback.
     */
    private void upload_data(int type,File file){
        //上报或保存信息
        FormRequest myRequest=new FormRequest(this, new SuccessCallBack() {
            @Override
            public void onSuccess(Object data, int type) {
                // Any success, a save included, sets "isformneedrefresh" to true.
                SharePreferenceUtil.INSTANCE.setValue(WithFormDataActivity.this, "isformneedrefresh",true);
                ResponseResult result= (ResponseResult) data;
                Toast.makeText(WithFormDataActivity.this, result.message, Toast.LENGTH_SHORT).show();
                // Code 0 with this TAG is the message that makes MainWithFormActivity reload
                // before this screen closes.
                EventBusUtils.post(new EventMessage<Object>(0, WithFormDataActivity.TAG));
                finish();
            }

            // A failed upload leaves the screen open with no message, and formInfoBean is kept as
            // it was.
            @Override
            public void onError(Object data, int type) {
            }
        });
        myRequest.up_user_data(formInfoBean,file,type);
    }



    @Override
    public void initData() {
        // Needs the "data" extra, and also a non-null familyBasicInfo, house_gender and is_report,
        // since they are dereferenced directly.
        formInfoBean = JSON.parseObject(getIntent().getStringExtra("data"), FormInfoBean.class);
        textView.setText(formInfoBean.getFamilyBasicInfo().getHouse_name());
        textView2.setText(formInfoBean.getFamilyBasicInfo().getHouse_idcard());
        if (formInfoBean.getFamilyBasicInfo().getHouse_gender().equals("1")) {
            iv_gender.setImageResource(R.mipmap.icon_male);
        } else {
            iv_gender.setImageResource(R.mipmap.icon_female);
        }
        // Once the report has been filed, upload and save are hidden and the three section entries
        // are relabelled "查看" (view); the sub-screens get is_report separately so they can act on
        // it too.
        if(formInfoBean.getFamilyBasicInfo().getIs_report().equals("1")) { //已上报
            tv_upload.setVisibility(View.GONE);
            tv_save.setVisibility(View.GONE);
            textView5.setText("查看");
            textView10.setText("查看");
            textView15.setText("查看");
        }
        RequestOptions options = new RequestOptions().centerInside()
                .override(300, 300)
                .transform(new GlideRoundTransform(3));
        Glide.with(this).load(formInfoBean.getFamilyBasicInfo().getPhoto_path()).apply(options).into(imageView2);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessageOnMainThread(EventMessage eventMessage) {
        // Each case overwrites a whole section of formInfoBean with the sub-screen's object, with
        // no merging, and the casts assume each sender posts the matching type. The spending case
        // applies only when the code is 2.
        switch (eventMessage.getFlag()) {
            case "HouseBasicInfoActivity":
                FamilyBasicInfo familyBasicInfo = (FamilyBasicInfo) eventMessage.getEvent();
                formInfoBean.setFamilyBasicInfo(familyBasicInfo);

                break;
            case "HouseMemInfoActivity":
                ArrayList<FamilyMember> familyMembers = (ArrayList<FamilyMember>) eventMessage.getEvent();
                formInfoBean.setFamilyMembers(familyMembers);
                break;
            case "HouseSpendingActivity":
                if (eventMessage.getCode() == 2) {
                    HouseOtherData houseOtherData = (HouseOtherData) eventMessage.getEvent();
                    formInfoBean.setSupportBeans(houseOtherData.getSupportBeans());
                    formInfoBean.setFamilyPropertyInfo(houseOtherData.getFamilyPropertyInfo());
                    formInfoBean.setIncomeSpendingInfo(houseOtherData.getIncomeSpendingInfo());
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must already exist when a sub-screen posts its result, and it lasts until
        // onDestroy.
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


    @Override
    public void setView() {
        setContentView(R.layout.activity_with_form_data);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnClickListener(this);
        getIm().titleBar(toolbar);

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);

        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_left.setImageResource(R.mipmap.icon_back);
        iv_left.setVisibility(View.VISIBLE);
        tv_title_left = findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.VISIBLE);
        // The cast assumes the label sits inside a RelativeLayout; setMargins takes pixels, so the
        // left offset is 80 px whatever the screen density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_title_left.getLayoutParams();
        layoutParams.setMargins(80, 0, 0, 0);
        tv_title_left.setLayoutParams(layoutParams);
        tv_title_left.setText("低保定期报告");
        tv_title_left.setOnClickListener(this);
//基本
        textView5 = findViewById(R.id.textView5);
        textView5.setOnClickListener(this);
        textView10 = findViewById(R.id.textView10);
        textView10.setOnClickListener(this);
        textView15 = findViewById(R.id.textView15);
        textView15.setOnClickListener(this);
        tv_upload = findViewById(R.id.tv_upload);
        tv_upload.setOnClickListener(this);
        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);

//头像
        textView = findViewById(R.id.textView);
        textView.setOnClickListener(this);
        imageView2 = findViewById(R.id.imageView2);
        imageView2.setOnClickListener(this);

        textView2 = findViewById(R.id.textView2);
        textView2.setOnClickListener(this);
        iv_gender = findViewById(R.id.iv_gender);
        iv_gender.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent  intent;
        // Each entry sends only its own section as JSON, and edited data returns through the
        // event-bus subscriber, not through activity results.
        if (v.getId() == R.id.textView5) {
            intent = new Intent(this, HouseBasicInfoActivity.class);
            startActivity(intent.putExtra("familyBasicInfo",JSON.toJSONString(formInfoBean.getFamilyBasicInfo())));
            return;
        } else if (v.getId() == R.id.textView10) {
            intent = new Intent(this, HouseMemInfoActivity.class);

            // The member screen also gets hh_id and the report status along with the member list.
            startActivity(intent.putExtra("familyMembers",JSON.toJSONString(formInfoBean.getFamilyMembers())).putExtra("hh_id",formInfoBean.getHh_id()).putExtra("isreport",formInfoBean.getFamilyBasicInfo().getIs_report()));
            return;
        } else if (v.getId() == R.id.textView15) {
            // The three sections are bundled in the same HouseOtherData shape that comes back
            // under "HouseSpendingActivity" with code 2.
            HouseOtherData houseOtherData=new HouseOtherData();
            houseOtherData.setFamilyPropertyInfo(formInfoBean.getFamilyPropertyInfo());
            houseOtherData.setIncomeSpendingInfo(formInfoBean.getIncomeSpendingInfo());
            houseOtherData.setSupportBeans(formInfoBean.getSupportBeans());
            startActivity(new Intent(this, HouseDefenseActivity.class)
                    .putExtra("houseOtherData",JSON.toJSONString(houseOtherData))
                    .putExtra("isreport",formInfoBean.getFamilyBasicInfo().getIs_report()));
            return;
        } else if (v.getId() == R.id.tv_upload) {
            // A submit goes through the signature pad, and upload_data runs only after the pad
            // delivers a file.
            showSignPad();
            return;
        }else if (v.getId() == R.id.tv_save) {
            // A save skips the signature and sends type 2 with no file.
            upload_data(2,null);
            return;
        }else if (v.getId() == R.id.iv_left) {
            finish();
            return;
        }
    }

}
