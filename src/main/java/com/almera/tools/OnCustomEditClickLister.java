/*
 * Callback for left and right clicks, each passing a text value.
 */
package com.almera.tools;

public interface OnCustomEditClickLister {
    public void onLeftClick(String text);
    public void onRightClick(String text);
}
