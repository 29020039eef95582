/*
 * Shows a paged list of members for a signed tab and an unsigned tab, with a slide-in filter panel
 * for keyword, area, sign state, crowd type and, when several login units exist, the unit. The
 * filter controls only write into fields. Pressing tv_sure copies them into the query fields and
 * calls autoRefresh, whose listener runs refreshData to send page 1 through MyRequest. Results
 * come back to onSuccess or onError with request code 4, which replace or extend the records list
 * shared with SignManagerAdapter and close the refresh or load-more. Load-more asks for the next
 * page only while curPage is below totalPage.
 */
package com.almera.main

import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.almera.R
import com.almera.main.adapter.SignManagerAdapter
import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.AuthMemberBean
import com.almera.tools.http.resultbean.SignManagerResult
import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.ToastUtil
import com.solvodor.commonlib.tools.db.UnitBean
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.http.url.Config
import com.solvodor.commonlib.tools.selecttype.SelectTypeBean
import com.solvodor.commonlib.tools.selecttype.SelectTypeDialog
import com.solvodor.commonlib.tools.signstate.SignStateView
import com.solvodor.commonlib.tools.unitselect.DepBean
import com.solvodor.commonlib.tools.unitselect.FourPickView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.BallPulseFooter
import kotlinx.android.synthetic.main.activity_sign_manager.*

class SignManagerActivity : BaseActivity(), View.OnClickListener ,SuccessCallBack{

    // Created in initData before the first autoRefresh; the query methods call it with ?. so
    // nothing is sent while it is null.
    var request:MyRequest?=null

    // Holds the same records list instance, so onSuccess only edits that list and calls
    // notifyDataSetChanged.
    private var adapter:SignManagerAdapter?=null

    // Built lazily by showPickView from homeUnitId and set to null whenever homeUnitId changes, so
    // the next open rebuilds it.
    var pickView: FourPickView? = null
    // Built once and reused; showStateView switches its list to the selected tab on each show.
    private var stateView: SignStateView? = null

    // Area chosen in the picker; it is copied into unitid only when tv_sure is pressed.
    var unitBean: UnitBean? = null

    private var hasMultipleDep=false//是否有多个登陆单位
    private var depList: List<DepBean>?=null//多个登陆单位列表

    // Accumulates pages and is cleared only when a page-1 result arrives, so old rows stay visible
    // until the new first page replaces them.
    private val records=ArrayList<SignManagerResult.Data.RecordsItem>()
    // Page of the last request; loadMoreData raises it before sending and onError lowers it again
    // on failure.
    var curPage=1
    // Taken from the server's page count on each success; starting at 1 makes load-more do nothing
    // before the first result.
    var totalPage=1
    var key=""//搜索关键字
    var signState="1"//签约状态 1表示已签约，2表示未签约，默认为已签约
    var homeUnitId=""//本级龙头单位id
    // Set by the state picker to the picked index plus one, and copied into depWorkerId by tv_sure
    // on the first tab only.
    var stateCode=""//自定义的签约状态
    var depWorkerId=""//查询用的签约状态
    var typeCode="1"//人群类型
    // Unit sent with the query; tv_sure sets it from the picked area, and the unit selector sets
    // it directly.
    var unitid=""

    // Sends page 1 with the current query fields; the list is replaced only later, when onSuccess
    // sees curPage 1.
    private fun refreshData(refreshLayout: RefreshLayout){
        curPage=1

        val content=AuthMemberBean((curPage).toString(),key,signState,depWorkerId,unitid,typeCode).toString()
        request?.authMember(content)

    }

    // With totalPage 3, calls at curPage 1 and 2 request pages 2 and 3; at curPage 3 the footer is
    // just closed.
    private fun loadMoreData(layout: RefreshLayout){

        if(curPage<totalPage){
            curPage++
            val content=AuthMemberBean((curPage).toString(),key,signState,depWorkerId,unitid,typeCode).toString()
            request?.authMember(content)
        }else{
            refreshLayout.finishLoadMore(1)
        }

    }

    // Order matters: hasOtherDep must run before the filter panel can show the unit selector, and
    // request must exist before autoRefresh reaches refreshData.
    override fun initData() {

        hasOtherDep()
        // homeUnitId starts as the login unit and bounds which areas the picker accepts.
        homeUnitId=SharePreferenceUtil.getString(this,"unitid")

        request= MyRequest(this,this)

        adapter= SignManagerAdapter(this,records)
        adapter?.setShowStatus(true)
        rv_infolist.layoutManager=LinearLayoutManager(this)
        rv_infolist.adapter=adapter

        refreshLayout.autoRefresh()
    }

    override fun initEvents() {

        iv_left.setOnClickListener(this)
        iv_right.setOnClickListener(this)
        tv_sure.setOnClickListener(this)
        tv_state.setOnClickListener(this)
        tv_clear.setOnClickListener(this)
        view7.setOnClickListener(this)
        tv_area.setOnClickListener(this)
        tv_type.setOnClickListener(this)
        tv_depworker.setOnClickListener(this)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Switching tabs only changes the filter panel and clears the state filter; signState
            // and the list change only after tv_sure.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The sign-state filter is offered only on the first (signed) tab.
                if (tab?.position == 0) {

                    tv_state.visibility= View.VISIBLE
                    view8.visibility=View.VISIBLE
                } else {

                    tv_state.visibility= View.GONE
                    view8.visibility=View.GONE
                }

                tv_state.setText("")
                stateCode=""
                depWorkerId=""
            }
        })

        // The autoRefresh calls from initData and tv_sure arrive here.
        refreshLayout.setOnRefreshListener {
            refreshData(it)
        }

        refreshLayout.setOnLoadMoreListener {
            loadMoreData(it)
        }
    }

    override fun initView() {

        // onSuccess later replaces this title with one that carries the total count.
        tv_title.setText("已"+ Config.getSignManager()+"信息")
        iv_left.visibility=View.VISIBLE
        iv_right.visibility=View.VISIBLE
        tabLayout.getTabAt(0)?.setText("已"+ Config.getSignManager()+"信息")
        tabLayout.getTabAt(1)?.setText("未"+ Config.getSignManager()+"信息")

        iv_right.setImageResource(R.mipmap.screen)

        refreshLayout.setRefreshFooter(
            BallPulseFooter(this).setAnimatingColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
        )

    }



    // A visible filter panel is closed first instead of leaving the screen.
    override fun onBackPressed() {

        if(cl_filter.isShown){
            cl_filter.visibility= View.GONE
        }else{
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.iv_left -> {
                if(cl_filter.isShown){
                    cl_filter.visibility= View.GONE
                    return
                }
                finish()
            }

            // Resets the filter inputs and most query fields but sends nothing; key and signState
            // keep their last values until tv_sure is pressed again.
            R.id.tv_clear->{
                edt_search.setText("")
                tv_area.setText("")
                tv_state.setText("")
                tv_type.setText("")
                tv_depworker.setText("")
                unitBean=null
                homeUnitId=SharePreferenceUtil.getString(this,"unitid")
                // The area picker is built again for the login unit.
                pickView=null
                unitid=""
                stateCode=""
                depWorkerId=""
                typeCode="1"

            }

            R.id.view7->{
                hideSoftInput()
                cl_filter.visibility= View.GONE
            }

            R.id.tv_area -> {
                hideSoftInput()
                showPickView()
            }
            R.id.tv_state -> {
                hideSoftInput()
                showStateView()
            }

            R.id.tv_type -> showTypeDialog()

            R.id.tv_depworker->showDep()

            R.id.iv_right -> {
                // Ignored during a refresh, so the filters stay unchanged while a page-1 request
                // is pending.
                if(refreshLayout.isRefreshing) return
                if(!cl_filter.isShown){
                    cl_filter.visibility= View.VISIBLE

                    // The unit selector row appears only when the saved unit list has more than
                    // one entry; this branch never hides it again.
                    if(hasMultipleDep) {
                        vdep.visibility = View.VISIBLE
                        tv_depworker.visibility = View.VISIBLE
                    }
                }else
                    cl_filter.visibility= View.GONE
            }

            R.id.tv_sure -> {

                hideSoftInput()
                cl_filter.visibility= View.GONE

                if(tabLayout.selectedTabPosition==0) {
                    signState = "1"
                    // An empty stateCode keeps the previous depWorkerId. Switching tabs and
                    // clearing the filter both empty stateCode and depWorkerId.
                    if(stateCode!="") depWorkerId=stateCode
                }else {
                    signState = "2"
                    depWorkerId=""
                }

                // The keyword is upper-cased and trimmed, so " ab1 " becomes "AB1".
                key=edt_search.text.toString().toUpperCase().trim()

                // Without a picked area, unitid keeps its last value, which may come from the unit
                // selector or be empty after a clear.
                if(unitBean!=null) unitid=unitBean!!.unit_id

                refreshLayout.autoRefresh()
            }

        }

    }

    override fun onError(obj: Any?, requestcode: Int) {
        // Only request code 4, the member query, is handled.
        if(requestcode==4){
            // Undoes the page increment from loadMoreData: a failed page 3 leaves curPage at 2, so
            // the next load-more asks for page 3 again.
            if(curPage!=1)
                curPage--
            if(refreshLayout.isRefreshing)
                refreshLayout.finishRefresh()
            if(refreshLayout.isLoading)
                refreshLayout.finishLoadMore()
        }

    }

    override fun onSuccess(obj: Any?, requestcode: Int) {

        if(requestcode==4){
            // A page-1 result replaces the list; later pages are appended.
            if(curPage==1) records.clear()

            val result=obj as SignManagerResult

            // totalPage drives the stop check in loadMoreData.
            totalPage=result.data!!.pages.toInt()
            val total=result.data!!.total

            // The status column and title follow the signState that was sent, not the tab
            // currently shown.
            if(signState=="1") {
                adapter?.setShowStatus(true)
                tv_title.setText("已"+ Config.getSignManager()+"信息（${total}）")
            }else{
                adapter?.setShowStatus(false)
                tv_title.setText("未"+ Config.getSignManager()+"信息（${total}）")
            }

            records.addAll(result.data!!.records)
            adapter?.notifyDataSetChanged()

            // The empty image shows only when no records have accumulated.
            if(records.size!=0)
                iv_empty.visibility= View.GONE
            else
                iv_empty.visibility= View.VISIBLE

            if(refreshLayout.isRefreshing)
                refreshLayout.finishRefresh()
            if(refreshLayout.isLoading)
                refreshLayout.finishLoadMore()

        }

    }

    override fun setView() {
        setContentView(R.layout.activity_sign_manager)

        im?.titleBar(toolbar,false)
    }

    /*判断是否有多个所属单位*/
    fun hasOtherDep(){
        // The saved list is parsed only if it contains "["; otherwise depList stays null and the
        // unit selector is never offered.
        val strlist=SharePreferenceUtil.getString(this,"unitIdList")
        if(!TextUtils.isEmpty(strlist)) {
            if (strlist.contains("[")) {
                depList=JSON.parseArray(strlist,DepBean::class.java)

                depList?.let {
                    // hasMultipleDep is only ever set to true.
                    if(it.size>1) hasMultipleDep=true
                }
            }
        }
    }

    // With depList null the dialog opens with no entries.
    private fun showDep(){
        val typelist=ArrayList<SelectTypeBean>()

        depList?.forEach {
            typelist.add(SelectTypeBean(it.name,it.unitId))
        }

        SelectTypeDialog(this, "请选择", typelist,true,true
        ) { view, selectid ->

            tv_depworker.setText(typelist[selectid].typename)
            // The chosen unit becomes both the picker's boundary and the query unit. The old
            // picker and area are dropped because they were built for the previous unit.
            homeUnitId = typelist[selectid].typeid
            unitid=homeUnitId

            pickView=null

            unitBean=null

            tv_area.setText("")

        }

    }


    private fun showPickView() {

        if (pickView == null) {

            pickView = FourPickView.Builder.with(this)
                .needlast(false)
                .rightClicker { unitBean, universityName ->

                    val unit_id=unitBean.unit_id
                    // Substring check: with homeUnitId "12", "1203" is accepted and "1302"
                    // rejected. A rejected pick clears the area text and leaves the earlier
                    // unitBean in place.
                    if (!unit_id.contains(homeUnitId)) {
                        ToastUtil.showerror(this, "此区划您不可查询")
                        tv_area.setText("")
                        return@rightClicker
                    }

                    // The lambda parameter shadows the field, hence this.unitBean.
                    this.unitBean = unitBean
                }
                .setUnitid(homeUnitId)
                .build()
        }

        pickView?.show(tv_area)
    }

    /**
     * 签约状态
     */
    private fun showStateView() {

        if (stateView == null) {

            stateView = SignStateView.Builder.with(this)
                .rightClicker { searchDownBean, typeid ->

                    tv_state.setText(searchDownBean.state)
                    // Picked index 0 becomes stateCode "1", and index 1 becomes "2".
                    stateCode = (typeid+1).toString()
                }
                .build()
        }

        stateView?.show()
        // The list is chosen after show from the tab position, so one view serves both tabs.
        stateView?.setMlist(tabLayout.selectedTabPosition)
    }

    /*人员类型*/
    private fun showTypeDialog(){
        // Each entry's id, not its position in the list, is what is sent as typeCode.
        val typelist=ArrayList<SelectTypeBean>()
        typelist.add(SelectTypeBean("农村低保","0"))
        typelist.add(SelectTypeBean("城市低保","1"))
        typelist.add(SelectTypeBean("残疾","2"))
        typelist.add(SelectTypeBean("高龄","3"))
        typelist.add(SelectTypeBean("孤儿","6"))
        typelist.add(SelectTypeBean("特困","5"))
        typelist.add(SelectTypeBean("三民","7"))
        typelist.add(SelectTypeBean("精简支农","8"))
        typelist.add(SelectTypeBean("遗属补助","9"))

        SelectTypeDialog(this, "请选择", typelist,true,true
        ) { view, selectid ->

            tv_type.setText(typelist[selectid].typename)
            // typeCode keeps the picked id until another pick, or until a clear resets it to "1".
            typeCode = typelist[selectid].typeid

        }

    }

}
