/*
 * Same progress-dialog and toast wrapper as the regular string callback, but onSuccess passes the
 * raw body to the listener with no JSON parsing or success-flag check. Only a body equal to the
 * literal text "null" is treated as failure, and then a toast is shown while the listener is not
 * called. HTTP failures still reach the listener's onError with the status code appended.
 */
package com.solvodor.commonlib.tools.http.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.solvodor.commonlib.tools.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class UpdateStringDialogCallback extends StringCallback  {
    private ProgressDialog dialog;
    private Context mContext;
    private SuccessCallBack successCallBack;
    private boolean mNeedshowProgress = false;
    private boolean mNeedsToast = false;
    private int requestCode = 0;


    /**
     * The dialog exists only when needshowProgress is true; onStart and onFinish check for that.
     */
    public UpdateStringDialogCallback(Context context, boolean needshowProgress, boolean needsToast, int requestCode, SuccessCallBack successCallBack) {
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
        // The comparison is with the four-character text "null", not a Java null reference; with
        // the literal first, a null body does not throw here and is forwarded to onSuccess.
        if(!"null".equals(response.body())) {
            try {
                successCallBack.onSuccess(response.body(), requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if(mNeedsToast) {
                ToastUtil.showerror(mContext, "服务器出错了" + response.code());
            }
        }
    }
}
