/*
 * Shows a household's member list for a periodic report, read from a JSON intent extra, and sends
 * the edited list back to its caller over the event bus. The activity is registered on the event
 * bus from onCreate until onDestroy. While registered, it receives new or edited members from
 * AddHouseMemActivity and applies them to familyMembers, the list the adapter shows. When isreport
 * is "1" the list is read-only; otherwise members flagged isadd can be deleted by long press and
 * new members can be added. Confirming needs exactly one member with relationship_code 1 before
 * the list is posted with code 0 and the screen closes.
 */
package com.solvodor.formlib.form

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.View

import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.almera.tools.CustomDialog
import com.almera.tools.OnCustomClickLister
import com.solvodor.commonlib.tools.ToastUtil
import com.solvodor.eventbuslib.eventbus.EventBusUtils
import com.solvodor.eventbuslib.eventbus.EventMessage
import com.solvodor.formlib.R
import com.solvodor.formlib.adapter.MemAdapter
import com.solvodor.formlib.bean.FamilyMember

import kotlinx.android.synthetic.main.activity_house_meminfo.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HouseMemInfoActivity : BaseActivity(), View.OnClickListener {

    companion object {
        val TAG = "HouseMemInfoActivity"
    }

    lateinit var adapter: MemAdapter
    /**
     * Changed in place by deletion and by event-bus updates, each followed by notifyDataSetChanged
     * on the adapter.
     */
    var familyMembers = ArrayList<FamilyMember>()
    var hh_id: String? = null
    var isreport = "2"//1已报告 2待报告
    override fun initData() {
        tv_title.text = "低保家庭定期报告信息"
        var familyMeber = intent?.extras?.getString("familyMembers")
        hh_id = intent?.extras?.getString("hh_id")
        // When the key is absent the default "2" applies, so the screen opens editable.
        isreport = intent?.extras?.getString("isreport", "2")!!
        familyMembers = JSON.parseArray(familyMeber, FamilyMember::class.java) as ArrayList<FamilyMember>
        adapter = MemAdapter(familyMembers, this,hh_id,isreport)
        adapter.setOnItemClickListener(object : MemAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {

            }
        })
        rv_mem.layoutManager = LinearLayoutManager(this)
        rv_mem.adapter = adapter
        // Reported households get no add or confirm button and no long-press listener, so nothing
        // in the list can be changed here.
        if("1"==isreport){
            tv_addmem.visibility= View.GONE
            tv_next.visibility= View.GONE
        } else {
            adapter.setmOnItemLongClickListener(object : MemAdapter.OnRecyclerViewItemLongClickListener {
                override fun onItemLongClick(view: View, position: Int) {
                    // Only members whose isadd is the string "true" can be deleted; a long press
                    // on any other row does nothing.
                    if("true"==familyMembers[position].isadd){
                        CustomDialog(this@HouseMemInfoActivity, "提示", "确定要删除此成员？", "取消", "确定", object : OnCustomClickLister {
                            override fun onLeftClick() {

                            }

                            override fun onRightClick() {
                                // Uses the position of the row that was long-pressed when the
                                // dialog opened.
                                familyMembers.removeAt(position)
                                adapter.notifyDataSetChanged()
                            }
                        })
                    }
                }
            })
        }

    }

    override fun initEvents() {
        iv_left.setOnClickListener(this)
        tv_next.setOnClickListener(this)
        tv_addmem.setOnClickListener(this)
    }

    override fun setView() {
        setContentView(R.layout.activity_house_meminfo)
        if (im != null)
            im?.titleBar(findViewById<Toolbar>(R.id.toolbar), false) //使用该toolbar创建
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
                var count = 0
                familyMembers.forEach { item ->
                    if (item.relationship_code == 1) {
                        count++
                    }
                }
                // Zero and several both block: two rows with code 1 give count 2 and show the
                // toast instead of posting.
                if (count != 1) {
                    ToastUtil.showinfo(this, "户主本人信息有且只有一条,请确认")
                } else {
                    EventBusUtils.post(EventMessage(0, TAG, familyMembers))
                    finish()
                }
            }
            R.id.tv_addmem->{
                // The new member is not added here; it arrives later through
                // eventBusMessageOnMainThread.
                startActivity(Intent(this,AddHouseMemActivity::class.java).putExtra("hh_id", hh_id).putExtra("show_state",2))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard skips a second register call for the same instance.
        if (!EventBusUtils.isRegister(this)) {
            EventBusUtils.register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusMessageOnMainThread(eventm: EventMessage<Any>) {
        // Only messages flagged with AddHouseMemActivity.TAG are handled: code 1 replaces a member
        // matched by member_id, and code 2 appends one.
        if (eventm.flag.equals(AddHouseMemActivity.TAG)) {
            when (eventm.code) {
                1 -> {
                    var familymember = eventm.event as FamilyMember
                    familyMembers.forEachIndexed { index, item ->
                        if (familymember.member_id.equals(item.member_id)) {
                            familyMembers[index]=familymember
                            adapter.notifyDataSetChanged()
                            // Because forEachIndexed is inline, this returns from the whole
                            // handler, so only the first matching member_id is replaced. With no
                            // match, nothing changes.
                            return
                        }
                    }
                }
                2 -> {
                    familyMembers.add(eventm.event as FamilyMember)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        if (EventBusUtils.isRegister(this))
            EventBusUtils.unregister(this)
        super.onDestroy()
    }


}
