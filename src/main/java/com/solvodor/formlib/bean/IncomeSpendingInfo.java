/*
 * Groups one household's income and spending form data: four income parts and two spending parts,
 * each its own bean, plus a social security spending figure held as a plain string. The
 * constructor builds every part up front, so callers can read a part and fill its fields through
 * its setters without a null check, unless a setter has replaced that part with null. Totals are
 * not stored here; each part that has a getAllmoney computes its own from its fields.
 */
package com.solvodor.formlib.bean;

import android.text.TextUtils;

/**
 * Des 收入、支出 信息bean
 */

public class IncomeSpendingInfo {
    Income_jyxsr income_jyxsr;//家庭卖产品收入
    Income_gzxsr income_gzxsr;//家庭打工收入
    Income_ccxsr income_ccxsr;//家庭财产性收入
    Income_zyxsr income_zyxsr;//家庭转移性收入
    Spending_jtkbzc spending_jtkbzc;//家庭扣保支出
    Spending_zddx spending_zddx;//重大、大额支出
    /**
     * Left null by the constructor; the getter turns null or empty into an empty string.
     */
    String social_sec_expenditure; //社会保障支出

    public IncomeSpendingInfo() {
        income_jyxsr = new Income_jyxsr();
        income_gzxsr = new Income_gzxsr();
        income_ccxsr = new Income_ccxsr();
        income_zyxsr = new Income_zyxsr();
        spending_jtkbzc = new Spending_jtkbzc();
        spending_zddx = new Spending_zddx();
    }

    public Income_ccxsr getIncome_ccxsr() {
        return income_ccxsr;
    }

    public Income_gzxsr getIncome_gzxsr() {
        return income_gzxsr;
    }

    public Income_jyxsr getIncome_jyxsr() {
        return income_jyxsr;
    }

    public Income_zyxsr getIncome_zyxsr() {
        return income_zyxsr;
    }

    public String getSocial_sec_expenditure() {
        return TextUtils.isEmpty(social_sec_expenditure) ? "" : social_sec_expenditure;
    }

    public Spending_jtkbzc getSpending_jtkbzc() {
        return spending_jtkbzc;
    }

    public Spending_zddx getSpending_zddx() {
        return spending_zddx;
    }

    public void setIncome_ccxsr(Income_ccxsr income_ccxsr) {
        this.income_ccxsr = income_ccxsr;
    }

    public void setIncome_gzxsr(Income_gzxsr income_gzxsr) {
        this.income_gzxsr = income_gzxsr;
    }

    public void setIncome_jyxsr(Income_jyxsr income_jyxsr) {
        this.income_jyxsr = income_jyxsr;
    }

    public void setIncome_zyxsr(Income_zyxsr income_zyxsr) {
        this.income_zyxsr = income_zyxsr;
    }

    public void setSocial_sec_expenditure(String social_sec_expenditure) {
        this.social_sec_expenditure = social_sec_expenditure;
    }

    public void setSpending_jtkbzc(Spending_jtkbzc spending_jtkbzc) {
        this.spending_jtkbzc = spending_jtkbzc;
    }

    public void setSpending_zddx(Spending_zddx spending_zddx) {
        this.spending_zddx = spending_zddx;
    }

    /**
     * The nested beans define no toString of their own, so each part prints as its class name and
     * hash code.
     */
    @Override
    public String toString() {
        return "IncomeSpendingInfo{" +
                "income_jyxsr=" + income_jyxsr +
                ", income_gzxsr=" + income_gzxsr +
                ", income_ccxsr=" + income_ccxsr +
                ", income_zyxsr=" + income_zyxsr +
                ", spending_jtkbzc=" + spending_jtkbzc +
                ", spending_zddx=" + spending_zddx +
                '}';
    }
}
