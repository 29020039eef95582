/*
 * Sends two SMS calls as JSON posts: sending a code (tag 33) and checking one (tag 34). Each
 * reply, parsed as a ResponseResult, or each error goes to the SuccessCallBack given to the
 * constructor.
 */
package com.solvodor.commonlib.tools.http.base;

import android.content.Context;

import com.solvodor.commonlib.tools.http.callback.SuccessCallBack;
import com.solvodor.commonlib.tools.http.result.ResponseResult;

public class MyRequest extends IBaseRequest {
    public MyRequest(Context mContext, SuccessCallBack onResult) {
        super(mContext);
        this.mContext = mContext;
        this.successCallBack = onResult;
    }

    @Override
    public void onRequestError(Object result, int tag) {
        // Tags other than 33 and 34 are ignored, so a new request needs its own case here and in
        // onRequestSuccess.
        switch (tag) {
            case 33:
            case 34:
                handleError(result, tag);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        switch (tag) {
            case 33:
            case 34:
                handleResult(ResponseResult.class, result, tag);
                break;
        }
    }

    public void postSms(String mJSON) {
        postRequestJSONForCode("https://sms-service.example:9182/liveauth_nm_v3/liveAuth/zq/sendSms", mJSON, 33, true);
    }

    public void postCheckSmsCode(String mJSON) {
        postRequestJSONForCode("https://sms-service.example:9182/liveauth_nm_v3/liveAuth/zq/checkSmsCode", mJSON, 34, true);
    }
}
