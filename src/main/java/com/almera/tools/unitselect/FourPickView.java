/*
 * Shows a bottom-sheet dialog for drilling down through up to four levels of units read from a
 * local database through DBManager, with one breadcrumb TextView per level. The single list mlist
 * backs the RecyclerView adapter. A row tap stores the unit for the current level (held in type),
 * then the matching initXinfo method reloads mlist with that unit's children and moves type one
 * level deeper. A breadcrumb tap reloads the list for its level and clears the deeper picks. The
 * confirm button joins the picked names, fills areas, writes the text into any view passed to
 * show, dismisses the sheet and calls the listener. Builder collects the settings, and all setup,
 * including the database copy, runs inside build, before show.
 */
package com.almera.tools.unitselect;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.almera.tools.R;
import com.almera.tools.db.DBManager;
import com.almera.tools.db.UnitBean;

import java.util.ArrayList;
import java.util.List;

public class FourPickView {
  private BottomSheetDialog bottomSheetDialog;
  private DBManager dao;
  private UnitBean firstArea;
  private UnitBean secondArea;
  private UnitBean thirdArea;
  private UnitBean fourthArea;
  private TextView tv_pickone;
  private TextView tv_picktwo;
  private TextView tv_pickthree;
  private TextView tv_pickfour;
  /**
   * The adapter gets this list once and is never given another, so every level change clears and
   * refills it in place and then calls notifyDataSetChanged.
   */
  private List<UnitBean> mlist = new ArrayList<UnitBean>();
  /**
   * Values 1 to 4 choose which of firstArea to fourthArea the next row tap fills; the initXinfo
   * methods advance it and the breadcrumb taps set it back.
   */
  private int type = 1;//判断是哪一级
  private String[] areas = new String[4];//存储区划具体信息
  private String title = "";//显示标题
  private String right = "";//显示确定按钮文字
  private String firstParentid = "";//一级区划父id
  /**
   * Read from the database on the first confirm with isNeedLast set, then reused for later
   * confirms.
   */
  private int unitLayer = 0;//区划的最低层级，获取之后就不再重复获取
  private TextView picker_title;
  private TextView picker_sure;
  private FourPickAdapter adapter;
  Context context;
  private boolean isNeedLast = true;//是否需要最末级区划信息
  /**
   * When empty, the first level lists the children of parent id "15"; otherwise it starts from
   * this single unit.
   */
  private String curUnitid = "";//当前单位和部门信息
  private OnSetUnitDataLister onSetUnitDataLister;
  /**
   * Set only by the show overloads; confirm writes the joined name into whichever of these two is
   * non-null.
   */
  TextView textView;
  EditText editText;

  /**
   * The builder values are copied before init runs, because init reads curUnitid, title and right.
   */
  public FourPickView(Builder builder) {
    context = builder.context;
    onSetUnitDataLister = builder.onSetUnitDataLister;
    title = builder.title;
    right = builder.right;
    isNeedLast = builder.isNeedLast;
    curUnitid = builder.curUnitid;
    init();
  }

  private void init() {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    int screenHeight = wm.getDefaultDisplay().getHeight();

    bottomSheetDialog = new BottomSheetDialog(context);
    View view = LayoutInflater.from(context).inflate(R.layout.view_citypicker, null);
    bottomSheetDialog.setContentView(view);
    // The sheet is three quarters of the screen height, e.g. a 1920 px screen gives 1440 px.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight * 3 / 4);
    view.setLayoutParams(params);
    dao = new DBManager(context);

    dao.copyDBFile();

    if (TextUtils.isEmpty(curUnitid)) {
      firstParentid = "15";
      mlist.addAll(dao.getUnit(firstParentid));
    } else {
      mlist.add(dao.getUnitInfo(curUnitid));
    }

    // An empty query result gets one placeholder row with an empty id, so mlist.get(0) below
    // cannot fail; initFirstinfo and the tv_pickone tap both ignore this placeholder's text.
    if (mlist.size() == 0) {
      mlist.add(new UnitBean("", "请下载最新应用"));
    }
    firstArea = mlist.get(0);

    tv_pickone = view.findViewById(R.id.tv_pickone);
    tv_pickone.setText(firstArea.getDepname());
    tv_picktwo = view.findViewById(R.id.tv_picktwo);
    tv_pickthree = view.findViewById(R.id.tv_pickthree);
    tv_pickfour = view.findViewById(R.id.tv_pickfour);

    picker_title = view.findViewById(R.id.picker_title);
    if (title != null && !"".equals(title))
      ((TextView) picker_title).setText(title);
    picker_sure = view.findViewById(R.id.picker_sure);
    if (right != null && !"".equals(right))
      ((TextView) picker_sure).setText(right);

    RecyclerView recyclerView = view.findViewById(R.id.recycleview);

    adapter = new FourPickAdapter(mlist, context);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);

    // Fills the area field for the current level, then lets initXinfo load that unit's children
    // and advance type.
    adapter.setOnItemClickListener(new FourPickAdapter.OnRecyclerViewItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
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
      public void onClick(View view) {
        // Ignores taps on an empty breadcrumb or on the "请下载最新应用" placeholder text.
        if (tv_pickone.getText() == null || tv_pickone.getText().equals("") || tv_pickone.getText().equals("请下载最新应用"))
          return;
        type = 1;
        tv_pickone.setTextColor(context.getResources().getColor(R.color.blue_bg));
        tv_picktwo.setVisibility(View.INVISIBLE);
        tv_pickthree.setVisibility(View.INVISIBLE);
        tv_pickfour.setVisibility(View.INVISIBLE);
        mlist.clear();
        // Unlike init, a curUnitid of "15" or "45" lists that unit's children instead of the unit
        // itself.
        if (TextUtils.isEmpty(curUnitid)) {
          firstParentid = "15";
          mlist.addAll(dao.getUnit(firstParentid));
        } else {
          if (curUnitid.equals("15") || curUnitid.equals("45"))
            mlist.addAll(dao.getUnit(curUnitid));
          else
            mlist.add(dao.getUnitInfo(curUnitid));
        }
        adapter.notifyDataSetChanged();
        secondArea = null;
        thirdArea = null;
        fourthArea = null;
      }
    });
    tv_picktwo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Returns early when the breadcrumb is empty or shows the text compared here.
        if (tv_picktwo.getText() == null || tv_picktwo.getText().equals("") || tv_picktwo.getText().equals("请下载区划信息"))
          return;
        type = 2;
        tv_pickthree.setVisibility(View.INVISIBLE);
        tv_pickfour.setVisibility(View.INVISIBLE);
        tv_picktwo.setTextColor(context.getResources().getColor(R.color.blue_bg));
        mlist.clear();
        // Reloads level 2 from the current firstArea. thirdArea and fourthArea are dropped because
        // they belonged to the old branch.
        mlist.addAll(dao.getUnit(firstArea.getUnit_id()));
        adapter.notifyDataSetChanged();
        thirdArea = null;
        fourthArea = null;
      }
    });
    tv_pickthree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (tv_pickthree.getText() == null || tv_pickthree.getText().equals("") || tv_pickthree.getText().equals("请下载区划信息"))
          return;
        type = 3;
        tv_pickfour.setVisibility(View.INVISIBLE);
        mlist.clear();
        // Uses secondArea, so it expects a level-2 pick to exist whenever this breadcrumb can be
        // tapped.
        mlist.addAll(dao.getUnit(secondArea.getUnit_id()));
        adapter.notifyDataSetChanged();
        fourthArea = null;
        tv_pickthree.setTextColor(context.getResources().getColor(R.color.blue_bg));
      }
    });
    tv_pickfour.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (tv_pickfour.getText() == null || tv_pickfour.getText().equals("") || tv_pickfour.getText().equals("请下载区划信息"))
          return;
        type = 4;
        mlist.clear();
        // Expects thirdArea to be set. fourthArea is kept until a new level-4 row is tapped.
        mlist.addAll(dao.getUnit(thirdArea.getUnit_id()));
        adapter.notifyDataSetChanged();
        tv_pickfour.setTextColor(context.getResources().getColor(R.color.blue_bg));
      }
    });

    picker_sure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String defaultName = "";
        String id = "";
        // A name gets a trailing "-" only when the next level is picked, e.g. first "A", second
        // "B", no third gives "A-" + "B" = "A-B".
        if (firstArea != null) {
          defaultName = firstArea.getDepname();
          id = firstArea.getUnit_id();
        }

        String secondName = "";
        if (secondArea != null) {
          secondName = secondArea.getDepname();
          defaultName += "-";
        }
        String thirdName = "";
        if (thirdArea != null) {
          thirdName = thirdArea.getDepname();
          secondName += "-";
        }
        String fourthName = "";
        if (fourthArea != null) {
          fourthName = fourthArea.getDepname();
          thirdName += "-";
        }

        // The length of the first unit's id sets where the names go: 4 fills slots 0–3, 6 fills
        // 1–3, 9 fills 2–3, 12 fills only 3. E.g. an id of length 6 with picks A and B gives
        // areas[1]="A", areas[2]="B", areas[3]="". Any other length writes nothing, and slots not
        // written keep their values from an earlier confirm. replace also removes any "-" inside a
        // name.
        if (id.length() == 4) {
          areas[0] = defaultName.replace("-", "");
          areas[1] = secondName.replace("-", "");
          areas[2] = thirdName.replace("-", "");
          areas[3] = fourthName.replace("-", "");
        } else if (id.length() == 6) {
          areas[1] = defaultName.replace("-", "");
          areas[2] = secondName.replace("-", "");
          areas[3] = thirdName.replace("-", "");
        } else if (id.length() == 9) {
          areas[2] = defaultName.replace("-", "");
          areas[3] = secondName.replace("-", "");
        } else if (id.length() == 12) {
          areas[3] = defaultName.replace("-", "");
        }

        // With isNeedLast, only the pick at depth unitLayer is returned. E.g. unitLayer 3 with a
        // fourth pick still returns thirdArea. If that level is not picked or no listener is set,
        // nothing happens and the sheet stays open.
        if (isNeedLast) {
          if (unitLayer == 0)
            unitLayer = dao.getUnitLayer();
          if (fourthArea != null && onSetUnitDataLister != null && unitLayer == 4) {
            if (textView != null)
              textView.setText(defaultName + secondName + thirdName + fourthName);
            if (editText != null)
              editText.setText(defaultName + secondName + thirdName + fourthName);
            // The target text is set and the sheet dismissed before the listener runs, so the
            // listener sees the updated view.
            bottomSheetDialog.dismiss();
            onSetUnitDataLister.onSetData(fourthArea, areas);

          } else if (thirdArea != null && onSetUnitDataLister != null && unitLayer == 3) {
            if (textView != null)
              textView.setText(defaultName + secondName + thirdName + fourthName);
            if (editText != null)
              editText.setText(defaultName + secondName + thirdName + fourthName);
            bottomSheetDialog.dismiss();
            onSetUnitDataLister.onSetData(thirdArea, areas);

          } else if (secondArea != null && onSetUnitDataLister != null && unitLayer == 2) {
            if (textView != null)
              textView.setText(defaultName + secondName + thirdName + fourthName);
            if (editText != null)
              editText.setText(defaultName + secondName + thirdName + fourthName);
            bottomSheetDialog.dismiss();
            onSetUnitDataLister.onSetData(secondArea, areas);

          } else if (firstArea != null && onSetUnitDataLister != null && unitLayer == 1) {
            if (textView != null)
              textView.setText(defaultName + secondName + thirdName + fourthName);
            if (editText != null)
              editText.setText(defaultName + secondName + thirdName + fourthName);
            bottomSheetDialog.dismiss();
            onSetUnitDataLister.onSetData(firstArea, areas);
          }
        } else {
          if (fourthArea != null && onSetUnitDataLister != null) {
            if (textView != null)
              textView.setText(defaultName + secondName + thirdName + fourthName);
            if (editText != null)
              editText.setText(defaultName + secondName + thirdName + fourthName);
            bottomSheetDialog.dismiss();
            onSetUnitDataLister.onSetData(fourthArea, areas);
          } else if (thirdArea != null && onSetUnitDataLister != null) {
            if (textView != null)
              textView.setText(defaultName + secondName + thirdName + fourthName);
            if (editText != null)
              editText.setText(defaultName + secondName + thirdName + fourthName);
            bottomSheetDialog.dismiss();
            onSetUnitDataLister.onSetData(thirdArea, areas);

          } else if (secondArea != null && onSetUnitDataLister != null) {
            if (textView != null)
              textView.setText(defaultName + secondName + thirdName + fourthName);
            if (editText != null)
              editText.setText(defaultName + secondName + thirdName + fourthName);
            bottomSheetDialog.dismiss();
            onSetUnitDataLister.onSetData(secondArea, areas);
          } else if (firstArea != null && onSetUnitDataLister != null) {
            if (textView != null)
              textView.setText(defaultName + secondName + thirdName + fourthName);
            if (editText != null)
              editText.setText(defaultName + secondName + thirdName + fourthName);
            bottomSheetDialog.dismiss();
            onSetUnitDataLister.onSetData(firstArea, areas);
          }
        }
      }
    });

  }

  /**
   * Returns on the placeholder text. A unit whose id has 12 characters loads no children and
   * leaves type at 1, so the next tap replaces the first pick; any other id lists its children and
   * moves on to level 2.
   */
  private void initFirstinfo(String firstinfo) {
    if (firstinfo == null || firstinfo.equals("") || firstinfo.equals("请下载最新应用"))
      return;
    if (firstArea.getUnit_id() != null && firstArea.getUnit_id().length() != 12) {
      mlist.clear();
      mlist.addAll(dao.getUnit(firstArea.getUnit_id()));
      adapter.notifyDataSetChanged();
      type = 2;
    }
    tv_pickone.setTextColor(context.getResources().getColor(R.color.blue_bg));
    tv_pickone.setText(firstinfo);
  }

  /**
   * Same rule as initFirstinfo one level down: a 12-character id stops here, otherwise the
   * children are listed and type becomes 3. The first breadcrumb goes back to the unhighlighted
   * colour.
   */
  private void initSecondinfo(String info) {
    if (info == null || info.equals("") || info.equals("请下载最新应用"))
      return;
    if (secondArea.getUnit_id() != null && secondArea.getUnit_id().length() != 12) {
      mlist.clear();
      mlist.addAll(dao.getUnit(secondArea.getUnit_id()));
      adapter.notifyDataSetChanged();
      type = 3;
    }
    tv_pickone.setTextColor(context.getResources().getColor(R.color.font_tran_85_color));
    tv_picktwo.setVisibility(View.VISIBLE);
    tv_picktwo.setTextColor(context.getResources().getColor(R.color.blue_bg));
    tv_picktwo.setText(info);
  }


  /**
   * Makes breadcrumbs two and three visible before loading, and moves to type 4 unless the id has
   * 12 characters.
   */
  private void initThirdinfo(String info) {
    if (info == null || info.equals("") || info.equals("请下载最新应用"))
      return;
    tv_picktwo.setVisibility(View.VISIBLE);
    tv_pickthree.setVisibility(View.VISIBLE);
    if (thirdArea.getUnit_id() != null && thirdArea.getUnit_id().length() != 12) {
      mlist.clear();
      mlist.addAll(dao.getUnit(thirdArea.getUnit_id()));
      adapter.notifyDataSetChanged();
      type = 4;
    }
    tv_pickone.setTextColor(context.getResources().getColor(R.color.font_tran_85_color));
    tv_picktwo.setTextColor(context.getResources().getColor(R.color.font_tran_85_color));
    tv_pickthree.setTextColor(context.getResources().getColor(R.color.blue_bg));
    tv_pickthree.setText(info);
  }


  /**
   * Level four loads no children and leaves type at 4, so further taps only replace fourthArea and
   * its breadcrumb text.
   */
  private void initFourinfo(String info) {
    if (info == null || info.equals("") || info.equals("请下载最新应用"))
      return;
    tv_pickone.setTextColor(context.getResources().getColor(R.color.font_tran_85_color));
    tv_picktwo.setTextColor(context.getResources().getColor(R.color.font_tran_85_color));
    tv_pickthree.setTextColor(context.getResources().getColor(R.color.font_tran_85_color));
    tv_pickfour.setVisibility(View.VISIBLE);
    tv_picktwo.setVisibility(View.VISIBLE);
    tv_pickthree.setVisibility(View.VISIBLE);
    tv_pickfour.setTextColor(context.getResources().getColor(R.color.blue_bg));
    tv_pickfour.setText(info);
  }


  /**
   * Later colour lookups use the new context; the dialog, views and DBManager created in init keep
   * the one from construction.
   */
  public void setContext(Context context) {
    this.context = context;
  }

  public void setOnSetUnitDataLister(OnSetUnitDataLister onSetUnitDataLister) {
    this.onSetUnitDataLister = onSetUnitDataLister;
  }

  public void show() {
    bottomSheetDialog.show();
  }

  /**
   * The view stays remembered after this call, so a later plain show() still writes the result
   * into it.
   */
  public void show(TextView textView) {
    this.textView = textView;
    bottomSheetDialog.show();
  }

  public void show(EditText editText) {
    this.editText = editText;
    bottomSheetDialog.show();
  }

  /**
   * Defaults are an empty title and button text, isNeedLast true and no starting unit; empty title
   * or button text leaves the layout's own text.
   */
  public static class Builder {
    private Context context;
    private OnSetUnitDataLister onSetUnitDataLister;
    private String title = "";//显示标题
    private String right = "";//显示确定按钮文字
    private boolean isNeedLast = true;//是否需要最末级区划信息
    private String curUnitid = "";//当前单位和部门信息


    public static Builder with(Context mContext) {
      return new Builder(mContext);
    }

    public Builder(Context context) {
      this.context = context;
    }

    /**
     * All dialog and database setup runs here, so build may be called ahead of show.
     */
    public FourPickView build() {
      return new FourPickView(this);
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder right(String right) {
      this.right = right;
      return this;
    }

    public Builder rightClicker(OnSetUnitDataLister onSetUnitDataLister) {
      this.onSetUnitDataLister = onSetUnitDataLister;
      return this;
    }

    public Builder needlast(boolean isNeedLast) {
      this.isNeedLast = isNeedLast;
      return this;
    }

    public Builder setUnitid(String curUnitid) {
      this.curUnitid = curUnitid;
      return this;
    }
  }

}
