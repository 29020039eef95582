/*
 * Shows a paged, filterable list of records fetched through FormRequest.regularList, and opens
 * MainWithFormActivity for the tapped row. The search text, a state picker, an area picker and a
 * department dialog set key, regularType and mUnitId, and every request sends these values. A
 * refresh resets curPage to 1, and load-more raises it while it is below totalPage. onSuccess for
 * request code 21 replaces the list on page 1 and appends on later pages, while onError steps a
 * raised page back. onResume refreshes once when a stored flag is set.
 */
package com.solvodor.formlib.form

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo

import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.ToastUtil
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.selecttype.SelectTypeAdapter
import com.solvodor.commonlib.tools.selecttype.SelectTypeBean
import com.solvodor.commonlib.tools.selecttype.SelectTypeDialog
import com.solvodor.commonlib.tools.signstate.SearchDownBean
import com.solvodor.commonlib.tools.signstate.SignStateView
import com.solvodor.commonlib.tools.unitselect.DepBean
import com.solvodor.commonlib.tools.unitselect.FourPickView
import com.solvodor.formlib.R
import com.solvodor.formlib.adapter.InfoAdapter
import com.solvodor.formlib.tools.http.request.FormRequest
import com.solvodor.formlib.tools.http.result.RegularListResult
import com.scwang.smart.refresh.footer.BallPulseFooter
import kotlinx.android.synthetic.main.activity_form_list.*

import java.util.ArrayList

class FormListActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {
    /**
     * Page counter sent with each request; it is set back to 1 on refresh, raised by load-more,
     * and lowered again when a later page fails.
     */
    var curPage = 1
    /**
     * Replaced from each successful response; load-more stops once curPage reaches it.
     */
    var totalPage = 1
    /**
     * Unit sent with requests; it starts as the stored unit and is replaced by a department or an
     * accepted area choice.
     */
    var mUnitId = ""
    /**
     * Position of the chosen state entry, as a string; "0" is the first entry, the all-states
     * filter.
     */
    var regularType = "0"
    var adapter: InfoAdapter? = null
    /**
     * Shared with InfoAdapter, so it is changed in place and followed by notifyDataSetChanged.
     */
    var list: ArrayList<RegularListResult.DataDTO.ListDTO> = ArrayList()
    var key = ""

    /**
     * Parsed from stored JSON in hasOtherDep; it stays null when nothing is stored, which leaves
     * the department dialog empty.
     */
    var unitIdList: List<DepBean>? = null

    /*
    显示部门
     */
    private fun showDep() {
        val mData = ArrayList<SelectTypeBean>()
        unitIdList?.let {
            for (data in it) {
                mData.add(SelectTypeBean(data.name, data.unitId))
            }
        }
        SelectTypeDialog(this, "请选择", mData, true, true, object :
            SelectTypeAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(v: View?, pos: Int) {
                tv_dep_worker.text = mData.get(pos).typename
                // Choosing a department changes both unitid and mUnitId, and drops the cached area
                // picker so the next one is built for the new unit; the old area text is cleared
                // as well.
                unitid = mData.get(pos).typeid
                mUnitId = unitid
                this@FormListActivity.pickView = null
                tv_area_worker.text = ""
            }

        })
    }

    /**
     * Built lazily and cached; it is set to null whenever unitid changes so the picker is rebuilt
     * with the current unit.
     */
    var pickView: FourPickView? = null
    /*
    显示行政区划
     */
    private fun showPickView() {
        if (pickView == null) {
            pickView = FourPickView.Builder.with(this).needlast(false).rightClicker { unitBean, _ ->
                if (!unitBean.unit_id.startsWith(unitid)) {
                    ToastUtil.showerror(this, "此区划您不可查询")
                    tv_area_worker.text = ""
                    return@rightClicker
                }
                mUnitId = unitBean.unit_id

            }.setUnitid(unitid).build()
        }

        pickView?.show(tv_area_worker)
    }

    /**
     * Default that initData and the clear button replace with the stored "unitid" value.
     */
    var unitid = "15"
    var stateView: SignStateView? = null
    private fun showStateView() {
        if (stateView == null) {
            // Built once; the picked position becomes regularType, so positions 0, 1 and 2 follow
            // the order of signList below.
            stateView = SignStateView.Builder.with(this).rightClicker { data, pos ->
                tv_state_worker.setText(data.state)

                regularType = pos.toString()
            }.build()
            val signList = ArrayList<SearchDownBean>()
            signList.add(SearchDownBean(0, "全部状态"))
            signList.add(SearchDownBean(R.mipmap.yi, "已报告"))
            signList.add(SearchDownBean(R.mipmap.wei, "未报告"))
            stateView?.setMlist(signList)
        }
        stateView?.show()
    }

    override fun setView() {
        setContentView(R.layout.activity_form_list)
        im?.titleBar(toolbar, false)
    }

    /**
     * Set to true only when the stored list holds more than one unit; onClick uses it to decide
     * whether the department row is shown.
     */
    var hasOtherDep = false
    /*
    判断是否有其他部门
     */
    fun hasOtherDep() {
        val json = SharePreferenceUtil.getString(this, "unitIdList")
        if (!json.isNullOrEmpty()) {
            //字符串json需要转换为对象集合
            if (json.startsWith("[")) {
                // The value is parsed only when it looks like a JSON array; any other stored text
                // leaves unitIdList null.
                unitIdList = JSON.parseArray(json, DepBean::class.java)
                unitIdList?.let {
                    if (it.size > 1)
                        hasOtherDep = true
                }
            }
        }

    }

    var formRequest: FormRequest? = null
    override fun initData() {
        // Must run before the filter panel can be opened, because it sets hasOtherDep.
        hasOtherDep()
        adapter = InfoAdapter(list, this)
        rv_infolist.layoutManager = LinearLayoutManager(this)
        rv_infolist.adapter = adapter
        adapter?.setOnItemClickListener { view, position ->
            if (hidSoftInput())
                return@setOnItemClickListener
            val intent = Intent(this, MainWithFormActivity::class.java)
            intent.putExtra("hhid", list.get(position).hhId)
            startActivity(intent)
        }
        formRequest = FormRequest(this@FormListActivity, this)
        tv_title.text = "低保家庭定期报告"
        // The unit is loaded before autoRefresh so that the first request already uses the stored
        // unit.
        unitid = SharePreferenceUtil.getString(this@FormListActivity, "unitid")
        mUnitId = unitid
        refreshLayout.autoRefresh(300)
    }

    override fun initEvents() {
        iv_left.setOnClickListener(this)
        v_state.setOnClickListener(this)
        v_top.setOnClickListener(this)
        v_search_dim.setOnClickListener(this)
        tv_clear_worker.setOnClickListener(this)
        tv_sure_worker.setOnClickListener(this)
        tv_area_worker.setOnClickListener(this)
        tv_state_worker.setOnClickListener(this)
        tv_dep_worker.setOnClickListener(this)
        refreshLayout.setOnRefreshListener {
            // Page 1 makes onSuccess clear the list before it adds the new rows.
            curPage = 1
            key = edt_search.text.toString().trim()
            //默认部门获取unitid
            formRequest?.regularList(key, curPage.toString(), mUnitId, regularType)
        }
        refreshLayout.setOnLoadMoreListener{
            // The page is pre-incremented before it is sent: with curPage 2 and totalPage 3, page
            // "3" is requested.
            if (curPage < totalPage) {
                key = edt_search.text.toString().trim()
                //默认部门获取unitid
                formRequest?.regularList(key, (++curPage).toString(), mUnitId, regularType)
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        edt_search.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // Enter, Go or Search on the keyboard starts a refresh, and that refresh reads the
                // search text.
                EditorInfo.IME_ACTION_UNSPECIFIED,
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_SEARCH -> {
                    hideSoftInput()
                    refreshLayout.autoRefresh(100)
                    true
                }
                else -> false
            }
        }
        refreshLayout.setRefreshFooter(
            BallPulseFooter(this).setAnimatingColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
        )
    }

    override fun initView() {
        iv_left.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.v_state->{
                cl_search_down.visibility = View.VISIBLE
                // The department controls are revealed only when more than one unit is stored.
                if (hasOtherDep) {
                    v_dep.visibility = View.VISIBLE
                    tv_dep_worker.visibility = View.VISIBLE
                }
            }
            R.id.v_top, R.id.v_search_dim -> {
                cl_search_down.visibility = View.GONE
            }
            R.id.tv_clear_worker -> {
                cl_search_down.visibility = View.GONE
                edt_search.setText("")
                tv_area_worker.text = ""
                tv_state_worker.text = ""
                tv_dep_worker.text = ""
                // Clearing restores the stored default unit and the all-states filter before
                // refreshing; the area picker is built again for that unit.
                unitid = SharePreferenceUtil.getString(this@FormListActivity, "unitid")
                mUnitId = unitid
                pickView = null
                regularType = "0"
                refreshLayout.autoRefresh(100)
            }
            R.id.tv_sure_worker -> {
                // Confirm only refreshes, because the pickers have already stored their choices in
                // mUnitId and regularType.
                cl_search_down.visibility = View.GONE
                refreshLayout.autoRefresh(100)
            }
            R.id.tv_state_worker -> {
                showStateView()
            }
            R.id.tv_area_worker -> {
                showPickView()
            }
            R.id.tv_dep_worker -> {
                showDep()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onSuccess(obj: Any?, requestcode: Int) {
       // Only request code 21 is handled; any other code is ignored.
       when(requestcode){
           21->{
               // curPage is 1 only after a refresh, so the list is replaced; later pages are
               // appended.
               if(curPage==1)
               {
                   list.clear()
               }
               val result  = obj as RegularListResult
               totalPage = result.data.pb.totalPage.toInt()
               list.addAll(result.data.list)
               tv_allrecord.text = "共"+result.data.pb.totalRecord+"户"
               // The empty image depends on the merged list, not on the page that just arrived.
               iv_empty.visibility = if(list.size!=0) View.GONE else View.VISIBLE
               adapter?.notifyDataSetChanged()
               // Ends whichever animation, refresh or load-more, started this request.
               if(refreshLayout.isRefreshing)
                   refreshLayout.finishRefresh()
               if(refreshLayout.isLoading)
                   refreshLayout.finishLoadMore()
           }
       }
    }

    override fun onError(obj: Any?, requestcode: Int) {
        when(requestcode){
            21->{
                // Undoes the increment made by load-more, so the next load-more asks for the same
                // page again.
                if(curPage!=1)
                    curPage--
                if(refreshLayout.isRefreshing)
                    refreshLayout.finishRefresh()
                if(refreshLayout.isLoading)
                    refreshLayout.finishLoadMore()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the refresh, so a later resume does not refresh again until
        // it is set anew.
        if(SharePreferenceUtil.getBoolean(this,"isformneedrefresh"))
        {
            SharePreferenceUtil.setValue(this,"isformneedrefresh",false)
            refreshLayout.autoRefresh(100)
        }

    }
}
