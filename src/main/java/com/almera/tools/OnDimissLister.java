/*
 * CustomDialog calls this when its dialog is cancelled, not when it is dismissed.
 */
package com.almera.tools;

public interface OnDimissLister {
    void onDimiss();
}
