/*
 * Shows the support entries (supportBeans) of a HouseOtherData that arrives as a JSON extra, and
 * sends the edited data on to HouseAssetActivity as JSON. Entries are added through
 * AddHouseDefenseActivity. That screen reports back over the event bus: it replaces an entry or
 * appends a new one in the same list the adapter was built from. Each change to that list is
 * followed by notifyDataSetChanged. The activity registers for events in onCreate and unregisters
 * in onDestroy. A HouseSpendingActivity event closes the screen.
 */
package com.solvodor.formlib.form

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.almera.tools.CustomDialog
import com.almera.tools.OnCustomClickLister
import com.solvodor.eventbuslib.eventbus.EventBusUtils
import com.solvodor.eventbuslib.eventbus.EventMessage
import com.solvodor.formlib.R
import com.solvodor.formlib.adapter.DefenseAdapter
import com.solvodor.formlib.bean.HouseOtherData
import com.solvodor.formlib.bean.SupportBean
import kotlinx.android.synthetic.main.activity_house_defense.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HouseDefenseActivity : BaseActivity(), View.OnClickListener {
    /**
     * Built in initData from houseOtherData.supportBeans, so initData must run before any event or
     * long press uses it.
     */
    lateinit var adapter: DefenseAdapter
    var houseOtherData:HouseOtherData= HouseOtherData()

    override fun setView() {
        setContentView(R.layout.activity_house_defense)
        im?.titleBar(toolbar, false)
    }

    /**
     * Defaults to "2" when the extra is missing. With "1", the add button is hidden and no
     * long-press deletion is wired up.
     */
    var isreport: String = ""

    override fun initData() {
        tv_title.text = "低保家庭定期报告信息"
        val otherDataJson = intent?.extras?.getString("houseOtherData")
        isreport = intent?.extras?.getString("isreport", "2")!!
        // Replaces the default HouseOtherData, so the adapter below is built on the received
        // entries.
        houseOtherData = JSON.parseObject(otherDataJson, HouseOtherData::class.java)
        adapter = DefenseAdapter(houseOtherData.supportBeans, this, isreport)
        rv_mem.layoutManager = LinearLayoutManager(this@HouseDefenseActivity)
        rv_mem.adapter = adapter
        if ("1" == isreport) {
            tv_addmem.visibility = View.GONE
        } else {
            // Only entries whose isadd is exactly the string "true" can be deleted, and only after
            // the user confirms. A long press on any other entry does nothing.
            adapter.setmOnItemLongClickListener { view, position ->
                if ("true" == houseOtherData.supportBeans[position].isadd) {
                    CustomDialog(this@HouseDefenseActivity, "提示", "确定要删除此赡抚养人？", "取消", "确定", object : OnCustomClickLister {
                        override fun onLeftClick() {
                        }

                        override fun onRightClick() {
                            // Uses the position captured when the long press happened, then
                            // redraws the whole list.
                            houseOtherData.supportBeans.removeAt(position)
                            adapter.notifyDataSetChanged()
                        }
                    })
                }
            }
        }
    }

    override fun initEvents() {
        iv_left.setOnClickListener(this)
        tv_next.setOnClickListener(this)
        tv_addmem.setOnClickListener(this)
    }

    override fun initView() {
        iv_left.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.tv_next -> {
                // Serializes the current in-memory data, including additions and deletions made
                // here, so the next screen sees them. isreport is passed along unchanged.
                var jsonString = JSON.toJSONString(houseOtherData)
                startActivity(Intent(this@HouseDefenseActivity, HouseAssetActivity::class.java).putExtra("houseOtherData", jsonString).putExtra("isreport", isreport))
            }
            R.id.tv_addmem -> {
                // New entries come back through the event handler with code 2, not as an activity
                // result.
                startActivity(Intent(this@HouseDefenseActivity, AddHouseDefenseActivity::class.java).putExtra("show_state", 2))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusMessageOnMainThread(eventm: EventMessage<Any>) {
        // Code 1 replaces the first entry with the same idcard. If no idcard matches, the list is
        // left as is but still redrawn. Code 2 appends without checking for duplicates, so sending
        // the same bean twice lists it twice.
        when (eventm.flag) {
            AddHouseDefenseActivity.TAG -> {
                when (eventm.code) {
                    1 -> {
                        val bean: SupportBean = eventm.event as SupportBean
                        for (i in houseOtherData.supportBeans.indices) {
                            if (bean.idcard == houseOtherData.supportBeans[i].idcard) {
                                houseOtherData.supportBeans[i] = bean
                                break
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                    2 -> {
                        houseOtherData.supportBeans.add(eventm.event as SupportBean)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            HouseSpendingActivity.TAG -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check keeps a second registration from happening if onCreate runs with the activity
        // already registered.
        if (!EventBusUtils.isRegister(this)) EventBusUtils.register(this)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no further events reach a destroyed activity.
        if (EventBusUtils.isRegister(this)) EventBusUtils.unregister(this)
        super.onDestroy()
    }
}
