/*
 * Describes a department by unit id and name. Both getters return an empty string for null or
 * empty values, and toString serializes the bean to JSON with fastjson.
 */
package com.solvodor.commonlib.tools.unitselect;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * <pre>
 *      @note 部门bean
 * </pre>
 */
public class DepBean {
    String unitId;
    String name;

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getUnitId() {
        return TextUtils.isEmpty(unitId) ? "" : unitId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
