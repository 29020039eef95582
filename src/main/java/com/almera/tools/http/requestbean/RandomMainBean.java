/*
 * Builds a paged query request whose condition list is assembled once, at construction, from two
 * stored preferences and an optional member-name filter. The constructor reads "datatype" and
 * "unitid" through SharePreferenceUtil with the application context, so those values must already
 * be stored; later preference changes do not reach an existing instance. toString serializes the
 * bean with fastjson through its getters, giving conditionJson, limit and page.
 */
package com.almera.tools.http.requestbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.almera.main.MyApp;
import com.solvodor.commonlib.tools.SharePreferenceUtil;

public class RandomMainBean {
    /**
     * Filter conditions: dataType, unitId and, if given, memName
     */
    JSONArray conditionJson;

    String limit;
    String page;

    /**
     * A null or empty memName yields two conditions (dataType eq, unitId rightlike); memName "abc"
     * appends a third, {column memName, type like, value abc}, at the end.
     */
    public RandomMainBean(String memName,String limit, String page) {
        this.limit = limit;
        this.page = page;
        String datatype = SharePreferenceUtil.INSTANCE.getString(MyApp.getAppContext(), "datatype");
        JSONObject conditionJson1=new JSONObject();
        conditionJson1.put("column", "dataType");
        conditionJson1.put("type", "eq");
        conditionJson1.put("value",datatype);
        JSONObject conditionJson3=new JSONObject();
        String unitid = SharePreferenceUtil.INSTANCE.getString(MyApp.getAppContext(), "unitid");
        conditionJson3.put("column", "unitId");
        conditionJson3.put("type", "rightlike");
        conditionJson3.put("value",unitid);
        JSONObject conditionJson2=new JSONObject();
        conditionJson2.put("column", "memName");
        conditionJson2.put("type", "like");
        conditionJson2.put("value",memName);

        JSONArray jsonArray=new JSONArray();
        jsonArray.add(conditionJson1);
        jsonArray.add(conditionJson3);

        if(!TextUtils.isEmpty(memName)){
            jsonArray.add(conditionJson2);
        }
        if(jsonArray.size()>0){
            conditionJson=jsonArray;
        }
    }

    public JSONArray getConditionJson() {
        return conditionJson;
    }

    /**
     * Returning "" keeps a limit key in the JSON when limit is null, since fastjson drops null
     * properties by default.
     */
    public String getLimit() {
        return TextUtils.isEmpty(limit)?"":limit;
    }

    public String getPage() {
        return TextUtils.isEmpty(page)?"":page;
    }

    public void setConditionJson(JSONArray conditionJson) {
        this.conditionJson = conditionJson;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
