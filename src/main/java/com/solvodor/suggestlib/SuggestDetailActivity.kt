/*
 * Runs one screen that either writes a new complaint or suggestion with up to eight photos, or
 * shows an existing one so its reply can be entered or read. initData picks the mode from the
 * "isadd" extra. In add mode, list starts with the placeholder entry and a new suggestid. In view
 * mode, the passed list item fills a read-only form and callDetail then fetches the full record. A
 * picked photo goes from showThumb through onActivityResult and zipImg into list, which backs the
 * ImageAdapter. submit starts the network calls, and onSuccess carries them on by request code,
 * sending one upImage per photo through upPosition before apply sends the form.
 */
package com.solvodor.suggestlib

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.solvodor.commonlib.BaseActivity
import com.almera.check.PreviewActivity
import com.almera.tools.CustomDialog
import com.solvodor.commonlib.tools.GifSizeFilter
import com.almera.tools.GlideEngine
import com.solvodor.commonlib.tools.IDCardUtil
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.ToastUtil
import com.almera.tools.OnCustomClickLister
import com.solvodor.commonlib.tools.db.DBManager
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.permission.PermissionUtils
import com.solvodor.suggestlib.adapter.ImageAdapter
import com.solvodor.suggestlib.http.SuggestRequest
import com.solvodor.suggestlib.http.result.SuggestDetailResult
import com.solvodor.suggestlib.http.result.SuggestListResult
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import id.zelory.compressor.Compressor

import kotlinx.android.synthetic.main.activity_suggest_detail.*

import java.io.File
import java.util.ArrayList
import java.util.UUID

class SuggestDetailActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {

    /**
     * True while writing a new entry and false while viewing one; initData reads it from the
     * extras and defaults to true when the key is absent.
     */
    var isadd = true
    var isworker = ""
    var suggestid = ""
    var dbManager: DBManager? = null
    var username = ""
    var unitid = ""
    var unitName = ""
    var idcard = ""
    /**
     * Photo paths shown by the adapter. In add mode it may also hold nullName, which acts as the
     * slot for picking another photo. In view mode it holds the record's adjuncts.
     */
    var list: ArrayList<String> = arrayListOf()
    var adapter: ImageAdapter? = null
    /**
     * Links the Matisse picker result back to onActivityResult.
     */
    val REQUESTCODE = 10001
    val nullName = "选择照片"
    /**
     * Compressed copies of the picked photos are written under ALIVE/IMG on external storage.
     */
    private val imageDir =
        Environment.getExternalStorageDirectory().toString() + "/ALIVE/" + "IMG"

    var request: SuggestRequest? = null

    override fun setView() {
        setContentView(R.layout.activity_suggest_detail)
        im?.statusBarView(toolbar)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun zipImg(filepath: String, maxWidth: Int) {

        try {
            val dir = File(imageDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            // The output is limited to maxWidth in both dimensions, saved as JPEG at quality 80
            // into imageDir. The directory is created first so the write has a target.
            val compressor = Compressor(this)
            compressor.setMaxWidth(maxWidth)
            compressor.setMaxHeight(maxWidth)
            compressor.setQuality(80)
            compressor.setCompressFormat(Bitmap.CompressFormat.JPEG)
            compressor.setDestinationDirectoryPath(imageDir)
            val compressedImageFile = compressor.compressToFile(File(filepath))

            // At most 8 photos plus the placeholder; the placeholder goes once the last slot is filled
            list.add(compressedImageFile.absolutePath)
            if (list.size == 9) {
                list.remove(nullName)
            }
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
            showWToast("此文件有问题")
        }
    }

    override fun initView() {
        iv_left.visibility = View.VISIBLE
    }

    /**
     * Index in list of the photo now uploading. submit resets it, and onSuccess code 28 advances
     * it.
     */
    var upPosition = 1
    /**
     * Passed unchanged as the first argument of every upImage call.
     */
    val sugimgffid = "3001"

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        tv_title.text = "信访咨询"
        isadd = intent.extras.getBoolean("isadd", true)

        isworker = SharePreferenceUtil.getString(this, "worker")
        unitid = SharePreferenceUtil.getString(this, "unitid")
        // Read from the "password" preference key; it is used only as an argument to apply.
        idcard = SharePreferenceUtil.getString(this, "password")

        // The activity implements SuccessCallBack, and onSuccess below dispatches the results of
        // these requests by request code.
        request = SuggestRequest(this, this)

        dbManager = DBManager(this)
        dbManager?.copyDBFile()
        // The !! throws if the lookup or its depname comes back null, which stops initData before
        // the adapter is set up.
        unitName = dbManager?.getUnitInfo(unitid)?.depname!!

        adapter = ImageAdapter(list, this)
        rv_img.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_img.adapter = adapter
        rv_img.visibility = View.VISIBLE

        adapter?.setOnItemClickListener { view, position ->

            if (isadd && nullName == list[position]) {
                showThumb(REQUESTCODE)
            } else {

                val intent = Intent(this@SuggestDetailActivity, PreviewActivity::class.java)
                intent.putExtra("path", list[position])
                startActivity(intent)
            }
        }
        adapter?.setmOnItemLongClickListener { view, position ->
            if (isadd) {
                // Deletion is offered only in add mode and never on the placeholder.
                if (nullName != list[position]) {

                    CustomDialog(
                        this@SuggestDetailActivity,
                        true,
                        "提示",
                        "确定要删除此照片么？",
                        "取消",
                        "确定",
                        object : OnCustomClickLister {
                            override fun onLeftClick() {

                            }

                            override fun onRightClick() {
                                // The entry is removed by value. If the placeholder was gone
                                // because all eight slots were full, it returns at index 0, so
                                // deleting one of 8 photos leaves 7 photos plus the placeholder.
                                list.remove(list[position])
                                if (!list.contains(nullName)) {
                                    list.add(0, nullName)
                                }
                                adapter?.notifyDataSetChanged()
                            }
                        })
                }
            }
        }

        if (isadd) {
            list.add(nullName)
            adapter?.notifyDataSetChanged()
            // A random UUID with its dashes stripped, giving 32 hex characters. The same id tags
            // every photo upload and the final apply.
            suggestid = UUID.randomUUID().toString().replace("-", "")
            tv_submit.visibility = View.VISIBLE
            username = SharePreferenceUtil.getString(this, "username")
            // The name field is prefilled, but apply sends the username loaded here; the field
            // itself is only checked for being non-blank.
            edt_name.setText(SharePreferenceUtil.getString(this, "username"))
        } else {
            // View mode needs a "detail" extra of this type, and the cast throws if the extra is
            // missing or of another type.
            val detail =
                intent.extras.getSerializable("detail") as SuggestListResult.DataDTO.ListDTO
            suggestid = detail.suggestionId
            // The list item fills the screen at once. When callDetail's response arrives as code
            // 25, initDetail runs again with the fetched data and overwrites the fields and
            // photos.
            initDetail(detail)
            callDetail()
        }
    }

    fun callDetail() {
        request?.suggestDetail(suggestid)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun initDetail(detail: SuggestListResult.DataDTO.ListDTO) {
        // A complaintType of "1" selects rb_ts, and any other value selects rb_jy. The other
        // button is hidden, and both are made unclickable, so the type cannot be changed.
        if ("1" == detail.complaintType) {
            rg_type.check(R.id.rb_ts)
            rb_jy.visibility = View.GONE
        } else {
            rg_type.check(R.id.rb_jy)
            rb_ts.visibility = View.GONE

        }

        rb_ts.isClickable = false
        rb_jy.isClickable = false
        edt_title.setText(detail.title)
        edt_title.isEnabled = false

        edt_content.setText(detail.content)
        edt_content.isEnabled = false

        edt_name.setText(detail.userTureName)
        edt_name.isEnabled = false

        edt_phone.setText(detail.phone)
        edt_phone.isEnabled = false

        // With state 1 and a worker value of "2", feedback and submit are hidden. With state 1 and
        // any other worker value, feedback is editable and submit sends a reply. With state 2, the
        // reply and its time are shown read-only and submit is hidden. A null or other state
        // leaves these views unchanged.
        if (null != detail.state && 1 == detail.state && "2" == isworker) {

            tv_ftitle.visibility = View.GONE
            tv_fline.visibility = View.GONE
            edt_feedback.visibility = View.GONE

            tv_submit.visibility = View.GONE
        } else if (null != detail.state && 1 == detail.state && "2" != isworker) {
            tv_ftitle.visibility = View.VISIBLE
            tv_fline.visibility = View.VISIBLE
            edt_feedback.visibility = View.VISIBLE

            tv_submit.visibility = View.VISIBLE
        } else if (null != detail.state && 2 == detail.state && "2" == isworker) {
            tv_ftitle.visibility = View.VISIBLE
            tv_fline.visibility = View.VISIBLE
            edt_feedback.visibility = View.VISIBLE

            tv_submit.visibility = View.GONE
            tv_ftime.text = detail.replyTime
            tv_ftime.visibility = View.VISIBLE

            edt_feedback.setText(detail.replyContent)
            edt_feedback.isEnabled = false

        } else if (null != detail.state && 2 == detail.state && "2" != isworker) {
            edt_feedback.setText(detail.replyContent)
            edt_feedback.isEnabled = false

            tv_ftitle.visibility = View.VISIBLE
            tv_fline.visibility = View.VISIBLE
            edt_feedback.visibility = View.VISIBLE
            tv_ftime.text = detail.replyTime
            tv_ftime.visibility = View.VISIBLE

            tv_submit.visibility = View.GONE
        }

        // Clearing first keeps a second call from code 25 from duplicating photos. No placeholder
        // is added here, and the strip is hidden when there are no attachments.
        list.clear()


        list.addAll(detail.adjuncts)
        adapter?.notifyDataSetChanged()
        if (list.size == 0) {
            rv_img.visibility = View.GONE
        } else {
            rv_img.visibility = View.VISIBLE
        }
    }

    private fun showThumb(requestCode: Int) {
        // The picker opens only inside the callback that runs after the camera and storage
        // permission step.
        PermissionUtils.getInstance().cameraPermission(this) {
            // Allows one PNG or JPEG and offers camera capture. Captured files use the authority
            // packageName + ".fileprovider".
            Matisse.from(this)
                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                .theme(R.style.myMatisseStyle)
                .countable(false)
                .spanCount(4)
                .maxSelectable(1)
                .capture(true)
                .onlyCapture(false)
                .captureStrategy(
                    CaptureStrategy(
                        true,
                        applicationContext.packageName + ".fileprovider"
                    )
                )
                .addFilter(GifSizeFilter(100, 100, 8 * 1024 * 1024))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(GlideEngine())
                .forResult(requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick changes nothing. Only the first path is used, which matches
        // maxSelectable(1), and 480 caps both sides of the copy.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE) {
                val path = Matisse.obtainPathResult(data)
                zipImg(path[0], 480)
            }
        }
    }

    override fun initEvents() {
        iv_left.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_submit) {
            submit()
        } else if (v?.id == R.id.iv_left) {
            finish()
        }
    }

    fun submit() {
        if (isadd) {
            // Each field is checked in order, and the first empty one shows a warning and stops
            // the submit. The phone must also pass IDCardUtil.isValMobile.
            val title = edt_title.text.toString().trim()
            if (TextUtils.isEmpty(title)) {
                ToastUtil.showwarning(this, "请输入投诉/建议标题")
                return
            }
            val content = edt_content.text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showwarning(this, "请输入投诉/建议内容")
                return
            }
            val name = edt_name.text.toString()
            if (TextUtils.isEmpty(name.trim())) {
                ToastUtil.showwarning(this, "请输入姓名")
                return
            }
            val phone = edt_phone.text.toString().trim()
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showwarning(this, "请输入手机号")
                return
            }

            if (!IDCardUtil.isValMobile(phone)) {
                ToastUtil.showwarning(this, "请输入正确的手机号")
                return
            }

            // Photos are uploaded one by one first; the form is sent after the last upload succeeds
            if (list.size > 1) {
                // Index 0 holds the placeholder while there is one, so photo uploads start at
                // index 1, or at 0 once all eight slots are filled; each later upload is started
                // from onSuccess code 28.
                upPosition = if (list[0] == nullName) 1 else 0
                request?.upImage(sugimgffid, suggestid, "投诉建议照片1", File(list[upPosition]))
            } else {
                // With only the placeholder left (size 1), the form is sent at once. A checked
                // rb_ts sends "1" and otherwise "2", the same mapping initDetail reads back from
                // complaintType.
                request?.apply(
                    suggestid, if (rb_ts.isChecked) "1" else "2",
                    title, content, username, unitid,
                    unitName, idcard, phone
                )
            }

        } else {
            // View mode only sends a reply, and only when the trimmed feedback is non-empty.
            val feedback = edt_feedback.text.toString().trim()
            if (TextUtils.isEmpty(feedback)) {
                ToastUtil.showwarning(this, "请输入回复内容")
                return
            }

            request?.reply(suggestid, feedback)
        }
    }

    override fun onSuccess(`object`: Any?, requestcode: Int) {
        when (requestcode) {

            // The full record has arrived and is drawn again over the list-item data.
            25 -> {
                var result = `object` as SuggestDetailResult
                initDetail(result.data)

            }
            // The reply was accepted. The refresh flag is stored and the record is reloaded, so
            // the answered layout shows if the returned state is 2.
            26 -> {
                ToastUtil.showsuccess(this, "回复成功")
                SharePreferenceUtil.setValue(this, "issuggestneedrefresh", true)
                callDetail()

            }
            // The new entry was saved. The refresh flag is stored and the screen closes.
            27 -> {
                SharePreferenceUtil.setValue(this, "issuggestneedrefresh", true)
                ToastUtil.showsuccess(this, "提交成功")
                finish()
            }
            28 -> {
                // Example: for list [placeholder, a, b], submit uploads index 1. The first success
                // gives 1 >= 2 false, so b at index 2 uploads next. The second success gives 2 >=
                // 2 true, so apply runs. The form fields are read again here because submit's
                // locals no longer exist.
                if (upPosition >= list.size - 1) {

                    val title = edt_title.text.toString().trim()
                    val content = edt_content.text.toString().trim()
                    val phone = edt_phone.text.toString().trim()
                    request?.apply(
                        suggestid, if (rb_ts.isChecked) "1" else "2",
                        title, content, username, unitid,
                        unitName, idcard, phone
                    )
                } else {
                    upPosition++
                    request?.upImage(
                        sugimgffid,
                        suggestid,
                        "投诉建议照片" + upPosition.toString(),
                        File(list[upPosition])
                    )
                }
            }
        }
    }

    /**
     * No request code is handled, so a failed upload ends the chain without apply and without a
     * message.
     */
    override fun onError(`object`: Any?, requestcode: Int) {

    }
}
