/*
 * Holds a user id and a support id, and toString returns the whole object serialized to JSON by
 * fastjson.
 */
package com.almera.tools.http.requestbean

import com.alibaba.fastjson.JSON

class DelAuthObjBean(userid: String, supportId: String) {
    var userid: String = ""
    var supportId: String = ""

    init {
        this.userid = userid
        this.supportId = supportId
    }

    override fun toString(): String {
        return JSON.toJSONString(this)
    }
}
