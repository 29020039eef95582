package com.solvodor.formlib.tools.sign;

/** Hands the result of a dialog back to the screen that opened it. */
public interface DialogListener {
    void refreshActivity(Object object);
}
