/*
 * Holds four kinds of household wage income as form strings and derives their total. Both
 * constructors leave allmoney empty; getAllmoney fills it by summing the four fields each time it
 * is called, overwriting whatever setAllmoney stored.
 */
package com.solvodor.formlib.bean;

import com.solvodor.commonlib.tools.MathUtils;

/**
 * Des 家庭打工工资收入
 */

public class Income_gzxsr {
    /*
    1、务工收入
2、养老保险收入
3、投资升值返还
4、其他工资收入
     */
    String wgsr;//务工收入
    String ylbxsr;//养老保险收入
    String tzshf;//投资升值返还
    String qtgzsr;//其他工资收入
    String allmoney;//所有

    public Income_gzxsr() {
        wgsr = "";
        ylbxsr = "";
        tzshf = "";
        qtgzsr = "";
        allmoney = "";
    }

    public Income_gzxsr(String wgsr, String ylbxsr, String tzshf, String qtgzsr) {
        this.wgsr = wgsr;
        this.ylbxsr = ylbxsr;
        this.tzshf = tzshf;
        this.qtgzsr = qtgzsr;
        this.allmoney = "";
    }

    /**
     * Plain double addition with no rounding, so the text keeps Java's shortest double form, e.g.
     * fields that parse to 800, 0, 0, 0 give "800.0", and 0.1, 0.2, 0, 0 give
     * "0.30000000000000004".
     */
    public String getAllmoney() {

        double sum = MathUtils.toDouble(wgsr) + MathUtils.toDouble(ylbxsr) + MathUtils.toDouble(tzshf) + MathUtils.toDouble
                (qtgzsr);
        allmoney = (sum + "");
        return allmoney;
    }

    public String getQtgzsr() {
        return qtgzsr;
    }

    public String getTzshf() {
        return tzshf;
    }

    public String getWgsr() {
        return wgsr;
    }

    public String getYlbxsr() {
        return ylbxsr;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public void setQtgzsr(String qtgzsr) {
        this.qtgzsr = qtgzsr;
    }

    public void setTzshf(String tzshf) {
        this.tzshf = tzshf;
    }

    public void setWgsr(String wgsr) {
        this.wgsr = wgsr;
    }

    public void setYlbxsr(String ylbxsr) {
        this.ylbxsr = ylbxsr;
    }
}
