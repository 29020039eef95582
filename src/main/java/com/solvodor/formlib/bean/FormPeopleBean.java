/*
 * Holds one row of summary data about a person: name, depname, ensuretype, housetype, nexttime,
 * type and pcount, all as strings. No field has an initializer, so each starts null, and every
 * getter returns "" in that case. Setters store values as given, so a null can be held inside but
 * never reaches a caller through a getter.
 */
package com.solvodor.formlib.bean;

public class FormPeopleBean {
    String name;
    String depname;
    String ensuretype;
    String housetype;
    String nexttime;
    String type;
    /**
     * Kept as text, so any count must be parsed by the caller.
     */
    String pcount;

    public String getDepname() {
        return depname==null?"":depname;
    }

    public String getEnsuretype() {
        return ensuretype==null?"":ensuretype;
    }

    public String getHousetype() {
        return housetype==null?"":housetype;
    }

    public String getName() {
        return name==null?"":name;
    }

    public String getNexttime() {
        return nexttime==null?"":nexttime;
    }

    public String getPcount() {
        return pcount==null?"":pcount;
    }

    public String getType() {
        return type==null?"":type;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public void setEnsuretype(String ensuretype) {
        this.ensuretype = ensuretype;
    }

    public void setHousetype(String housetype) {
        this.housetype = housetype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNexttime(String nexttime) {
        this.nexttime = nexttime;
    }

    public void setPcount(String pcount) {
        this.pcount = pcount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
