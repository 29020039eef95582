/*
 * Carries the result of a query as an int code named sourse together with a text description in
 * state; getState returns an empty string in place of null.
 */
package com.solvodor.formlib.bean;

/**
 * Des 查询 状态
 */

public class SearchDownBean {
    /*
    "sourse": 查询结果或状态；
	"state": 查询状态的描述；
     */
    int sourse;
    String state;

    public SearchDownBean(int sourse, String state) {
        this.sourse = sourse;
        this.state = state;
    }

    public int getSourse() {
        return sourse;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public void setSourse(int sourse) {
        this.sourse = sourse;
    }

    public void setState(String state) {
        this.state = state;
    }
}
