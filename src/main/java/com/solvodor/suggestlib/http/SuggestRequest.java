/*
 * Builds and sends the suggestion-service HTTP calls (list, detail, reply, apply and image upload)
 * and routes each response back by its integer request code. Each public call puts its fields in a
 * fastjson object and merges in a user id through one of three helpers. It then serializes the
 * result into a single form parameter named json and posts it through the inherited
 * postRequestForCode with a code from 24 to 28. On completion, onRequestSuccess maps that code to
 * the class the response is parsed into, and onRequestError forwards errors for the same five
 * codes to handleError. mContext must be set before a list, detail, reply or apply call, since
 * their user-id helpers read shared preferences through it.
 */
package com.solvodor.suggestlib.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvodor.commonlib.bean.UserParameter;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.http.base.IBaseRequest;
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack;
import com.solvodor.commonlib.tools.http.result.ResponseResult;
import com.solvodor.suggestlib.http.result.SuggestDetailResult;
import com.solvodor.suggestlib.http.result.SuggestListResult;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

/**
 * description ：大众利益
 */

public class SuggestRequest extends IBaseRequest {

    /**
     * Keeps the context for the shared-preference reads in the user-id helpers, and stores the
     * callback in the inherited field.
     */
    public SuggestRequest(Context mContext, SuccessCallBack successCallBack) {
        super(mContext);
        this.mContext = mContext;
        this.successCallBack = successCallBack;
    }

    @Override
    public void onRequestSuccess(String response, int requestCode) {
        // Picks the class the response text is parsed into: 24 (list) gives SuggestListResult, 25
        // (detail) gives SuggestDetailResult, and 26 to 28 (reply, apply, upload) give the generic
        // ResponseResult. Any other code returns before handleResult, so nothing is parsed for it.
        Class tClass;
        switch (requestCode) {
            case 24:
                tClass = SuggestListResult.class;
                break;
            case 25:
                tClass = SuggestDetailResult.class;
                break;
            case 26:
            case 27:
            case 28:
                tClass = ResponseResult.class;
                break;
            default:
                return;
        }
        handleResult(tClass, response, requestCode);
    }

    @Override
    public void onRequestError(Object object, int requestCode) {
        // Only the five codes this class sends reach handleError; errors reported for any other
        // code are ignored without a callback.
        switch (requestCode) {
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                handleError(object, requestCode);
                break;
        }
    }

    /**
     * description ：列表
     * param accountMembership 群众=1 受访人=2
     * param pagenum 页码
     */
    public void suggestList(String accountMembership, String pagenum){
        // Accounts whose membership is exactly "2" take their user id from addUserParameterDb. Any
        // other value, including null, goes through addUserParameter.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accountMembership", accountMembership);
        jsonObject.put("pagenum", pagenum);
        JSON json;
        if("2".equals(accountMembership)){
            json = addUserParameterDb(jsonObject);
        }else{
            json = addUserParameter(jsonObject);
        }
        // The whole merged object travels as one string field named json rather than as separate
        // parameters. This call passes false as the last argument where the other four pass true.
        HttpParams params = new HttpParams();
        params.put("json", json.toJSONString());
        postRequestForCode("https://suggest-server.example:9180/appdb/socialAssistanceAction.do?action=complaintList", params, 24, false);

    }

    /**
     * description ：详情
     * param suggestionId id
     */
    public void suggestDetail(String suggestionId){
        // Sends only the id plus the stored user id; the reply comes back under code 25 and is
        // parsed as SuggestDetailResult.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("suggestion_id", suggestionId);
        JSON json = addUserParameter(jsonObject);
        HttpParams params = new HttpParams();
        params.put("json", json.toJSONString());
        postRequestForCode("https://suggest-server.example:9180/appdb/socialAssistanceAction.do?action=selectComplaintSuggestion", params, 25, true);

    }

    /**
     * description ：回复
     * param suggestionId id
     * param replyContent 回复
     */
    public void reply(String suggestionId, String replyContent){
        // The reply text goes under the key reply, and the response under code 26 is parsed only
        // as ResponseResult.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("suggestion_id", suggestionId);
        jsonObject.put("reply", replyContent);
        JSON json = addUserParameter(jsonObject);
        HttpParams params = new HttpParams();
        params.put("json", json.toJSONString());
        postRequestForCode("https://suggest-server.example:9180/appdb/socialAssistanceAction.do?action=reply", params, 26, true);

    }

    /**
     * description ：申请
     * param suggestionId id
     * param complaintType 类型
     * param title 标题
     * param content 内容
     * param userTureName 姓名
     * param unitId dept_id?
     * param unitName 右侧名
     * param phone 电话
     * param id_card id_card
     */
    public void apply(String suggestionId, String complaintType,
                      String title, String content,
                      String userTureName, String unitId,
                      String unitName, String id_card,String phone){
        // Callers must pass arguments in declared order, where id_card comes before phone; both
        // are strings, so swapping them still compiles. The keys match those ListDTO reads back,
        // including user_ture_name.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("suggestion_id", suggestionId);
        jsonObject.put("complaint_type", complaintType);
        jsonObject.put("title", title);
        jsonObject.put("content", content);
        jsonObject.put("user_ture_name", userTureName);
        jsonObject.put("unit_id", unitId);
        jsonObject.put("unit_name", unitName);
        jsonObject.put("id_card", id_card);
        jsonObject.put("phone", phone);
        JSON json = addUserParameter(jsonObject);
        HttpParams params = new HttpParams();
        params.put("json", json.toJSONString());
        postRequestForCode("https://suggest-server.example:9180/appdb/socialAssistanceAction.do?action=apply", params, 27, true);

    }

    /**
     * description ：上传图片
     * param ffid ffid
     * param buz_id 业务逻辑
     * param oriname 附件名
     * param imgFile 文件
     */
    public void upImage(String ffid, String buz_id, String oriname, File imgFile){
        // Uses the fixed-id helper instead of a stored user id. The image goes as a second field,
        // ad_file, alongside the json string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ffid", ffid);
        jsonObject.put("buzid", buz_id);
        jsonObject.put("oriname", oriname);
        JSON json = addUserParameter000(jsonObject);
        HttpParams params = new HttpParams();
        params.put("json", json.toJSONString());
        params.put("ad_file", imgFile);
        postRequestForCode("https://suggest-server.example:9180/appdb/paperLessApplication.do?action=upAd", params, 28, true);

    }



    /**
     * Copies the caller's fields into a fresh object, then overlays every property fastjson
     * serializes from a UserParameter that carries the stored user id. Because that putAll runs
     * second, a UserParameter property sharing a key with a caller field replaces it. The caller's
     * object itself is not modified.
     */
    private JSONObject addUserParameter(JSONObject jsonObject) {
        JSONObject paramsAll = new JSONObject();
        paramsAll.putAll(jsonObject);
        UserParameter userTest = new UserParameter();
        userTest.setUserid(SharePreferenceUtil.INSTANCE.getString(mContext ,SharePreferenceUtil.INSTANCE.getUSERID()));
        paramsAll.putAll((JSONObject) JSON.toJSON(userTest));

        return paramsAll;
    }

    /**
     * description ：访问人
     */
    private JSONObject addUserParameterDb(JSONObject jsonObject) {
        // Same merge as addUserParameter, but the id is read through the same context from a
        // different shared-preference key.
        JSONObject paramsAll = new JSONObject();
        paramsAll.putAll(jsonObject);
        UserParameter userTest = new UserParameter();
        userTest.setUserid(SharePreferenceUtil.INSTANCE.getString(mContext ,"password"));
        paramsAll.putAll((JSONObject) JSON.toJSON(userTest));

        return paramsAll;
    }


    /**
     * Same merge with the id fixed to the string 000, so the upload does not depend on any stored
     * login value.
     */
    private JSONObject addUserParameter000(JSONObject jsonObject) {
        JSONObject paramsAll = new JSONObject();
        paramsAll.putAll(jsonObject);
        UserParameter userTest = new UserParameter();
        userTest.setUserid("000");
        paramsAll.putAll((JSONObject) JSON.toJSON(userTest));

        return paramsAll;
    }

}
