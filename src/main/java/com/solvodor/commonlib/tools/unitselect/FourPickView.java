/*
 * Shows a bottom-sheet picker that lets the user drill down through up to four levels of unit
 * records read from a local database via DBManager. One shared list, mlist, backs the RecyclerView
 * adapter: an item click stores the row in the slot for the current level, reloads mlist with that
 * row's children and advances type. The four header TextViews act as breadcrumbs, and tapping one
 * reloads its level and clears the deeper slots. The confirm button joins the picked names, fills
 * areas, writes the path into the view passed to show, dismisses the sheet and reports through
 * OnSetUnitDataLister. Instances come from Builder, and the constructor runs init, so the dialog
 * is ready before show.
 */
package com.solvodor.commonlib.tools.unitselect;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvodor.commonlib.R;
import com.solvodor.commonlib.tools.db.DBManager;
import com.solvodor.commonlib.tools.db.UnitBean;

import java.util.ArrayList;
import java.util.List;

public class FourPickView {

    /**
     * Used for inflation, the database helper and every color lookup in the click handlers.
     */
    Context context;

    /**
     * tv_pickone to tv_pickfour are breadcrumb headers holding the name picked at each level;
     * picker_sure is the confirm button.
     */
    private TextView tv_pickone, tv_picktwo, tv_pickthree, tv_pickfour, picker_title, picker_sure;

    private BottomSheetDialog bottomSheetDialog;
    private DBManager dao;
    /**
     * Every reload clears and refills this same list and then calls notifyDataSetChanged on the
     * adapter built from it in init.
     */
    private List<UnitBean> mlist = new ArrayList<UnitBean>();
    private FourPickAdapter adapter;
    /**
     * Level the list currently shows, 1 to 4; item clicks store the picked row into the matching
     * firstArea..fourthArea slot.
     */
    private int type = 1;
    /**
     * A non-null slot means that level has been picked; confirm reports the deepest non-null one,
     * and breadcrumb taps null the slots below the tapped level.
     */
    private UnitBean firstArea, secondArea, thirdArea, fourthArea;
    private OnSetUnitDataLister onSetUnitDataLister;
    /**
     * Set only by the show overloads; neither is reset by a later show call, so both receive the
     * path if both overloads were used.
     */
    EditText editText;
    TextView textView;
    /**
     * Confirm writes names into this by position; slots not written by the chosen id-length branch
     * keep what an earlier confirm stored, or null.
     */
    private String[] areas = new String[4];
    private String title = "", right = "";
    private String firstParentid = "";
    //单位层级数，0表示尚未从数据库获取
    private int unitLayer = 0;
    //是否必须选到最后一级
    private boolean isNeedLast = true;
    //单位编号
    private String curUnitid = "";

    /**
     * The builder values must be copied before init, because init reads curUnitid, title and
     * right.
     */
    public FourPickView(Builder builder) {
        this.context = builder.context;
        this.onSetUnitDataLister = builder.onSetUnitDataLister;
        this.title = builder.title;
        this.right = builder.right;
        this.isNeedLast = builder.isNeedLast;
        this.curUnitid = builder.curUnitid;
        init();
    }

    public void setOnSetUnitDataLister(OnSetUnitDataLister onSetUnitDataLister) {
        this.onSetUnitDataLister = onSetUnitDataLister;
    }

    /**
     * Only later lookups use the new context; the dialog, inflated views and dao keep the one init
     * was given.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    private void init() {
        //获取屏幕高度
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Sets the sheet height to three quarters of the screen, e.g. 1920 px gives 1920 * 3 / 4 =
        // 1440 px.
        int height = display.getHeight();

        bottomSheetDialog = new BottomSheetDialog(context);
        View v = LayoutInflater.from(context).inflate(R.layout.fourpickview, null);
        bottomSheetDialog.setContentView(v);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height * 3 / 4);
        v.setLayoutParams(params);
        dao = new DBManager(context);
        // Runs before any getUnit or getUnitInfo query made by this class.
        dao.copyDBFile();

        //未设置单位时从默认根节点加载，否则只显示当前单位
        if (TextUtils.isEmpty(curUnitid)) {
            // Fixed root parent id whose children form the first level when no unit id was given.
            firstParentid = "15";
            mlist.addAll(dao.getUnit(firstParentid));
        } else {
            mlist.add(dao.getUnitInfo(curUnitid));
        }

        // An empty result gets a placeholder row; the handlers reject its label, so it can be
        // neither drilled into nor reselected through a header.
        if (mlist.size() == 0) {
            mlist.add(new UnitBean("", "请下载最新应用"));
        }

        // Preselects the first row so confirm has a first-level result and the header has text
        // even before any tap.
        firstArea = mlist.get(0);
        tv_pickone = v.findViewById(R.id.tv_pickone);
        tv_pickone.setText(firstArea.getDepname());
        tv_picktwo = v.findViewById(R.id.tv_picktwo);
        tv_pickthree = v.findViewById(R.id.tv_pickthree);
        tv_pickfour = v.findViewById(R.id.tv_pickfour);
        picker_title = v.findViewById(R.id.picker_title);
        // A null or empty title or right label leaves the layout's own text in place.
        if (title != null && !"".equals(title)) {
            picker_title.setText(title);
        }
        picker_sure = v.findViewById(R.id.picker_sure);
        if (right != null && !"".equals(right)) {
            picker_sure.setText(right);
        }

        RecyclerView rv_contry = v.findViewById(R.id.rv_popcity);
        adapter = new FourPickAdapter(mlist, context);
        rv_contry.setLayoutManager(new LinearLayoutManager(context));
        rv_contry.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rv_contry.setItemAnimator(new DefaultItemAnimator());
        rv_contry.setAdapter(adapter);


        adapter.setOnItemClickListener(new FourPickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // type picks the slot for the clicked row; the initXinfo methods advance type
                // after loading the next level.
                if (type == 1) {
                    firstArea = mlist.get(position);
                    initFirstinfo(firstArea.getDepname());

                } else if (type == 2) {
                    secondArea = mlist.get(position);
                    initSecondinfo(secondArea.getDepname());
                } else if (type == 3) {
                    thirdArea = mlist.get(position);
                    initThirdinfo(thirdArea.getDepname());
                } else {
                    fourthArea = mlist.get(position);
                    initFourinfo(fourthArea.getDepname());
                }
            }
        });

        tv_pickone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an empty header or one showing the placeholder label are ignored.
                if (tv_pickone.getText() != null && !tv_pickone.getText().equals("") && !tv_pickone.getText().equals("请下载最新应用")) {
                    type = 1;
                    tv_pickone.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    tv_picktwo.setVisibility(View.INVISIBLE);
                    tv_pickthree.setVisibility(View.INVISIBLE);
                    tv_pickfour.setVisibility(View.INVISIBLE);
                    mlist.clear();
                    // Unlike init, a set unit id of "15" or "45" lists that unit's children here,
                    // while any other id lists only the unit itself.
                    if (TextUtils.isEmpty(curUnitid)) {
                        firstParentid = "15";
                        mlist.addAll(dao.getUnit(firstParentid));
                    } else {
                        if (curUnitid.equals("15") || curUnitid.equals("45")) {
                            mlist.addAll(dao.getUnit(curUnitid));
                        } else {
                            mlist.add(dao.getUnitInfo(curUnitid));
                        }
                    }

                    adapter.notifyDataSetChanged();

                    // Clearing the deeper slots keeps confirm from reporting picks that belong to
                    // the old path; their headers were hidden above.
                    secondArea = null;
                    thirdArea = null;
                    fourthArea = null;

                }

            }
        });

        tv_picktwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_picktwo.getText() != null && !tv_picktwo.getText().equals("") && !tv_picktwo.getText().equals("请下载最新应用")) {
                    type = 2;
                    tv_pickthree.setVisibility(View.INVISIBLE);
                    tv_pickfour.setVisibility(View.INVISIBLE);
                    tv_picktwo.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    mlist.clear();
                    // Level two is reloaded as the children of the first-level pick, which init
                    // makes non-null.
                    mlist.addAll(dao.getUnit(firstArea.getUnit_id()));
                    adapter.notifyDataSetChanged();
                    thirdArea = null;
                    fourthArea = null;
                }

            }
        });
        tv_pickthree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_pickthree.getText() != null && !tv_pickthree.getText().equals("") && !tv_pickthree.getText().equals("请下载最新应用")) {
                    type = 3;
                    tv_pickfour.setVisibility(View.INVISIBLE);
                    mlist.clear();
                    // This header becomes visible only after a level-3 pick, and the header taps
                    // that null secondArea also hide it, so secondArea is set here.
                    mlist.addAll(dao.getUnit(secondArea.getUnit_id()));
                    adapter.notifyDataSetChanged();
                    fourthArea = null;
                    tv_pickthree.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }

            }
        });
        tv_pickfour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_pickfour.getText() != null && !tv_pickfour.getText().equals("") && !tv_pickfour.getText().equals("请下载最新应用")) {
                    type = 4;
                    mlist.clear();
                    // Level four is reloaded as the children of thirdArea, the parent of the
                    // current fourth-level rows.
                    mlist.addAll(dao.getUnit(thirdArea.getUnit_id()));
                    adapter.notifyDataSetChanged();
                    tv_pickfour.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            }
        });

        picker_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // unitid stays empty when firstArea is null, and then none of the id-length
                // branches below writes areas.
                String unitid = "";
                String firstName = "";
                String secondName = "";
                String thirdName = "";
                String fourthName = "";
                if (firstArea != null) {
                    firstName = firstArea.getDepname();
                    unitid = firstArea.getUnit_id();
                }

                if (secondArea != null) {
                    secondName = secondArea.getDepname();
                    // A dash goes after a name only when the next level is picked, so "A" and "B"
                    // give "A-" and "B", joined as "A-B".
                    firstName += "-";
                }

                if (thirdArea != null) {
                    thirdName = thirdArea.getDepname();
                    secondName += "-";
                }

                if (fourthArea != null) {
                    fourthName = fourthArea.getDepname();
                    thirdName += "-";
                }


                //按首级单位编号长度确定各级名称在areas中的位置
                if (unitid.length() == 4) {
                    areas[0] = firstName.replace("-", "");
                    areas[1] = secondName.replace("-", "");
                    areas[2] = thirdName.replace("-", "");
                    areas[3] = fourthName.replace("-", "");
                } else if (unitid.length() == 6) {
                    areas[1] = firstName.replace("-", "");
                    areas[2] = secondName.replace("-", "");
                    areas[3] = thirdName.replace("-", "");
                } else if (unitid.length() == 9) {
                    areas[2] = firstName.replace("-", "");
                    areas[3] = secondName.replace("-", "");
                } else if (unitid.length() == 12) {
                    areas[3] = firstName.replace("-", "");
                }

                // When the last level is required, confirm only succeeds if the deepest picked
                // level equals the database layer count; otherwise it does nothing and the sheet
                // stays open. A first level below the top (id length 6, 9 or 12) counts from its
                // own depth.
                if (isNeedLast) {
                    //获取最后一级层级
                    if (unitLayer == 0) {
                        // Cached in the field, so the layer count is queried at most once per
                        // picker instance.
                        unitLayer = dao.getUnitLayer();
                    }
                    // For example, a layer count of 4 with a 6-character first id gives startLayer
                    // 1 and a difference of 3, so the third-level branch fires once thirdArea is
                    // set.
                    int startLayer = unitid.length() == 6 ? 1 : unitid.length() == 9 ? 2 : unitid.length() == 12 ? 3 : 0;

                    // Branches run deepest first, so the reported unit is the deepest picked level
                    // whose depth matches the required count.
                    if (fourthArea != null && onSetUnitDataLister != null && unitLayer - startLayer == 4) {
                        if (textView != null) {
                            textView.setText(firstName + secondName + thirdName + fourthName);
                        }
                        if (editText != null) {
                            editText.setText(firstName + secondName + thirdName + fourthName);
                        }
                        // The sheet is dismissed before the listener runs, and the target view
                        // already holds the joined path.
                        bottomSheetDialog.dismiss();
                        onSetUnitDataLister.onSetData(fourthArea, areas);
                    } else if (thirdArea != null && onSetUnitDataLister != null && unitLayer - startLayer == 3) {
                        if (textView != null) {
                            textView.setText(firstName + secondName + thirdName + fourthName);
                        }
                        if (editText != null) {
                            editText.setText(firstName + secondName + thirdName + fourthName);
                        }
                        bottomSheetDialog.dismiss();
                        onSetUnitDataLister.onSetData(thirdArea, areas);
                    } else if (secondArea != null && onSetUnitDataLister != null && unitLayer - startLayer == 2) {
                        if (textView != null) {
                            textView.setText(firstName + secondName + thirdName + fourthName);
                        }
                        if (editText != null) {
                            editText.setText(firstName + secondName + thirdName + fourthName);
                        }
                        bottomSheetDialog.dismiss();
                        onSetUnitDataLister.onSetData(secondArea, areas);
                    } else if (firstArea != null && onSetUnitDataLister != null && unitLayer - startLayer == 1) {
                        if (textView != null) {
                            textView.setText(firstName + secondName + thirdName + fourthName);
                        }
                        if (editText != null) {
                            editText.setText(firstName + secondName + thirdName + fourthName);
                        }
                        bottomSheetDialog.dismiss();
                        onSetUnitDataLister.onSetData(firstArea, areas);
                    }
                } else {
                    // Without isNeedLast, the deepest picked level is reported; with no listener
                    // nothing happens and the sheet stays open.
                    if (fourthArea != null && onSetUnitDataLister != null) {
                        if (textView != null) {
                            textView.setText(firstName + secondName + thirdName + fourthName);
                        }
                        if (editText != null) {
                            editText.setText(firstName + secondName + thirdName + fourthName);
                        }
                        bottomSheetDialog.dismiss();
                        onSetUnitDataLister.onSetData(fourthArea, areas);
                    } else if (thirdArea != null && onSetUnitDataLister != null) {
                        if (textView != null) {
                            textView.setText(firstName + secondName + thirdName + fourthName);
                        }
                        if (editText != null) {
                            editText.setText(firstName + secondName + thirdName + fourthName);
                        }
                        bottomSheetDialog.dismiss();
                        onSetUnitDataLister.onSetData(thirdArea, areas);
                    } else if (secondArea != null && onSetUnitDataLister != null) {
                        if (textView != null) {
                            textView.setText(firstName + secondName + thirdName + fourthName);
                        }
                        if (editText != null) {
                            editText.setText(firstName + secondName + thirdName + fourthName);
                        }
                        bottomSheetDialog.dismiss();
                        onSetUnitDataLister.onSetData(secondArea, areas);
                    } else if (firstArea != null && onSetUnitDataLister != null) {
                        if (textView != null) {
                            textView.setText(firstName + secondName + thirdName + fourthName);
                        }
                        if (editText != null) {
                            editText.setText(firstName + secondName + thirdName + fourthName);
                        }
                        bottomSheetDialog.dismiss();
                        onSetUnitDataLister.onSetData(firstArea, areas);
                    }
                }
            }
        });


    }

    /**
     * An id of length 12 is treated as a leaf: the list is not reloaded and type stays 1, so the
     * next click replaces the first-level pick.
     */
    private void initFirstinfo(String str) {

        if (str != null && !str.equals("") && !str.equals("请下载最新应用")) {

            if (firstArea.getUnit_id() != null && firstArea.getUnit_id().length() != 12) {
                mlist.clear();
                mlist.addAll(dao.getUnit(firstArea.getUnit_id()));
                adapter.notifyDataSetChanged();
                type = 2;
            }

            tv_pickone.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tv_pickone.setText(str);
        }
    }

    private void initSecondinfo(String str) {

        if (str != null && !str.equals("") && !str.equals("请下载最新应用")) {

            // Same leaf rule as level one: a 12-character id keeps type at 2, so further clicks
            // replace secondArea.
            if (secondArea.getUnit_id() != null && secondArea.getUnit_id().length() != 12) {
                mlist.clear();
                mlist.addAll(dao.getUnit(secondArea.getUnit_id()));
                adapter.notifyDataSetChanged();
                type = 3;
            }
            // The previous header turns black and the current one takes colorPrimary, marking the
            // level being shown.
            tv_pickone.setTextColor(context.getResources().getColor(R.color.black));
            tv_picktwo.setVisibility(View.VISIBLE);
            tv_picktwo.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tv_picktwo.setText(str);
        }
    }

    private void initThirdinfo(String str) {

        if (str != null && !str.equals("") && !str.equals("请下载最新应用")) {
            // Headers two and three are re-shown because a header tap may have hidden them
            // earlier.
            tv_picktwo.setVisibility(View.VISIBLE);
            tv_pickthree.setVisibility(View.VISIBLE);

            // Reloads level four from this pick unless its 12-character id marks a leaf.
            if (thirdArea.getUnit_id() != null && thirdArea.getUnit_id().length() != 12) {
                mlist.clear();
                mlist.addAll(dao.getUnit(thirdArea.getUnit_id()));
                adapter.notifyDataSetChanged();
                type = 4;
            }

            tv_pickone.setTextColor(context.getResources().getColor(R.color.black));
            tv_picktwo.setTextColor(context.getResources().getColor(R.color.black));
            tv_pickthree.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tv_pickthree.setText(str);
        }
    }

    /**
     * No reload happens here and type stays 4, so each further click just replaces fourthArea and
     * its header text.
     */
    private void initFourinfo(String str) {

        if (str != null && !str.equals("") && !str.equals("请下载最新应用")) {

            tv_pickone.setTextColor(context.getResources().getColor(R.color.black));
            tv_picktwo.setTextColor(context.getResources().getColor(R.color.black));
            tv_pickthree.setTextColor(context.getResources().getColor(R.color.black));
            tv_pickfour.setVisibility(View.VISIBLE);
            tv_picktwo.setVisibility(View.VISIBLE);
            tv_pickthree.setVisibility(View.VISIBLE);

            tv_pickfour.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tv_pickfour.setText(str);
        }
    }

    public void show() {
        bottomSheetDialog.show();
    }

    /**
     * Remembers the field that receives the dash-joined path on confirm, then opens the sheet.
     */
    public void show(EditText editText) {
        this.editText = editText;
        bottomSheetDialog.show();
    }

    /**
     * Same as the EditText overload, but the path is written into a TextView.
     */
    public void show(TextView textView) {
        this.textView = textView;
        bottomSheetDialog.show();
    }

    /**
     * Defaults: empty title and right keep the layout text, isNeedLast is true, and an empty unit
     * id starts from the fixed root.
     */
    public static class Builder {
        private Context context;
        private OnSetUnitDataLister onSetUnitDataLister;
        private String title = "", right = "";
        private boolean isNeedLast = true;
        private String curUnitid = "";


        public Builder(Context context) {
            this.context = context;

        }

        public static Builder with(Context context) {
            return new Builder(context);
        }


        /**
         * Sets the confirm listener; without one, confirm never dismisses the sheet.
         */
        public Builder rightClicker(OnSetUnitDataLister onSetUnitDataLister) {
            this.onSetUnitDataLister = onSetUnitDataLister;
            return this;
        }

        /**
         * When true, confirm succeeds only once the pick reaches the last database layer.
         */
        public Builder needlast(boolean isNeedLast) {
            this.isNeedLast = isNeedLast;
            return this;
        }

        /**
         * A non-empty id makes level one start from that unit rather than the root children.
         */
        public Builder setUnitid(String curUnitid) {
            this.curUnitid = curUnitid;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder right(String right) {
            this.right = right;
            return this;
        }

        /**
         * Building runs init at once, which queries the database and inflates the sheet.
         */
        public FourPickView build() {
            return new FourPickView(this);
        }

    }
}
