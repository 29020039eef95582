/*
 * Shows a bottom-sheet dialog that lists six fixed state entries in a RecyclerView and reports the
 * tapped entry to a listener. Builder collects the context and an optional listener, and build()
 * passes them to the constructor, which runs init() once to inflate the layout, fill the list and
 * wire the adapter. Each show overload opens the same prepared dialog. A tap hands the SearchItem
 * and its position to the listener and then dismisses the sheet.
 */
package com.almera.tools.signstate;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.almera.R;
import com.almera.main.adapter.SearchDownAdapter;
import com.almera.main.model.SearchItem;

import java.util.ArrayList;
import java.util.List;

public class SignStateView {
    Context context;
    private BottomSheetDialog bottomSheetDialog;
    private OnSetStateDataLister onSetStateDataLister;
    private List<SearchItem> mlist = new ArrayList<>();
    private SearchDownAdapter adapter;
    /**
     * Shared word that three of the labels below use as their prefix or suffix part.
     */
    private String txtVerify = "\u8ba4\u8bc1";
    EditText editText;
    TextView textView;
    public SignStateView(Builder builder) {
        this.context = builder.context;
        this.onSetStateDataLister = builder.onSetStateDataLister;
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // Screen height in pixels, read once at construction, from which the sheet height below is
        // derived.
        int height = wm.getDefaultDisplay().getHeight();
        bottomSheetDialog = new BottomSheetDialog(this.context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_recyclerview,
                null);
        bottomSheetDialog.setContentView(view);
        // the sheet takes three quarters of the screen height
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .MATCH_PARENT, height * 3 / 4));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_lv);

        // This first entry passes 0 instead of a drawable id as its icon. Positions 0 to 5 follow
        // the order of these add calls, and that position is what the listener receives.
        mlist.add(new SearchItem(0, "\u5168\u90e8\u72b6\u6001"));
        mlist.add(new SearchItem(R.drawable.ic_state_wait_comfirm, "\u5f85" + txtVerify));
        mlist.add(new SearchItem(R.drawable.ic_state_verify, txtVerify + "\u4e2d"));
        mlist.add(new SearchItem(R.drawable.ic_state_verified, "\u5df2" + txtVerify));
        mlist.add(new SearchItem(R.drawable.ic_state_disable, "\u672a\u901a\u8fc7"));
        mlist.add(new SearchItem(R.drawable.ic_state_data_wait, "\u8d44\u6599\u5f85\u590d\u5ba1"));

        adapter = new SearchDownAdapter(mlist, this.context);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);
        // -1 lies outside the list's range of 0 to 5, so no row starts out selected.
        adapter.setSelectedPosition(-1);
        adapter.setOnItemClickListener(new SearchDownAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The listener is optional; without one, a tap only closes the sheet.
                if (onSetStateDataLister != null) {
                    // position indexes mlist directly; tapping the third row, for example, passes
                    // 2 and the item built with ic_state_verify.
                    onSetStateDataLister.onSetData(mlist.get(position), position);
                }
                bottomSheetDialog.dismiss();
            }
        });
    }

    public void show() {
        bottomSheetDialog.show();
    }

    /**
     * Stores the given view in a field, then opens the same dialog; the list and listener stay as
     * init() set them.
     */
    public void show(EditText editText) {
        this.editText = editText;
        bottomSheetDialog.show();
    }

    public void show(TextView textView) {
        this.textView = textView;
        bottomSheetDialog.show();
    }

    public static class Builder {

        private Context context;

        private OnSetStateDataLister onSetStateDataLister;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Static shorthand for new Builder(context), allowing a chain such as
         * with(ctx).rightClicker(l).build().
         */
        public static Builder with(Context context) {
            return new Builder(context);
        }

        public SignStateView build() {
            return new SignStateView(this);
        }


        /**
         * Sets the tap listener; if this is never called, the field stays null and taps only
         * dismiss the sheet.
         */
        public Builder rightClicker(OnSetStateDataLister onSetStateDataLister) {
            this.onSetStateDataLister = onSetStateDataLister;
            return this;
        }

    }


}
