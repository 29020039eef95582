/*
 * Builds a bottom sheet that picks a state from a list. The Builder collects a context and a
 * listener. The constructor inflates the sheet, fills the default entries and wires the adapter.
 * When a row is tapped, the listener gets the bean and its index, and the sheet is then dismissed.
 * Both setMlist overloads refill the one list that the adapter shares, and the show methods
 * display the sheet.
 */
package com.solvodor.commonlib.tools.signstate;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solvodor.commonlib.R;
import com.solvodor.commonlib.tools.http.url.Config;

import java.util.ArrayList;
import java.util.List;

public class SignStateView {

    private BottomSheetDialog bottomSheetDialog;
    private OnSetStateDataLister onSetStateDataLister;
    Context context;
    private SearchDownAdapter adapter;
    private List<SearchDownBean> mlist = new ArrayList<>();

    EditText editText;
    TextView textView;

    public static class Builder {
        private Context context;
        private OnSetStateDataLister onSetStateDataLister;

        public Builder(Context context) {
            this.context = context;
        }

        public static Builder with(Context context) {
            return new Builder(context);
        }

        public SignStateView build() {
            return new SignStateView(this);
        }

        public Builder rightClicker(OnSetStateDataLister onSetStateDataLister) {
            this.onSetStateDataLister = onSetStateDataLister;
            return this;
        }
    }

    /**
     * This label fragment is joined into several default entries; for example, "待" plus this value
     * gives the second row's text.
     */
    private String txt_tzorhc = "认证";

    public SignStateView(Builder builder) {
        this.context = builder.context;
        this.onSetStateDataLister = builder.onSetStateDataLister;
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The screen height sets the sheet's content to three quarters of the screen; for example,
        // a height of 1920 gives 1440 pixels.
        int screenHeight = wm.getDefaultDisplay().getHeight();
        bottomSheetDialog = new BottomSheetDialog(context);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.signstateview, null);
        bottomSheetDialog.setContentView(contentView);
        contentView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, screenHeight * 3 / 4));

        RecyclerView rv_search = contentView.findViewById(R.id.rv_search);

        // There are seven default entries. Index 0 is the "all states" entry, and its source of 0
        // hides the icon.
        mlist.add(new SearchDownBean(0, "全部状态"));
        mlist.add(new SearchDownBean(R.mipmap.dai, "待" + txt_tzorhc));
        mlist.add(new SearchDownBean(R.mipmap.zhong, txt_tzorhc + "中"));
        mlist.add(new SearchDownBean(R.mipmap.yi, "已" + txt_tzorhc));
        mlist.add(new SearchDownBean(R.mipmap.wei, txt_tzorhc + "未通过"));
        // These two labels begin with text returned by Config, so they depend on its values when
        // the sheet is built.
        mlist.add(new SearchDownBean(R.mipmap.dai1, Config.getHeadDfs() + "待复审"));
        mlist.add(new SearchDownBean(R.mipmap.bai, Config.getHeadName() + "审核未通过"));


        adapter = new SearchDownAdapter(mlist, context);
        rv_search.setLayoutManager(new LinearLayoutManager(context));
        rv_search.setAdapter(adapter);
        // A value of -1 overrides the adapter's default of 0, so no row is highlighted at first.
        adapter.setSelected(-1);
        adapter.setOnItemClickListener(new SearchDownAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (onSetStateDataLister != null) {
                    // The list is read at click time, so a position maps to whatever entries the
                    // latest setMlist left in the list.
                    onSetStateDataLister.onSetData(mlist.get(position), position);
                }
                // The sheet is dismissed on every row click, even when no listener is set.
                bottomSheetDialog.dismiss();
            }
        });
    }


    /**
     * A type of 0 restores the seven default entries, and any other value gives a three-entry
     * list. The same list object is cleared and refilled because the adapter holds a reference to
     * it.
     */
    public void setMlist(int type) {
        mlist.clear();
        if (type == 0) {
            mlist.add(new SearchDownBean(0, "全部状态"));
            mlist.add(new SearchDownBean(R.mipmap.dai, "待" + txt_tzorhc));
            mlist.add(new SearchDownBean(R.mipmap.zhong, txt_tzorhc + "中"));
            mlist.add(new SearchDownBean(R.mipmap.yi, "已" + txt_tzorhc));
            mlist.add(new SearchDownBean(R.mipmap.wei, txt_tzorhc + "未通过"));
            mlist.add(new SearchDownBean(R.mipmap.dai1, Config.getHeadDfs() + "待复审"));
            mlist.add(new SearchDownBean(R.mipmap.bai, Config.getHeadName() + "审核未通过"));
        } else {
            mlist.add(new SearchDownBean(0, "全部状态"));
            mlist.add(new SearchDownBean(R.mipmap.wei, "未" + Config.getSignManager()));
            mlist.add(new SearchDownBean(R.mipmap.dai, Config.getHeadName() + "审核未通过"));
        }

        // The adapter shares this list, so it must be told to rebind after the contents change.
        adapter.notifyDataSetChanged();
    }

    /**
     * The given entries are copied into the shared list, so later changes to the argument list are
     * not seen here.
     */
    public void setMlist(List<SearchDownBean> lists) {
        mlist.clear();
        mlist.addAll(lists);
        adapter.notifyDataSetChanged();
    }

    public void show() {
        bottomSheetDialog.show();
    }

    public void show(EditText editText) {
        this.editText = editText;
        bottomSheetDialog.show();
    }

    public void show(TextView textView) {
        this.textView = textView;
        bottomSheetDialog.show();
    }
}
