/*
 * Shows a paged list of suggestions fetched by SuggestRequest.suggestList(worker, page), with
 * pull-to-refresh and load-more driven by curPage and totalPage. Both refresh and load-more send a
 * request, and the result returns through onSuccess or onError under request code 24. A result for
 * page 1 replaces the list; later pages are appended. Tapping a row opens SuggestDetailActivity
 * with that row and "isadd" false. The right icon, shown only for worker "2", opens the same
 * screen with "isadd" true. onResume re-runs the refresh when the "issuggestneedrefresh"
 * preference flag is set.
 */
package com.solvodor.suggestlib

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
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
import com.solvodor.suggestlib.adapter.SuggestAdapter
import com.solvodor.suggestlib.http.SuggestRequest
import com.solvodor.suggestlib.http.result.SuggestListResult
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.BallPulseFooter
import java.io.Serializable

class SuggestListActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {
    override fun setView() {
        setContentView(R.layout.activity_suggest_list)
        //初始化沉浸式状态栏
        im?.titleBar(findViewById<Toolbar>(R.id.toolbar))
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
        // Pull-to-refresh always restarts from page 1, which makes onSuccess clear the list before
        // adding the page.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            curPage = 1
            request?.suggestList(worker, curPage.toString())
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // With totalPage 3: at curPage 2 this requests page 3; at curPage 3 the footer is
            // switched to the no-more-data state and no request is sent.
            if (curPage < totalPage) {
                curPage++
                request?.suggestList(worker, curPage.toString())
            } else {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(
            BallPulseFooter(
                this
            ).setAnimatingColor(ContextCompat.getColor(this@SuggestListActivity, R.color.colorPrimary))
        )

    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
    }

    var adapter: SuggestAdapter? = null
    override fun initData() {
        findViewById<TextView>(R.id.tv_title).setText("信访咨询")
        worker = SharePreferenceUtil.getString(this,"worker")
        request =  SuggestRequest(this,this)
        // The add icon gets its image for every role but is made visible only for worker "2".
        if ("2" == worker){
            findViewById<ImageView>(R.id.iv_right).visibility =  View.VISIBLE
        }
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.mipmap.bianji_icon)
        adapter = SuggestAdapter(list)
        // The tapped row is passed whole as a Serializable under "detail"; the cast throws if the
        // row type is not Serializable.
        adapter?.setOnItemClickListener { view, position ->
            var intent = Intent(this,SuggestDetailActivity::class.java)
            intent.putExtras(Bundle().apply {
                this.putSerializable("detail", list[position] as Serializable)
                this.putBoolean("isadd",false)
            })
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.rv_infolist).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.rv_infolist).adapter = adapter
        // Starts the first load: after a 500 ms delay, the refresh set up in initEvents runs and
        // requests page 1.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(500)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so one set flag triggers exactly one reload.
        if (SharePreferenceUtil.getBoolean(this,"issuggestneedrefresh")){
            SharePreferenceUtil.setValue(this,"issuggestneedrefresh",false)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100)
        }
    }

    /**
     * curPage is the last page requested, and totalPage is the page count from the latest
     * successful response. Load-more compares the two to decide whether another request is
     * allowed.
     */
    var curPage = 1
    var totalPage = 1
    var list : ArrayList<SuggestListResult.DataDTO.ListDTO> = ArrayList()
    var request : SuggestRequest? = null
    var worker = ""

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.iv_right -> {
                var intent = Intent(this,SuggestDetailActivity::class.java)
                intent.putExtra("isadd",true)
                startActivity(intent)
            }
        }
    }

    override fun onError(obj: Any?, requestcode: Int) {
        when (requestcode) {
            24 -> {
                // This undoes the increment made by load-more, so the failed page is requested
                // again next time. Page 1 is never decremented below 1; a failed page 1 leaves no
                // page loaded, so the old rows go and load-more waits for the next refresh.
                if (curPage != 1){
                    curPage--
                } else {
                    list.clear()
                    totalPage = 1
                    findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
                    adapter?.notifyDataSetChanged()
                }
                if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }
                if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isLoading) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
            }
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onSuccess(obj: Any?, requestcode: Int) {
        when (requestcode) {
            24 -> {
                // Page 1 replaces the rows and later pages append. totalPage is overwritten on
                // every response, so the limit follows the server's latest count.
                if (curPage == 1) {
                    list.clear()
                }
                obj as SuggestListResult
                totalPage = obj.data.pb.totalPage
                list.addAll(obj.data.list)
                // The empty image shows only when no rows remain after the merge.
                findViewById<ImageView>(R.id.iv_empty).visibility = if (list.size == 0) View.VISIBLE else View.GONE
                adapter?.notifyDataSetChanged()
                // Only the indicator that is actually running is stopped, because either a refresh
                // or a load-more could have issued this request.
                if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }
                if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isLoading) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
            }
        }
    }
}
