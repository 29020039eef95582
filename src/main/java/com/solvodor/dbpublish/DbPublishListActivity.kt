/*
 * Shows a paged, filterable list of publicity records fetched through PublishRequest, with a side
 * drawer holding filters for region, name, ID number and month. The refresh layout drives every
 * load: pull-to-refresh resets to page 1, and load-more moves to the next page while curPage is
 * below totalPage. Both read the filter views at that moment and call publishList. Replies arrive
 * in onSuccess or onError under request code 22, which replace or extend the shared list, refresh
 * the adapter and stop the running animation. Tapping a row opens DbPublishDetailActivity for that
 * household.
 */
package com.solvodor.dbpublish

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.ToastUtil
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.unitselect.FourPickView
import com.solvodor.dbpublish.adapter.InfoAdapter
import com.solvodor.dbpublish.http.PublishRequest
import com.solvodor.dbpublish.http.result.DbPublishListResult
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.BallPulseFooter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class DbPublishListActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {

    var adapter: InfoAdapter? = null
    var pRequest: PublishRequest? = null
    var pickView: FourPickView? = null

    /**
     * Same instance the adapter renders; it is cleared when page 1 arrives and appended to for
     * later pages.
     */
    var list = ArrayList<DbPublishListResult.DataDTO.ListDTO>()

    /**
     * Page to request next; onError rolls it back after a failed load-more.
     */
    var curPage = 1
    /**
     * Page count from the last successful reply; it caps load-more.
     */
    var totalPage = 1
    /**
     * Region code sent with each query; it falls back to unitid whenever a pick is refused or the
     * filters are cleared.
     */
    var mUnitId = ""

    /**
     * Replaced in initData by the stored unit, cut to at most six characters; it is the prefix
     * every picked region must match.
     */
    var unitid = "15"
    var hhName = ""
    var hhIdentity = ""
    /**
     * Month of the last request, in the form "yyyy-MM" or empty; it is also passed to the detail
     * screen.
     */
    var sDate = ""

    private fun showPickView() {
        // The picker is built once and reused, so later opens keep its previous state.
        if (pickView == null)
            pickView =
                FourPickView.Builder.with(this).needlast(false).rightClicker { bean, flag ->
                    if (bean.unit_id.startsWith(unitid)) {
                        mUnitId = bean.unit_id
                    } else {
                        // After a refusal the label is cleared and the next query goes back to
                        // the user's own unit.
                        ToastUtil.showerror(this, "此区划您不可查询")
                        R.id.tv_unitname.findView<TextView>().text = ""
                        mUnitId = unitid
                    }
                }.setUnitid(unitid).build()
        pickView?.show(R.id.tv_unitname.findView<TextView>())
    }

    override fun initData() {

        unitid = SharePreferenceUtil.getString(this, "unitid")
        // A code such as "150102003" becomes "150102"; codes of six or fewer characters are kept
        // as they are.
        if (unitid.length > 6) {
            unitid = unitid.substring(0, 6)
        }
        mUnitId = unitid

        pRequest = PublishRequest(this, this)

        R.id.tv_title.findView<TextView>().text = "低保公示"

        // The adapter gets the list itself, not a copy, so notifyDataSetChanged in onSuccess is
        // enough to show new rows.
        adapter = InfoAdapter(list)

        R.id.rv_infolist.findView<RecyclerView>().layoutManager = LinearLayoutManager(this)
        R.id.rv_infolist.findView<RecyclerView>().adapter = adapter


        adapter?.setOnItemClickListener { v, position ->
            if (hidSoftInput()) return@setOnItemClickListener
            val intent = Intent(this, DbPublishDetailActivity::class.java)
            intent.putExtra("hIDCard", list[position].hhIdentity)
            intent.putExtra("unitId", list[position].unitId)
            // sDate is the month used for the last request, which may differ from a label edited
            // since then.
            intent.putExtra("sDate", sDate)
            startActivity(intent)
        }

        // The first page is loaded by triggering the refresh listener after 300 ms, so it follows
        // the same path as a manual pull.
        R.id.refreshLayout.findView<SmartRefreshLayout>().autoRefresh(300)
    }

    override fun initEvents() {

        R.id.iv_left.findView<ImageView>().setOnClickListener(this)
        R.id.v_search.findView<View>().setOnClickListener(this)
        R.id.tv_clear.findView<TextView>().setOnClickListener(this)
        R.id.btn_sure.findView<Button>().setOnClickListener(this)
        R.id.tv_unitname.findView<TextView>().setOnClickListener(this)
        R.id.tv_time.findView<TextView>().setOnClickListener(this)

        R.id.refreshLayout.findView<SmartRefreshLayout>()
            .setOnRefreshListener { refreshLayout -> //刷新
                curPage = 1
                hhName = R.id.edt_hhname.findView<EditText>().text.toString().trim()
                hhIdentity = R.id.edt_hhidcard.findView<EditText>().text.toString().trim()

                sDate = R.id.tv_time.findView<TextView>().text.toString().trim()

                pRequest?.publishList(hhName, curPage.toString(), hhIdentity, mUnitId, sDate)
            }

        R.id.refreshLayout.findView<SmartRefreshLayout>()
            .setOnLoadMoreListener { refreshLayout -> //加载
                if (curPage < totalPage) {
                    // The page is raised before the request; onError lowers it again if the
                    // request fails.
                    curPage++
                    hhName = R.id.edt_hhname.findView<EditText>().text.toString().trim()
                    hhIdentity = R.id.edt_hhidcard.findView<EditText>().text.toString().trim()
                    sDate = R.id.tv_time.findView<TextView>().text.toString().trim()

                    pRequest?.publishList(hhName, curPage.toString(), hhIdentity, mUnitId, sDate)
                } else {
                    R.id.refreshLayout.findView<SmartRefreshLayout>().finishLoadMoreWithNoMoreData()
                }
            }

        R.id.refreshLayout.findView<SmartRefreshLayout>()
            .setRefreshFooter(
                BallPulseFooter(this)
                    .setAnimatingColor(ContextCompat.getColor(this, R.color.colorPrimary))
            )

        R.id.drawer.findView<DrawerLayout>()
            .addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                }

                // The status bar font follows the drawer: dark while it is open, light again once
                // it closes.
                override fun onDrawerOpened(drawerView: View) {
                    im?.let {
                        it.statusBarDarkFont(true)
                        it.init()
                    }
                }

                override fun onDrawerClosed(drawerView: View) {
                    im?.let {
                        it.statusBarDarkFont(false)
                        it.init()
                    }
                }

                // Any drag or settle of the drawer hides the keyboard.
                override fun onDrawerStateChanged(newState: Int) {
                    hideSoftInput()
                }
            })
    }

    override fun initView() {
        R.id.iv_left.findView<ImageView>().visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        when (viewId) {
            R.id.iv_left ->
                finish()
            R.id.v_search -> {
                if (!R.id.drawer.findView<DrawerLayout>().isDrawerOpen(GravityCompat.END)) {
                    R.id.drawer.findView<DrawerLayout>().openDrawer(GravityCompat.END)
                }
            }

            R.id.tv_unitname ->
                showPickView()

            R.id.tv_time ->
                selectTime()

            R.id.tv_clear -> {
                // Clearing only resets the filters; nothing is reloaded until a refresh or the
                // confirm button.
                mUnitId = unitid
                R.id.tv_unitname.findView<TextView>().text = ""
                R.id.edt_hhname.findView<EditText>().setText("")
                R.id.edt_hhidcard.findView<EditText>().setText("")
                R.id.tv_time.findView<TextView>().text = ""
            }

            R.id.btn_sure -> {
                // The refresh starts after a 50 ms delay, and its listener reads the filter views
                // when it runs.
                R.id.refreshLayout.findView<SmartRefreshLayout>().autoRefresh(50)
                if (R.id.drawer.findView<DrawerLayout>().isDrawerOpen(GravityCompat.END)) {
                    R.id.drawer.findView<DrawerLayout>().closeDrawer(GravityCompat.END)
                }
            }
        }

    }

    override fun onError(obj: Any?, requestcode: Int) {
        // Only the list request, code 22, is handled; any other code is ignored.
        if (requestcode == 22) {
            // Load-more from page 1 to 2 that fails returns curPage to 1, so the next load-more
            // asks for page 2 again.
            if (curPage != 1) {
                curPage--
            }

            // Whichever animation is running, refresh or load-more, is stopped so the layout can
            // take the next gesture.
            if (R.id.refreshLayout.findView<SmartRefreshLayout>().isRefreshing)
                R.id.refreshLayout.findView<SmartRefreshLayout>().finishRefresh()
            if (R.id.refreshLayout.findView<SmartRefreshLayout>().isLoading)
                R.id.refreshLayout.findView<SmartRefreshLayout>().finishLoadMore()

        }
    }


    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onSuccess(obj: Any?, requestcode: Int) {
        if (requestcode == 22) {
            // Page 1 replaces the old rows, and later pages are added after them.
            if (curPage == 1) {
                list.clear()
            }
            //低保count 数据返回
            val result = obj as DbPublishListResult
            // totalPage is read from every reply, so a refresh can raise or lower the load-more
            // limit.
            totalPage = result.data.pb.totalPage
            list.addAll(result.data.list)
            R.id.tv_allrecord.findView<TextView>().text = "共" + result.data.pb.totalRecord + "户"
            // The empty image appears only when no rows at all have been loaded.
            R.id.iv_empty.findView<ImageView>().visibility = if (list.size != 0) View.GONE else View.VISIBLE
            adapter?.notifyDataSetChanged()

            if (R.id.refreshLayout.findView<SmartRefreshLayout>().isRefreshing)
                R.id.refreshLayout.findView<SmartRefreshLayout>().finishRefresh()
            if (R.id.refreshLayout.findView<SmartRefreshLayout>().isLoading)
                R.id.refreshLayout.findView<SmartRefreshLayout>().finishLoadMore()
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun selectTime() {
        val selectedDate: Calendar = Calendar.getInstance()//系统当前时间
        selectedDate.time = Date()
        selectedDate.add(Calendar.MONTH, 0)//当前月份
        selectedDate.set(Calendar.DAY_OF_MONTH, selectedDate.getActualMinimum(Calendar.DAY_OF_MONTH))//默认每个月的一号
        val timePicker = TimePickerBuilder(
            this
        ) { date, v -> //选中事件回调
            R.id.tv_time.findView<TextView>().text = SimpleDateFormat("yyyy-MM").format(date)
        }
            .setTimeSelectChangeListener { date ->
                R.id.tv_time.findView<TextView>().text = SimpleDateFormat("yyyy-MM").format(date)
            }
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setDate(selectedDate)
            .build()
        timePicker.show()
    }

    override fun setView() {
        setContentView(R.layout.activity_db_publish)

        im?.titleBar(R.id.toolbar.findView<Toolbar>(), false)
    }

    /** The view of this screen with the id. */
    private fun <T : View> Int.findView(): T = findViewById(this)
}
