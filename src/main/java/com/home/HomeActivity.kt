/*
 * Builds the home screen: a grid of feature tiles chosen by the stored "worker" value, a pop-up
 * menu behind the toolbar's left icon, and an update check. initData reads "worker", creates a
 * MyRequest that reports back through this activity's SuccessCallBack methods, fills the grid and
 * asks for update information. Request code 35 in onSuccess parses a ResponseUpdateResult, may
 * pick a face account for BdAIUtils, and shows an update dialog when the server's version number
 * is higher. The tile handlers, the pop-up menu and the update dialog all leave this screen by
 * starting other activities.
 */
package com.home

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.almera.R
import com.almera.main.AliveMainActivity
import com.almera.main.ChangePassActivity
import com.almera.main.LoginActivity
import com.almera.main.SignManagerActivity
import com.almera.tools.CacheUtils
import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.WorkerHomeBean
import com.almera.tools.http.resultbean.ResponseUpdateResult
import com.almera.tools.popmenu.MenuPopUtil
import com.solvodor.bdailib.BdAIUtils
import com.solvodor.commonlib.BaseActivity
import com.home.WebActivity
import com.almera.tools.CustomDialog
import com.solvodor.commonlib.tools.CustomUpdateDialog
import com.solvodor.commonlib.tools.FileUtils
import com.almera.tools.OnCustomClickLister
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.http.url.Config
import com.solvodor.dbpublish.DbPublishListActivity
import com.solvodor.elecinfolib.ElecInfoActivity
import com.solvodor.formlib.form.FormListActivity
import com.solvodor.formlib.form.MainWithFormActivity
import com.solvodor.policylib.PolicyListActivity
import com.solvodor.suggestlib.SuggestListActivity
import com.home.adapter.MenuAdapter
import com.home.bean.MenuItem

class HomeActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {
    override fun setView() {
        setContentView(R.layout.activity_home)
        //初始化沉浸式状态栏
        im?.titleBar(findViewById<Toolbar>(R.id.toolbar), false)
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private var lastBackPressTime: Long = 0
    private var popMenu: MenuPopUtil? = null
    private var menuAdapter: MenuAdapter? = null
    var request: MyRequest? = null
    private var worker = ""

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // A second press within 2000 ms of the toast closes the screen. For example, a press at
        // t=10,000 shows the toast. A press at t=11,500 (a gap of 1,500) exits. A press at
        // t=12,500 (a gap of 2,500) shows the toast again and restarts the window.
        if (currentTime - lastBackPressTime > 2000) {
            showIToast("再按一次退出程序")
            lastBackPressTime = currentTime
        } else {
            super.onBackPressed()
        }
    }

    /**
     * On every call, resets the returned Resources to a default Configuration, which has a font
     * scale of 1, so the user's system font size does not change sizes read here. If the update
     * throws, the stack trace is printed and the unchanged resources are still returned.
     */
    override fun getResources(): Resources {
        val res: Resources = super.getResources()
        val newConfig = Configuration()
        newConfig.setToDefaults() //设置默认
        try {
            res.updateConfiguration(newConfig, res.displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return res
    }
    //显示退出选择对话框
    private fun showExitDialog() {
        CustomDialog(this, "提示", "确定要退出？", "取消", "确定", object : OnCustomClickLister {
            override fun onLeftClick() {

            }

            // Reads the saved username and password, wipes the preferences with deletShare and
            // writes those two values back, so only they survive the wipe. The activity then opens
            // LoginActivity and finishes.
            override fun onRightClick() {
                var usrname = SharePreferenceUtil.getString(this@HomeActivity, "username")
                var psd = SharePreferenceUtil.getString(this@HomeActivity, "password")
                SharePreferenceUtil.deletShare()
                SharePreferenceUtil.setValue(this@HomeActivity, "username", usrname)
                SharePreferenceUtil.setValue(this@HomeActivity, "password", psd)
                startActivity(Intent(this@HomeActivity, LoginActivity::class.java))
                finish()
            }
        })
    }
    /**
     * Appends tiles to menuItems and binds the grid. Every role gets types 1, 2, 3 and 5. Worker
     * "1" adds types 4 and 6 (six tiles), "2" adds 4 and 7, "4" adds 6, and any other value,
     * including an empty one, keeps just the four common tiles. Tiles appear in insertion order,
     * not type order.
     */
    private fun setupMenu(workerType: String) {
        // 通用菜单
        menuItems.add(MenuItem(1, R.mipmap.caozuo_1, "生存认证"))
        menuItems.add(MenuItem(2, R.mipmap.huabao, "定期报告"))
        menuItems.add(MenuItem(3, R.mipmap.fangda, "政策宣传"))
        menuItems.add(MenuItem(5, R.mipmap.gongshi, "低保公示"))

        // 按角色追加菜单
        when (workerType) {
            "1" -> {
                menuItems.add(MenuItem(4, R.mipmap.zhuxiao_1, "信访咨询"))
                menuItems.add(MenuItem(6, R.mipmap.bianji, "认证管理"))
            }
            "2" -> {
                menuItems.add(MenuItem(4, R.mipmap.zhuxiao_1, "信访咨询"))
                menuItems.add(MenuItem(7, R.mipmap.gerenxinxi, "我的信息"))
            }
            "4" -> {
                menuItems.add(MenuItem(6, R.mipmap.bianji, "认证管理"))
            }
        }

        // 初始化RecyclerView
        findViewById<RecyclerView>(R.id.rv_menu).setLayoutManager(GridLayoutManager(this, 2))
        menuAdapter = MenuAdapter(menuItems, this)
        findViewById<RecyclerView>(R.id.rv_menu).adapter = menuAdapter

        // 设置点击监听
        menuAdapter?.setOnItemClickListener { view, position ->
            val menuItem = menuItems[position]
            // The when must produce an Intent for the single startActivity below. Branches that
            // start something themselves or match no type return from the lambda early instead.
            var intent = when (menuItem.type) {
                1 -> Intent(this,AliveMainActivity::class.java)
                2 -> {
                    // For worker "2", the report tile opens MainWithFormActivity directly, passing
                    // the stored HH_ID as "hhid" and the worker value as "isworker". Every other
                    // role gets the plain FormListActivity intent.
                    if ("2" != workerType) {
                        Intent(this, FormListActivity::class.java)
                    }else{
                        var formIntent = Intent(this, MainWithFormActivity::class.java)
                        formIntent.putExtra("hhid", SharePreferenceUtil.getString(this,SharePreferenceUtil.HH_ID))
                        formIntent.putExtra("isworker",workerType)
                        startActivity(formIntent)
                        return@setOnItemClickListener
                    }
                }
                3 -> Intent(this,PolicyListActivity::class.java)
                4 -> Intent(this,SuggestListActivity::class.java)
                5 -> Intent(this,DbPublishListActivity::class.java)
                6 -> Intent(this,SignManagerActivity::class.java)
                7 -> Intent(this,ElecInfoActivity::class.java)
                8 -> Intent(this,WebActivity::class.java)
                    .putExtra(SharePreferenceUtil.WEB_URL,"http://www.service.example/nm_wechat/pages/query/calculateIndex.jsp?unitId=1#")
                    .putExtra(SharePreferenceUtil.TITLE,"自助测算")
                else -> return@setOnItemClickListener
            }
            startActivity(intent)
        }
    }
    /**
     * Backing list shared by the adapter and the click handler. The position from the adapter
     * indexes straight into it, so the two must stay in the same order.
     */
    private  var menuItems =  ArrayList<MenuItem>()

    /**
     * Builds the pop-up only on the first call and reuses it afterwards, so the worker value at
     * that moment decides whether the password item is present. The labels list and the icons list
     * are built in parallel.
     */
    private fun showPopMenu() {
        if (popMenu == null) {
            val list: MutableList<String?> = ArrayList<String?>()
            list.add("版本更新")
            list.add("清除缓存")
            if ("1" == worker) {
                list.add("修改密码")
            }
            list.add("安全退出")
            val list_icon = java.util.ArrayList<Int?>()
            list_icon.add(R.mipmap.banbengengxin)
            list_icon.add(R.mipmap.qingkong)
            // Icons are matched to items by position: the password icon only with its item.
            if ("1" == worker) {
                list_icon.add(R.mipmap.xiugaimima)
            }
            list_icon.add(R.mipmap.tuichuqidong)
            popMenu = MenuPopUtil.Builder.with(this).view(findViewById<ImageView>(R.id.iv_left)).list(list)
                .list_icon(list_icon)
                .width(R.dimen.tool_bar_height)
                .alpha(true, 0.3f, this.getWindow())
                .itemclick { v, position ->
                    when (list.get(position)) {
                        "版本更新" -> {
                            // Sends the same update request as initData, so a newer version again
                            // surfaces through the update dialog in onSuccess.
                            request?.update(Config.getAPPID())
                        }
                        "清除缓存" -> {
                            // Only success gives feedback; a failed clear shows nothing.
                            CacheUtils.clearCache(this, { isSuccess ->
                                if (isSuccess) {
                                    showSToast("缓存清除完成")
                                }
                            })
                        }
                        "修改密码" -> {
                            startActivity(Intent(this, ChangePassActivity::class.java))
                        }
                        "安全退出" -> {
                            showExitDialog()
                        }
                    }
                }
                .build()
        }
        popMenu?.show()
    }

    /**
     * Only the left toolbar icon is wired to this listener (in initEvents); a click on it opens
     * the pop-up menu.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.solvodor.aliuplib.R.id.iv_left -> showPopMenu()
        }
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText("智慧管理平台")
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left).setImageResource(R.mipmap.liebiao)
    }

    /**
     * The worker value must be read before setupMenu and before any showPopMenu call, because both
     * branch on it.
     */
    override fun initData() {
        worker = SharePreferenceUtil.getString(this,"worker")
        request = MyRequest(this,this)
        setupMenu(worker)
        request?.update(Config.getAPPID())
        if ("1" == worker) {
            // Only worker "1" sends this encrypted request; its reply comes through onSuccess or
            // onError with that request's code.
            request?.postCryptoGraphic(WorkerHomeBean("").toString())
        }
    }
    /**
     * No request code has error handling here, so failed requests are silently ignored.
     */
    override fun onError(obj: Any?, requestcode: Int) {
        when (requestcode) {
        }
    }

    /**
     * Code 35 is the only code handled; replies with any other code are ignored.
     */
    override fun onSuccess(obj: Any?, requestcode: Int) {
        when (requestcode) {
            35 -> {
                var info = JSON.parseObject(obj.toString(),
                    ResponseUpdateResult::class.java)
                // Picks one face account at random: with 3 accounts, Math.random()*3 falls in
                // [0,3) and truncates to index 0, 1 or 2. An empty or missing list skips BdAIUtils
                // setup entirely.
                if (info.faceAccountList != null && info.faceAccountList.size > 0) {
                    var account =
                        info.faceAccountList.get((Math.random() * info.faceAccountList.size).toInt())
                    BdAIUtils.getInstance(account)
                }
                val curVersionCode = FileUtils.getVersionCode(this)
                val newVersionCode = info.versionNum
                // Compares the integer version numbers; an equal or lower server version shows
                // nothing.
                if (newVersionCode > curVersionCode) {
                    // The right button is handled by UpdateClickListener. The block passed last
                    // finishes this activity when mandatoryUpdate is "1", at whatever point the
                    // dialog invokes it.
                    CustomUpdateDialog(this, false, "发现新版本\n" + info.versionName,
                        info.versionText, "下次再说", "立即更新", UpdateClickListener(info,this))
                    {
                        if ("1" == info.mandatoryUpdate) {
                            finish()
                        }
                    }
                }
            }
        }
    }
    /**
     * Button handler for the update dialog. The left button does nothing; the right one opens
     * downloadAddress1 with ACTION_VIEW, typically in a browser, and finishes the home screen when
     * the update is mandatory.
     */
    class UpdateClickListener(
        private val result: ResponseUpdateResult,
        private val activity: HomeActivity
    ) : OnCustomClickLister {
        override fun onLeftClick() {}

        override fun onRightClick() {
            val url = Uri.parse(result.downloadAddress1)
            val intent = Intent(Intent.ACTION_VIEW, url)
            activity.startActivity(intent)
            if ("1" == result.mandatoryUpdate) {
                activity.finish()
            }
        }
    }
}
