package com.almera.tools.http.requestbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.almera.tools.TokenUtils;

import java.util.SortedMap;

/**
 * Asks for the submission of one auth record to review.
 */
public class ReviewBean extends CommonPramBean {
    String authid = "";

    public ReviewBean(String authid) {
        this.authid = authid;
        sign = TokenUtils.getToken(JSON.parseObject(this.toString(), SortedMap.class));
    }

    public String getAuthid() {
        return TextUtils.isEmpty(authid) ? "" : authid;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }
}
