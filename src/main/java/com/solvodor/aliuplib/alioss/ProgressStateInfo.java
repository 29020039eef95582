/*
 * One upload state code and its text, used as the item each AliOssUtils observable emits.
 */
package com.solvodor.aliuplib.alioss;

public class ProgressStateInfo {
    /**
     * state : 上传状态，3 表示成功
     */
    int state;
    /**
     * The empty default is overwritten by the constructor, so info can still be null; getInfo maps
     * null back to an empty string.
     */
    String info = "";

    public ProgressStateInfo(int state, String info) {
        this.state = state;
        this.info = info;
    }

    public String getInfo() {

        return info == null ? "" : info;
    }

    public int getState() {
        return state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "ProgressStateInfo{" +
                "state=" + state +
                ", info='" + info + '\'' +
                '}';
    }
}
