/*
 * Holds an id and display name for one selectable type; getters turn null into an empty string,
 * and toString serializes the bean to JSON with fastjson.
 */
package com.almera.tools;

import com.alibaba.fastjson.JSON;

public class SelectTypeBean {
    String typeid, typename;

    public SelectTypeBean() {
    }

    /**
     * Takes the name first and the id second, the reverse of the field declaration order.
     */
    public SelectTypeBean(String typename, String typeid) {
        super();
        this.typename = typename;
        this.typeid = typeid;
    }

    public String getTypeid() {
        return (typeid == null ? "" : typeid);
    }

    public String getTypename() {
        return (typename == null ? "" : typename);
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
