/*
 * Holds four kinds of household property income as form strings and adds them into a total on
 * demand. The total is recomputed from the four fields on every getAllmoney call and written back
 * into allmoney, so a value given to setAllmoney lasts only until the next such call.
 */
package com.solvodor.formlib.bean;

import com.solvodor.commonlib.tools.MathUtils;

/**
 * Des 家庭财产性收入
 */

public class Income_ccxsr {
    /*
    1、房屋出租
2、征占农地租金及补贴
3、储蓄投资
4、其他财产性收入
     */
    String fwcz;//房屋出租
    String zztd;//征占农地租金及补贴
    String cxtz;//储蓄投资
    String qtcc;//其他财产性收入
    String allmoney;//所有

    public Income_ccxsr() {
        fwcz = "";
        zztd = "";
        cxtz = "";
        qtcc = "";
        allmoney = "";
    }

    public Income_ccxsr(String fwcz, String zztd, String cxtz, String qtcc) {
        this.fwcz = fwcz;
        this.zztd = zztd;
        this.cxtz = cxtz;
        this.qtcc = qtcc;
        this.allmoney = "";
    }

    public String getAllmoney() {
        double sum = MathUtils.toDouble(fwcz) + MathUtils.toDouble(zztd) + MathUtils.toDouble(cxtz) + MathUtils.toDouble(qtcc);
        allmoney = (sum + "");
        return allmoney;
    }

    public String getCxtz() {
        return cxtz;
    }

    public String getFwcz() {
        return fwcz;
    }

    public String getQtcc() {
        return qtcc;
    }

    public String getZztd() {
        return zztd;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public void setCxtz(String cxtz) {
        this.cxtz = cxtz;
    }

    public void setFwcz(String fwcz) {
        this.fwcz = fwcz;
    }

    public void setQtcc(String qtcc) {
        this.qtcc = qtcc;
    }

    public void setZztd(String zztd) {
        this.zztd = zztd;
    }
}
