/*
 * Gathers a whole form into one object: basic household info, the member list, the
 * support-obligation persons, property info, income and spending, a household number, an applying
 * household number and allowreport. Every part is created up front, so getters on a fresh bean
 * return non-null objects that callers can fill in place. Setters replace whole parts by
 * reference. HouseOtherData holds the last three parts on their own.
 */
package com.solvodor.formlib.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class FormInfoBean {
    FamilyBasicInfo familyBasicInfo=new FamilyBasicInfo();//基础信息
    ArrayList<FamilyMember> familyMembers=new ArrayList<>();//家庭成员信息
    ArrayList<SupportBean> supportBeans=new ArrayList<>();//赡养义务人
    FamilyPropertyInfo familyPropertyInfo=new FamilyPropertyInfo();//财产信息
    IncomeSpendingInfo incomeSpendingInfo=new IncomeSpendingInfo();//收入支出
    String hh_id="";//户号

    String apply_hid="";    //申请家庭户号

    /**
     * Starts as "2"; getAllowreport turns null or empty into "", while the other getters return
     * their fields unchanged.
     */
    String allowreport="2";//是否允许申请

    public String getAllowreport() {
        return TextUtils.isEmpty(allowreport)?"":allowreport;
    }

    public String getApply_hid() {
        return apply_hid;
    }

    public FamilyBasicInfo getFamilyBasicInfo() {
        return familyBasicInfo;
    }

    /**
     * Returned by reference, so adding or removing members through it changes this bean directly.
     */
    public ArrayList<FamilyMember> getFamilyMembers() {
        return familyMembers;
    }

    public FamilyPropertyInfo getFamilyPropertyInfo() {
        return familyPropertyInfo;
    }

    public String getHh_id() {
        return hh_id;
    }

    public IncomeSpendingInfo getIncomeSpendingInfo() {
        return incomeSpendingInfo;
    }

    public ArrayList<SupportBean> getSupportBeans() {
        return supportBeans;
    }

    public void setAllowreport(String allowreport) {
        this.allowreport = allowreport;
    }

    public void setApply_hid(String apply_hid) {
        this.apply_hid = apply_hid;
    }

    public void setFamilyBasicInfo(FamilyBasicInfo familyBasicInfo) {
        this.familyBasicInfo = familyBasicInfo;
    }

    public void setFamilyMembers(ArrayList<FamilyMember> familyMembers) {
        this.familyMembers = familyMembers;
    }

    public void setFamilyPropertyInfo(FamilyPropertyInfo familyPropertyInfo) {
        this.familyPropertyInfo = familyPropertyInfo;
    }

    public void setHh_id(String hh_id) {
        this.hh_id = hh_id;
    }

    public void setIncomeSpendingInfo(IncomeSpendingInfo incomeSpendingInfo) {
        this.incomeSpendingInfo = incomeSpendingInfo;
    }

    public void setSupportBeans(ArrayList<SupportBean> supportBeans) {
        this.supportBeans = supportBeans;
    }



    @Override
    public String toString() {
        // Nests each part's own string form; apply_hid and allowreport are left out.
        return "FormInfoBean{" +
                "familyBasicInfo=" + familyBasicInfo +
                ", familyMembers=" + familyMembers +
                ", supportBeans=" + supportBeans +
                ", familyPropertyInfo=" + familyPropertyInfo +
                ", incomeSpendingInfo=" + incomeSpendingInfo +
                ", hh_id='" + hh_id + '\'' +
                '}';
    }
}
