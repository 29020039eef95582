/*
 * Builds and immediately shows a two-button dialog with a title and message; each constructor
 * stores its arguments and calls showDialog only when the context is non-null, so otherwise no
 * dialog exists. The left button cancels and the right button dismisses, each before calling back
 * through OnCustomClickLister. The optional OnDimissLister is tied to cancel events only, so it
 * fires for the left button and for back or outside-touch cancellation, but not for the right
 * button.
 */
package com.almera.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.almera.R;

public class CustomDialog {
    private Context context;
    private Dialog dialog;
    private String title, content, left, right;

    private OnCustomClickLister oncustomclicklister;
    /**
     * When true, a touch outside the dialog cancels it; when false, setCanceledOnTouchOutside is
     * not called and the theme's behaviour stays.
     */
    private boolean outcancle = false;
    private OnDimissLister onDimissLister;

    public CustomDialog(Context context, String title, String content, String left, String right,
                        OnCustomClickLister oncustomclicklister) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.left = left;
        this.right = right;
        this.oncustomclicklister = oncustomclicklister;
        if (context != null) {
            showDialog();
        }
    }

    public CustomDialog(Context context, boolean outcancle, String title, String content, String left, String right,
                        OnCustomClickLister oncustomclicklister) {
        this.context = context;
        this.outcancle = outcancle;
        this.title = title;
        this.content = content;
        this.left = left;
        this.right = right;
        this.oncustomclicklister = oncustomclicklister;
        if (context != null) {
            showDialog();
        }
    }

    public CustomDialog(Context context, boolean outcancle, String title, String content, String left, String right,
                        OnCustomClickLister oncustomclicklister, OnDimissLister onDimissLister) {
        this.context = context;
        this.outcancle = outcancle;
        this.title = title;
        this.content = content;
        this.left = left;
        this.right = right;
        this.oncustomclicklister = oncustomclicklister;
        this.onDimissLister = onDimissLister;
        if (context != null) {
            showDialog();
        }
    }

    /**
     * Inflates my_dialog without a parent, places it in a Dialog using ActionSheetDialogStyle,
     * fills the four text views and wires both buttons, all before show.
     */
    private void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.my_dialog, null);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        if (outcancle) {
            dialog.setCanceledOnTouchOutside(true);
        }
        TextView title_tv = view.findViewById(R.id.title_dialog);
        TextView left_tv = view.findViewById(R.id.dialog_left);
        TextView right_tv = view.findViewById(R.id.dialog_right);
        TextView content_tv = view.findViewById(R.id.content_dialog);

        title_tv.setText(title);
        content_tv.setText(content);
        left_tv.setText(left);
        right_tv.setText(right);

        // Listening for cancel rather than dismiss is what lets the right button close the dialog
        // without calling onDimiss.
        if (onDimissLister != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    onDimissLister.onDimiss();
                }
            });
        }

        left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel runs the cancel listener first, so onDimiss is called before onLeftClick.
                dialog.cancel();
                oncustomclicklister.onLeftClick();
            }
        });
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not trigger the cancel listener.
                dialog.dismiss();
                oncustomclicklister.onRightClick();
            }
        });

        dialog.show();
    }
}
