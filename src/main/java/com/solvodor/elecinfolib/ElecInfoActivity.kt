/*
 * Shows the record returned for the identity number and unit id kept in shared preferences, split
 * over three panels that tabs switch between. initData reads both values, builds a request that
 * reports back to this activity, and starts a refresh; the refresh listener set in initEvents then
 * sends the query. The request answers through onSuccess or onError. A success with code 31 fills
 * text fields, the member list, a QR image and a photo, and either answer stops the spinner.
 */
package com.solvodor.elecinfolib

import android.annotation.SuppressLint
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.View

import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.BitmapWithStringUtils
import com.solvodor.commonlib.tools.GlideRoundTransform
import com.solvodor.commonlib.tools.MathUtils
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.elecinfolib.adapter.MsgMemAdapter
import com.solvodor.elecinfolib.request.MyMsgResult
import com.solvodor.elecinfolib.result.MyMsgRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.activity_elec_info.*

class ElecInfoActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {

    // Created in initData. The refresh listener reaches it with a safe call, so a refresh while it
    // is still null sends nothing.
    var request: MyMsgRequest? = null
    // Options for the QR image. fitCenter keeps the whole code in view, and one default image
    // serves as both placeholder and error.
    var requestOptions: RequestOptions? = null
    // Options for the photo: centerCrop, then a rounded transform. Both option fields are
    // force-unwrapped in initDetail, so initData must set them before any result arrives.
    var requestOptionshead: RequestOptions? = null

    var unitId: String = ""
    var hhIdentity: String = ""

    override fun initData() {
        tv_title.text = "我的信息"
        requestOptions = RequestOptions()
            .placeholder(R.mipmap.moren_fang_img_xh)
            .error(R.mipmap.moren_fang_img_xh)
            .fitCenter()
        requestOptionshead = RequestOptions()
            .placeholder(R.mipmap.moren_fang_img_xh)
            .error(R.mipmap.moren_fang_img_xh)
            .centerCrop()
            .transform(GlideRoundTransform())

        // Both values are read once into fields, and every later refresh sends these copies.
        unitId = SharePreferenceUtil.getString(this, "unitid")
        hhIdentity = SharePreferenceUtil.getString(this, SharePreferenceUtil.ID_CARD)
        request = MyMsgRequest(this, this)
        // Starts the spinner after a 500 ms delay. That runs the listener from initEvents, so the
        // first query goes out without any user action.
        refreshLayout?.autoRefresh(500)
    }

    override fun initEvents() {
        iv_left.setOnClickListener(this)
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only a change of selection switches panels. Tapping the tab that is already
                // selected does nothing, and the panel shown first comes from the layout.
                tab?.let { initTabview(it.position) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        refreshLayout?.setOnRefreshListener {
            request?.myMsg(hhIdentity,unitId)
        }
    }

    // 0: basic info, 1: income info, anything else: QR code
    fun initTabview(posion: Int) {

        if (posion == 0) {
            cl_basicinfo.visibility = View.VISIBLE
            cl_incomeinfo.visibility = View.GONE
        } else if (1 == posion) {
            cl_basicinfo.visibility = View.GONE
            cl_incomeinfo.visibility = View.VISIBLE
        } else {
            cl_basicinfo.visibility = View.GONE
            cl_incomeinfo.visibility = View.GONE
            cl_codeinfo.visibility = View.VISIBLE
            return
        }
        // Only tabs 0 and 1 reach this line. The else branch returns early, so position 2 (or any
        // higher one) leaves just the code panel visible.
        cl_codeinfo.visibility = View.GONE
    }

    override fun initView() {
        iv_left.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        // Only the back icon is handled. A null view matches no branch.
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }
        }
    }

    // A failure only ends the spinner, and whatever was filled in before stays on screen.
    override fun onError(obj: Any?, requestcode: Int) {
        if (refreshLayout.isRefreshing)
            refreshLayout.finishRefresh()
    }

    override fun onSuccess(obj: Any?, requestcode: Int) {

        // Other request codes skip the fill but still end the spinner below.
        if (requestcode == 31) {
            initDetail(obj as MyMsgResult)
        }
        if (refreshLayout.isRefreshing)
            refreshLayout.finishRefresh()
    }

    @SuppressLint("SetTextI18n")
    private fun initDetail(detail: MyMsgResult) {
        tv_hhname.text = detail.data.home.hhName
        tv_hhidcard.text = detail.data.home.hhIdentity
        tv_unitname.text = detail.data.home.unitNameAll
        tv_permitetime.text = detail.data.home.hpermitDate
        tv_iscity.text = detail.data.home.iscityName

        tv_type.text = detail.data.home.ensureTypecn + "类"
        tv_count.text = detail.data.homeMsg.incomeAccounting.familyCoverage.toString() + "人"

        tv_reason.text = detail.data.home.applyReason

        // Every successful refresh builds a new adapter and layout manager, replacing the earlier
        // list.
        var memAdapter = MsgMemAdapter(detail.data.member)
        rv_mem.setLayoutManager(LinearLayoutManager(this))
        rv_mem.adapter = memAdapter

        // The four quarters are filled only when at least four values exist; any entries past the
        // fourth are ignored. With three values, all four fields show "0元".
        if (detail.data.quartersMoney.size >= 4) {
            tv_jd1.text = MathUtils.formatValue(detail.data.quartersMoney[0], 2) + "元"
            tv_jd2.text = MathUtils.formatValue(detail.data.quartersMoney[1], 2) + "元"
            tv_jd3.text = MathUtils.formatValue(detail.data.quartersMoney[2], 2) + "元"
            tv_jd4.text = MathUtils.formatValue(detail.data.quartersMoney[3], 2) + "元"
        } else {
            tv_jd1.text = "0元"
            tv_jd2.text = "0元"
            tv_jd3.text = "0元"
            tv_jd4.text = "0元"
        }

        tv_thisyearmoney.text = MathUtils.formatValue(detail.data.moneyAll, 2) + "元"
        tv_thisyearchange.text = MathUtils.formatValue(detail.data.adjustMoney, 2) + "元"
        tv_thisyeartemchange.text = MathUtils.formatValue(detail.data.adjustMoneyTemp, 2) + "元"
        tv_lastyeardbmoney.text = MathUtils.formatValue(detail.data.lastYearMoney, 2) + "元"
        tv_lastyeartempchange.text =
            MathUtils.formatValue(detail.data.lastYearAdjustMoneyTemp, 2) + "元"

        tv_jyxsr.text =
            "¥" + MathUtils.formatValue(detail.data.homeMsg.householdIncome.operatingIncome, 2)
        tv_gzxsr.text = "¥" + MathUtils.formatValue(detail.data.homeMsg.householdIncome.income, 2)
        tv_ccxsr.text =
            "¥" + MathUtils.formatValue(detail.data.homeMsg.householdIncome.propertyIncome, 2)
        tv_zyxsr.text =
            "¥" + MathUtils.formatValue(detail.data.homeMsg.householdIncome.transferIncome, 2)
        tv_othersr.text =
            "¥" + MathUtils.formatValue(detail.data.homeMsg.householdIncome.otherIncome, 2)
        tv_rjsr.text =
            "¥" + MathUtils.formatValue(detail.data.homeMsg.incomeAccounting.perCapitaIncome, 2)
        tv_nsr.text = "¥" + MathUtils.formatValue(
            detail.data.homeMsg.incomeAccounting.totalFamilyIncome,
            2
        )
        tv_bzrks.text = detail.data.homeMsg.incomeAccounting.familyCoverage.toString()
        tv_gtshs.text = detail.data.homeMsg.incomeAccounting.liveTogether.toString()

        tv_cqrxm.text=detail.data.homeMsg.familyProperty.name
        tv_jzmj.text= MathUtils.formatValue(detail.data.homeMsg.familyProperty.area,2)+"㎡"
        tv_zflx.text=detail.data.homeMsg.familyProperty.typeName
        tv_zfdz.text=detail.data.homeMsg.familyProperty.address

        // strip the data URI prefix so only the base64 payload is decoded
        var erweimabase64 =
            detail.data.qrCode
        // Matching is case-sensitive (ignoreCase false), and only these two prefixes are removed.
        // A "data:image/jpeg;base64," prefix would stay in the string.
        erweimabase64 = erweimabase64.replace("data:image/png;base64,", "", false).replace("data:image/jpg;base64,", "", false)
        // The decoded bytes are handed to Glide, which loads them like an image source into the
        // code view.
        Glide.with(this).load(BitmapWithStringUtils.convertIconToByte(erweimabase64))
            .apply(requestOptions!!).into(iv_code)
        // The photo path goes to Glide as it comes, using the rounded-crop options.
        Glide.with(this).load(detail.data.hhPhotoH).apply(requestOptionshead!!).into(iv_head)

    }

    override fun setView() {
        setContentView(R.layout.activity_elec_info)
        im?.titleBar(findViewById<View>(R.id.toolbar) as Toolbar)
    }
}
