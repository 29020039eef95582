/*
 * Holds one supported relative's details for a form. Unlike the other member bean, most fields
 * carry defaults at declaration, and the string getters use TextUtils.isEmpty, so both null and
 * empty values are replaced on read: by an empty string in most getters, and by "false" in
 * getIsadd. The two int codes cannot be null and are returned as stored.
 */
package com.solvodor.formlib.bean;

import android.text.TextUtils;

/***
 *    des  供养亲属 (详情)
 *
 */
public class SupportBean {

    String memid;//唯一ID
    String name;//姓名
    String idcard;//身份证
    /**
     * Both int codes start at 99 and keep it until a setter changes them.
     */
    int workcode = 99;//务工-代码
    String workname;//务工--名称
    int nosycode = 99;//学生-代码
    String nosyname;//学生--名称
    /**
     * Defaults to "1", but once set to null or empty the getter returns an empty string, not "1";
     * likewise getCar returns "" rather than "0".
     */
    String survival = "1";//存活状态
    /**
     * Held as text rather than a boolean; a null or empty value reads back as "false".
     */
    String isadd ="false";//是否为新增成员
    String car = "0";//车辆状态


    public String getCar() {
        return TextUtils.isEmpty(car) ? "" : car;
    }

    public String getIdcard() {
        return TextUtils.isEmpty(idcard) ? "" : idcard;
    }

    public String getIsadd() {
        return TextUtils.isEmpty(isadd) ? "false" : isadd;
    }

    public String getMemid() {
        return TextUtils.isEmpty(memid) ? "" : memid;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public int getNosycode() {
        return nosycode;
    }

    public String getNosyname() {
        return TextUtils.isEmpty(nosyname) ? "" : nosyname;
    }

    public String getSurvival() {
        return TextUtils.isEmpty(survival) ? "" : survival;
    }

    public int getWorkcode() {
        return workcode;
    }

    public String getWorkname() {
        return TextUtils.isEmpty(workname) ? "" : workname;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIsadd(String isadd) {
        this.isadd = isadd;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNosycode(int nosycode) {
        this.nosycode = nosycode;
    }

    public void setNosyname(String nosyname) {
        this.nosyname = nosyname;
    }

    public void setSurvival(String survival) {
        this.survival = survival;
    }

    public void setWorkcode(int workcode) {
        this.workcode = workcode;
    }

    public void setWorkname(String workname) {
        this.workname = workname;
    }

    @Override
    public String toString() {
        return "SupportBean{" +
                "memid='" + memid + '\'' +
                ", name='" + name + '\'' +
                ", idcard='" + idcard + '\'' +
                ", workcode=" + workcode +
                ", workname='" + workname + '\'' +
                ", nosycode=" + nosycode +
                ", nosyname='" + nosyname + '\'' +
                ", survival='" + survival + '\'' +
                ", car='" + car + '\'' +
                '}';
    }
}
