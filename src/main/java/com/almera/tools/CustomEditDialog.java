/*
 * Builds a Dialog from dialog_custom_edit with a title, a hinted EditText and two buttons, and
 * shows it from the constructor, so creating the object is enough to display it. Each button
 * closes the dialog first and then calls the listener.
 */
package com.almera.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almera.R;

/**
 * CustomDialog with a text field: shown from the constructor; each button closes it and passes the
 * text typed so far.
 */
public class CustomEditDialog {
    private final Dialog dialog;

    public CustomEditDialog(Context context, boolean outcancle, String title, String hint, String left, String right,
                            final OnCustomEditClickLister lister) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_edit, null);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // outcancle decides whether a tap outside closes the dialog; closing that way calls
        // neither listener method.
        dialog.setCanceledOnTouchOutside(outcancle);
        final EditText edit = view.findViewById(R.id.edt_dialog);
        ((TextView) view.findViewById(R.id.title_dialog)).setText(title);
        edit.setHint(hint);
        TextView leftView = view.findViewById(R.id.dialog_left);
        TextView rightView = view.findViewById(R.id.dialog_right);
        leftView.setText(left);
        rightView.setText(right);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button cancels and the right one dismisses; for Dialog, only cancel
                // counts as a cancellation for its cancel callbacks.
                dialog.cancel();
                // The text is read after closing; the field still holds it, and empty input
                // arrives as an empty string, not null.
                lister.onLeftClick(edit.getText().toString());
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                lister.onRightClick(edit.getText().toString());
            }
        });
        dialog.show();
    }
}
