package com.solvodor.formlib.bean;

import com.solvodor.commonlib.tools.MathUtils;

/**
 * Des 家庭转移收入
 */

public class Income_zyxsr {
    /*
    1、农税优惠
2、粮食补贴
3、退耕还林
4、其他
     */
    String nsyf;//农税优惠
    String lsbt;//粮食补贴
    String tghl;//退耕还林
    String qtzyxsr;//其他
    String allmoney;//所有

    public Income_zyxsr() {
        nsyf = "";
        lsbt = "";
        tghl = "";
        qtzyxsr = "";
        allmoney = "";
    }

    public Income_zyxsr(String nsyf, String lsbt, String tghl, String qtzyxsr) {
        this.nsyf = nsyf;
        this.lsbt = lsbt;
        this.tghl = tghl;
        this.qtzyxsr = qtzyxsr;
        this.allmoney = "";
    }

    /**
     * No rounding is applied: fields that parse to 300, 150.5, 0 and 0 yield "450.5", and whole
     * sums keep a trailing ".0".
     */
    public String getAllmoney() {
        double sum = MathUtils.toDouble(nsyf) + MathUtils.toDouble(lsbt) + MathUtils.toDouble(tghl) + MathUtils.toDouble
                (qtzyxsr);
        allmoney = (sum + "");
        return allmoney;
    }

    public String getLsbt() {
        return lsbt;
    }

    public String getNsyf() {
        return nsyf;
    }

    public String getQtzyxsr() {
        return qtzyxsr;
    }

    public String getTghl() {
        return tghl;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public void setLsbt(String lsbt) {
        this.lsbt = lsbt;
    }

    public void setNsyf(String nsyf) {
        this.nsyf = nsyf;
    }

    public void setQtzyxsr(String qtzyxsr) {
        this.qtzyxsr = qtzyxsr;
    }

    public void setTghl(String tghl) {
        this.tghl = tghl;
    }
}
