/*
 * Checks that the username and password are not empty, serialises them into a LoginBean JSON
 * string and posts it through MyRequest. MyRequest reports back to this object, since it is the
 * SuccessCallBack. Results with request code 1 are cast to LoginResultBean and passed to the
 * LoginCallback.
 */
package com.almera.main.login

import android.app.Activity

import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.LoginBean
import com.almera.tools.http.resultbean.LoginResultBean
import com.solvodor.commonlib.tools.ToastUtil
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack

class LoginHelper(activity: Activity, callBack: LoginCallback) : SuccessCallBack {
    private var activity: Activity? = activity
    private var callBack: LoginCallback? = callBack
    private var request: MyRequest? = MyRequest(activity, this)

    fun login(username: String, password: String) {
        // The checks run in order, so an empty username is reported first even when the password
        // is empty too. No request is sent in either case.
        if (username == "") {
            ToastUtil.showwarning(activity!!, "请输入账号或姓名")
        } else if (password == "") {
            ToastUtil.showwarning(activity!!, "请输入密码或身份证号")
        } else {
            val loginBean = LoginBean(username, password)
            request?.postLogin(loginBean.toString())
        }
    }

    override fun onError(obj: Any?, requestcode: Int) {
        callBack?.onSuccess(obj)
    }

    override fun onSuccess(obj: Any?, requestcode: Int) {
        if (requestcode == 1) {
            callBack?.onLoginResult(obj as LoginResultBean)
        }
    }
}
