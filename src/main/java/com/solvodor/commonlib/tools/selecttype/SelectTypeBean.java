/*
 * Id and name pair for one selectable type; the list shows it by name, and it prints as JSON.
 */
package com.solvodor.commonlib.tools.selecttype;

import com.alibaba.fastjson.JSON;

public class SelectTypeBean {

    String typeid;
    String typename;

    public SelectTypeBean() {
    }

    /**
     * Argument order is name then id, the reverse of the field order.
     */
    public SelectTypeBean(String name,String id){
      this.typename=name;
        this.typeid=id;
    }

    public String getTypeid() {
        // A null field reads as an empty string, so callers and the adapter's setText never
        // receive null.
        return typeid==null?"":typeid;
    }

    public String getTypename() {
        return typename==null?"":typename;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    @Override
    public String toString() {
        // Serialized by fastjson through the getters, e.g. {"typeid":"1","typename":"A"} for id 1
        // and name A.
        return JSON.toJSONString(this);
    }
}
