/*
 * Lets the user view, edit or add one household member, keeping the entered values in a
 * FamilyMember and handing it back over the event bus. initData reads show_state and the member
 * JSON from the intent extras and fills the views through setMemberData. In view mode it also
 * locks every field and prints the member's change items. The coded fields (relation, marriage,
 * work, health, disability grade and type) are set only through lazily built option pickers, which
 * write both a label and a numeric code into familyMember. Pressing save copies the view texts
 * into familyMember, posts it with show_state as the message code and finishes the activity.
 */
package com.solvodor.formlib.form

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.IDCardUtil
import com.solvodor.commonlib.tools.MathUtils
import com.solvodor.commonlib.tools.ToastUtil
import com.solvodor.eventbuslib.eventbus.EventBusUtils
import com.solvodor.eventbuslib.eventbus.EventMessage
import com.solvodor.formlib.R
import com.solvodor.formlib.bean.DbChangeItem
import com.solvodor.formlib.bean.FamilyMember

import java.util.UUID

import kotlinx.android.synthetic.main.activity_add_housemem.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Picker selections, the event-bus subscriber and save all change the same familyMember field, so
 * the object posted on save carries every code chosen while the screen was open.
 */
class AddHouseMemActivity : BaseActivity(), View.OnClickListener {

    /**
     * Integer  0 查看    1  修改     2 添加
     */
    var show_state = 0

    /**
     * Read from the "hh_id" extra in initData; nothing else in this class reads it.
     */
    var hh_id: String? = null

    /**
     * Starts as an empty FamilyMember. Modes 0 and 1 replace it with the object parsed from the
     * "familyMember" extra, and mode 2 keeps it and gives it a fresh id.
     */
    var familyMember = FamilyMember()

    /**
     * Labels of the change items, in the same order as changeItemIds; the view-mode summary and
     * the default list built on save both index the two arrays together.
     */
    private val changeItemNames = arrayOf("家庭成员死亡、失踪",
            "家庭成员另立户", "家庭成员大学毕业", "家庭成员患重特大疾病", "家庭成员残疾", "家庭成员拥有机动车辆", "家庭成员新购（建）住房",
            "新生家庭成员", "家庭成员服役", "家庭成员强制戒毒、服刑", "家庭成员属宗教教职人员", "家庭成员纳入财政供养",
            "家庭成员享受养老金退休金", "家庭成员享受其他财政补贴", "家庭征地、拆迁", "家庭成员经商办企业")

    /**
     * These codes line up index by index with changeItemNames and are not contiguous: 4 is followed by
     * 8, so a label's code cannot be derived from its position.
     */
    private val changeItemIds = arrayOf("0", "1", "2", "3", "4", "8", "9", "10", "11", "12", "13", "14", "15",
            "16", "17", "18")
    /**
     * Runs on the main thread, the same thread as the click handlers and picker callbacks that
     * also change familyMember.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusMessageOnMainThread(eventm: EventMessage<Any>) {

        // Only messages flagged "AliveActivity" with code 1 are handled; their payload is cast to
        // String and treated as a member id, so any other payload type there throws a
        // ClassCastException.
        if (eventm.flag == "AliveActivity") {

            if (eventm.code == 1) {

                    var id: String = eventm.event as String

                    // The id must match this screen's member; if it does, certification_type
                    // becomes "2", and that value goes out with the member posted on save.
                    if (id.equals(familyMember.member_id)) {

                        familyMember.certification_type = "2"

                    }

            }
        }


    }


    override fun setView() {
        setContentView(R.layout.activity_add_housemem)
        im?.titleBar(this.toolbar, false)
    }

    override fun initView() {
        iv_left.visibility = View.VISIBLE
    }

    override fun initEvents() {
        iv_left.setOnClickListener(this)
        tv_save.setOnClickListener(this)
        tv_wed.setOnClickListener(this)
        tv_relation.setOnClickListener(this)
        tv_work.setOnClickListener(this)
        tv_health.setOnClickListener(this)
        tv_dease.setOnClickListener(this)
        tv_distype.setOnClickListener(this)

        watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {

                // Every change to edt_idcard, including a programmatic setText, replaces edt_age
                // with the result of MathUtils.IdNumberToAge on the whole current text, so the age
                // field follows the id number rather than direct input.
                edt_age.setText(Editable.Factory.getInstance().newEditable("" + MathUtils.IdNumberToAge(s.toString())))


            }
        }

        edt_idcard.addTextChangedListener(watcher)


    }

    var watcher: TextWatcher? = null

    override fun initData() {

        // Age is derived from the id number, so the field is disabled here; the 18-character
        // length filter only limits what can be placed in it.
        edt_age.setEnabled(false)
        edt_age.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(18)))


        // The !! operators require the launching intent to carry extras, otherwise this line
        // throws. show_state falls back to 0 (view mode) when the key is absent.
        show_state = intent?.extras?.getInt("show_state", 0)!!
        hh_id = intent?.extras?.getString("hh_id", "")!!

        when (show_state) {

            0 -> {
                tv_title.setText("家庭成员信息")
                // If the "familyMember" extra is missing, the default is the JSON of a new
                // FamilyMember, so parsing yields an empty member rather than null.
                familyMember = JSON.parseObject(intent?.extras?.getString("familyMember", JSON.toJSONString(FamilyMember())), FamilyMember::class.java)

                // View mode disables each input and clears its hint, so empty fields show blank
                // instead of a prompt.
                edt_name.setEnabled(false)
                edt_name.setHint("")

                edt_idcard.setEnabled(false)
                edt_idcard.setHint("")

                tv_relation.setEnabled(false)
                tv_relation.setHint("")

                tv_wed.setEnabled(false)
                tv_wed.setHint("")

                edt_age.setEnabled(false)
                edt_age.setHint("")

                tv_work.setEnabled(false)
                tv_work.setHint("")

                tv_health.setEnabled(false)
                tv_health.setHint("")

                tv_dease.setEnabled(false)
                tv_dease.setHint("")

                tv_distype.setEnabled(false)
                tv_distype.setHint("")

                // Hiding save removes the only path that posts the member, so view mode sends
                // nothing back.
                tv_save.visibility = View.GONE

                textView114.visibility = View.VISIBLE
                tv_change.visibility = View.VISIBLE

                setMemberData()

                var stb = StringBuffer()


                // An empty chgItemStr shows the "no change" text; otherwise the stored codes are
                // turned into labels joined by ", ".
                if (familyMember.chgItemStr.size == 0) {

                    stb.append("无变化")

                } else {
                    for (i in 0..familyMember.chgItemStr.size - 1) {

                        // The last code gets no trailing separator. For codes ["0", "8"] the
                        // indices are 0 and 5, giving label 0, then ", ", then label 5.
                        if (i == familyMember.chgItemStr.size - 1) {

                            // changeItemNames and changeItemIds are parallel arrays, so each stored code
                            // is looked up in changeItemIds and its index picks the label. A code not
                            // in changeItemIds gives indexOf -1, which throws an out-of-bounds error.
                            stb.append(changeItemNames[changeItemIds.indexOf(familyMember.chgItemStr[i])])
                        } else {

                            stb.append(changeItemNames[changeItemIds.indexOf(familyMember.chgItemStr[i])]).append(", ")

                        }

                    }

                }

                tv_change.text = stb.toString()


            }
            1 -> {
                tv_title.setText("修改家庭成员信息")
                // Edit mode loads the member the same way as view mode but leaves every field
                // enabled and the save button shown.
                familyMember = JSON.parseObject(intent?.extras?.getString("familyMember", JSON.toJSONString(FamilyMember())), FamilyMember::class.java)

                setMemberData()

            }
            2 -> {

                tv_title.setText("添加家庭成员")
                // A random UUID with its dashes removed becomes the new member's id, 32 hex
                // characters long.
                familyMember.member_id = UUID.randomUUID().toString().replace("-", "")
                // isadd is set as the string "true", not a Boolean.
                familyMember.isadd = "true"


            }
        }


    }

    /**
     * Pushes the text fields of familyMember into the views. Only labels are shown; the numeric
     * codes stay in familyMember unchanged until a picker sets them.
     */
    fun setMemberData() {

        edt_name.setText(Editable.Factory.getInstance().newEditable(familyMember.member_name))
        tv_relation.text = familyMember.relationship
        edt_idcard.setText(Editable.Factory.getInstance().newEditable(familyMember.idcard_number))

        tv_wed.text = familyMember.marriage
        tv_work.text = familyMember.professional
        tv_health.text = familyMember.health
        tv_dease.text = familyMember.disability
        tv_distype.text = familyMember.handicaped


    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }

            R.id.tv_distype -> {

                showDisType()
            }

            R.id.tv_dease -> {
                showDisease()
            }

            R.id.tv_health -> {
                showHealth()
            }

            R.id.tv_work -> {
                showWork()
            }
            R.id.tv_relation -> {
                showRelation()
            }

            R.id.tv_wed -> {
                showWed()
            }
            R.id.tv_save -> {

                // The id number is checked after trimming. An invalid one shows a toast and
                // returns before familyMember is changed or anything is posted.
                if (!IDCardUtil.isValid(edt_idcard.text.toString().trim())) {

                    ToastUtil.showinfo(this, "请输入正确的身份证号")
                    return
                }

                // A dbChangeItem list that already has entries is kept as it is; only an empty one
                // gets the defaults.
                if (familyMember.dbChangeItem.isEmpty()) {

                    //没有变化就都设置成false

                    for (i in 0..changeItemNames.size - 1) {

                        // When nothing changed, every item is stored with false, one per entry of
                        // changeItemNames, so the saved member always carries the full set of flags.
                        familyMember.dbChangeItem.add(DbChangeItem(changeItemNames[i], changeItemIds[i], false))
                    }
                }

                // Text is copied from the views only at save time, so typed names and id numbers
                // reach familyMember here, while the codes were already set by the pickers.
                familyMember.member_name = edt_name.text.toString()
                familyMember.relationship = tv_relation.text.toString()
                familyMember.idcard_number = edt_idcard.text.toString()
                familyMember.marriage = tv_wed.text.toString()

                // The age text is whatever the watcher last wrote from the id number, converted by
                // MathUtils.toInt.
                familyMember.age = MathUtils.toInt(edt_age.text.toString())
                familyMember.professional = tv_work.text.toString()
                familyMember.health = tv_health.text.toString()
                familyMember.disability = tv_dease.text.toString()
                familyMember.handicaped = tv_distype.text.toString()

                // The message code is show_state, so a receiver can tell an edit (1) from an add
                // (2); TAG is the flag.
                EventBusUtils.post(EventMessage(show_state, TAG, familyMember))

                finish()
            }


        }


    }

    /**
     * Each picker field starts null and is built on first use, then reused, so its item list and
     * callback are fixed after the first open.
     */
    var disoption: com.bigkoo.pickerview.view.OptionsPickerView<String>? = null

    fun showDisease() {

        // Each picker method closes the soft keyboard first, then builds the picker if needed and
        // shows it.
        hideSoftInput()
        if (disoption == null) {

            val items = arrayOf("一级", "二级", "三级", "四级")

            disoption = com.bigkoo.pickerview.builder.OptionsPickerBuilder(this) { options1, _, _, _ ->

                tv_dease.text = items[options1]
                // Codes are the position plus one: picking the third grade stores 3.
                familyMember.disability_code = options1 + 1

            }.build()

            disoption?.setPicker(items.toList())
        }
        disoption?.show()


    }


    var healthoption: com.bigkoo.pickerview.view.OptionsPickerView<String>? = null

    fun showHealth() {

        hideSoftInput()
        if (healthoption == null) {

            val items = arrayOf("健康或良好", "一般或较弱", "重病", "残疾", "有慢性病", "其他")

            // Health codes are not the position plus one; they run parallel to items, so choosing
            // the fifth entry stores 9 and the sixth stores 99.
            val codes = arrayOf(1, 2, 3, 4, 9, 99)

            healthoption = com.bigkoo.pickerview.builder.OptionsPickerBuilder(this) { options1, _, _, _ ->

                tv_health.text = items[options1]
                familyMember.health_code = codes[options1]
            }.build()

            healthoption?.setPicker(items.toList())
        }
        healthoption?.show()


    }

    var relationoption: com.bigkoo.pickerview.view.OptionsPickerView<String>? = null

    fun showRelation() {

        hideSoftInput()
        if (relationoption == null) {

            val items = arrayOf("本人", "配偶", "养子女", "儿子", "女儿", "父母", "祖父母", "兄弟姐妹", "(外)孙子女", "(外)祖父母", "儿媳", "女婿",
                    "侄儿(女)", "外甥子(女)", "其他")

            relationoption = com.bigkoo.pickerview.builder.OptionsPickerBuilder(this) { options1, _, _, _ ->

                tv_relation.text = items[options1]
                // Relationship codes run from 1 for the first entry to 15 for the last.
                familyMember.relationship_code = options1 + 1
            }.build()
            relationoption?.setPicker(items.toList())
        }
        relationoption?.show()


    }


    var wedoption: com.bigkoo.pickerview.view.OptionsPickerView<String>? = null

    fun showWed() {

        hideSoftInput()
        if (wedoption == null) {

            val items = arrayOf("未婚", "已婚", "离异", "丧偶")

            wedoption = com.bigkoo.pickerview.builder.OptionsPickerBuilder(this) { options1, _, _, _ ->

                tv_wed.text = items[options1]
                // The marriage code follows list order, 1 to 4.
                familyMember.marriage_code = options1 + 1
            }.build()
            wedoption?.setPicker(items.toList())
        }
        wedoption?.show()


    }


    var workoption: com.bigkoo.pickerview.view.OptionsPickerView<String>? = null

    fun showWork() {

        hideSoftInput()
        if (workoption == null) {

            val items = arrayOf("务农", "务工", "固定工作", "正式企业", "在校学生", "未成年")

            workoption = com.bigkoo.pickerview.builder.OptionsPickerBuilder(this) { options1, _, _, _ ->

                tv_work.text = items[options1]
                // The work code follows list order, 1 to 6.
                familyMember.professional_code = options1 + 1
            }.build()
            workoption?.setPicker(items.toList())
        }
        workoption?.show()


    }


    var distypeoption: com.bigkoo.pickerview.view.OptionsPickerView<String>? = null

    private fun showDisType() {

        hideSoftInput()
        if (distypeoption == null) {

            val items = arrayOf("视力残疾", "听力残疾", "言语残疾", "肢体残疾", "智力残疾", "精神残疾", "多重残疾", "其他残疾")


            distypeoption = com.bigkoo.pickerview.builder.OptionsPickerBuilder(this) { options1, _, _, _ ->

                tv_distype.text = items[options1]
                // Unlike the other pickers, this one writes the label into familyMember at once as
                // well as into the view; save then overwrites it again from tv_distype.
                familyMember.handicaped = items[options1]
                familyMember.handicaped_code = options1 + 1

                // Picking a type while the grade field is empty only shows a reminder toast; the
                // selection is still kept.
                if (TextUtils.isEmpty(tv_dease.text.toString().trim())) {

                    ToastUtil.showinfo(this, "请选择残疾等级")
                }

            }.build()

            distypeoption?.setPicker(items.toList())
        }
        distypeoption?.show()


    }

    companion object {
        /**
         * Used as the flag of the message posted on save.
         */
        val TAG: String = "AddHouseMemActivity"
    }


}
