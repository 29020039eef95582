package com.solvodor.commonlib.tools;

import android.content.Context;

import com.almera.tools.CustomDialog;
import com.almera.tools.OnCustomClickLister;
import com.almera.tools.OnDimissLister;

/**
 * The dialog that offers a new version: left postpones (and cancels, which reaches onDimiss),
 * right updates.
 */
public class CustomUpdateDialog extends CustomDialog {
    public CustomUpdateDialog(Context context, boolean outcancle, String title, String content, String left, String right,
                              OnCustomClickLister oncustomclicklister, OnDimissLister onDimissLister) {
        super(context, outcancle, title, content, left, right, oncustomclicklister, onDimissLister);
    }
}
