/*
 * Issues the app's server calls and routes their replies to parsed result types. Each endpoint
 * method sends a JSON body or query parameters through an inherited helper, together with an
 * integer request code and a flag for the loading indicator. The inherited request machinery later
 * calls onRequestSuccess or onRequestError with that same code. onRequestSuccess picks the class
 * the reply is parsed into from the code and hands both to handleResult. An endpoint's code and
 * its case in that switch must therefore change together, and two methods can share a code only if
 * their replies parse as the same type.
 */
package com.almera.tools.http.request;

import android.content.Context;

import com.almera.tools.http.resultbean.AuthInfoResultBean;
import com.almera.tools.http.resultbean.LoginResultBean;
import com.almera.tools.http.resultbean.MainResultBean;
import com.almera.tools.http.resultbean.MsgResultBean;
import com.almera.tools.http.resultbean.RandomInfo;
import com.almera.tools.http.resultbean.RegistResultBean;
import com.almera.tools.http.resultbean.ReviewResultBean;
import com.almera.tools.http.resultbean.SignListResultBean;
import com.almera.tools.http.resultbean.SignManagerResult;
import com.almera.tools.http.resultbean.WorkerHomeResultBean;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.http.base.IBaseRequest;
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack;
import com.solvodor.commonlib.tools.http.result.ResponseResult;
import com.lzy.okgo.model.HttpParams;

public class MyRequest extends IBaseRequest {

    /**
     * Stores the context and the success callback used by the inherited result handling.
     * delSignUser and getSignList later read the stored user id through mContext.
     */
    public MyRequest(Context context, SuccessCallBack successCallBack) {
        super(context);
        this.mContext = context;
        this.successCallBack = successCallBack;
    }

    /**
     * Asks for the current version of the package named by packageApk through the inherited update
     * helper. Its code, 35, is the one case that onRequestSuccess passes on as raw text instead of
     * parsing it into a bean.
     */
    public void update(String packageApk) {
        HttpParams mHttpParams = new HttpParams();
        mHttpParams.put("appId", packageApk);
        mHttpParams.put("appFaceAccount", 1);
        getUpdateRequestForCode("https://update.example:8080/downloadApk/appVersion/getAppVersion", mHttpParams, 35, false);
    }

    /**
     * Sends a request for callers that supply their own endpoint, request code and loading flag.
     * The code needs a case in onRequestSuccess, or the reply is dropped there, and a case in
     * onRequestError for failures to reach handleError. Codes 40 to 42 have cases in both
     * switches, but no other method here issues them.
     */
    public void postData(String js, String url, int code, boolean loadingType) {
        postRequestJSONForCode(url, js, code, loadingType);
    }

    /**
     * Shows the loading indicator. The reply comes back with code 1 and is parsed as
     * LoginResultBean.
     */
    public void postLogin(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/login3", js, 1, true);
    }

    // 认证对象列表
    public void postAuthObjList(String js) {
        // Code 2 has no class of its own in onRequestSuccess, so the reply keeps the default
        // MainResultBean.
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/queryPageListByTerms", js, 2, false);
    }

    // 鉴定数据详情
    public void postAuthInfo(String js, boolean loadingType) {
        // The caller decides whether the loading indicator is shown. Code 3 parses the reply as
        // AuthInfoResultBean.
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/queryObjById", js, 3, loadingType);
    }

    // 审核
    public void authAudit(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/audit", js, 6, true);
    }

    // 鉴定 - 会员管理列表
    public void authMember(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/regList", js, 4, false);
    }

    // 首页统计
    public void postWorkerHomeData(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/index/indexStatistics", js, 32, false);
    }

    // 鉴定申请提交
    public void authReview(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/review", js, 5, true);
    }

    // 修改密码
    public void postChangePass(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/updatePasswordByUsername", js, 39, true);
    }

    // 注册
    public void postRegister(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/register", js, 0, true);
    }

    // 激活账号（LicenseActivity 在后台线程发送并显示自己的进度框，故不带进度框）
    public void postActivation(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/activation", js, 44, false);
    }

    // 增加认证对象
    public void postAddYf(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/addYf", js, 45, false);
    }

    // 重新审核
    public void postARefreshYf(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/aRefreshYf", js, 46, false);
    }

    // 重置密码（邮箱、密保问题、新密码）
    public void postResetPass(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/resetPassword", js, 9, true);
    }

    // 请求公钥
    public void postCryptoGraphic(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/cryptographic", js, 38, false);
    }

    // 删除签到人员
    public void delSignUser(String randomId) {
        // Sent as GET parameters, not as a JSON body. The accountId is read from the stored
        // "userid" at call time, so it is null or empty if no user id has been stored yet.
        HttpParams mHttpParams = new HttpParams();
        mHttpParams.put("signId", randomId);
        mHttpParams.put("accountId", SharePreferenceUtil.INSTANCE.getString(mContext, "userid"));
        getRequestForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/appdbRandomInfo/delSignUserFk", mHttpParams, 17, true);
    }

    // 人脸建模认证是否通过
    public void isModelingAndAttest(String js) {
        // This method and the next two use postRequestJSONForCode1 instead of
        // postRequestJSONForCode. Their replies, codes 37, 36 and 43, all parse as ResponseResult.
        postRequestJSONForCode1("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/isModelingAndAttest", js, 37, false);
    }

    // 建模申请
    public void modelingApproveInfo(String js) {
        postRequestJSONForCode1("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/modelingApproveInfo", js, 36, false);
    }

    // 保存位置信息
    public void saveAppdbLocationInfo(String js) {
        postRequestJSONForCode1("https://api.example:9182/liveauth_nm_v3/liveAuth/authers/saveAppdbLocationInfo", js, 43, false);
    }

    // 上传 头像
    public void upHeadPic(String js) {
        // Posts to the same endpoint as saveRandominfo, but with code 16 and no loading indicator.
        // The distinct code lets the result handling tell the two calls apart.
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/appdbRandomInfo/saveRandomInfo", js, 16, false);
    }

    // 查看个人及比对信息
    public void randomInfo(String randomId) {
        HttpParams mHttpParams = new HttpParams();
        mHttpParams.put("id", randomId);
        getRequestForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/appdbRandomInfo/queryObjById", mHttpParams, 10, true);
    }

    // 保存个人信息
    public void saveRandominfo(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/appdbRandomInfo/saveRandomInfo", js, 13, true);
    }

    // 保存签到
    public void saveSignList(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/appdbRandomInfo/saveSignInfo", js, 12, true);
    }

    // 查看签到表
    public void getSignList(String randomId) {
        // The randomId is sent alongside the stored user id as accountId. The reply, code 11,
        // parses as SignListResultBean.
        HttpParams mHttpParams = new HttpParams();
        mHttpParams.put("randomId", randomId);
        mHttpParams.put("accountId", SharePreferenceUtil.INSTANCE.getString(mContext, "userid"));
        getRequestForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/appdbRandomInfo/getSignUserList", mHttpParams, 11, false);
    }

    // 签到表下载
    public void randomList(String js) {
        // Like code 2, code 15 keeps the default MainResultBean when the reply is parsed.
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/appdbRandomInfo/downData", js, 15, false);
    }

    // 保存人员信息
    public void saveSignUser(String js) {
        postRequestJSONForCode("https://api.example:9182/liveauth_nm_v3/liveAuth/appdbRandomInfo/saveSignUser", js, 14, true);
    }

    @Override
    public void onRequestError(Object errorMessage, int requestCode) {
        // 仅处理本类发出的请求码
        switch (requestCode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 32:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                handleError(errorMessage, requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int requestCode) {
        // 按请求码选择解析的结果类型
        Class<?> clazz = MainResultBean.class;
        switch (requestCode) {
            case 0:
                clazz = RegistResultBean.class;
                break;
            case 1:
                clazz = LoginResultBean.class;
                break;
            case 2:
            case 15:
                break;
            case 3:
                clazz = AuthInfoResultBean.class;
                break;
            case 4:
                clazz = SignManagerResult.class;
                break;
            case 5:
                clazz = ReviewResultBean.class;
                break;
            case 6:
            case 9:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
            case 36:
            case 37:
            case 38:
            case 39:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                clazz = ResponseResult.class;
                break;
            case 10:
                clazz = RandomInfo.class;
                break;
            case 11:
                clazz = SignListResultBean.class;
                break;
            case 32:
                clazz = WorkerHomeResultBean.class;
                break;
            case 35:
                handleResult(result, requestCode);
                return;
            case 40:
                clazz = MsgResultBean.class;
                break;
            default:
                return;
        }
        handleResult(clazz, result, requestCode);
    }
}
