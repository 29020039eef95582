/*
 * Collects a user's name, identity number, head picture and identity photo for submission, taking
 * the account id from stored preferences. accountId is filled by its field initializer from the
 * "userid" preference before the constructor body runs, so the constructor does not take it, and
 * setAccountId is the only way to replace it. No sign value is assigned in this class even though
 * it extends CommonPramBean. toString serializes through the getters with fastjson.
 */
package com.almera.tools.http.requestbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.almera.main.MyApp;
import com.solvodor.commonlib.tools.SharePreferenceUtil;

public class SaveSignUser extends CommonPramBean{

    /**
     * name :
     * identity :
     * accountId : 99
     * headPic : 未标题-2.jpg
     * identityPhoto : 未标题-3.jpg
     * sign :
     */

    String name;
    String identity;
    /**
     * The lookup runs once for each instance; a null result is serialized as "" through
     * getAccountId.
     */
    String accountId = SharePreferenceUtil.INSTANCE.getString(MyApp.getAppContext(), "userid");
    String headPic;
    String identityPhoto;

    public SaveSignUser(String name, String identity, String headPic, String identityPhoto) {
        this.name = name;
        this.identity = identity;
        this.headPic = headPic;
        this.identityPhoto = identityPhoto;
    }

    public String getAccountId() {
        return TextUtils.isEmpty(accountId)?"":accountId;
    }

    public String getHeadPic() {
        return TextUtils.isEmpty(headPic)?"":headPic;
    }

    public String getIdentity() {
        return TextUtils.isEmpty(identity)?"":identity;
    }

    public String getIdentityPhoto() {
        return TextUtils.isEmpty(identityPhoto)?"":identityPhoto;
    }

    public String getName() {
        return TextUtils.isEmpty(name)?"":name;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIdentityPhoto(String identityPhoto) {
        this.identityPhoto = identityPhoto;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
