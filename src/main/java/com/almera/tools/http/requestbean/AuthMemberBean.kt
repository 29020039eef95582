/*
 * Builds a signed request of paging and filter parameters, where the sign is derived from the
 * bean's own field values.
 */
package com.almera.tools.http.requestbean

import com.alibaba.fastjson.JSON
import com.almera.tools.TokenUtils

import java.util.SortedMap

class AuthMemberBean(page: String, key: String, reg: String,state: String, sunitid: String, objType: String) : CommonPramBean() {
    var page: String = page
    var key: String = key
    var reg: String = reg
    var state: String = state
    var sunitid: String = sunitid
    var objType: String = objType
    var limit: String = "20"

    init {
        userid = userid
        limit = "20"

        // The properties above are assigned before this init block runs, so the sign covers them.
        // Changing a field later does not update the sign.
        sign = TokenUtils.getToken(JSON.parseObject(this.toString(), SortedMap::class.java))
    }
}
