/*
 * Wraps an OkGo string request with an optional spinner dialog, optional toasts and a
 * SuccessCallBack listener that receives every outcome tagged with the caller's requestCode. OkGo
 * drives the order: onStart shows the dialog, then onSuccess or onError classify the reply, then
 * onFinish dismisses the dialog. A reply counts as success only when it parses to a ResponseResult
 * whose success field is "true"; other results are routed by their code to re-login, a
 * password-change screen or a plain error.
 */
package com.solvodor.commonlib.tools.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.ToastUtil;
import com.solvodor.commonlib.tools.http.result.ResponseResult;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringDialogCallback extends StringCallback  {
    private ProgressDialog dialog;
    private Context mContext;
    private SuccessCallBack successCallBack;
    private boolean mNeedshowProgress = false;
    private boolean mNeedsToast = false;
    private int requestCode = 0;


    /**
     * The dialog is built only when needshowProgress is true, which is why onStart and onFinish
     * null-check it; requestWindowFeature has to run here, before the dialog is first shown.
     */
    public StringDialogCallback(Context context, boolean needshowProgress,  boolean needsToast,int requestCode,  SuccessCallBack successCallBack) {
        mNeedshowProgress = needshowProgress;
        mContext = context;
        mNeedsToast = needsToast;
        this.successCallBack = successCallBack;
        this.requestCode = requestCode;
        if (mNeedshowProgress) {
            dialog = new ProgressDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("请稍候...");
        }
    }

    @Override
    public void onError(Response<String> response) {
        // HTTP or transport failures arrive here with the status code appended, so a 500 reply
        // gives the base text followed by 500; listener exceptions are caught so they stay out of
        // the OkGo callback chain.
        super.onError(response);
        if(mNeedsToast) {
            ToastUtil.showerror(mContext, "服务器出错了" + response.code());
        }
        try {
            successCallBack.onError("服务器出错了" + response.code(),requestCode);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onFinish() {
        try{
        if (mNeedshowProgress && null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }}catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        if (mNeedshowProgress && null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A cheap text check runs before parsing: a body lacking the substring "success", or an
        // HTML page containing "<!DOCTYPE", is reported as a generic server error and never
        // reaches the JSON parser.
        if(!response.body().contains("success") || response.body().contains("<!DOCTYPE")){
            try {
                if(mNeedsToast) {
                    ToastUtil.showerror(mContext, "服务器出错了");
                }
                successCallBack.onError("服务器出错了",requestCode);
            }catch (Exception e){
                e.printStackTrace();
            }
            return;
        }
        ResponseResult responseResult = JSON.parseObject(response.body(), ResponseResult.class);
        // The flag is compared as text, so only the exact string "true" counts as success.
        boolean isTrue = responseResult.success.equals("true");
        try {
            if (isTrue) {
                successCallBack.onSuccess(response.body(),requestCode);
            } else {
                // msg is preferred, then message, else empty text, so toasts and onError may
                // receive an empty string.
                String msg = "";
                if(!TextUtils.isEmpty(responseResult.msg)){
                    msg = responseResult.msg;
                }else if(!TextUtils.isEmpty(responseResult.message)){
                    msg = responseResult.message;
                }

                if(mNeedsToast) {
                    ToastUtil.showerror(mContext, msg);
                }
                // This is a prefix match, so codes such as 300 or 3001 both land here; the
                // new-task and clear-task flags open LoginActivity on a cleared back stack.
                if (responseResult.getCode().startsWith("300")) {
                    // Session expired: keep the saved credentials, clear the rest and return to login
                    SharePreferenceUtil mSharePreferenceUtil = SharePreferenceUtil.INSTANCE;
                    String username = mSharePreferenceUtil.getString(mContext, "username");
                    String password = mSharePreferenceUtil.getString(mContext, "password");
                    // Credentials are read before deletShare and written back after it, so every
                    // other stored value is cleared while the login fields survive.
                    mSharePreferenceUtil.deletShare();
                    mSharePreferenceUtil.setValue(mContext, "username", username);
                    mSharePreferenceUtil.setValue(mContext, "password", password);
                    Intent intent = new Intent();
                    intent.setClassName(mContext, "com.almera.main.LoginActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                    successCallBack.onError(msg, requestCode );
                } else if(responseResult.getCode().equals("1069") || responseResult.getCode().equals("1070") || responseResult.getCode().equals("1071")){
                    // Code 1 equals Urls.REQUESTCODE_LOGIN: during login the whole ResponseResult
                    // is handed over as JSON so the caller decides what to do, with no redirect.
                    if(requestCode == 1){
                        successCallBack.onError(JSON.toJSONString(responseResult), requestCode );
                    } else {
                        SharePreferenceUtil mSharePreferenceUtil = SharePreferenceUtil.INSTANCE;
                        // Other requests set the weak-password flag, open ChangePassActivity and
                        // finish the current screen; the cast requires mContext to be an Activity.
                        mSharePreferenceUtil.setValue(mContext, mSharePreferenceUtil.getWEAKPASS(), true);
                        Intent intent = new Intent();
                        intent. setClassName (mContext , "com.almera.main.ChangePassActivity");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                        successCallBack.onError(msg, requestCode );

                    }
                } else {
                    successCallBack.onError(msg, requestCode );
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
