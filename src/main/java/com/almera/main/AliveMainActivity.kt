/*
 * Shows a paged list of records that the signed-in account can search and filter, and lets a
 * launch link sign another account in. Pull-to-refresh and load-more build a MainBean2 request
 * from shared filter fields (key, state, unitid, typeId, curPage), MyRequest sends it, and
 * onSuccess or onError, keyed by request code, fills the list or gives the page back. The worker
 * flag read in initView decides which filter panel and listeners exist, so initView has to run
 * before initEvents and initData. Replies with code 35 drive the update dialog and the
 * face-service account choice.
 */
package com.almera.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.almera.R
import com.almera.check.CheckActivity
import com.almera.detetion.DetetioninfoActivity
import com.almera.main.adapter.InfoAdapter
import com.almera.main.login.LoginCallback
import com.almera.main.login.LoginHelper
import com.almera.notify.NotifyActivity
import com.almera.tools.CacheUtils
import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.MainBean2
import com.almera.tools.http.requestbean.WorkerHomeBean
import com.almera.tools.http.resultbean.LoginResultBean
import com.almera.tools.http.resultbean.MainResultBean
import com.almera.tools.http.resultbean.ResponseUpdateResult
import com.solvodor.bdailib.BdAIUtils
import com.solvodor.commonlib.BaseActivity
import com.almera.tools.CustomDialog
import com.solvodor.commonlib.tools.CustomUpdateDialog
import com.solvodor.commonlib.tools.FileUtils
import com.solvodor.commonlib.tools.MarqueeView
import com.almera.tools.OnCustomClickLister
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.ToastUtil
import com.solvodor.commonlib.tools.db.UnitBean
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.http.url.Config
import com.solvodor.commonlib.tools.selecttype.SelectTypeBean
import com.solvodor.commonlib.tools.selecttype.SelectTypeDialog
import com.solvodor.commonlib.tools.signstate.SearchDownAdapter
import com.solvodor.commonlib.tools.signstate.SearchDownBean
import com.solvodor.commonlib.tools.signstate.SignStateView
import com.solvodor.commonlib.tools.unitselect.DepBean
import com.solvodor.commonlib.tools.unitselect.FourPickView
import com.almera.main.ChangePassActivity
import com.home.bean.MenuItem
import com.home.bean.TypeItem
import com.lzy.okgo.OkGo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.BallPulseFooter

/**
 * Acts as the click listener for every view registered in initEvents and as the SuccessCallBack
 * handed to MyRequest, so all network replies land in onSuccess and onError.
 */
class AliveMainActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {

    /**
     * Built once in initView over list, and notified after each page of results is added.
     */
    private var infoAdapter: InfoAdapter? = null
    /**
     * Stays null until the status dropdown is first opened; initSearchDropdown uses that null as
     * its build-once guard.
     */
    private var searchDownAdapter: SearchDownAdapter? = null

    private var request: MyRequest? = null
    /**
     * Unit chosen in the area picker. It becomes unitid only when the worker panel's confirm
     * button is pressed, and it is cleared by the clear button and by a department change.
     */
    var selectedUnit: UnitBean? = null
    /**
     * Cached area picker, built with the unitid that is current when it is first used. It is set
     * to null whenever the bounding unit changes, so the next showPickView builds a fresh one.
     */
    var pickView: FourPickView? = null
    private var stateView: SignStateView? = null

    private var loginHelper: LoginHelper? = null
    /**
     * True only for worker accounts whose stored unit list parses to more than one department; it
     * reveals the department picker in the dropdown.
     */
    private var hasMultiDep = false
    private var depList: List<DepBean>? = null
    /**
     * Backing list for infoAdapter. Page 1 replaces its contents and later pages are appended.
     */
    val list = arrayListOf<MainResultBean.Data.RecordsItem>()

    private var searchDownItems = arrayListOf<SearchDownBean>()

    /**
     * Files under this folder and the video folder below are deleted when onResume consumes the
     * refresh flag.
     */
    private val imageDir = Environment.getExternalStorageDirectory().toString() + "/ALIVE/IMG"
    private val videoDir = Environment.getExternalStorageDirectory().toString() + "/ALIVE/VID"

    /**
     * Inserted into the dropdown labels, so the second entry reads 待认证.
     */
    private var statusLabel = "认证"

    /**
     * Page last requested. Load-more raises it before sending, and onError or a cancelled load
     * lowers it again, but never from 1.
     */
    var curPage = 1
    /**
     * Page count from the last reply; load-more stops once curPage reaches it.
     */
    var totalPage = 1

    var key = ""
    /**
     * Status filter, sent with each list request as a 1-based string. The dropdown, the state view
     * and intent extras all write it, and a new keyword search resets it to 1.
     */
    var state = "1"

    /**
     * Account kind read from storage. Flags 1 and 4 get extra row choices and the sign-manager
     * entry, and flag 1 alone gets the worker filter panel.
     */
    private var workerFlag = ""
    var unitid = "15" // 地区ID

    /**
     * Also replaced by a department pick or a new login, and the area picker checks every chosen
     * unit against it.
     */
    var defaultUnitid = "15"// 工作人员默认查询地区，只能选定其下一级
    /**
     * Empty means no one is signed in; loadFromIntent relies on that.
     */
    var userId = "" // 登陆人id


    /**
     * Sent as the page size in every list request and exposed through getPageSize.
     */
    private val pageSize = "20"

    /**
     * Category filter. It is empty after the clear button or the all entry, and otherwise holds
     * one id or a comma list such as 0,1.
     */
    private var typeId = ""

    fun setTypeId(typeId: String) {
        this.typeId = typeId
    }

    /**
     * Fills the status dropdown on the first call only. Later calls reuse the adapter, so the
     * labels keep the statusLabel and Config values of that first call.
     */
    fun initSearchDropdown() {
        if (searchDownAdapter == null) {
            searchDownItems.add(SearchDownBean(0, "全部状态"))
            searchDownItems.add(SearchDownBean(R.mipmap.dai, "待$statusLabel"))
            searchDownItems.add(SearchDownBean(R.mipmap.zhong, "${statusLabel}中"))
            searchDownItems.add(SearchDownBean(R.mipmap.yi, "已$statusLabel"))
            searchDownItems.add(SearchDownBean(R.mipmap.wei, "未通过"))
            searchDownItems.add(SearchDownBean(R.mipmap.dai1, "${Config.getHeadDfs()}待复审"))
            searchDownItems.add(SearchDownBean(R.mipmap.bai, "${Config.getHeadName()}审核未通过"))

            searchDownAdapter = SearchDownAdapter(searchDownItems,this)
            val rv_search_down = findViewById<RecyclerView>(R.id.rv_search_down)
            rv_search_down.layoutManager = LinearLayoutManager(this)
            rv_search_down.adapter = searchDownAdapter
            // Picking an entry only records the filter; the list reloads when the dropdown's
            // confirm button is pressed.
            searchDownAdapter?.setOnItemClickListener { _, position ->
                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                // Taps are ignored while a page is loading or refreshing, so state and curPage
                // don't change under a request in flight.
                if (refreshLayout.isLoading) return@setOnItemClickListener
                if (refreshLayout.isRefreshing) return@setOnItemClickListener
                searchDownAdapter?.setSelected(position)
                // Positions map to 1-based states: the first entry gives 1 and the third gives 3.
                state = "${position + 1}"
                curPage = 1

            }


        }
    }


    /**
     * Reads workerFlag, so it relies on initView having loaded it first.
     */
    override fun initData() {

        findViewById<TextView>(R.id.tv_title).text = Config.getAPPName()
        findViewById<TextView>(R.id.uname).text = SharePreferenceUtil.getString(this, "uname")
        // This activity is both the context and the callback, so replies to the calls below come
        // back through onSuccess and onError.
        request = MyRequest(this,this)
        hasOtherDep()
        if (workerFlag == "1" || workerFlag == "4") {
            findViewById<TextView>(R.id.tv_signmanager).visibility = View.VISIBLE
        }

        // A launch without data loads the first page directly. A link goes through loadFromIntent,
        // which starts the refresh itself or starts a login.
        if (intent == null || intent.data == null) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100)
        } else {
            loadFromIntent()
        }

        // Checks for a new version on every start; the reply arrives as request code 35.
        request?.update(Config.getAPPID())
    }

    fun getRequest(): MyRequest? = request

    fun getPageSize(): String = pageSize

    fun getSearchDownAdapter(): SearchDownAdapter? = searchDownAdapter


    /**
     * Loads the account's flag, user id and unit, then applies any filters passed by the launching
     * screen before the views use them.
     */
    override fun initView() {

        workerFlag = SharePreferenceUtil.getString(this, "worker")
        userId = SharePreferenceUtil.getString(this, "userid")
        SharePreferenceUtil.getString(this, SharePreferenceUtil.USERID)

        defaultUnitid = SharePreferenceUtil.getString(this, "unitid")
        // The search starts at the account's own unit. The unitid extra below can override it
        // while defaultUnitid keeps the bound.
        unitid = defaultUnitid
        // 首页统计入口带来的筛选条件
        (intent?.getSerializableExtra("type") as? TypeItem)?.let {
            typeId = it.type
            findViewById<TextView>(R.id.tv_type_worker).text = it.title
        }
        (intent?.getSerializableExtra("state") as? MenuItem)?.let {
            state = it.type.toString()
            findViewById<TextView>(R.id.tv_state_worker).text = it.title
        }
        intent?.getStringExtra("unitid")?.let { unitid = it }

        val iv_left = findViewById<ImageView>(R.id.iv_left)
        iv_left.visibility = View.VISIBLE
        iv_left.setImageResource(R.mipmap.ic_drawer_menu)

        // Worker accounts get the worker filter panel and the password-change entry in place of
        // the plain status list.
        if (workerFlag == "1") {
            findViewById<RecyclerView>(R.id.rv_search_down).visibility = View.GONE
            findViewById<TextView>(R.id.tv_searchdown_sure).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_workersearch).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_changePass).visibility = View.VISIBLE
        }


        infoAdapter = InfoAdapter(list,this)
        val rv_infolist = findViewById<RecyclerView>(R.id.rv_infolist)
        rv_infolist.layoutManager = LinearLayoutManager(this)
        rv_infolist.adapter = infoAdapter
        // Decides which screen a row opens; the tapped row's authId is passed as uid.
        infoAdapter?.setOnItemClickListener { _, position ->
            if (hidSoftInput()) return@setOnItemClickListener
            // Only flags 1 and 4 with a non-empty checktype get the choice between the detail
            // screen and the check screen. Every other case falls through to the detail screen
            // below.
            if (workerFlag == "1" || workerFlag == "4") {
                if (list[position].checktype != "") {
                    val typeList = arrayListOf<SelectTypeBean>()
                    typeList.add(SelectTypeBean("认证", "1"))
                    typeList.add(SelectTypeBean("审核", "2"))
                    // Choice 1 opens the detail screen with both statuses; choice 2 opens
                    // CheckActivity with the row's checktype.
                    SelectTypeDialog(this, "请选择", typeList, true) { _, typePosition ->
                        if (typeList[typePosition].typeid == "1") {
                            startActivity(Intent(this, DetetioninfoActivity::class.java).apply {
                                putExtra("uid", list[position].authId)
                                putExtra("isrz", list[position].authStatus.toString())
                                putExtra("issh", list[position].headStatus.toString())
                            })
                        } else {
                            startActivity(Intent(this, CheckActivity::class.java).apply {
                                putExtra("uid", list[position].authId)
                                putExtra("shtype", list[position].checktype)
                            })
                        }
                    }

                    return@setOnItemClickListener
                }
            }
            startActivity(Intent(this, DetetioninfoActivity::class.java).apply {
                putExtra("uid", list[position].authId)
                putExtra("isrz", list[position].authStatus)
                putExtra("issh", list[position].headStatus)
            })

        }



    }

    /**
     * Registers this activity as the click handler and wires the list's refresh, load-more and
     * keyboard search.
     */
    override fun initEvents() {

        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_main_exit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_update).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_logout).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_changePass).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_notify).setOnClickListener(this)

        findViewById<View>(R.id.v_search_dim).setOnClickListener(this)
        findViewById<View>(R.id.v_top).setOnClickListener(this)
        findViewById<View>(R.id.v_state).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search).setOnClickListener(this)


        findViewById<TextView>(R.id.tv_signmanager).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_searchdown_sure).setOnClickListener(this)

        // The worker panel's buttons get handlers only for flag 1, matching initView, which shows
        // the panel only for that flag.
        if (workerFlag == "1") {
            findViewById<TextView>(R.id.tv_dep_worker).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_area_worker).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_state_worker).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_clear_worker).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_sure_worker).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_type_worker).setOnClickListener(this)
        }

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val edt_search = findViewById<EditText>(R.id.edt_search)

        refreshLayout.setRefreshFooter(BallPulseFooter(this).setAnimatingColor(ContextCompat.getColor(this,R.color.state_pending)))


        // Every refresh restarts at page 1 and reads the keyword from the box, so typed text
        // counts even without pressing search.
        refreshLayout.setOnRefreshListener {
            curPage = 1
            key = edt_search.text.toString().trim()
            val json = MainBean2(
                workerFlag,
                key,
                pageSize,
                curPage.toString(),
                state,
                unitid,
                typeId
            ).toString()
            request?.postAuthObjList(json)
            if (workerFlag == "1") {
                // Worker accounts also send a second request for the same unit.
                request?.postCryptoGraphic(WorkerHomeBean(unitid).toString())
            }

        }
        // Requests the next page only while pages remain. For example, with totalPage 3 and
        // curPage 3 the footer closes at once and no request is sent.
        refreshLayout.setOnLoadMoreListener {
            if (curPage < totalPage) {
                // Raised before sending; onError lowers it back if the request fails.
                curPage++
                key = edt_search.text.toString().trim()
                val json = MainBean2(
                    workerFlag,
                    key,
                    pageSize,
                    curPage.toString(),
                    state,
                    unitid,
                    typeId
                ).toString()
                request?.postAuthObjList(json)
            } else {
                refreshLayout.finishLoadMore(1)
            }


        }

        // A search from the keyboard resets the status to 1 and the page to 1, then reloads
        // through the refresh listener.
        edt_search.setOnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput()
                state = "1"
                curPage = 1
                refreshLayout.autoRefresh(100)
                // Returning true marks the action as handled.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false

        }
    }


    /**
     * Sets the layout before any findViewById call and lets im adjust the toolbar.
     */
    override fun setView() {
        setContentView(R.layout.activity_alive_main)
        im?.titleBar(findViewById<Toolbar>(R.id.toolbar), false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 1001 closes the drawer and reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            val drawer = findViewById<DrawerLayout>(R.id.drawer)
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START)
            }
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_left -> {
                val drawer = findViewById<DrawerLayout>(R.id.drawer)
                if (!drawer.isDrawerOpen(Gravity.START))
                    drawer.openDrawer(Gravity.START)
            }

            R.id.tv_main_exit -> {
                // Confirming reads the saved username and password before deletShare and writes
                // them back after it, so those two values outlast it, then returns to the login
                // screen.
                CustomDialog(this, "提示", "确定要退出？", "取消", "确定", object :
                    OnCustomClickLister {
                    override fun onLeftClick() {}
                    override fun onRightClick() {
                        val username = SharePreferenceUtil.getString(this@AliveMainActivity, "username")
                        val password = SharePreferenceUtil.getString(this@AliveMainActivity, "password")
                        SharePreferenceUtil.deletShare()
                        SharePreferenceUtil.setValue(this@AliveMainActivity, "username", username)
                        SharePreferenceUtil.setValue(this@AliveMainActivity, "password", password)
                        startActivity(Intent(this@AliveMainActivity, LoginActivity::class.java))
                        finish()
                    }
                })

            }
            R.id.tv_update -> {
                request?.update(Config.getAPPID())
            }
            R.id.tv_logout -> {
                // The toast appears only when the callback reports true.
                CacheUtils.clearCache(this){
                    if(it) showSToast("缓存清除完成")
                }
            }
            R.id.iv_right -> {
                findViewById<MarqueeView>(R.id.tv_info).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
            }
            R.id.tv_signmanager -> {
                startActivity(Intent(this,SignManagerActivity::class.java))
            }
            R.id.tv_notify -> {
                startActivity(Intent(this,NotifyActivity::class.java))
            }

            // Tapping outside the dropdown or on the top bar closes it without reloading.
            R.id.v_search_dim, R.id.v_top -> {
                findViewById<ConstraintLayout>(R.id.cl_search_down).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_upandown).setImageResource(R.mipmap.down)
            }

            R.id.v_state -> {
                findViewById<ConstraintLayout>(R.id.cl_search_down).visibility = View.VISIBLE
                // The department picker is shown only when hasOtherDep found more than one
                // department.
                if (hasMultiDep) {
                    findViewById<View>(R.id.v_dep).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_dep_worker).visibility = View.VISIBLE
                }
                findViewById<ImageView>(R.id.iv_upandown).setImageResource(R.mipmap.ic_arrow_up)
                // Builds the status entries on the first opening only.
                initSearchDropdown()
                hideSoftInput()

            }

            // Confirms the dropdown; the refresh listener then sends the filters chosen so far.
            R.id.tv_searchdown_sure -> {
                findViewById<ImageView>(R.id.iv_upandown).setImageResource(R.mipmap.down)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100)
                findViewById<ConstraintLayout>(R.id.cl_search_down).visibility = View.GONE
            }

            // Same reset and reload as the keyboard search.
            R.id.iv_search -> {
                hideSoftInput()
                state = "1"
                curPage = 1
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100)
            }
            R.id.tv_dep_worker -> {
                showDep()
            }

            R.id.tv_area_worker -> {
                hideSoftInput()
                showPickView()
            }

            R.id.tv_state_worker -> {
                hideSoftInput()
                showStateView()

            }
            R.id.tv_type_worker -> {
                hideSoftInput()
                showTypeFilter()

            }
            // autoRefresh waits 100 ms, so the request sees the unitid updated below in this same
            // click.
            R.id.tv_sure_worker -> {
                findViewById<ImageView>(R.id.iv_upandown).setImageResource(R.mipmap.down)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100)
                findViewById<ConstraintLayout>(R.id.cl_search_down).visibility = View.GONE
                if (selectedUnit != null) {
                    unitid = selectedUnit!!.unit_id
                }
            }
            // Resets every filter to the account's stored unit and empty text. It neither reloads
            // the list nor drops the cached area picker.
            R.id.tv_clear_worker -> {
                defaultUnitid = SharePreferenceUtil.getString(this, "unitid")
                unitid = defaultUnitid
                findViewById<EditText>(R.id.edt_search).setText("")
                key = ""
                findViewById<TextView>(R.id.tv_area_worker).text = ""
                findViewById<TextView>(R.id.tv_state_worker).text = ""
                findViewById<TextView>(R.id.tv_type_worker).text = ""
                findViewById<TextView>(R.id.tv_dep_worker).text = ""

                state = "1"
                typeId = ""
                selectedUnit = null
            }
            R.id.tv_changePass -> {
                startActivity(Intent(this,ChangePassActivity::class.java))
            }

        }

    }

    /**
     * Runs only for worker flag 1. The stored unit list counts as JSON only when it contains '[',
     * and more than one parsed entry sets hasMultiDep.
     */
    fun hasOtherDep() {
        if(workerFlag == "1") {//人员
            val unitList = SharePreferenceUtil.getString(this, "unitIdList")
            if (!TextUtils.isEmpty(unitList)) {
                if (unitList.contains("[")) {//是否json数据
                    depList = JSON.parseArray(unitList, DepBean::class.java)
                    if (depList != null && depList!!.size > 1) {
                        hasMultiDep = true
                    }
                }
            }
        }
    }

    /**
     * Built once and reused. Choosing entry pos sets state to pos + 1, so the first entry gives 1.
     */
    private fun showStateView() {
        if (stateView == null) {
            stateView = SignStateView.Builder.with(this).rightClicker { bean, pos ->
                findViewById<TextView>(R.id.tv_state_worker).text = bean.state
                state = (pos + 1).toString()
            }.build()
        }
        stateView?.show()
    }

    /**
     * Lists the departments found by hasOtherDep. Picking one makes its unitId both the search
     * unit and the picker bound, and clears the area choice and the cached picker so they follow
     * the new department.
     */
    private fun showDep() {
        // 1. 组装数据
        val typeList = arrayListOf<SelectTypeBean>()
        // With no parsed list, the dialog opens empty.
        depList?.forEach { dep ->
            typeList.add(SelectTypeBean(dep.name, dep.unitId))
        }
        SelectTypeDialog(this, "请选择", typeList, true, true) { _, pos ->
            findViewById<TextView>(R.id.tv_dep_worker).text = typeList[pos].typename
            defaultUnitid = typeList[pos].typeid
            unitid = defaultUnitid
            pickView = null
            selectedUnit = null
            findViewById<TextView>(R.id.tv_area_worker).text = ""
        }
    }

    /**
     * The chosen entry's id is stored through setTypeId and sent with the next request.
     */
    private fun showTypeFilter() {
        val typeList = arrayListOf<SelectTypeBean>()
        typeList.add(SelectTypeBean("全部", ""))
        typeList.add(SelectTypeBean("低保", "0,1"))
        typeList.add(SelectTypeBean("残疾", "2"))
        typeList.add(SelectTypeBean("高龄", "3"))
        typeList.add(SelectTypeBean("孤儿", "6"))

        SelectTypeDialog(this, "请选择", typeList, true, true) { _, pos ->
            findViewById<TextView>(R.id.tv_type_worker).text = typeList[pos].typename
            setTypeId(typeList[pos].typeid)
        }

    }

    /**
     * Builds the area picker once, starting at unitid, and shows it against the area label.
     */
    private fun showPickView() {
        if (pickView == null) {
            pickView =
                    FourPickView.Builder.with(this).needlast(false).rightClicker { unit, _ ->
                        if (!unit.unit_id.contains(defaultUnitid)) {
                            ToastUtil.showerror(this, "此区划您不可查询")
                            findViewById<TextView>(R.id.tv_area_worker).text = ""
                            return@rightClicker
                        }
                        selectedUnit = unit
                    }.setUnitid(unitid).build()
        }
        pickView?.show(findViewById<TextView>(R.id.tv_area_worker))
    }

    /**
     * Only list requests (codes 2 and 15) are handled. The page raised by load-more is given back,
     * so 3 becomes 2, and whichever spinner is running is stopped.
     */
    override fun onError(obj: Any?, requestcode: Int) {

        when (requestcode) {
            2, 15 -> {
                if (curPage != 1) {
                    curPage--
                }
                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                if (refreshLayout.isRefreshing) refreshLayout.finishRefresh()
                if (refreshLayout.isLoading) refreshLayout.finishLoadMore()
            }
        }

    }

    /**
     * The isneedrefresh flag is used once: it triggers a reload, is reset to false, and clears the
     * image and video folders.
     */
    override fun onResume() {
        super.onResume()

        if (SharePreferenceUtil.getBoolean(this, "isneedrefresh")) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(50)
            SharePreferenceUtil.setValue(this, "isneedrefresh", false)

            FileUtils.delAllFile(imageDir)
            FileUtils.delAllFile(videoDir)
        }
    }

    /**
     * Codes 2 and 15 carry a MainResultBean page; code 35 carries the update reply as JSON text.
     */
    override fun onSuccess(obj: Any?, requestcode: Int) {
        when (requestcode) {
            2, 15 -> {
                // Page 1 replaces the list; later pages append to it.
                if (curPage == 1) {
                    list.clear()
                }
                val recordbean = obj as MainResultBean
                // The next load-more compares curPage with this count.
                totalPage = recordbean.data.pages.toInt()

                list.addAll(recordbean.data.records)
                // The empty image shows only when the whole list is empty, not just this page.
                findViewById<ImageView>(R.id.iv_empty).visibility = if(list.size!=0){
                    View.GONE }else{ View.VISIBLE }

                infoAdapter?.notifyDataSetChanged()
                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                if (refreshLayout.isLoading) {
                    refreshLayout.finishLoadMore()
                }
            }
            35 -> {
                val versionbean = JSON.parseObject(obj.toString(), ResponseUpdateResult::class.java)

                // When accounts are listed, one is picked at random. Math.random() is below 1, so
                // with 3 accounts 0.9 * 3 = 2.7 floors to index 2, and the index never reaches 3.
                if (versionbean.faceAccountList != null && versionbean.faceAccountList.size > 0) {
                    val accounts = versionbean.faceAccountList
                    BdAIUtils.getInstance(accounts[(Math.random()*versionbean.faceAccountList.size).toInt()])
                }

                // The dialog appears only when the server's versionNum is above the installed
                // version code.
                if (versionbean.versionNum > FileUtils.getVersionCode(this)) {

                    CustomUpdateDialog(this,false,"发现新版本\n"+versionbean.versionName,versionbean.versionText,"下次再说","立即更新",UpdateClickListener(versionbean,this)){
                        // This block finishes the activity when mandatoryUpdate is "1".
                        if (versionbean.mandatoryUpdate == "1") {
                            finish()
                        }
                    }
                }
            }

        }


    }


    /**
     * Handles the update dialog's buttons; the left one does nothing.
     */
    private class UpdateClickListener(private val result: ResponseUpdateResult, private val activity: AliveMainActivity) : OnCustomClickLister {

        override fun onLeftClick() {}

        /**
         * Opens downloadAddress1 with ACTION_VIEW, then closes this screen if the update is
         * mandatory.
         */
        override fun onRightClick() {
            val uri = Uri.parse(result.downloadAddress1)
            val updateIntent = Intent(Intent.ACTION_VIEW, uri)

            activity.startActivity(updateIntent)

            if (result.mandatoryUpdate == "1") {
                activity.finish()
            }

        }
    }

    /**
     * Back closes, in order, the drawer, then the dropdown, then stops a running refresh or load.
     * Only when none of these applies does the activity leave.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer)
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
            return
        }

        val cl_search_down = findViewById<ConstraintLayout>(R.id.cl_search_down)
        if (cl_search_down.isShown) {
            cl_search_down.visibility = View.GONE
            findViewById<ImageView>(R.id.iv_upandown).setImageResource(R.mipmap.down)
            return
        }
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        if (refreshLayout.isRefreshing) {
            // cancelAll stops every OkGo request, not only the list request.
            OkGo.getInstance().cancelAll()
            refreshLayout.finishRefresh()
            return
        }
        if (refreshLayout.isLoading) {
            // A cancelled load-more gives back the page it had raised.
            if (curPage != 1) {
                curPage--
            }
            OkGo.getInstance().cancelAll()
            refreshLayout.finishLoadMore()
            return
        }
        super.onBackPressed()
    }

    // 获取 intent 传来的登录参数
    private fun loadFromIntent() {
        // Reads the login parameters from the launch link's query string. Past this line uri is
        // non-null, since a missing link returns at once.
        val uri = intent.data ?: return

        val idcard = uri.getQueryParameter("idcard")
        val username = uri.getQueryParameter("username")
        val userid = uri.getQueryParameter("userid")
        val key = uri.getQueryParameter("key")

        // A link without the account and ID card to log in with keeps the current user.
        if (TextUtils.isEmpty(userid) || username == null || idcard == null) {

            // Without a signed-in user the link can't be used, so the login screen opens and this
            // one closes. Otherwise the link's key fills the search box and the list reloads.
            if (TextUtils.isEmpty(userId)) {
                ToastUtil.showwarning(this, "请先登录")
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            } else {
                // 维持当前用户，填入搜索词
                findViewById<EditText>(R.id.edt_search).setText(key)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100)
                return
            }



            return
        }

        // The id card is stored under the password key, as onLoginResult below writes it.
        val oldName = SharePreferenceUtil.getString(this, "username")
        val oldIdCard = SharePreferenceUtil.getString(this, "password")

        // A match on either the name or the id card, with a user signed in, counts as the same
        // account and keeps its session.
        if ((username == oldName || idcard == oldIdCard) && userId != "") {
            // 用户没有切换，保留登录信息
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100)
            return
        }
        // 切换用户了，执行登录流程
        loginHelper = LoginHelper(this,object : LoginCallback {
            // Left empty; only onLoginResult acts on the reply.
            override fun onSuccess(result: Any?) {

            }

            // Stores the new account's details, then either rebuilds the screen or updates the
            // fields in place.
            override fun onLoginResult(response: LoginResultBean?) {
                // 写入 SharePreference
                SharePreferenceUtil.setValue(this@AliveMainActivity, "username", username)
                SharePreferenceUtil.setValue(this@AliveMainActivity, "password", idcard)
                SharePreferenceUtil.setValue(this@AliveMainActivity, "userid", response?.data?.userid!!)
                SharePreferenceUtil.setValue(this@AliveMainActivity, "token", response.data.token)
                SharePreferenceUtil.setValue(this@AliveMainActivity, "unitIdList", response.data.unitIdList)
                SharePreferenceUtil.setValue(this@AliveMainActivity, "uname", response?.data?.fullname!!)
                SharePreferenceUtil.setValue(this@AliveMainActivity, "worker", response?.data?.accountMembership!!)

                SharePreferenceUtil.setValue(this@AliveMainActivity, "unitid", response?.data?.depid!!)
                SharePreferenceUtil.setValue(this@AliveMainActivity, "v4.0", "v4.0")
                SharePreferenceUtil.setValue(this@AliveMainActivity, "biturl", response?.data?.photo!!)
                // ouserid holds the userid from the link, stored next to the userid from the
                // reply.
                SharePreferenceUtil.setValue(this@AliveMainActivity, "ouserid", userid!!)


                // Another kind of account gets the screen set up again for its own views.
                if (workerFlag != SharePreferenceUtil.getString(this@AliveMainActivity, "worker")) {
                    // recreate builds the activity again, so initView reads the new flag and sets
                    // up that account's panels and listeners.
                    recreate()
                    return
                }
                // For the same kind of account, the fields are reloaded from storage instead of
                // recreating the screen.
                workerFlag = SharePreferenceUtil.getString(this@AliveMainActivity, "worker")
                userId = SharePreferenceUtil.getString(this@AliveMainActivity, "userid")
                unitid = SharePreferenceUtil.getString(this@AliveMainActivity, "unitid")
                // The new user's unit bounds the area picker, which is built again for it.
                defaultUnitid = unitid
                pickView = null

                findViewById<TextView>(R.id.uname).text =
                        SharePreferenceUtil.getString(this@AliveMainActivity, "uname")

                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                refreshLayout.autoRefresh(100)

            }
        })
        // username and idcard are non-null here, because the check above returns when either is
        // null.
        loginHelper?.login(username,idcard)


    }

}
