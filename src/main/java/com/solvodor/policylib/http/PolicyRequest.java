/*
 * Sends the policy list and policy detail queries. Each builds a JSON object, adds the stored user
 * id, and posts it as one form field named json under its own request code. The base request later
 * calls onRequestSuccess or onRequestError with that code. The switch then picks the result class
 * to parse into, or passes the error on.
 */
package com.solvodor.policylib.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvodor.commonlib.bean.UserParameter;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.http.base.IBaseRequest;
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack;
import com.solvodor.policylib.http.result.PolicyDetailResult;
import com.solvodor.policylib.http.result.PolicyListResult;
import com.lzy.okgo.model.HttpParams;

public class PolicyRequest extends IBaseRequest {

    public PolicyRequest(Context mContext, SuccessCallBack successCallBack) {
        super(mContext);
        this.mContext = mContext;
        this.successCallBack = successCallBack;
    }

    //政策列表
    public void policyList(String pageNum, String key, String unitId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pagenum", pageNum);
        jsonObject.put("key", key);
        jsonObject.put("unitId", unitId);
        HttpParams httpParams = new HttpParams();
        // The whole body travels as text in a single json parameter, not as separate form fields.
        httpParams.put("json", addUserParameter(jsonObject).toJSONString());
        postRequestForCode("https://server.example:9180/appdb/policyAction.do?action=policyList", httpParams, 29, false);
    }

    //政策详情
    public void policyDetail(String aId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("a_id", aId);
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", addUserParameter(jsonObject).toJSONString());
        postRequestForCode("https://server.example:9180/appdb/policyAction.do?action=policyDetail", httpParams, 30, false);
    }

    /**
     * 加入用户相关参数
     */
    private JSONObject addUserParameter(JSONObject jsonObject) {
        // Works on a copy, so the caller's object is left unchanged. The user fields are merged
        // after the query fields and replace any key of the same name.
        JSONObject newObject = new JSONObject();
        newObject.putAll(jsonObject);
        UserParameter userParameter = new UserParameter();
        // The user id is read from shared preferences on each call, so a new login is picked up
        // without rebuilding the request.
        userParameter.setUserid(SharePreferenceUtil.INSTANCE.getString(mContext, SharePreferenceUtil.INSTANCE.getUSERID()));
        newObject.putAll((JSONObject) JSON.toJSON(userParameter));
        return newObject;
    }

    @Override
    public void onRequestError(Object errorResp, int requestCode) {
        // Codes other than 29 and 30 are ignored.
        switch (requestCode) {
            case 29:
            case 30:
                handleError(errorResp, requestCode);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int requestCode) {
        switch (requestCode) {
            case 29: //政策列表
                handleResult(PolicyListResult.class, result, requestCode);
                break;
            case 30: //政策详情
                handleResult(PolicyDetailResult.class, result, requestCode);
                break;
        }
    }
}
