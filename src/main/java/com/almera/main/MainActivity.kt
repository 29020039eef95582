/*
 * Shows a paged, filterable list of records fetched through MyRequest.postAuthObjList and opens a
 * detail or check screen for a tapped row. Every load goes through refreshLayout: its refresh and
 * load-more callbacks build a MainBean2 from the shared filter fields (workerrole, searchKey,
 * pageNum, stateFilter, unitId, typeId), and the result comes back to onSuccess or onError under
 * request code 2 or 15. pageNum and totalPage together decide whether load-more asks the server or
 * stops at once, and onError and onBackPressed step pageNum back when a page never arrives. The
 * request object is created in initData; before that, the callbacks' request?. calls do nothing.
 */
package com.almera.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo

import com.almera.R
import com.almera.check.CheckActivity
import com.almera.detetion.DetetioninfoActivity
import com.almera.main.adapter.InfoAdapter
import com.solvodor.commonlib.tools.signstate.SearchDownAdapter
import com.solvodor.commonlib.tools.signstate.SearchDownBean
import com.almera.tools.CacheUtils
import com.almera.tools.CustomDialog
import com.solvodor.commonlib.tools.FileUtils
import com.almera.tools.OnCustomClickLister
import com.almera.tools.SelectTypeAdapter
import com.almera.tools.SelectTypeBean
import com.almera.tools.SelectTypeDialog
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.ToastUtil
import com.solvodor.commonlib.tools.db.UnitBean
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.MainBean2
import com.almera.tools.http.resultbean.MainResultBean
import com.almera.tools.http.url.Config
import com.solvodor.commonlib.tools.signstate.OnSetStateDataLister
import com.solvodor.commonlib.tools.signstate.SignStateView
import com.solvodor.commonlib.tools.unitselect.FourPickView
import com.solvodor.commonlib.tools.unitselect.OnSetUnitDataLister
import com.lzy.okgo.OkGo
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.bugly.beta.Beta
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {

    // Scratch folders under external storage; onResume empties both whenever the "isneedrefresh"
    // flag is set.
    private val imgDir = Environment.getExternalStorageDirectory().toString()+"/ALIVE/IMG"
    private val vidDir = Environment.getExternalStorageDirectory().toString()+"/ALIVE/VID"


    // Reads the worker role from preferences, picks which search panel to show, and binds dataList
    // to the list. A row tap for role "1" or "4" with a non-empty checktype opens a two-option
    // dialog: typeid "1" opens DetetioninfoActivity with the row's status extras, and the other
    // option opens CheckActivity with the checktype. Every other tap goes straight to
    // DetetioninfoActivity.
    override fun initView() {
        workerrole = SharePreferenceUtil.getString(this@MainActivity,"worker")
        SharePreferenceUtil.getString(this@MainActivity,"userid")
        // Role "1" swaps the state drop-down list and its confirm button for the worker search
        // panel; initListener attaches the panel's click handlers only for this same role.
        if ("1"==workerrole){
            rv_search_down.visibility= View.GONE
            tv_searchdown_sure.visibility=View.GONE
            cl_workersearch.visibility=View.VISIBLE
        }
        iv_left.visibility=View.VISIBLE
        iv_left.setImageResource(R.mipmap.icon_title)
        infoAdapter = InfoAdapter(dataList, this@MainActivity)
        rv_infolist.layoutManager = LinearLayoutManager(this@MainActivity)
        rv_infolist.adapter = infoAdapter
        infoAdapter?.setOnItemClickListener(object :InfoAdapter.OnItemClickListener{
            override fun onItemClick(v: View, position: Int) {
                // A repeat tap reported by isFastClick is dropped, so one touch opens one screen.
                if (isFastClick()) return
                //worker为1或4且checktype不为0时, 先选择认证或审核
                if (workerrole == "1" || workerrole == "4"){
                    val checktype = dataList[position].checktype
                    // Only a non-empty checktype leads to the choice dialog; with an empty one
                    // these roles fall through to the direct detail screen below.
                    if (checktype!=""){
                        val typeList = ArrayList<SelectTypeBean>()
                        typeList.add(SelectTypeBean("认证","1"))
                        typeList.add(SelectTypeBean("审核","2"))
                        SelectTypeDialog(this@MainActivity, "请选择", typeList,true,object : SelectTypeAdapter.OnRecyclerViewItemClickListener{
                            // position1 indexes typeList, while position is the row index captured
                            // from the outer click and still used to read dataList.
                            override fun onItemClick(view: View?, position1: Int) {
                                val intent: Intent
                                if ("1" == typeList[position1].typeid) {
                                    intent = Intent(this@MainActivity, DetetioninfoActivity::class.java)
                                    intent.putExtra("uid", dataList[position].authId)
                                    // Both status values are sent as strings via toString, so the
                                    // receiver must read them as string extras.
                                    intent.putExtra("isrz", dataList[position].authStatus.toString())
                                    intent.putExtra("issh", dataList[position].headStatus.toString())
                                }else{
                                    intent = Intent(this@MainActivity, CheckActivity::class.java)
                                    intent.putExtra("uid", dataList[position].authId)
                                    intent.putExtra("shtype", dataList[position].checktype)
                                }
                                startActivity(intent)
                            }
                        })
                        // Returning here keeps the default detail screen below from opening as
                        // well.
                        return
                    }
                }
                val intent = Intent(this@MainActivity, DetetioninfoActivity::class.java)
                intent.putExtra("uid",dataList[position].authId)
                intent.putExtra("isrz", dataList[position].authStatus.toString())
                intent.putExtra("issh", dataList[position].headStatus.toString())
                startActivity(intent)
            }
        })
    }


    override fun initListener() {
        iv_left.setOnClickListener(this)
        iv_right.setOnClickListener(this)
        tv_main_exit.setOnClickListener(this)
        tv_update.setOnClickListener(this)
        tv_logout.setOnClickListener(this)
        v_search_dim.setOnClickListener(this)
        v_top.setOnClickListener(this)
        v_state.setOnClickListener(this)
        iv_search.setOnClickListener(this)
        tv_signmanager.setOnClickListener(this)
        tv_searchdown_sure.setOnClickListener(this)
        // Listeners on the worker panel are attached only for role "1", the same role for which
        // initView makes that panel visible.
        if ("1" == workerrole){
            tv_area_worker.setOnClickListener(this)
            tv_state_worker.setOnClickListener(this)
            tv_clear_worker.setOnClickListener(this)
            tv_sure_worker.setOnClickListener(this)
        }
        refreshLayout.setRefreshFooter(BallPulseFooter(this).setAnimatingColor(ContextCompat.getColor(this, R.color.appcolor)))
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // A refresh always restarts at page 1, which makes onSuccess clear dataList before
                // adding the new records.
                pageNum = 1
                searchKey = edt_search.text.toString().trim()
                // The bean is built from the filter fields as they are when the callback runs, not
                // when the refresh was requested, and is sent as its toString form.
                val mainBean = MainBean2(workerrole, searchKey, "", pageNum.toString(), stateFilter, unitId, typeId)
                request?.postAuthObjList(mainBean.toString())
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // pageNum is raised before the request and lowered again by onError or a back
                // press if the page is lost. Example: totalPage 3 and pageNum 3 skip the request
                // and just end the load-more animation.
                if (pageNum < totalPage) {
                    pageNum += 1
                    searchKey = edt_search.text.toString().trim()
                    val mainBean = MainBean2(workerrole, searchKey, "", pageNum.toString(), stateFilter, unitId, typeId)
                    request?.postAuthObjList(mainBean.toString())
                } else {
                    refreshLayout.finishLoadMore(1)
                }
            }
        })
        // Search, unspecified and go actions all start a fresh search: state filter back to "1",
        // page 1, then a delayed auto-refresh. The refresh callback reads the box again, so its
        // trimmed text is what is sent.
        edt_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_GO) {
                hideSoftInput()
                searchKey = v.text.toString()
                stateFilter = "1"
                pageNum = 1
                refreshLayout.autoRefresh(100)
                return@setOnEditorActionListener true
            }
            false
        }
        //人员类别选择按钮监听
        rg_type.setOnCheckedChangeListener { radioGroup, i ->
            when(i){
                // Any other id leaves typeId as it was. A change only takes effect on the next
                // request; it does not reload the list.
                R.id.rb_normal -> typeId = "1"
                R.id.rb_native -> typeId = "2"
                R.id.rb_poor -> typeId = "3"
                else -> {}
            }
        }
    }

    override fun initData() {
        Beta.checkUpgrade(false,true)
        tv_title.text = Config.getAPPName()
        uname.text = SharePreferenceUtil.getString(this@MainActivity,"uname")
        // The activity is passed both as context and as the SuccessCallBack that receives
        // onSuccess and onError.
        request = MyRequest(this@MainActivity,this@MainActivity)
        // Starts the first page load; the refresh callback sends it once request exists.
        refreshLayout.autoRefresh(100)
        val workerRole = SharePreferenceUtil.getString(this@MainActivity, "worker")
        selectType = SharePreferenceUtil.getString(this@MainActivity, "selecttype")
        // Roles "1" and "4" clear selectType and expose the sign manager entry. The role is read
        // from preferences again here rather than taken from workerrole.
        if ("1" == workerRole || "4" == workerRole) {
            selectType = ""
            tv_signmanager.visibility = View.VISIBLE
        }
    }

    // Sets the layout in every branch. A launch with a data URI fills the search box with its
    // idcard query parameter when a userid is stored, so the first refresh searches for it.
    // Without a userid it starts LoginActivity and finishes this screen, but still sets the
    // content view and title bar.
    override fun initParams() {
        //通过带idcard参数的链接启动
        if (intent.data!=null){
            if (!TextUtils.isEmpty(SharePreferenceUtil.getString(this,"userid"))) {
                setContentView(R.layout.activity_main)
                immersionBar?.titleBar(toolbar, false)
                intent.data?.let {
                    val idcard = it.getQueryParameter("idcard")
                    edt_search.setText(idcard)
                }
            }else{
                startActivity(Intent(this,LoginActivity::class.java))
                finish()
                setContentView(R.layout.activity_main)
                immersionBar?.titleBar(toolbar, false)
            }
        }else{
            setContentView(R.layout.activity_main)
            immersionBar?.titleBar(toolbar, false)
        }
    }

    //使用默认配置，避免app字体大小随系统设置改变
    override fun getResources(): Resources {
        // Each call resets the shared Resources to a default Configuration before returning them;
        // a failed update is only printed, and the resources are returned anyway.
        val resources = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        try {
            resources.updateConfiguration(configuration, resources.displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resources
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){

            // Code 1001 with RESULT_OK closes the drawer if open and reloads the list from page 1.
            if (requestCode==1001){
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START)
                }
                refreshLayout.autoRefresh(100)
            }
        }
    }

    // Both pickers are built on first use and kept, so later opens reuse the same instance and its
    // state.
    private var areaPicker: FourPickView? = null
    private var statePicker: SignStateView? = null
    var unitBean: UnitBean? = null
    private fun showAreaPicker() {
        val savedUnitId = SharePreferenceUtil.getString(this,"unitid")
        // The builder runs only while areaPicker is null. A chosen unit is accepted only if its
        // unit_id starts with the saved unitid: with "3301" saved, "330102" is kept and "3302" is
        // rejected, its text cleared and unitBean left unchanged.
        areaPicker?: FourPickView.Builder.with(this)
                .needlast(false)
                .rightClicker(object : OnSetUnitDataLister {
                    override fun onSetData(bean: UnitBean, values: Array<out String>?) {
                        val id = bean.unit_id
                        if (!id.startsWith(savedUnitId)){
                            ToastUtil.showerror(this@MainActivity,"此区划您不可查询")
                            tv_area_worker.text=""
                        }else{
                            // Only the accepted unit is stored; unitId itself is copied from it
                            // when the worker confirm button is tapped.
                            unitBean=bean
                        }
                    }
                })
                .setUnitid(savedUnitId)
                .build().let {
                    areaPicker = it
                }
        areaPicker?.show(tv_area_worker)
    }

    private fun showStatePicker() {
        statePicker?:SignStateView.Builder.with(this)
                .rightClicker(object : OnSetStateDataLister{
                    override fun onSetData(item: SearchDownBean, position: Int) {
                        tv_state_worker.text = item.state
                        // The picker position maps to a 1-based filter value: position 0 gives
                        // "1", position 2 gives "3".
                        stateFilter = (position+1).toString()
                    }
                })
                .build().let {
                    statePicker = it
                }
        statePicker?.show()
    }

    var searchDownAdapter: SearchDownAdapter? = null
    // Builds the six-entry state list and its adapter once, guarded by searchDownAdapter being
    // null, so reopening the drop-down keeps the earlier selection. A tap marks the entry and
    // stores its position plus one in stateFilter, but loads nothing until the confirm button
    // triggers a refresh; taps during a load or refresh are ignored.
    fun initSearchDown() {
        searchDownAdapter?:run {
            stateList.add(SearchDownBean(0, "全部状态"))
            // Three labels embed authLabel, so changing that field changes their text.
            stateList.add(SearchDownBean(R.mipmap.appcolor4c8_while, "待${authLabel}"))
            stateList.add(SearchDownBean(R.mipmap.red46_while, "${authLabel}中"))
            stateList.add(SearchDownBean(R.mipmap.green57a_while, "已${authLabel}"))
            stateList.add(SearchDownBean(R.mipmap.orange50_while, "未通过"))
            stateList.add(SearchDownBean(R.mipmap.blue65a_while, "资料待复审"))
            searchDownAdapter = SearchDownAdapter(stateList, this)
            rv_search_down.layoutManager = LinearLayoutManager(this)
            rv_search_down.adapter = searchDownAdapter
            searchDownAdapter?.setOnItemClickListener(object : SearchDownAdapter.OnRecyclerViewItemClickListener {
                override fun onItemClick(v: View, position: Int) {
                    if (refreshLayout.isLoading || refreshLayout.isRefreshing) {
                        return
                    }
                    searchDownAdapter?.setSelected(position)
                    stateFilter = (position + 1).toString()
                    pageNum = 1
                }
            })
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> if (!drawer.isDrawerOpen(Gravity.START)) {
                drawer.openDrawer(Gravity.START)
            }
            R.id.tv_main_exit -> {
                CustomDialog(this,"提示","确定要退出？","取消","确定",object : OnCustomClickLister{
                    override fun onLeftClick() {

                    }

                    override fun onRightClick() {
                        //退出时需要记住账号密码,然后删除所有,再存储回来
                        val typeID = SharePreferenceUtil.getString(this@MainActivity, "username")
                        val password = SharePreferenceUtil.getString(this@MainActivity, "password")
                        // Clears every stored preference, including userid and worker role, before
                        // the two login values are written back.
                        SharePreferenceUtil.deletShare()
                        SharePreferenceUtil.setValue(this@MainActivity, "username", typeID)
                        SharePreferenceUtil.setValue(this@MainActivity, "password", password)
                        val intent = Intent(this@MainActivity, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                })
            }

            R.id.tv_logout -> {
                CacheUtils.clearCache(this,object : CacheUtils.OnRecieveLister{
                    override fun onRecieve(b: Boolean) {
                        if (b)
                            showSuccessToast("缓存清除完成")
                    }
                })
            }

            //点击收起下拉框
            R.id.v_search_dim, R.id.v_top -> {

                iv_upandown.setImageResource(R.mipmap.ic_keyboard_arrow_down_blue_24dp)
                cl_search_down.visibility=View.GONE
            }
            //点击认证状态筛选
            R.id.v_state -> {
                cl_search_down.visibility = View.VISIBLE
                iv_upandown.setImageResource(R.mipmap.ic_keyboard_arrow_up_blue_24dp)
                // Opening the drop-down builds the list only on first use, then hides the
                // keyboard.
                initSearchDown()
                hideSoftInput()
            }
            //搜索按钮
            R.id.iv_search -> {
                hideSoftInput()
                // Resetting to "1" selects the first state-list entry, matching the mapping of
                // position 0 to "1".
                stateFilter = "1"
                pageNum = 1
                refreshLayout.autoRefresh(100)
            }
            R.id.tv_signmanager -> {
                startActivity(Intent(this@MainActivity,SignManagerActivity::class.java))
            }

            //点击下拉框确定按钮,
            R.id.tv_searchdown_sure -> {
                iv_upandown.setImageResource(R.mipmap.ic_keyboard_arrow_down_blue_24dp)
                // Confirming reloads from page 1 with the stateFilter chosen in the list.
                refreshLayout.autoRefresh(100)
                cl_search_down.visibility = View.GONE
            }
            R.id.tv_clear_worker->{
                // Clearing resets fields and texts but starts no load. unitBean is cleared too, so
                // a later confirm leaves unitId empty until a new area is picked.
                unitId = ""
                edt_search.setText("")
                searchKey = ""
                tv_area_worker.text=""
                tv_state_worker.text=""
                stateFilter="1"
                unitBean = null
            }
            R.id.tv_area_worker->{
                hideSoftInput()
                showAreaPicker()
            }
            R.id.tv_state_worker->{
                hideSoftInput()
                showStatePicker()
            }
            R.id.tv_sure_worker->{
                iv_upandown.setImageResource(R.mipmap.ic_keyboard_arrow_down_blue_24dp)
                refreshLayout.autoRefresh(100)
                cl_search_down.visibility = View.GONE
                unitBean?.let {
                    // unitId is set after autoRefresh is called, so it relies on the refresh
                    // callback building its MainBean2 later, after this assignment.
                    unitId=it.unit_id
                }

            }
            R.id.tv_update->{
                // Manual upgrade check triggered from the drawer.
                Beta.checkUpgrade()
            }
            else -> {
            }
        }
    }

    /**
     * A failed page 1 leaves no page loaded, so the old rows go and load-more waits for the next
     * refresh instead of appending page 2 to them.
     */
    private fun dropLoadedPages() {
        dataList.clear()
        // With totalPage 1 and pageNum 1, load-more finds no further page and stops without a
        // request.
        totalPage = 1
        iv_empty.visibility = View.VISIBLE
        infoAdapter?.notifyDataSetChanged()
    }

    // Codes 2 and 15 get the same handling. A lost load-more page steps pageNum back, so page 3
    // failing leaves pageNum 2 and the rows in place; a lost page 1 empties the list. Both the
    // refresh and load-more animations are ended.
    override fun onError(obj: Any?, requestcode: Int) {
        when (requestcode) {
            2 ->{
                if (pageNum != 1) {
                    pageNum -= 1
                } else {
                    dropLoadedPages()
                }
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                if (refreshLayout.isLoading) {
                    refreshLayout.finishLoadMore()
                }
            }
            15 ->{
                if (pageNum != 1) {
                    pageNum -= 1
                } else {
                    dropLoadedPages()
                }
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                if (refreshLayout.isLoading) {
                    refreshLayout.finishLoadMore()
                }
            }
            else ->{
            }
        }
    }

    // For codes 2 and 15, page 1 replaces the list and later pages append to it. totalPage comes
    // from the server's pages count, so with pages 4, load-more stops after page 4. The result is
    // cast to MainResultBean without a check, and the empty image shows only when no rows remain.
    override fun onSuccess(`object`: Any?, requestcode: Int) {
        when (requestcode) {
            2, 15 ->{
                if (pageNum == 1) {
                    dataList.clear()
                }
                val mainResultBean = `object` as MainResultBean
                totalPage = mainResultBean.data.pages
                dataList.addAll(mainResultBean.data.records)
                iv_empty.visibility = if (dataList.size == 0) View.VISIBLE else View.GONE
                infoAdapter?.notifyDataSetChanged()
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                if (refreshLayout.isLoading) {
                    refreshLayout.finishLoadMore()
                }
            }
            else ->{
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared right after it is read, so each set flag causes one refresh and one
        // wipe of both scratch folders.
        val needRefresh = SharePreferenceUtil.getBoolean(this@MainActivity, "isneedrefresh")
        if (needRefresh){
            //需要刷新时刷新主页并清空图片和视频目录
            refreshLayout.autoRefresh(50)
            SharePreferenceUtil.setValue(this@MainActivity,"isneedrefresh",false)
            FileUtils.delAllFile(imgDir)
            FileUtils.delAllFile(vidDir)
        }
    }

    // Back closes, in order, the drawer, the drop-down, a running refresh, or a running load-more;
    // only when none applies does it exit, and only on a second press within 2000 ms. Presses at 0
    // and 1500 ms exit, presses at 0 and 2500 ms show the hint again.
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
            return
        }
        if (cl_search_down.isShown){
            cl_search_down.visibility = View.GONE
            iv_upandown.setImageResource(R.mipmap.ic_keyboard_arrow_down_blue_24dp)
            return
        }
        if (refreshLayout.isRefreshing) {
            // cancelAll stops every pending OkGo request, not only this list's request.
            OkGo.getInstance().cancelAll()
            refreshLayout.finishRefresh()
            return
        }
        if (refreshLayout.isLoading) {
            // Undoes the increment made in onLoadMore, since the cancelled page will never arrive.
            if (pageNum != 1) {
                pageNum -= 1
            }
            OkGo.getInstance().cancelAll()
            refreshLayout.finishLoadMore()
            return
        }
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime > 2000) {
            showInfoToast("再按一次退出程序")
            lastBackPressTime = currentTime
        } else {
            super.onBackPressed()
        }
    }

    // Stays null until initData creates it.
    var request: MyRequest? = null
    // Shared with InfoAdapter; row clicks index into it by position, and onSuccess and
    // dropLoadedPages change it in place before notifying the adapter.
    val dataList = ArrayList<MainResultBean.Data.RecordsItem>()
    private var infoAdapter: InfoAdapter? = null
    private val stateList = ArrayList<SearchDownBean>()
    private var lastBackPressTime: Long = 0

    // Last requested page, starting at 1.
    var pageNum = 1
    //总页数
    var totalPage = 1

    var searchKey=""
    // 1-based index into the state list, sent with every request.
    var stateFilter="1"
    // Set by rg_type: rb_normal "1", rb_native "2", rb_poor "3".
    var typeId="1"
    var selectType=""
    // Read from preferences in initView; decides the panel shown, which listeners are attached and
    // how row taps behave.
    private var workerrole=""
    // Stays empty until a worker confirms an accepted area; sent with every request.
    var unitId=""
    private var authLabel="认证"
}
