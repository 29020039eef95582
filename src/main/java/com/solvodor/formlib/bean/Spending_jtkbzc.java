/*
 * Holds three household deduction spending entries as form strings. Unlike the other spending bean
 * it has no allmoney field or total, so any sum must be made by the caller; the no-argument
 * constructor starts every field empty rather than null.
 */
package com.solvodor.formlib.bean;

/**
 * Des 家庭扣保支出
 */

public class Spending_jtkbzc {
    /*
     1 扣保工资额   元/月
	2 扣保个体缴纳   元/月
	3 个体缴纳的支付
     */
    String kbgzc;
    String kbzbx;
    String gezf;

    public Spending_jtkbzc() {
        kbgzc = "";
        kbzbx = "";
        gezf = "";
    }

    public Spending_jtkbzc(String kbgzc, String kbzbx, String gezf) {
        this.kbgzc = kbgzc;
        this.kbzbx = kbzbx;
        this.gezf = gezf;
    }

    public String getGezf() {
        return gezf;
    }

    public String getKbgzc() {
        return kbgzc;
    }

    public String getKbzbx() {
        return kbzbx;
    }

    public void setGezf(String gezf) {
        this.gezf = gezf;
    }

    public void setKbgzc(String kbgzc) {
        this.kbgzc = kbgzc;
    }

    public void setKbzbx(String kbzbx) {
        this.kbzbx = kbzbx;
    }
}
