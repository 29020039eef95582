/*
 * Shows a one-button modal dialog as soon as it is constructed with a non-null context, filling
 * its title, body and button text from the constructor arguments. The button only dismisses the
 * dialog. The listener's onMidClick is reported once per dialog: from the cancel listener when the
 * dialog is cancelled, and otherwise from the dismiss listener, with the cancelled flag linking
 * the two.
 */
package com.almera.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvodor.aliuplib.R;

public class WronDialog {

    private Dialog dialog;
    private boolean cancelled;

    private Context context;

    private String title, content, left, right;

    private TextView tv_title, tv_content, tv_left, tv_right;

    private OnWronClickLister onWronClickLister;

    /**
     * The dialog is built and shown inside the constructor. With a null context nothing is shown,
     * and the text views stay null, so setGravity later does nothing.
     */
    public WronDialog(Context context, String title, String content, String right, OnWronClickLister onWronClickLister) {
        this.context = context;
        this.title = title;
        this.content = content;
        left = left;
        this.right = right;
        this.onWronClickLister = onWronClickLister;
        if(context!=null) {
            showDialog();
        }
    }

    private void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wron, null);
        dialog = new Dialog(context, R.style.customdialog);
        dialog.setContentView(view);
        tv_title = view.findViewById(com.solvodor.formlib.R.id.customdialog_title);
        tv_right = view.findViewById(com.solvodor.formlib.R.id.customdialog_right);
        tv_content = view.findViewById(com.solvodor.formlib.R.id.customdialog_content);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_right.setText(right);
        // The button does not call the listener itself; the listener is reached through the
        // dismiss listener attached below.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // onWronClickLister is used without a null check, so the constructor needs a
                // non-null listener. A cancel has already reported it.
                if (!cancelled)
                    onWronClickLister.onMidClick();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelled = true;
                onWronClickLister.onMidClick();
            }
        });

    }

    /**
     * Takes effect only once showDialog has created the views; the value 2 is passed unchanged to
     * TextView.setGravity.
     */
    public void setGravity(){
        if(tv_content!=null){
            tv_content.setGravity(2);
        }
    }
}
