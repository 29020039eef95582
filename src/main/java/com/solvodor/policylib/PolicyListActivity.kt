/*
 * Shows policy items page by page inside a SmartRefreshLayout. Pull-to-refresh resets curPage to 1
 * and calls policyList, and load-more steps curPage forward while it is below totalPage. onSuccess
 * and onError for request code 29 update the shared list, the page counters and the refresh
 * indicators. The same list backs PolicyAdapter, so it is changed in place and then
 * notifyDataSetChanged redraws it. Tapping an item opens PolicyDetailActivity with that item's
 * a_id.
 */
package com.solvodor.policylib

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.policylib.adapter.PolicyAdapter
import com.solvodor.policylib.http.PolicyRequest
import com.solvodor.policylib.http.result.PolicyListResult
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.BallPulseFooter

import java.util.ArrayList

class PolicyListActivity : BaseActivity(),View.OnClickListener, SuccessCallBack {
    var adapter:PolicyAdapter?=null
    var request:PolicyRequest?=null
    /**
     * Both counters start at 1, and totalPage is replaced by pb.totalPage from each successful
     * reply.
     */
    var curPage = 1
    var totalPage = 1
    /**
     * This is the instance given to PolicyAdapter and indexed by position in the click handler.
     */
    var list:ArrayList<PolicyListResult.DataDTO.ListDTO> = ArrayList()
    var unitid=""
    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text="政策宣传"
         // Read once from shared preferences and sent as the third argument of every list request.
         unitid = SharePreferenceUtil.getString(this, "unitid")
        request=PolicyRequest(this,this)
        adapter= PolicyAdapter(list)
        findViewById<RecyclerView>(R.id.rv_infolist).layoutManager= LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_infolist).adapter=adapter
        adapter?.setOnItemClickListener {
                // When hidSoftInput() returns true, the tap is consumed and no screen opens.
                _, position -> if(hidSoftInput()) return@setOnItemClickListener
            val intent= Intent(this, PolicyDetailActivity::class.java)
            intent.putExtra("a_id",list[position].a_id)
            startActivity(intent)
        }
        // Starts a refresh after 500 ms, which runs the refresh listener and so loads page 1.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(500)
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
                curPage = 1
                request?.policyList(curPage.toString(), "",unitid)
            }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // Example: with totalPage 3 and curPage 3, no request is sent and the footer switches
            // to its no-more-data state.
            if(curPage< totalPage) {
                curPage++
                request?.policyList(curPage.toString(),"",unitid)
            }else{
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(
            BallPulseFooter(this).setAnimatingColor(
                ContextCompat.getColor(this,R.color.colorPrimary)
            )
        )
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
       if(v?.id==R.id.iv_left){
           finish()
       }
    }

    override fun onError(obj: Any?, requestcode: Int) {
        if (requestcode == 29) {
            // Undoes the load-more increment so the next load-more asks for the same page again.
            // For example, a failed page 3 sets curPage back to 2. Page 1 is never decremented.
            if (curPage != 1) curPage--
            if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

            if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isLoading)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onSuccess(obj: Any?, requestcode: Int) {
        if(requestcode== 29){
            // A curPage of 1 means a refresh, so the old items are cleared and replaced. Later
            // pages are appended.
            if (curPage == 1)
                list.clear()
            val result = obj as PolicyListResult
            totalPage = result.data.pb.totalPage.toInt()
            list.addAll(result.data.list)
            // The empty-state image shows only when the list holds no items after the merge.
            findViewById<ImageView>(R.id.iv_empty).visibility = if (list.size != 0) View.GONE else View.VISIBLE
            adapter?.notifyDataSetChanged()
            // Stops whichever indicator, refresh or load-more, started this request.
            if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isLoading)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }

    override fun setView() {
        setContentView(R.layout.activity_policy_list)
        im?.titleBar(findViewById<Toolbar>(R.id.toolbar))
    }
}
