/*
 * Shows the details of one record passed in through the launching intent: its time, its location,
 * and either a list of images or a looping video. initParams reads the extras and sets the status
 * label, and it must run before initView, which formats these into text and chooses the image
 * list or the video by type. Image and video files are found on external storage by names built
 * from the uid. The iv_pre preview overlay is shared by the list click, the tap listener and back
 * handling.
 */
package com.almera.detetion

import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.almera.AppConfig
import com.almera.R
import com.almera.detetion.adapter.ImgAdapter
import com.almera.main.BaseActivity
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_myinfo.*
import java.io.IOException
import java.text.SimpleDateFormat

class MyinfoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Base folders for stored media; the files inside are named from the uid, e.g. uid "ab" gives
     * IMG/ab1.jpg for the first image and VID/ab.mp4 for the video.
     */
    private lateinit var imgDir: String
    private lateinit var vidDir: String
    private var adapter: ImgAdapter? = null
    private var uid: String = ""
    private var type: Int = 1003
    private var time: Long = 0L
    private var latlng: String = ""
    private var imgPaths = ArrayList<String>()

    /**
     * Prefix for the time and location lines; initParams replaces it when AppConfig.mode is 2.
     */
    private var status: String = "认证"

    init {
        imgDir = Environment.getExternalStorageDirectory().toString() + "/ALIVE/IMG/"
        vidDir = Environment.getExternalStorageDirectory().toString() + "/ALIVE/VID/"
    }

    fun getUid(): String {
        return uid
    }

    fun showPre(filename: String) {
        Glide.with(this).load(filename).into(iv_pre)
    }


    /**
     * Back first closes an open preview and only leaves the activity when no preview is shown.
     */
    override fun onBackPressed() {
        if (iv_pre.isShown) {
            iv_pre.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

    }

    override fun initParams() {
        setContentView(R.layout.activity_myinfo)
        immersionBar?.titleBar(toolbar, false)

        // A missing extras bundle, or a missing uid, latlng or zs key, makes the !! throw a
        // NullPointerException during setup.
        uid = intent?.extras?.getString("uid")!!
        type = intent?.extras?.getInt("type")!!
        time = intent?.extras?.getLong("time")!!
        latlng = intent?.extras?.getString("latlng")!!
        imgPaths = intent?.extras?.getStringArrayList("zs")!!

        try {
            video_view.setDataSource("")
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (AppConfig.mode == 2) {
            status = "核查"
        }

    }

    override fun initView() {
        tv_title.text = "详细信息"
        iv_left.visibility = View.VISIBLE
        // format takes the Long as epoch milliseconds and renders it in the device time zone.
        val timeStamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time)
        tv_time.text = "${status}时间：$timeStamp"
        tv_latlng.text = "${status}地点：$latlng"
        // Type 1003 shows the image list; any other value shows the video instead.
        if (type == 1003) {
            adapter = ImgAdapter(imgPaths, this, uid)
            rv_myinfo.layoutManager = LinearLayoutManager(this)
            rv_myinfo.adapter = adapter
            adapter?.setOnItemClickListener(object : ImgAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    iv_pre.visibility = View.VISIBLE
                    // position is zero-based while the file names start at 1, so the first row
                    // opens uid1.jpg.
                    showPre("${imgDir}${getUid()}${position + 1}.jpg")
                }

            })
            rv_myinfo.visibility = View.VISIBLE
        } else {
            video_view.visibility = View.VISIBLE
            // After half a second, the video source is set on the main thread, then prepared
            // asynchronously and started once ready, looping. A missing or unreadable file is
            // only logged.
            Handler().postDelayed({
                try {
                    video_view.setDataSource("${vidDir}${getUid()}.mp4")
                    video_view.isLooping = true
                    video_view.prepareAsync({
                        video_view.start()
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 500)

        }
    }

    override fun initListener() {
        iv_left.setOnClickListener(this)

        //设置点击监听
        iv_pre.setOnViewTapListener { view, x, y ->
            iv_pre.visibility = View.GONE
        }
    }

    override fun initData() {

    }
}
