/*
 * Builds and shows a titled list dialog of SelectTypeBean names as soon as it is constructed,
 * either as a styled centered dialog or as a bottom sheet. A tap on a row passes the view and
 * position to the caller's listener, then dismisses the dialog. The caller can also call dimiss;
 * it does nothing if the dialog was never created or is already closed.
 */
package com.solvodor.commonlib.tools.selecttype;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvodor.commonlib.R;

import java.util.List;

public class SelectTypeDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Whether a touch outside the dialog cancels it; false unless the caller passes true.
     */
    private boolean outcancle=false;
    /**
     * Chooses a bottom sheet over the styled centered dialog; only the six-argument constructor
     * sets it.
     */
    private boolean isBottom = false;
    private String title;
    private List<SelectTypeBean> list;
    private SelectTypeAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    /**
     * 自定义的选择对话框
     */
    public SelectTypeDialog(Context context, String title, List<SelectTypeBean> list, boolean outcancle, SelectTypeAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.title = title;
        this.list = list;
        this.outcancle = outcancle;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        // With a null context nothing is built and dialog stays null, which dimiss tolerates.
        if (context != null) {
            showDialog();
        }
    }

    /**
     * 可选择从底部弹出的列表
     */
    public SelectTypeDialog(Context context, String title, List<SelectTypeBean> list, boolean outcancle, boolean isBottom, SelectTypeAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.title = title;
        this.list = list;
        this.outcancle = outcancle;
        this.isBottom = isBottom;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        if (context != null) {
            showDialog();
        }
    }

    /**
     * 创建并显示选择对话框，点击条目后关闭
     */
    private void showDialog() {
        // Inflated without a parent because the dialog supplies the window it is placed in.
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(context).inflate(R.layout.dialog_selecttype, null);
        dialog = new Dialog(context, R.style.customdialog);
        if (isBottom) {
            // Replaces the styled Dialog created above, so a bottom sheet uses its own default
            // look rather than customdialog.
            dialog = new BottomSheetDialog(context);
        }
        dialog.setContentView(layout);
        // Applied after the dialog type is chosen, so it affects whichever dialog is shown.
        dialog.setCanceledOnTouchOutside(outcancle);
        TextView textView = layout.findViewById(R.id.customdialog_title);
        textView.setText(title);
        RecyclerView recyclerView = layout.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        final SelectTypeAdapter adapter=new SelectTypeAdapter(list,context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));
        // Wraps the caller's listener so a selection also closes the dialog. The caller's listener
        // runs first, while the dialog is still showing, and must not be null.
        adapter.setOnItemClickListener(new  SelectTypeAdapter.OnRecyclerViewItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
               onRecyclerViewItemClickListener.onItemClick(view,position);
               dimiss();

            }
        });
        dialog.show();
    }

    public void dimiss() {
        // Checks both that a dialog exists and that it is showing, so repeated calls, or calls
        // after a null-context construction, do nothing.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
