/*
 * Holds a household's property answers: four yes/no flags stored as strings and five free-text
 * amount or count fields. The flags start at "2" and the text fields start empty, so a fresh
 * object has a full set of non-null values. Getters return fields unchanged, and setters accept
 * any string, including null. toString prints every field.
 */
package com.solvodor.formlib.bean;

public class FamilyPropertyInfo {
    /**
     * All four is_ flags share the default "2"; no code here checks that a value passed to a
     * setter belongs to any fixed set.
     */
    String is_gdysp="2";//是否有固定营生
    String is_car="2";  //是否有机动车
    String is_house="2";//是否有房产
    String is_scp="2";  //是否有生产资料
    /**
     * Stored as strings, so counts and amounts such as the deposit are neither parsed nor
     * validated here; callers must convert them.
     */
    String house_number="";//房屋数量
    String bank_money="";//银行存款
    String sybx="";//商业保险
    String yjzq="";//应收款债券
    String zq="";//债券

    public String getBank_money() {
        return bank_money;
    }

    public String getHouse_number() {
        return house_number;
    }

    public String getIs_car() {
        return is_car;
    }

    public String getIs_gdysp() {
        return is_gdysp;
    }

    public String getIs_house() {
        return is_house;
    }

    public String getIs_scp() {
        return is_scp;
    }

    public String getSybx() {
        return sybx;
    }

    public String getYjzq() {
        return yjzq;
    }

    public String getZq() {
        return zq;
    }

    public void setBank_money(String bank_money) {
        this.bank_money = bank_money;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public void setIs_car(String is_car) {
        this.is_car = is_car;
    }

    public void setIs_gdysp(String is_gdysp) {
        this.is_gdysp = is_gdysp;
    }

    public void setIs_house(String is_house) {
        this.is_house = is_house;
    }

    public void setIs_scp(String is_scp) {
        this.is_scp = is_scp;
    }

    public void setSybx(String sybx) {
        this.sybx = sybx;
    }

    public void setYjzq(String yjzq) {
        this.yjzq = yjzq;
    }

    public void setZq(String zq) {
        this.zq = zq;
    }

    @Override
    public String toString() {
        return "FamilyPropertyInfo{" +
                "is_gdysp='" + is_gdysp + '\'' +
                ", is_car='" + is_car + '\'' +
                ", is_house='" + is_house + '\'' +
                ", is_scp='" + is_scp + '\'' +
                ", house_number='" + house_number + '\'' +
                ", bank_money='" + bank_money + '\'' +
                ", sybx='" + sybx + '\'' +
                ", yjzq='" + yjzq + '\'' +
                ", zq='" + zq + '\'' +
                '}';
    }
}
