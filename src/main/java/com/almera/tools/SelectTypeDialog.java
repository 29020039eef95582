/*
 * Shows a titled list of SelectTypeBean choices, reports the tapped row to the caller, then closes
 * itself. Construction builds and shows the dialog at once when the context is non-null, either as
 * a themed dialog or as a bottom sheet. SelectTypeAdapter draws the rows; this class wraps the
 * caller's listener so each selection forwards the view and position and then calls dimiss.
 */
package com.almera.tools;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.almera.R;

import java.util.List;

public class SelectTypeDialog {
    private Context context;
    private Dialog dialog;
    private String title;
    private List<SelectTypeBean> list;
    private boolean outcancle = false;
    private boolean isBottom = false;

    private SelectTypeAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public SelectTypeDialog(Context context, String title, List<SelectTypeBean> list, boolean outcancle,
                            SelectTypeAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.title = title;
        this.list = list;
        this.outcancle = outcancle;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        if (context != null) {
            showDialog();
        }
    }

    public SelectTypeDialog(Context context, String title, List<SelectTypeBean> list, boolean outcancle,
                            boolean isBottom, SelectTypeAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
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

    private void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.select_type_dialog, null);
        // A styled Dialog is always created first and replaced by a BottomSheetDialog when
        // isBottom is set; the content view is attached afterwards so it ends up in whichever
        // dialog remains.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (isBottom) {
            dialog = new BottomSheetDialog(context);
        }
        dialog.setContentView(view);
        // Set explicitly either way, so false stops outside taps from closing the dialog.
        dialog.setCanceledOnTouchOutside(outcancle);

        ((TextView) view.findViewById(R.id.title_dialog)).setText(title);

        RecyclerView recyclerView = view.findViewById(R.id.type_list_rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SelectTypeAdapter adapter = new SelectTypeAdapter(list, context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        adapter.setOnItemClickListener(new SelectTypeAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The caller's handler runs first; the dialog then closes regardless of what the
                // handler did.
                onRecyclerViewItemClickListener.onItemClick(view,position);
                dimiss();
            }
        });

        dialog.show();
    }

    /**
     * Does nothing when no dialog was built, as with a null context, or when it is already closed;
     * the row click handler also calls it after every selection.
     */
    public void dimiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
