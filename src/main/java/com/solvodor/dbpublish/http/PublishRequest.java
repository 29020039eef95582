/*
 * Sends the two pending-publication queries, a paged list and one household's detail, as form
 * posts whose single field json carries the query plus the stored user id. Each call tags its post
 * with a request code, 22 for the list and 23 for the detail. The two callbacks use that code to
 * pick the result class for handleResult or to pass failures to handleError. Codes missing from
 * the switches are ignored, so a new query needs its code added to both.
 */
package com.solvodor.dbpublish.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvodor.commonlib.bean.UserParameter;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.http.base.IBaseRequest;
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack;
import com.solvodor.dbpublish.http.result.DbPublishListResult;
import com.solvodor.dbpublish.http.result.DbpublishDetailResult;
import com.lzy.okgo.model.HttpParams;

public class PublishRequest extends IBaseRequest {

    public PublishRequest(Context mContext, SuccessCallBack successCallBack) {
        super(mContext);
        // addUserParameter later reads mContext to fetch the user id from shared preferences.
        this.mContext = mContext;
        this.successCallBack = successCallBack;
    }

    //待公示列表
    public void publishList(String hName,String pageNum,String hIDCard,String unitId, String sDate) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hName", hName);
        // The page number is sent under the lowercase key pagenum.
        jsonObject.put("pagenum", pageNum);
        jsonObject.put("hIDCard", hIDCard);
        jsonObject.put("unitId", unitId);
        jsonObject.put("sDate", sDate);
        jsonObject = addUserParameter(jsonObject);
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", jsonObject.toJSONString());
        String apiPath = "https://server.example:9180/appdb/socialAssistanceAction.do?action=getDBPublicList";
        postRequestForCode(apiPath, httpParams, 22,false);
    }

    //待公示详情
    public void publishDetail(String hIDCard,String unitId,String sDate) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hIDCard", hIDCard);
        jsonObject.put("unitId", unitId);
        jsonObject.put("sDate", sDate);
        jsonObject = addUserParameter(jsonObject);
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", jsonObject.toJSONString());
        String apiPath = "https://server.example:9180/appdb/socialAssistanceAction.do?action=getDBPublic";
        postRequestForCode(apiPath, httpParams, 23,false);
    }


    /**
     * 加入用户相关参数
     */
    private JSONObject addUserParameter(JSONObject jsonObject) {

        JSONObject newObject = new JSONObject();
        // The caller's keys go in first and the user parameters second, so a key present in both
        // ends up with the UserParameter value. The object passed in is left unchanged.
        newObject.putAll(jsonObject);
        UserParameter userParameter = new UserParameter();
        userParameter.setUserid(SharePreferenceUtil.INSTANCE.getString(mContext,SharePreferenceUtil.INSTANCE.getUSERID()));
        // Only the user id is set here; the keys come from how fastjson serializes UserParameter.
        newObject.putAll((JSONObject) JSON.toJSON(userParameter));
        return newObject;
    }

    @Override
    public void onRequestError(Object errorResp, int requestCode) {
        switch (requestCode) {
            case 22:
            case 23:
                handleError(errorResp, requestCode);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int requestCode) {
        Class<?> data = null;
        switch (requestCode) {
            case 22: //待公示列表
                data = DbPublishListResult.class;
                handleResult(data, result, requestCode);
                break;
            case 23: //待公示详情
                data = DbpublishDetailResult.class;
                handleResult(data, result, requestCode);
                break;
        }
    }
}
