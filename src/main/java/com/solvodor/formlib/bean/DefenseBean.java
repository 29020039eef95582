/*
 * Holds one person's name, ID card number, workplace, relation and member id as plain strings.
 * Every getter turns a null field into an empty string, so callers can display or compare values
 * without null checks. The setters store whatever they receive, null included.
 */
package com.solvodor.formlib.bean;

public class DefenseBean {
    String name;//姓名
    String idcard;//身份证号码
    String work;//所在单位
    String workname;//所在单位
    String nosy;//关系
    /**
     * Has no default, like every field here, so it stays null until set and reads back as an empty
     * string.
     */
    String nosyname;
    String memid;

    public String getIdcard() {
        return idcard==null?"":idcard;
    }

    public String getMemid() {
        return memid==null?"":memid;
    }

    public String getName() {
        return name==null?"":name;
    }

    public String getNosy() {
        return nosy==null?"":nosy;
    }

    public String getNosyname() {
        return nosyname==null?"":nosyname;
    }

    public String getWork() {
        return work==null?"":work;
    }

    public String getWorkname() {
        return workname==null?"":workname;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNosy(String nosy) {
        this.nosy = nosy;
    }

    public void setNosyname(String nosyname) {
        this.nosyname = nosyname;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public void setWorkname(String workname) {
        this.workname = workname;
    }
}
