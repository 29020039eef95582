/*
 * Signed password-change body holding the username, the current and new passwords, and a pwNew
 * marker. The constructor sets pwNew to "1", assigns the other three fields, then signs the full
 * property set.
 */
package com.almera.tools.http.requestbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.almera.tools.TokenUtils;

import java.util.SortedMap;

public class ChangePassBean extends CommonPramBean {
    String newPassword;
    String password;
    String username;
    String pwNew = "1";

    public ChangePassBean(String password, String newPassword, String username) {
        this.pwNew = "1";
        this.password = password;
        this.newPassword = newPassword;
        this.username = username;
        sign = TokenUtils.getToken(JSON.parseObject(this.toString(), SortedMap.class));
    }

    public String getNewPassword() {
        return newPassword;
    }

    /**
     * Unlike the other getters, the two password getters return null as is. fastjson omits null
     * properties by default, so a null password drops its key from both the sent JSON and the
     * signed map.
     */
    public String getPassword() {
        return password;
    }

    public String getPwNew() {
        return TextUtils.isEmpty(pwNew) ? "" : pwNew;
    }

    public String getUsername() {
        return TextUtils.isEmpty(username) ? "" : username;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPwNew(String pwNew) {
        this.pwNew = pwNew;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
