/*
 * Request carrying only a unit id and signed once in the constructor: unitId is set first, then
 * the toString() output is parsed into a key-sorted map and passed to TokenUtils.getToken to fill
 * sign.
 */
package com.almera.tools.http.requestbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.almera.tools.TokenUtils;

import java.util.SortedMap;

public class WorkerHomeBean extends CommonPramBean{


    /**
     * unitId : 9870
     */

    String unitId;

    public WorkerHomeBean(String unitId) {
        this.unitId = unitId;
        SortedMap jsonObject=JSON.parseObject(toString(),SortedMap.class);
        sign=TokenUtils.getToken(jsonObject);
    }

    public String getUnitId() {
        return TextUtils.isEmpty(unitId)?"":unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
