/*
 * Holds login credentials, and toString serialises them to a JSON string with fastjson.
 * LoginHelper posts that string as the request body.
 */
package com.almera.tools.http.requestbean

import com.alibaba.fastjson.JSON

class LoginBean {
    var username: String = ""
    var passwd: String = ""
    var loginName: String = ""
    var passWord: String = ""
    var pwNew: String = ""

    /**
     * Both constructors set pwNew to "1". This one leaves loginName and passWord empty.
     */
    constructor(username: String, passwd: String) {
        this.username = username
        this.passwd = passwd
        pwNew = "1"
    }

    constructor(username: String, passwd: String, loginName: String, passWord: String) {
        this.username = username
        this.passwd = passwd
        this.loginName = loginName
        this.passWord = passWord
        pwNew = "1"
    }

    override fun toString(): String {
        return JSON.toJSONString(this)
    }
}
