/*
 * Holds one unit row: its id, its parent's id and its department name. The getters turn an unset
 * field into "", so callers need no null checks. toString prints the raw fields, showing null for
 * any that are unset.
 */
package com.almera.tools.db;

public class UnitBean {
    String parentid;
    String unit_id;
    String depname;

    public UnitBean(String parentid, String unit_id, String depname) {
        this.parentid = parentid;
        this.unit_id = unit_id;
        this.depname = depname;
    }

    /**
     * Leaves parentid null; the queries build beans this way, so getParentid returns "" for them.
     */
    public UnitBean(String unit_id, String depname) {
        this.unit_id = unit_id;
        this.depname = depname;
    }

    public String getDepname() {
        return depname == null ? "" : depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public String getParentid() {
        return parentid == null ? "" : parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getUnit_id() {
        return unit_id == null ? "" : unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    @Override
    public String toString() {
        // Uses the fields rather than the getters, so unset values print as null, unlike the
        // getters' "".
        return "UnitBean{" +
                "parentid='" + parentid + '\'' +
                ", unit_id='" + unit_id + '\'' +
                ", depname='" + depname + '\'' +
                '}';
    }
}
