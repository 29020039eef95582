/*
 * Holds one row of the state list: a drawable resource id, where 0 means no icon, and a label that
 * getState turns into empty text when it is null.
 */
package com.solvodor.commonlib.tools.signstate;

/**
 * <pre>
 *     @note  签发搜索bean
 * </pre>
 */
public class SearchDownBean {
    int sourse = 0;
    String state = "";

    public SearchDownBean(int image, String state) {
        this.sourse = image;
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
