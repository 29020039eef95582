/*
 * Runs the worker home screen: it shows per-status and per-type counts for one unit, and opens
 * filtered lists when a count tile is tapped. Network replies arrive through the SuccessCallBack
 * methods, keyed by request code: 32 fills the count labels, and 35 carries update and
 * face-account data. The fields unitid, depId, selectedUnit and pickView hold the search panel's
 * state. The department dialog, the area picker, and the clear and confirm buttons change that
 * state. A refresh then posts WorkerHomeBean(unitid), so the counts follow whatever unitid holds
 * when the refresh runs.
 */
package com.almera.main

import android.content.Intent
import android.net.Uri
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.almera.R
import com.almera.tools.CacheUtils
import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.WorkerHomeBean
import com.almera.tools.http.resultbean.ResponseUpdateResult
import com.almera.tools.http.resultbean.WorkerHomeResultBean
import com.solvodor.bdailib.BdAIUtils
import com.solvodor.commonlib.BaseActivity
import com.almera.tools.CustomDialog
import com.solvodor.commonlib.tools.CustomUpdateDialog
import com.solvodor.commonlib.tools.FileUtils
import com.almera.tools.OnCustomClickLister
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.ToastUtil
import com.solvodor.commonlib.tools.db.UnitBean
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.http.url.Config
import com.solvodor.commonlib.tools.selecttype.SelectTypeBean
import com.solvodor.commonlib.tools.selecttype.SelectTypeDialog
import com.solvodor.commonlib.tools.unitselect.DepBean
import com.solvodor.commonlib.tools.unitselect.FourPickView
import com.almera.main.ChangePassActivity
import com.home.bean.MenuItem
import com.home.bean.TypeItem
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Registers itself as the click listener for every tile and button, and as the callback for its
 * own MyRequest. All UI events and all request results therefore go through onClick, onSuccess and
 * onError.
 */
class WorkerHomeActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {
    /**
     * Created in initData. Before that it is null, and every call goes through ?., so a call made
     * earlier is skipped silently.
     */
    var request: MyRequest? = null
        private set
    /**
     * Filled only by hasOtherDep. It stays null when the stored string is empty or has no "[", and
     * showDep then offers an empty list.
     */
    private var depList: List<DepBean>? = null

    /**
     * 被选中的unitBean
     */
    var selectedUnit: UnitBean? = null

    /**
     * 选择单位弹窗
     */
    var pickView: FourPickView? = null

    /**
     * 当前账户和被选择区划的id
     */
    var unitid: String = "45"

    /**
     * 主管部门的id
     */
    var depId: String = "15"


    /**
     * Sets the layout and passes the toolbar to the status-bar helper from BaseActivity. The views
     * looked up by id in the other methods come from this layout.
     */
    override fun setView() {
        setContentView(R.layout.activity_worker_home)
        im?.titleBar(findViewById<Toolbar>(R.id.toolbar), false)

    }

    /**
     * 判断是否有多个主管部门
     */
    fun hasOtherDep() {

        // Holds the departments saved under "unitIdList", expected as a JSON array of DepBean.
        val depListStr = SharePreferenceUtil.getString(this, "unitIdList")
        if (TextUtils.isEmpty(depListStr)) {
            return
        }
        // Only a string that contains "[" is parsed as an array. Any other non-empty value leaves
        // depList unchanged and the department selector hidden.
        if (depListStr.contains("[")) {
            depList = JSON.parseArray(depListStr, DepBean::class.java)
            // The department selector is shown only when there are two or more departments. With
            // one entry there is nothing to switch to.
            if (depList != null&&depList!!.size>1) {
                findViewById<View>(R.id.v_dep).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_dep_worker).visibility = View.VISIBLE
            }
        }

    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = Config.getAPPName()
        val name = SharePreferenceUtil.getString(this, "uname")
        findViewById<TextView>(R.id.uname).text = name
        request = MyRequest(this, this)
        // Both unitid and depId start from the account's own unit. The field defaults are replaced
        // here before any request uses them.
        unitid = SharePreferenceUtil.getString(this, "unitid")
        depId = unitid
        // Decides whether the department selector is visible before the first refresh runs.
        hasOtherDep()
        //自动刷新一次
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100)
        // Asks for update information for this app id. onSuccess branch 35 is where a
        // ResponseUpdateResult is parsed from a reply.
        request?.update(Config.getAPPID())
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_signmanager).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_update).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_logout).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_main_exit).setOnClickListener(this)
        findViewById<View>(R.id.v_search_dim).setOnClickListener(this)
        findViewById<View>(R.id.v_top).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_dep_worker).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_area_worker).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_clear_worker).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure_worker).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout3).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout4).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout7).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout8).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout9).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout10).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout11).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout21).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout22).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout23).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout24).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout25).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout26).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayout27).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_changePass).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_changePass).visibility = View.VISIBLE
        //下拉刷新的监听
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // The body is built on each refresh from the current unitid. A unit chosen in the
            // search panel therefore takes effect on the next refresh, not when it is picked.
            val body = WorkerHomeBean(unitid).toString()
            request?.postWorkerHomeData(body)
            // Both requests use the same body. Only code 32, in onSuccess or onError, stops the
            // refresh spinner.
            request?.postCryptoGraphic(body)
        }

    }

    override fun initView() {
        // Reads the stored unit again, separately from initData. The views set up below do not
        // depend on the order of the two.
        unitid = SharePreferenceUtil.getString(this, "unitid")
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left).setImageResource(R.mipmap.img_main_menu)
        findViewById<TextView>(R.id.tv_signmanager).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.mipmap.mian_search)
    }

    override fun onClick(v: View?) {
        // The tiles differ only in the extras passed to AliveMainActivity. Every branch also sends
        // the current unitid, so the list opens for the unit whose counts are on screen.
        when (v?.getId()) {
            R.id.iv_left -> if (!findViewById<DrawerLayout>(R.id.drawer).isDrawerOpen(Gravity.START)) {
                findViewById<DrawerLayout>(R.id.drawer).openDrawer(Gravity.START)
            }
            // Status tiles pass an empty TypeItem and a MenuItem whose number selects the status,
            // for example 4 here and 2 for constraintLayout3.
            R.id.constraintLayout4 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("", ""))
                        .putExtra("state", MenuItem(4, "模型待审核"))
                        .putExtra("unitid", unitid)
                )
            }
            R.id.constraintLayout3 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("", ""))
                        .putExtra("state", MenuItem(2, "未建模"))
                        .putExtra("unitid", unitid)
                )
            }
            R.id.constraintLayout7 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("", ""))
                        .putExtra("state", MenuItem(5, "从未认证"))
                        .putExtra("unitid", unitid)
                )
            }
            R.id.constraintLayout8 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("", ""))
                        .putExtra("state", MenuItem(6, "超时认证"))
                        .putExtra("unitid", unitid)
                )
            }
            R.id.constraintLayout9 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("", ""))
                        .putExtra("state", MenuItem(7, "待认证"))
                        .putExtra("unitid", unitid)
                )
            }
            R.id.constraintLayout10 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("", ""))
                        .putExtra("state", MenuItem(9, "视频待审核"))
                        .putExtra("unitid", unitid)
                )
            }
            R.id.constraintLayout11 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("", ""))
                        .putExtra("state", MenuItem(8, "认证通过"))
                        .putExtra("unitid", unitid)
                )
            }
            // Type tiles do the reverse: they pass MenuItem(1, "") and a TypeItem whose id may
            // list several type ids separated by commas, such as "0,1".
            R.id.constraintLayout21 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("0,1", "低保"))
                        .putExtra("state", MenuItem(1, ""))
                        .putExtra("unitid", unitid)
                )
            }
            R.id.constraintLayout22 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("4,5", "特困"))
                        .putExtra("state", MenuItem(1, ""))
                        .putExtra("unitid", unitid)
                )
            }
            R.id.constraintLayout23 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("2", "残疾"))
                        .putExtra("state", MenuItem(1, ""))
                        .putExtra("unitid", unitid)
                )
            }
            R.id.constraintLayout24 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("3", "高龄"))
                        .putExtra("state", MenuItem(1, ""))
                        .putExtra("unitid", unitid)
                )
            }
            R.id.constraintLayout25 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("6", "孤儿"))
                        .putExtra("state", MenuItem(1, ""))
                        .putExtra("unitid", unitid)
                )
            }
            R.id.constraintLayout26 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("7", "事实孤儿"))
                        .putExtra("state", MenuItem(1, ""))
                        .putExtra("unitid", unitid)
                )
            }
            R.id.constraintLayout27 -> {
                startActivity(
                    Intent(this, AliveMainActivity::class.java)
                        .putExtra("type", TypeItem("8", "边民"))
                        .putExtra("state", MenuItem(1, ""))
                        .putExtra("unitid", unitid)
                )
            }
            R.id.tv_signmanager -> {
                startActivity(
                    Intent(this, SignManagerActivity::class.java)
                )
            }
            R.id.tv_update -> {
                request?.update(Config.getAPPID())
            }
            // Resets the search to the account's own unit and clears both labels. The counts stay
            // as they are until the confirm button triggers a refresh.
            R.id.tv_clear_worker -> {
                selectedUnit = null
                unitid = SharePreferenceUtil.getString(this, "unitid")
                depId = unitid
                findViewById<TextView>(R.id.tv_dep_worker).text = ""
                findViewById<TextView>(R.id.tv_area_worker).text = ""
            }
            // Hides the panel. If an area was accepted by the picker, it replaces unitid.
            // Otherwise unitid keeps whatever showDep or clear set. The refresh then reloads the
            // counts for it.
            R.id.tv_sure_worker -> {
                findViewById<ConstraintLayout>(R.id.cl_search_down).visibility = View.GONE
                selectedUnit?.let {
                    unitid = it.unit_id
                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100)
            }
            R.id.tv_dep_worker -> {
                showDep()
            }
            R.id.tv_area_worker -> {
                showPickView()
            }
            R.id.iv_right -> {
                findViewById<ConstraintLayout>(R.id.cl_search_down).visibility = View.VISIBLE
            }
            // The top strip and the dimmed backdrop both close the search panel without changing
            // any selection.
            R.id.v_top, R.id.v_search_dim -> {
                findViewById<ConstraintLayout>(R.id.cl_search_down).visibility = View.GONE
            }
            R.id.tv_main_exit -> {
                // Only the right button acts. The left button closes the dialog with no other
                // effect.
                CustomDialog(
                    this,
                    "提示",
                    "确定要退出？",
                    "取消", "确定",
                    object : OnCustomClickLister {
                        override fun onLeftClick() {

                        }

                        override fun onRightClick() {
                            // Reads these two values before the wipe, because deletShare removes
                            // them too.
                            val username = SharePreferenceUtil.getString(this@WorkerHomeActivity, "username")
                            val password = SharePreferenceUtil.getString(this@WorkerHomeActivity, "password")

                            // After the wipe, only "username" and "password" are written back.
                            // Every other stored value, such as "unitid" and "uname", is gone when
                            // LoginActivity starts.
                            SharePreferenceUtil.deletShare()
                            SharePreferenceUtil.setValue(this@WorkerHomeActivity, "username", username)
                            SharePreferenceUtil.setValue(this@WorkerHomeActivity, "password", password)
                            val intent = Intent(this@WorkerHomeActivity, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }


                    })
            }
            R.id.tv_changePass -> {
                startActivity(
                    Intent(this, ChangePassActivity::class.java)
                )
            }
            R.id.tv_logout -> {
                // The callback receives true on success. A failure shows nothing.
                CacheUtils.clearCache(this) {
                    if (it) {
                        showSToast("缓存清除完成")

                    }
                }
            }
        }
    }


    override fun onBackPressed() {
        // While a refresh is running, Back stops it and nothing else happens. The exit check below
        // applies only when no refresh is active.
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        } else {
            val backPressTime = System.currentTimeMillis()
            // Two presses within 2000 ms exit. For example, the last press at 10000 and a new one
            // at 11500 differ by 1500, so the app exits. A press at 12500 differs by 2500, so the
            // toast shows again and the stored time becomes 12500.
            if (backPressTime - lastBackPressTime > 2000) {
                showIToast("再按一次退出程序")
                lastBackPressTime = backPressTime
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Starts at 0, so the first press always exceeds 2000 ms and only shows the toast.
     */
    private var lastBackPressTime: Long = 0

    /**
     * 请求回调
     */
    override fun onSuccess(obj: Any?, requestcode: Int) {
        // The result is cast or parsed by request code. Any other code is ignored.
        when (requestcode) {
            32 -> {
                // A direct cast: this branch expects the object itself to be a
                // WorkerHomeResultBean. The labels take its string fields unchanged.
                var result = obj as WorkerHomeResultBean
                findViewById<TextView>(R.id.tv_hs).text = result.data.hs
                findViewById<TextView>(R.id.tv_rs).text = result.data.rs
                findViewById<TextView>(R.id.tv_cwrz).text = result.data.cwrz
                findViewById<TextView>(R.id.tv_wjm).text = result.data.wjm
                findViewById<TextView>(R.id.tv_csrz).text = result.data.csrz
                findViewById<TextView>(R.id.tv_drz).text = result.data.drz
                findViewById<TextView>(R.id.tv_mxdsh).text = result.data.mxdsh
                findViewById<TextView>(R.id.tv_rztg).text = result.data.rztg
                findViewById<TextView>(R.id.tv_spdsh).text = result.data.spdsh
                findViewById<TextView>(R.id.tv_db).text = result.data.db
                findViewById<TextView>(R.id.tv_tk).text = result.data.tk
                findViewById<TextView>(R.id.tv_cj).text = result.data.cj
                findViewById<TextView>(R.id.tv_gl).text = result.data.gl
                findViewById<TextView>(R.id.tv_ge).text = result.data.ge
                findViewById<TextView>(R.id.tv_et).text = result.data.et
                findViewById<TextView>(R.id.tv_bm).text = result.data.bm
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
            35 -> {
                // Unlike code 32, this reply is turned into text and parsed with fastjson into
                // ResponseUpdateResult.
                var result = JSON.parseObject(obj.toString(), ResponseUpdateResult::class.java)

                //随机选取一个人脸识别帐号
                if (null != result.faceAccountList) {
                    if (result.faceAccountList.size > 0) {
                        // Math.random() gives a value in [0, 1), so random times size truncates to
                        // an index from 0 to size minus 1. For example, a size of 3 and a random
                        // value of 0.7 give 2.1, which becomes index 2.
                        val index = Math.random().times(result.faceAccountList.size.toDouble().toInt())
                        BdAIUtils.getInstance(result.faceAccountList.get(index.toInt()))
                    }
                }
                // A dialog appears only when the server's versionNum is greater than the installed
                // version code. Equal or lower numbers show nothing.
                if (result.versionNum > FileUtils.getVersionCode(this)) {
                    CustomUpdateDialog(
                        this,
                        false,
                        "发现新版本\n" + result.versionName,
                        result.versionText,
                        "下次再说",
                        "立即更新",
                        UpdateClickListener(result, this)
                    ) {
                        // The trailing block passed to CustomUpdateDialog closes the screen only
                        // when mandatoryUpdate is the string "1". Any other value lets the user
                        // keep going.
                        if ("1" == result.mandatoryUpdate) {
                            finish()
                        }
                    }

                }
            }
        }
    }

    /**
     * A failed home-data request (code 32) ends the pull-to-refresh it belongs to.
     */
    override fun onError(obj: Any?, requestcode: Int) {
        if (requestcode == 32) findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    /**
     * A nested class rather than inner, so it reaches the activity through the reference passed
     * in. It serves as the dialog's button handler for the update choice.
     */
    class UpdateClickListener(private val result: ResponseUpdateResult, private val activity: WorkerHomeActivity) : OnCustomClickLister {
        override fun onLeftClick() {

        }

        override fun onRightClick() {
            // Hands downloadAddress1 to whatever app handles ACTION_VIEW for that URI.
            val content_url = Uri.parse(result.downloadAddress1)
            val intent = Intent(Intent.ACTION_VIEW, content_url)
            activity.startActivity(intent)
            // Same "1" check as the dialog's trailing block, so a mandatory update also closes
            // this screen after opening the download.
            if ("1" == result.mandatoryUpdate) {
                activity.finish()
            }
        }
    }

    /**
     * Builds the choices from depList in stored order, using each department's name as the label
     * and its unitId as the id.
     */
    private fun showDep() {
        val mList = ArrayList<SelectTypeBean>()
        depList?.forEach {
            mList.add(SelectTypeBean(it.name,it.unitId))
        }

        SelectTypeDialog(this, "请选择", mList, true, true) { pop, position ->
            findViewById<TextView>(R.id.tv_dep_worker).text = mList.get(position).typename
            // Choosing a department makes it both the allowed prefix for area checks and the unit
            // queried next. For example, choosing a department with id "15" sets depId and unitid
            // to "15".
            depId = mList.get(position).typeid
            unitid =  depId
            // Drops the cached picker and any accepted area, because both were built for the
            // previous department. The next showPickView then starts from the new unitid.
            pickView = null
            selectedUnit = null
            findViewById<TextView>(R.id.tv_area_worker).text = ""
        }

    }
    private  fun  showPickView(){
        // Built once and reused until showDep or nothing else resets it. The start unit is fixed
        // from unitid at build time. An accepted unit must have depId inside its unit_id: with
        // depId "15", "1503" passes and "2203" shows an error and clears the label.
        if (pickView == null) pickView = FourPickView.Builder.with(this)
            .needlast(false)
            .rightClicker { unitBean: UnitBean, s: Array<String> ->
                if (!unitBean.unit_id.contains(depId)){
                    ToastUtil.showerror(this, "此区划您不可查询")
                    findViewById<TextView>(R.id.tv_area_worker).text = ""
                    return@rightClicker
                }
                // Storing the unit does not change unitid. That happens only when the confirm
                // button is pressed.
                selectedUnit = unitBean

            }
            .setUnitid(unitid).build()
        // The area label is given to the picker when it is shown.
        pickView?.show(findViewById<TextView>(R.id.tv_area_worker))
    }
}
