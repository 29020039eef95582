/*
 * Shows the detail of one public-notice record: household name, unit, permit date, type, amount
 * and head count, plus a member list. The launching intent supplies three keys that are stored as
 * fields. A delayed auto refresh triggers the refresh listener, which sends the detail request
 * with those keys. The success callback for request code 23 fills the header views, replaces the
 * member list and ends the refresh. The error callback only ends the refresh.
 */
package com.solvodor.dbpublish

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.dbpublish.adapter.PublishMemAdapter
import com.solvodor.dbpublish.http.PublishRequest
import com.solvodor.dbpublish.http.result.DbpublishDetailResult
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class DbPublishDetailActivity : BaseActivity(),View.OnClickListener, SuccessCallBack {

    var adapter: PublishMemAdapter? = null
    var request: PublishRequest? = null
    /**
     * Request keys read from the intent extras; each stays empty when its key is absent.
     */
    var hIDCard: String = ""
    var unitId: String = ""
    var sDate: String = ""
    /**
     * Backing list handed to the adapter, so the adapter sees any change to it after
     * notifyDataSetChanged.
     */
    var list: ArrayList<DbpublishDetailResult.DataDTO.MembersDTO> = arrayListOf()

    override fun setView() {
        setContentView(R.layout.activity_dbpublish_detail)
        im?.titleBar(findViewById<Toolbar>(R.id.toolbar))
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "低保公示详情"
        // The extras bundle must be present or the non-null assertion throws; missing individual
        // keys fall back to empty strings.
        hIDCard = intent.extras!!.getString("hIDCard", "")
        unitId = intent.extras!!.getString("unitId", "")
        sDate = intent.extras!!.getString("sDate", "")
        adapter = PublishMemAdapter(list)
        findViewById<RecyclerView>(R.id.rv_mem).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_mem).adapter = adapter
        request = PublishRequest(this,this)
        // Fires the refresh listener after 500 ms, which issues the first request, so request must
        // already be created here.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(500)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            request?.publishDetail(hIDCard, unitId, sDate)
        }
    }

    /**
     * 请求成功回调
     */
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onSuccess(obj: Any?, requestcode: Int) {
        when (requestcode) {
            // Only code 23 is handled; results with any other code are ignored and leave the
            // refresh spinner running.
            23 -> {
                val result = obj as DbpublishDetailResult
                findViewById<TextView>(R.id.tv_hhname).setText(result.data.hhName)
                findViewById<TextView>(R.id.tv_unitname).setText(result.data.unitNameAll)
                findViewById<TextView>(R.id.tv_permitetime).setText(result.data.hpermitDate)
                // Suffixes add units to the raw fields, e.g. a money value of 300 shows as 300元
                // and a population of 2 shows as 2人.
                findViewById<TextView>(R.id.tv_type).setText(result.data.ensureTypecn+"类")
                findViewById<TextView>(R.id.tv_money).setText(result.data.money+"元")
                findViewById<TextView>(R.id.tv_count).setText(result.data.surePopulation+"人")

                // Clearing before adding makes each refresh replace the members instead of
                // appending duplicates.
                list.clear()
                list.addAll(result.data.members)
                adapter?.notifyDataSetChanged()
                // Finishing the refresh only while it is active keeps repeated callbacks from
                // acting on an idle layout.
                if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        }
    }

    /**
     * 请求失败回调
     */
    override fun onError(obj: Any?, requestcode: Int) {
        // Ends the spinner on failure so the user can pull to retry; the previous data stays on
        // screen.
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }
        }
    }
}
