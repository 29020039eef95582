/*
 * Builds JSON request bodies for the form server and posts them through the IBaseRequest helpers,
 * tagging each call with a request code. Most calls merge the stored user id into the body before
 * sending; the login call does not. Each body is sent as a single "json" form field. When a
 * response arrives, onRequestSuccess uses the code to choose the result class passed to
 * handleResult, and onRequestError forwards failures for the same five codes to handleError. The
 * context and success callback are kept on the shared base-class fields.
 */
package com.solvodor.formlib.tools.http.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvodor.commonlib.bean.UserParameter;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.http.base.IBaseRequest;
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack;
import com.solvodor.commonlib.tools.http.result.ResponseResult;
import com.solvodor.formlib.bean.FormInfoBean;
import com.solvodor.formlib.tools.http.result.DLoginResult;
import com.solvodor.formlib.tools.http.result.RegularListResult;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

public class FormRequest extends IBaseRequest {

    public FormRequest(Context mContext, SuccessCallBack successCallBack) {
        super(mContext);
        this.mContext = mContext;
        this.successCallBack = successCallBack;
    }

    /**
     * Copies the input into a new object, so the caller's JSON is not changed. It then merges in
     * the serialized UserParameter, whose keys overwrite equal keys from the input because they
     * are put last. The user id is read from shared preferences under the key returned by
     * getUSERID().
     */
    private JSONObject addUserParameter(JSONObject json) {
        JSONObject j = new JSONObject();
        j.putAll(json);
        UserParameter userParameter = new UserParameter();
        SharePreferenceUtil util = SharePreferenceUtil.INSTANCE;
        userParameter.setUserid(util.getString(mContext, util.getUSERID()));
        j.putAll((JSONObject) JSON.toJSON(userParameter));
        return j;
    }

    // Same as addUserParameter, but reads the user id under the literal "userid" key
    private JSONObject addUserParameterW(JSONObject json) {
        JSONObject j = new JSONObject();
        j.putAll(json);
        UserParameter userParameter = new UserParameter();
        userParameter.setUserid(SharePreferenceUtil.INSTANCE.getString(mContext, "userid"));
        j.putAll((JSONObject) JSON.toJSON(userParameter));
        return j;
    }

    /**
     * Posts a paged list query under code 21; onRequestSuccess parses the reply as
     * RegularListResult. The page number is sent as a string, exactly as passed.
     */
    public void regularList(String key, String pagenum, String unitId, String regularType) {
        JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("pagenum", pagenum);

        json.put("unitId", unitId);
        json.put("regularType", regularType);
        JSONObject jsonObject = addUserParameterW(json);
        HttpParams params = new HttpParams();
        params.put("json", jsonObject.toJSONString());
        postRequestForCode("https://formserver.example:9180/appdb/socialAssistanceAction.do?action=regularList", params, 21, false);
    }

    /**
     * Requests one record's detail under code 19. The reply goes to handleResult_for_data instead
     * of a typed result class.
     */
    public void query_user(String hh_id) {
        JSONObject json = new JSONObject();
        json.put("hh_id", hh_id);
        json.put("apptype", "1");
        HttpParams params = new HttpParams();
        params.put("json", addUserParameter(json).toJSONString());
        postRequestForCode("https://formserver.example:9180/appdb/regularReport.do?action=detail", params, 19, false);
    }

    /**
     * Serializes the bean to JSON, merges in the user id, and then sets the state before sending
     * under code 20.
     */
    public void up_user_data(FormInfoBean bean, File file, int state) {
        JSONObject json = (JSONObject) JSON.toJSON(bean);
        json = addUserParameter(json);
        // State is put after the merge, so it overrides any "state" key from the bean or from the
        // user parameters. For example, state 2 is sent as the string "2".
        json.put("state", "" + state);
        HttpParams params = new HttpParams();

        params.put("json", json.toJSONString());

        // The "sign_file" part is added only when a file is given; without one, just the JSON
        // field is sent.
        if (file != null)
            params.put("sign_file", file);
        postRequestForCodeFromData("https://formserver.example:9180/appdb/regularReport.do?action=up", params, 20, true);
    }

    /**
     * Requests a proof URL under code 44; the reply is parsed as a plain ResponseResult.
     */
    public void getDbProve(String memberId, String applyHid, String unitId) {
        JSONObject json = new JSONObject();
        json.put("applyHid", applyHid);
        json.put("memberId", memberId);
        json.put("unitId", unitId);
        json = addUserParameter(json);

        HttpParams params = new HttpParams();

        params.put("json", json.toJSONString());


        postRequestForCode("https://formserver.example:9180/appdb/regularReport.do?action=getDbProveUrl", params, 44, true);
    }

    /**
     * Login sends only the name, identity and a fixed "pwNew" flag, with no user id merged in,
     * since the user id may not be stored yet. It is the only call that uses the five-argument
     * postRequestForCode.
     */
    public void postLogin(String hname, String hidentity) {
        JSONObject json = new JSONObject();
        json.put("hname", hname);
        json.put("hidentity", hidentity);
        json.put("pwNew", "1");
        HttpParams params = new HttpParams();
        params.put("json", json.toJSONString());
        postRequestForCode("https://formserver.example:9180/appdb/regularReport.do?action=login", params, 18, true, false);
    }

    /**
     * Each request code maps to the class its reply is parsed into. Codes not listed here are
     * ignored silently, so a new request needs its own case.
     */
    @Override
    public void onRequestSuccess(String response, int requestCode) {
        switch (requestCode) {
            case 18:
                handleResult(DLoginResult.class, response, requestCode);
                break;
            case 19:
                handleResult_for_data(response, requestCode);
                break;
            case 20:
                handleResult(ResponseResult.class, response, requestCode);
                break;
            case 44:
                handleResult(ResponseResult.class, response, requestCode);
                break;
            case 21:
                handleResult(RegularListResult.class, response, requestCode);
                break;
        }

    }

    @Override
    public void onRequestError(Object response, int requestCode) {
        // Only the five codes sent by this class are passed to handleError; errors under any other
        // code are dropped.
        switch (requestCode) {
            case 18:
            case 19:
            case 20:
            case 21:
            case 44:
                handleError(response, requestCode);
                break;
        }

    }


}
