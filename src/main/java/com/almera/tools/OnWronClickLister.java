/*
 * Callback with one no-argument method for a middle click.
 */
package com.almera.tools;

public interface OnWronClickLister {
    public void onMidClick();
}
