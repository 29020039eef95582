/*
 * Callbacks for CustomDialog's left and right buttons, each called after the dialog has closed.
 */
package com.almera.tools;

public interface OnCustomClickLister {
    void onLeftClick();

    void onRightClick();
}
