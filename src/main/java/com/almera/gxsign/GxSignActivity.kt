/*
 * Shows the check-personnel sign-in list for one authId taken from the launching intent, and lets
 * the user add or unbind entries. A pull-to-refresh calls MyRequest, whose results come back to
 * onSuccess or onError keyed by request code. Successful adds or deletes set shouldRefresh and
 * reload the list. On the sign-in path, a returned uid starts continuous AMap location;
 * onLocationChanged decides when the fix is final, then uploadImage sends the stored photo to OSS
 * and the upload listener saves the sign record with the coordinates. shouldRefresh is returned to
 * the caller on every exit.
 */
package com.almera.gxsign

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.almera.R
import com.almera.tools.WronDialog
import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.SaveSignListBean
import com.almera.tools.http.resultbean.SignListResultBean
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.solvodor.aliuplib.alioss.AliOssFileProgressListener
import com.solvodor.aliuplib.alioss.AliOssUtils
import com.solvodor.commonlib.BaseActivity
import com.almera.tools.CustomDialog
import com.almera.tools.OnCustomClickLister
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.http.url.Config
import com.solvodor.commonlib.tools.permission.PermissionUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.BallPulseFooter
import kotlinx.android.synthetic.main.activity_gx_sign.*
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class GxSignActivity : BaseActivity(),AMapLocationListener,SuccessCallBack {
    private var locationOption: AMapLocationClientOption? = null
    private var locationClient: AMapLocationClient? = null

    /**
     * Counts failed fixes while locating. A good fix forces it to MAX_RETRY_COUNT, so one
     * threshold check in onLocationChanged ends both the success and the give-up case.
     */
    private var retryCount = 0
    private val MAX_RETRY_COUNT = 10

    var latitude = 0.0
        private set

    var longitude = 0.0
        private set

    private var ossUtils: AliOssUtils? = null
    private var adapter: SignAdapter? = null
    /**
     * True only from receiving a uid in onActivityResult until the upload starts, so location
     * updates outside that window never upload.
     */
    private var locating =false
    private var progressDialog : ProgressDialog? =null
    var request: MyRequest? = null
        private set

    /**
     * Becomes true after a successful sign-in or delete, and is sent back as the "shouldRefresh"
     * extra from both the back arrow and the back button.
     */
    var shouldRefresh =false
        private set

    private val upSignRequestCode = 1006

    val refreshRequestCode = 1007

    var checkUid =""
        private set
    /**
     * Local folder holding photos named checkUid + "1.jpg"; uploadImage reads from here.
     */
    private val imageDir = (Environment.getExternalStorageDirectory().toString() + "/ALIVE" + "/IMG/")

    var list = ArrayList<SignListResultBean.DataBean>()
        private set
    var authId =""
        private set

    override fun setView() {
        setContentView(R.layout.activity_gx_sign)
        im?.titleBar(toolbar,false)
    }

    override fun initData() {
        // Starts a refresh after 200 ms, which calls loadSignList through the listener set in
        // initEvents. The adapter is bound to this same list instance, so later clear/addAll calls
        // appear after notifyDataSetChanged.
        refreshLayout.autoRefresh(200)
        adapter = SignAdapter(list,this)
        rv_infolist.layoutManager = LinearLayoutManager(this)
        rv_infolist.adapter = adapter
        adapter?.setOnItemClickListener { view, position ->
            showUnbindDialog(this, view, position)
        }
    }

    private fun showUnbindDialog(activity: GxSignActivity, view: View, position: Int){
        CustomDialog(activity,true,"提示", "确定要解绑此核查人员么","取消","删除", object : OnCustomClickLister {
            override fun onLeftClick() {

            }

            override fun onRightClick() {
                // Deletes by the signId of the tapped row; success arrives as code 17 in
                // onSuccess, which reloads the list.
                activity.request?.delSignUser(activity.list[position].signId)
            }

        })
    }

    override fun initEvents() {
        iv_left.setOnClickListener { view ->
            finishWithResult(this,view)
        }

        tv_title_right.setOnClickListener {view ->
            onAddClick(this,view)
        }

        initLocation()
        refreshLayout.setOnRefreshListener {refreshlayout ->
            loadSignList(this,refreshlayout)
        }
    }

    private fun finishWithResult(activity: GxSignActivity, view: View){
        val intent = Intent()
        intent.putExtra("shouldRefresh",activity.shouldRefresh)
        activity.setResult(Activity.RESULT_OK,intent)
        activity.finish()
    }

    private fun onAddClick(activity: GxSignActivity, view: View){
        // The add screen opens only after location permission is granted, and its result returns
        // under refreshRequestCode.
        PermissionUtils.getInstance().locationPermission(activity) {
            startUpSignInfo(activity)
        }

    }

    private fun startUpSignInfo(activity: GxSignActivity){
        val intent = Intent(activity,UpSignInfoActivity::class.java)
        intent.putExtra("supportid",activity.authId)
        activity.startActivityForResult(intent,activity.refreshRequestCode)
    }

    private fun loadSignList(activity : GxSignActivity, refreshLayout: RefreshLayout){
        // The answer arrives in onSuccess (code 11) or onError, and both end the refresh
        // animation.
        if (null != request){
            request!!.getSignList(activity.authId)
        }
    }

    override fun initView() {
        // The launching intent must carry "authid"; without it the !! throws and the activity
        // cannot start.
        authId = intent?.extras?.getString("authid")!!
        iv_left.visibility =View.VISIBLE
        tv_title_right.text ="添加"
        tv_title.text ="核查人员签到"
        refreshLayout.setRefreshFooter(BallPulseFooter(this).setAnimatingColor(ContextCompat.getColor(this, R.color.colorAccent)))
        request = MyRequest(this,this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A 1006 result starts the sign-in sequence: the uid is kept in checkUid, a progress
        // dialog is shown and location updates begin, and onLocationChanged finishes the sequence.
        // A 1007 result only reloads the list.
        if (resultCode== Activity.RESULT_OK &&requestCode == upSignRequestCode){
            checkUid = data?.getStringExtra("uid")!!
            showProgress("定位中...")
            locating = true
            locationClient?.startLocation()
        }else if (resultCode== Activity.RESULT_OK &&requestCode == refreshRequestCode){
            refreshLayout.autoRefresh(100)
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("shouldRefresh",shouldRefresh)
        setResult(Activity.RESULT_OK,intent)
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (locationClient?.isStarted!!) {
            locationClient?.stopLocation()
        }
        locationClient?.onDestroy()
    }

    /**
     * Any failed request ends the refresh animation and hides the add button until a later list
     * load with fewer than two entries shows it again.
     */
    override fun onError(data: Any?, requestCode: Int) {
        refreshLayout.finishRefresh(200)
        tv_title_right.visibility =View.GONE
    }

    /**
     * Called repeatedly because isOnceLocation is false. While locating, a good fix stores the
     * coordinates and jumps retryCount to 10, so the upload runs at once. Ten failed fixes raise
     * it from 0 to 10, and the upload then runs with the last stored coordinates, which are 0.0 if
     * there were none.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        if (location != null) {
            if (location.getErrorCode() == 0) {
                latitude = location.getLatitude()
                longitude = location.getLongitude()

                if (locating) {
                    retryCount = MAX_RETRY_COUNT
                }
            } else {
                if (locating) {
                    retryCount++
                }
            }
        }
        // Outside locating, retryCount stays below 10, so updates return here without touching the
        // dialog or uploading. A null location reaches this check with nothing changed.
        if (retryCount < MAX_RETRY_COUNT) {
            return
        }

        dismissProgressDialog()

        // Resetting retryCount and locating before the upload makes later callbacks return at the
        // threshold check instead of starting a second upload.
        if (locating) {
            retryCount = 0
            locating = false
            // Locating ends with the fix; the next sign-in starts it again.
            locationClient?.stopLocation()
            uploadImage()
        }
    }

    override fun onSuccess(data: Any?, requestCode: Int) {
        when(requestCode){
            11 ->{
                list.clear()
                list.addAll((data as SignListResultBean).data)
                // At most two entries can be added; the add button hides once two are listed.
                tv_title_right.visibility = if (list.size >=2) View.GONE else View.VISIBLE
                if (null != adapter)adapter?.notifyDataSetChanged()
                refreshLayout.finishRefresh(200)
            }
            12 ->{
                // Sign-in saved: marks the caller for refresh and reloads the list after 50 ms.
                shouldRefresh =true
                showMessage("提示","签到成功")
                refreshLayout.autoRefresh(50)
            }
            17 ->{
                shouldRefresh =true
                showMessage("提示","删除成功")
                refreshLayout.autoRefresh(50)
            }
        }
    }

    private fun initLocation() {
        locationClient = AMapLocationClient(this)
        locationOption = AMapLocationClientOption()
        locationClient?.setLocationListener(this)
        // Continuous high-accuracy updates with Wi-Fi scanning and an 8000 ms HTTP timeout. No
        // address lookup is requested, since only the coordinates are used.
        locationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        locationOption?.isOnceLocation = false;
        locationOption?.httpTimeOut = 8000;
        locationOption?.isWifiScan = true;
        locationOption?.isNeedAddress = false
        locationClient?.setLocationOption(locationOption)
    }

    private fun showProgress(message: String) {
        // The dialog and its message are created once, so later calls reuse the first message.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setMessage(message)
        }
        progressDialog!!.show()
    }

    private fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    fun uploadImage(){
        val df = DecimalFormat("0.000000")
        ossUtils = AliOssUtils.getInstance(this)
        // The remote key and the local path share the name checkUid + "1.jpg", under
        // Config.getAliFile() + "/image/" remotely and imageDir locally.
        val ossfilepath = Config.getAliFile() + "/image/" + checkUid + "1.jpg"
        val progressfilepath = imageDir + checkUid + "1.jpg"
        ossUtils?.upFile(this,ossfilepath,progressfilepath, UploadProgressListener(df, this, ossfilepath))
    }

    fun showMessage(title: String, msg: String) {
        // Posts to the UI thread, so the upload listener can call it from whatever thread it runs
        // on.
        runOnUiThread { showMessageDialog(this, title, msg) }
    }

    private fun showMessageDialog(activity: GxSignActivity, title: String, msg: String){
        WronDialog(activity ,title, msg, "我知道了") { }
    }

    /**
     * Receives OSS upload callbacks. It holds the activity so it can read the coordinates,
     * checkUid and authId at the moment the upload completes.
     */
    private class UploadProgressListener(private val df: DecimalFormat, private val activity: GxSignActivity, private val ossfilepath: String) : AliOssFileProgressListener {
        override fun setProgressListener(progress: Int) {

        }

        override fun setProgressState(state: Int, info: String?) {
            // state 3: upload finished
            if (state == 3){
                // Longitude, then latitude, each with six decimals; for example, 116.4 and 39.9
                // become "116.400000,39.900000".
                val gps = df.format(activity.longitude) + "," + df.format(activity.latitude)
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val gpsTime = sdf.format(Date())
                val upImgTime = ossfilepath
                // checkUid must contain "*". The second "*"-separated part is sent as supportId,
                // and without it the index 1 lookup throws.
                val supportId = activity.checkUid.split("*")[1]

                // The OSS key is passed in the upImgTime slot of SaveSignListBean; success returns
                // as code 12.
                activity.request?.saveSignList(SaveSignListBean(activity.authId,gps,gpsTime,supportId,upImgTime).toString())
            }else{
                // Every state other than 3 shows its info text in a dialog, while
                // setProgressListener ignores progress values.
                activity.showMessage("提示",info.toString())
            }
        }

    }
}
