/*
 * Holds the support-obligation persons, the property info and the income and spending part of a
 * household, the same three pieces that FormInfoBean carries. Each starts as a fresh empty object
 * or list, so the getters return non-null values until a setter replaces them. The returned
 * objects are shared, not copied, so callers fill them in place.
 */
package com.solvodor.formlib.bean;

import java.util.ArrayList;

public class HouseOtherData {
    ArrayList<SupportBean> supportBeans=new ArrayList<>();//赡养义务人
    FamilyPropertyInfo familyPropertyInfo=new FamilyPropertyInfo();//财产信息
    IncomeSpendingInfo incomeSpendingInfo=new IncomeSpendingInfo();//收入支出


    public FamilyPropertyInfo getFamilyPropertyInfo() {
        return familyPropertyInfo;
    }

    public IncomeSpendingInfo getIncomeSpendingInfo() {
        return incomeSpendingInfo;
    }

    public ArrayList<SupportBean> getSupportBeans() {
        return supportBeans;
    }

    public void setFamilyPropertyInfo(FamilyPropertyInfo familyPropertyInfo) {
        this.familyPropertyInfo = familyPropertyInfo;
    }

    public void setIncomeSpendingInfo(IncomeSpendingInfo incomeSpendingInfo) {
        this.incomeSpendingInfo = incomeSpendingInfo;
    }

    public void setSupportBeans(ArrayList<SupportBean> supportBeans) {
        this.supportBeans = supportBeans;
    }
}
