/*
 * Holds the same common parameters as CommonPramBean, minus userType, but identifies the user by
 * the stored ouserid when one is set. It does not extend CommonPramBean and never computes sign
 * itself, so sign stays empty unless setSign is called.
 */
package com.almera.tools.http.requestbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.almera.main.MyApp;
import com.almera.tools.APKVersionCodeUtils;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.almera.tools.TokenUtils;

public class CommonPramJumpBean {
    String token;
    String userid;
    String sign = "";
    String appversion; // 当前版本标记
    String timestamp;// 当前设备时间
    String isNewVersion = "1";

    public CommonPramJumpBean() {
        isNewVersion = "";
        appversion = "" + APKVersionCodeUtils.getVersionCode(MyApp.getAppContext());
        timestamp = "" + System.currentTimeMillis();
        // Falls back to the stored userid when ouserid is null or empty. For example, with ouserid
        // empty and userid "42", both the userid field and the token input become "42".
        String ouserid = SharePreferenceUtil.INSTANCE.getString(MyApp.getAppContext(), "ouserid");
        if (TextUtils.isEmpty(ouserid)) {
            ouserid = SharePreferenceUtil.INSTANCE.getString(MyApp.getAppContext(), "userid");
        }
        userid = ouserid;
        token = TokenUtils.getToken(userid, timestamp);
    }

    public String getAppversion() {
        return appversion == null ? "" : appversion;
    }

    public String getIsNewVersion() {
        return TextUtils.isEmpty(isNewVersion) ? "" : isNewVersion;
    }

    public String getSign() {
        return TextUtils.isEmpty(sign) ? "" : sign;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getUserid() {
        return userid == null ? "" : userid;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setIsNewVersion(String isNewVersion) {
        this.isNewVersion = isNewVersion;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
