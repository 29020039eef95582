/*
 * Holds three string properties copied from the constructor, and toString passes the whole object
 * to fastjson to get its JSON text.
 */
package com.almera.tools.http.requestbean

import com.alibaba.fastjson.JSON

class ReconsiderBean(userid: String, supportId: String, isconsider: String) {
    var userid: String = ""
    var supportId: String = ""
    var isconsider: String = ""

    init {
        this.userid = userid
        this.supportId = supportId
        this.isconsider = isconsider
    }

    override fun toString(): String {
        return JSON.toJSONString(this)
    }
}
