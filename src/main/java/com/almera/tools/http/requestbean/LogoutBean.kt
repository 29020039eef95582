/*
 * Wraps a single user id; toString serializes the object to JSON through fastjson.
 */
package com.almera.tools.http.requestbean

import com.alibaba.fastjson.JSON

class LogoutBean(userid: String) {
    var userid: String = ""

    init {
        this.userid = userid
    }

    override fun toString(): String {
        return JSON.toJSONString(this)
    }
}
