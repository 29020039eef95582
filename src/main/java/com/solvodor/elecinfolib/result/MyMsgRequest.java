/*
 * Builds and sends the message-list request, then routes its reply. The member id and unit id go
 * into a JSON object, the user id from shared preferences is merged in, and the whole object is
 * sent as one "json" form field. Replies are matched by request code 31. An error goes to
 * handleError, and a success body is parsed into MyMsgResult through handleResult.
 */
package com.solvodor.elecinfolib.result;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvodor.commonlib.bean.UserParameter;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.http.base.IBaseRequest;
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack;
import com.solvodor.elecinfolib.request.MyMsgResult;
import com.lzy.okgo.model.HttpParams;

public class MyMsgRequest extends IBaseRequest {

    public MyMsgRequest(Context mContext, SuccessCallBack successCallBack) {
        super(mContext);
        this.mContext = mContext;
        this.successCallBack = successCallBack;
    }

    /**
     * Builds a new object instead of writing into the argument, so the caller's JSONObject gets no
     * userid key. UserParameter's fields are merged last, so a key with the same name in the input
     * is overwritten.
     */
    private JSONObject addUserParameter(JSONObject jsonObject) {
        JSONObject jsonObject_request = new JSONObject();
        jsonObject_request.putAll(jsonObject);
        UserParameter userParameter = new UserParameter();
        userParameter.setUserid(SharePreferenceUtil.INSTANCE.getString(mContext, SharePreferenceUtil.INSTANCE.getUSERID()));
        jsonObject_request.putAll((JSONObject) JSON.toJSON(userParameter));
        return jsonObject_request;
    }

    /**
     * 消息列表接口
     */
    public void myMsg(String memberId,String unitId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hhIdentity", memberId);
        jsonObject.put("unitId", unitId);
        JSONObject jsonObject_new = addUserParameter(jsonObject);
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", jsonObject_new.toJSONString());
        String url = "https://appserver.example:9180/appdb/myMsgAction.do?action=findMyMessage";
        // 31 is the request code that both callbacks below filter on, so changing it here means
        // changing both checks too.
        postRequestForCode(url, httpParams, 31, false);
    }

    @Override
    public void onRequestError(Object id, int requestCode) {
        // Replies with any other request code are ignored by this class.
        if (requestCode == 31)
            handleError(id, requestCode);
    }

    @Override
    public void onRequestSuccess(String result, int requestCode) {
        if (requestCode == 31)
            handleResult(MyMsgResult.class, result, requestCode);
    }
}
