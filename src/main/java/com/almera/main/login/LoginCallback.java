/*
 * Receives a login result bean, or any object on success.
 */
package com.almera.main.login;

import com.almera.tools.http.resultbean.LoginResultBean;

public interface LoginCallback {
    void onLoginResult(LoginResultBean loginResultBean);//登录回调
    void onSuccess(Object bean);
}
