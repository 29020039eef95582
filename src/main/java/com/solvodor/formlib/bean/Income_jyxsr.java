/*
 * Holds household income from selling products: land crops, livestock and other, each broken into
 * sub-items with a subtotal, all as form strings. getAllmoney adds only the three subtotals
 * land_money, farming_money and other_money. The sub-items such as land_sd or farming_zhu are
 * never summed here, so the caller must fill in the subtotals for the total to reflect them. The
 * total is rebuilt on every call and replaces any value set through setAllmoney.
 */
package com.solvodor.formlib.bean;

import com.solvodor.commonlib.tools.MathUtils;

import java.math.BigDecimal;

/**
 * Des 家庭卖产品收入
 */

public class Income_jyxsr {
    /*
    1、土地
	1.1 水稻
	1.2 旱地
	1.3 合计
2、养殖业
	2.1 猪
	2.2 牛
	2.3 羊
	2.4 家禽
	2.5 合计
3、其他
     */
    String land_sd;//土地水稻
    String land_hd;//土地旱地
    /**
     * Subtotal of the two land items, kept as its own field; nothing in this class derives it from
     * land_sd and land_hd.
     */
    String land_money;//土地合计
    String farming_zhu;//养殖业猪
    String farming_niu;//养殖业牛
    String farming_yang;//养殖业羊
    String farming_jiaqin;//养殖业家禽
    /**
     * Subtotal of the four livestock items, entered separately; this class never adds farming_zhu
     * through farming_jiaqin into it.
     */
    String farming_money;//养殖业合计
    String other_money;//其他
    String allmoney;//所有合计

    public Income_jyxsr() {
        land_sd = "";
        land_hd = "";
        land_money = "";
        farming_zhu = "";
        farming_niu = "";
        farming_yang = "";
        farming_jiaqin = "";
        farming_money = "";
        other_money = "";
        allmoney = "";
    }

    /**
     * Stores the nine values as given, nulls included, and starts allmoney empty; the subtotals
     * are passed in rather than computed.
     */
    public Income_jyxsr(String land_sd, String land_hd, String land_money, String farming_zhu, String farming_niu, String
            farming_yang, String farming_jiaqin, String farming_money, String other_money) {
        this.land_sd = land_sd;
        this.land_hd = land_hd;
        this.land_money = land_money;
        this.farming_zhu = farming_zhu;
        this.farming_niu = farming_niu;
        this.farming_yang = farming_yang;
        this.farming_jiaqin = farming_jiaqin;
        this.farming_money = farming_money;
        this.other_money = other_money;
        this.allmoney = "";
    }


    /**
     * Unlike getAllmoney in the other income beans, which return the raw double text, this one
     * rounds to two places, e.g. land_money 1200.125 with the others zero gives "1200.13"; the
     * result is also stored in allmoney, replacing anything setAllmoney put there.
     */
    public String getAllmoney() {
        // The sum is rounded half-up to two decimals through BigDecimal.valueOf, which takes the
        // double's shortest decimal form, and then turned back into a double, e.g. 100.005 + 0
        // gives "100.01". Trailing zeros drop, so 150.50 shows as "150.5".
        allmoney = ("" + (BigDecimal.valueOf(MathUtils.toDouble(land_money) + MathUtils.toDouble(farming_money) + MathUtils
                .toDouble(other_money)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        return allmoney;
    }

    public String getFarming_jiaqin() {
        return farming_jiaqin;
    }

    public String getFarming_money() {
        return farming_money;
    }

    public String getFarming_niu() {
        return farming_niu;
    }

    public String getFarming_yang() {
        return farming_yang;
    }

    public String getFarming_zhu() {
        return farming_zhu;
    }

    public String getLand_hd() {
        return land_hd;
    }

    public String getLand_money() {
        return land_money;
    }

    public String getLand_sd() {
        return land_sd;
    }

    public String getOther_money() {
        return other_money;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public void setFarming_jiaqin(String farming_jiaqin) {
        this.farming_jiaqin = farming_jiaqin;
    }

    public void setFarming_money(String farming_money) {
        this.farming_money = farming_money;
    }

    public void setFarming_niu(String farming_niu) {
        this.farming_niu = farming_niu;
    }

    public void setFarming_yang(String farming_yang) {
        this.farming_yang = farming_yang;
    }

    public void setFarming_zhu(String farming_zhu) {
        this.farming_zhu = farming_zhu;
    }

    public void setLand_hd(String land_hd) {
        this.land_hd = land_hd;
    }

    public void setLand_money(String land_money) {
        this.land_money = land_money;
    }

    public void setLand_sd(String land_sd) {
        this.land_sd = land_sd;
    }

    public void setOther_money(String other_money) {
        this.other_money = other_money;
    }
}
