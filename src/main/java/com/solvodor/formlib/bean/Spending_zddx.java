/*
 * Holds two yearly large spending figures, serious illness and other major spending, as form
 * strings.
 */
package com.solvodor.formlib.bean;

import com.solvodor.commonlib.tools.MathUtils;

/**
 * Des 家庭重大、大额支出
 */

public class Spending_zddx {
    /*
     1、重大疾病支出 （每年数）
	2、大额支出（每年数）
     */
    String dxbk;
    String dxzk;
    String allmoney;

    public Spending_zddx() {
        dxbk = "";
        dxzk = "";
        allmoney = "";
    }

    public Spending_zddx(String dxbk, String dxzk) {
        this.dxbk = dxbk;
        this.dxzk = dxzk;
        this.allmoney = "";
    }

    public String getAllmoney() {
        double sum = MathUtils.toDouble(dxbk) + MathUtils.toDouble(dxzk);
        allmoney = (sum + "");
        return allmoney;
    }

    public String getDxbk() {
        return dxbk;
    }

    public String getDxzk() {
        return dxzk;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public void setDxbk(String dxbk) {
        this.dxbk = dxbk;
    }

    public void setDxzk(String dxzk) {
        this.dxzk = dxzk;
    }
}
