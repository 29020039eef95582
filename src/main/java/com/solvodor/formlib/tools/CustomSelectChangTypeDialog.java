/*
 * Builds and immediately shows a list dialog for picking DbChangeItem entries. The constructor
 * wraps the passed list in a SelectChangeAdapter and, when it has a context, inflates a layout
 * holding a RecyclerView and an OK button. Pressing OK closes the dialog and then hands the
 * adapter's current list to the OnCustomSelectDbChange callback given at construction.
 */
package com.solvodor.formlib.tools;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solvodor.formlib.R;
import com.solvodor.formlib.adapter.SelectChangeAdapter;
import com.solvodor.formlib.bean.DbChangeItem;

import java.util.ArrayList;
import java.util.List;

public class CustomSelectChangTypeDialog {
    List<DbChangeItem> dbChangeItems = new ArrayList<>();
    private Context context;
    private SelectChangeAdapter adapter;
    private Dialog dialog;
    private OnCustomSelectDbChange onCustomSelectDbChange;

    /**
     * The adapter is created before showDialog runs because showDialog attaches it to the
     * RecyclerView.
     */
    public CustomSelectChangTypeDialog(ArrayList<DbChangeItem> mList, Context context, OnCustomSelectDbChange onCustomSelectDbChange) {
        this.context = context;
        this.onCustomSelectDbChange = onCustomSelectDbChange;
        adapter = new SelectChangeAdapter(mList, context);


        // With a null context nothing is inflated or shown, dialog stays null and the callback can
        // never fire.
        if (context != null) {
            showDialog();
        }

    }

    private void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_custom_select_change_dialog, null);
        dialog = new Dialog(context, R.style.customdialog);
        dialog.setContentView(view);

        // The RecyclerView is looked up through the dialog after setContentView, while the button
        // is looked up on the inflated view; both search the same view hierarchy.
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        Button bt_ok = view.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, then the list is read from the adapter at click
                // time and passed to the callback.
                dialog.dismiss();
                onCustomSelectDbChange.OnSelectChange(adapter.getmList());
            }
        });
        dialog.show();
    }
}
