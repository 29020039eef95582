/*
 * Shows one policy item fetched by id. setView inflates the layout, initView sets up the WebView,
 * and initData reads the "a_id" extra and starts PolicyRequest.policyDetail with this activity as
 * its callback. onSuccess then fills the title and date fields and loads the item's HTML body into
 * the WebView.
 */
package com.solvodor.policylib

import android.annotation.SuppressLint
import android.support.annotation.RequiresApi
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.policylib.http.PolicyRequest
import com.solvodor.policylib.http.result.PolicyDetailResult

class PolicyDetailActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {
    var request: PolicyRequest? = null
    var aid = ""
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(19)
    private fun initWebviewSetting() {
        // Turns on the app cache in the app's cache directory, DOM storage, databases and
        // JavaScript, and allows pinch zoom with the on-screen zoom buttons hidden; wide viewport
        // plus overview mode scales the page to the screen width.
        val settings = findViewById<WebView>(R.id.tv_content).settings
        settings.setAppCacheEnabled(true)
        settings.setAppCachePath(applicationContext.cacheDir.absolutePath)
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.javaScriptEnabled = true
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text="政策宣传详情"
        // With the empty default, a missing extra still sends the detail request, just with an
        // empty id.
        aid= intent.extras.getString("a_id","")
        request=PolicyRequest(this,this)
        request?.policyDetail(aid)
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        initWebviewSetting()
    }

    override fun onClick(v: View?) {
       if(v?.id==R.id.iv_left){
           finish()
       }

    }

    override fun onError(obj: Any?, requestcode: Int) {

    }

    override fun onSuccess(obj: Any?, requestcode: Int) {
       // Only replies tagged 30 are handled here, and their obj is cast to PolicyDetailResult.
       if(requestcode== 30){
           val result = obj as PolicyDetailResult
           findViewById<TextView>(R.id.tv_titles).text=result.data.title
           findViewById<TextView>(R.id.tv_time).text=result.data.getfDate()
          // stretch paragraphs and images to the page width
          val content = result.data.content.replace("<p","<p style=\"width: 100%;height: auto;\"")
          val newcontent = content.replace("<img ","<img  style=\"width: 100%;height: auto;\"")
          // The HTML is passed as a string with no base URL and no history URL, decoded as UTF-8.
          findViewById<WebView>(R.id.tv_content).loadDataWithBaseURL(
              null,
              newcontent,
              "text/html",
              "utf-8",
              null
          )
       }
    }

    override fun setView() {
        setContentView(R.layout.activity_policy_detail)
        im?.titleBar(findViewById<Toolbar>(R.id.toolbar))
    }

}
