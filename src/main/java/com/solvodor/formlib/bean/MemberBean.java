/*
 * Holds one family member's details as strings for display and storage. Several attributes come in
 * pairs of a code field and a name field, such as work and workname or health and healthname, and
 * the class keeps the two independent: setting one never updates the other. Every getter turns
 * null into an empty string, while an empty string set by the caller is returned as is, so callers
 * reading through getters never see null.
 */
package com.solvodor.formlib.bean;

/***
 *    des 家庭成员(详情)
 *
 */
public class MemberBean {
    /**
     * All fields start null; with only the default constructor, each value appears only once its
     * setter is called.
     */
    String memid;//唯一ID
    String name;//姓名
    /**
     * Stored as text without any format check.
     */
    String idcard;//身份证
    String relation;//关系
    String wed;//婚嫁
    String wedname;//婚嫁-名称
    /**
     * Kept as text, so no range or number check is made; the getter returns whatever string was
     * set.
     */
    String age;//年龄
    String work;//务工-代码
    String workname;//务工--名称
    String health;//身体状态--代码
    String healthname;//身体状态--名称
    String disease;//大病群体-代码
    String diseasename;//大病群体--名称
    String relationname;//关系-名称

    public String getAge() {
        return age == null ? "" : age;
    }

    public String getDisease() {
        return disease == null ? "" : disease;
    }

    public String getDiseasename() {
        return diseasename == null ? "" : diseasename;
    }

    public String getHealth() {
        return health == null ? "" : health;
    }

    public String getHealthname() {
        return healthname == null ? "" : healthname;
    }

    public String getIdcard() {
        return idcard == null ? "" : idcard;
    }

    public String getMemid() {
        return memid == null ? "" : memid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getRelation() {
        return relation == null ? "" : relation;
    }

    public String getRelationname() {
        return relationname == null ? "" : relationname;
    }

    public String getWed() {
        return wed == null ? "" : wed;
    }

    public String getWedname() {
        return wedname == null ? "" : wedname;
    }

    public String getWork() {
        return work == null ? "" : work;
    }

    public String getWorkname() {
        return workname == null ? "" : workname;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public void setDiseasename(String diseasename) {
        this.diseasename = diseasename;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public void setHealthname(String healthname) {
        this.healthname = healthname;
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

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setRelationname(String relationname) {
        this.relationname = relationname;
    }

    public void setWed(String wed) {
        this.wed = wed;
    }

    public void setWedname(String wedname) {
        this.wedname = wedname;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public void setWorkname(String workname) {
        this.workname = workname;
    }

    /**
     * Reads the fields directly instead of through the getters, so unset values print as the word
     * null rather than as empty.
     */
    @Override
    public String toString() {
        return "MemberBean{" +
                "memid='" + memid + '\'' +
                ", name='" + name + '\'' +
                ", idcard='" + idcard + '\'' +
                ", relation='" + relation + '\'' +
                ", wed='" + wed + '\'' +
                ", wedname='" + wedname + '\'' +
                ", age='" + age + '\'' +
                ", work='" + work + '\'' +
                ", workname='" + workname + '\'' +
                ", health='" + health + '\'' +
                ", healthname='" + healthname + '\'' +
                ", disease='" + disease + '\'' +
                ", diseasename='" + diseasename + '\'' +
                '}';
    }
}
