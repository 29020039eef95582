/*
 * Signed request body carrying a personId on top of the common parameters. A null personId is sent
 * and signed as "" because the getter maps it to "" before fastjson serializes it.
 */
package com.almera.tools.http.requestbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.almera.tools.TokenUtils;

import java.util.SortedMap;

public class DelMsgRequestBean extends CommonPramBean {
    String personId;

    public DelMsgRequestBean(String personId) {
        this.personId = personId;
        sign = TokenUtils.getToken(JSON.parseObject(this.toString(), SortedMap.class));
    }

    public String getPersonId() {
        return TextUtils.isEmpty(personId) ? "" : personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
