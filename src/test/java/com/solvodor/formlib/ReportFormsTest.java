/*
 * Runs the periodic report end to end as worker01: the household list and its filters, the
 * household summary, and each section screen reached from it. Every screen is opened through
 * open(), which records its controller so that closeScreens can destroy it after the test, and
 * tap() chains a click to the screen that click starts. Edits made in sub-screens are checked on
 * the server only after the section screen saves or uploads. report() reads the saved household
 * back from the server's reports table for the assertions.
 */
package com.solvodor.formlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;
import com.home.WebActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.db.DBManager;
import com.solvodor.formlib.form.AddHouseDefenseActivity;
import com.solvodor.formlib.form.AddHouseMemActivity;
import com.solvodor.formlib.form.FormListActivity;
import com.solvodor.formlib.form.HouseAssetActivity;
import com.solvodor.formlib.form.HouseAssetIncomeActivity;
import com.solvodor.formlib.form.HouseBasicInfoActivity;
import com.solvodor.formlib.form.HouseBussIncomeActivity;
import com.solvodor.formlib.form.HouseChangeIncomeActivity;
import com.solvodor.formlib.form.HouseDefenseActivity;
import com.solvodor.formlib.form.HouseIncomeOutActivity;
import com.solvodor.formlib.form.HouseMemInfoActivity;
import com.solvodor.formlib.form.HouseSpendingActivity;
import com.solvodor.formlib.form.HouseStudyActivity;
import com.solvodor.formlib.form.HouseTreatActivity;
import com.solvodor.formlib.form.HouseWagesIncomeActivity;
import com.solvodor.formlib.form.MainWithFormActivity;
import com.solvodor.formlib.form.WithFormDataActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The periodic report: the household list, the summary, basic information, members and supporters;
 * property, incomes, spending, and saving or submitting with a signature.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFormsTest extends BackendTest {
    /**
     * Controllers of every screen opened through open(), kept in opening order so that each one
     * can be torn down after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The screens subscribe to the app-wide EventBus: close them so that none hears the next test. */
    @After
    public void closeScreens() {
        // The calls follow the lifecycle order pause, stop, destroy, which takes each recorded
        // screen to destroyed.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views can be found and
        // clicked straight away.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    static int rows(Activity screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView inside the item view of the list's row at the given adapter position.
     */
    static String rowText(Activity screen, int listId, int position, int id) {
        return ((TextView) row(screen.findViewById(listId), position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps the view and opens the screen it starts. */
    private <T extends Activity> T tap(Activity screen, int id, Class<T> next) {
        screen.findViewById(id).performClick();
        // getNextStartedActivity takes the intent that the click started off the screen's queue,
        // so each tap consumes the start it caused.
        return open(next, shadowOf(screen).getNextStartedActivity());
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static JSONObject report(String hhId) {
        // Serialising and parsing again gives a copy detached from the server's table, so changing
        // the result (as the paging test does) leaves the stored report alone. findFirst().get()
        // throws when no report has that hh_id.
        return JSONObject.parseObject(JSON.toJSONString(server.table("reports").stream()
                .filter(o -> hhId.equals(((JSONObject) o).getString("hh_id"))).findFirst().get()));
    }

    /** The summary of the household, loaded. */
    protected MainWithFormActivity summary(String hhId) {
        MainWithFormActivity summary = open(MainWithFormActivity.class, new Intent(app, MainWithFormActivity.class).putExtra("hhid", hhId));
        SmartRefreshLayout refresh = summary.findViewById(R.id.refreshLayout);
        // a refresh still closing takes no new one, and saving a section reloads the summary by one
        waitUntil(() -> text(summary, R.id.textView111).length() > 0 && refresh.getState() == RefreshState.None);
        return summary;
    }

    /** The section screen of the household's report, opened from its summary. */
    protected WithFormDataActivity sections(String hhId) {
        return tap(summary(hhId), R.id.bt_upload, WithFormDataActivity.class);
    }

    @Test
    public void householdListPagesSearchesAndShowsTheEmptyState() {
        loggedInAs("worker01");
        // Ten copies of r01 under the ids x0 to x9 join the two households already listed, which
        // gives the 12 in the total label. The first page shows 10, and loading more adds the
        // other 2.
        for (int i = 0; i < 10; i++) {
            JSONObject copy = report("r01");
            copy.put("hh_id", "x" + i);
            server.table("reports").add(copy);
        }
        FormListActivity list = open(FormListActivity.class, new Intent(app, FormListActivity.class));
        waitUntil(() -> rows(list, R.id.rv_infolist) == 10);
        assertEquals("共12户", text(list, R.id.tv_allrecord));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        // autoLoadMore is called only after the first refresh has settled, as with every confirm
        // in these tests.
        refresh.autoLoadMore();
        waitUntil(() -> rows(list, R.id.rv_infolist) == 12);
        waitUntil(() -> refresh.getState() == RefreshState.None);

        // A name that no household has empties the list, and the empty-state image must then be
        // visible.
        type(list, R.id.edt_search, "没有此户");
        list.findViewById(R.id.tv_sure_worker).performClick();
        waitUntil(() -> rows(list, R.id.rv_infolist) == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void householdListFiltersByStateAreaAndDepartmentAndOpensTheSummary() {
        loggedInAs("worker01");
        FormListActivity list = open(FormListActivity.class, new Intent(app, FormListActivity.class));
        // worker01 starts with two households, and row 0 shows the not-yet-reported label.
        waitUntil(() -> rows(list, R.id.rv_infolist) == 2);
        assertEquals("开始报告", rowText(list, R.id.rv_infolist, 0, R.id.tv_item_isrz));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);

        list.findViewById(R.id.tv_state_worker).performClick();
        // Row 1 of the state dialog leaves a single household, whose row shows the reported label.
        clickRow(dialogList(R.id.rv_search), 1);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        list.findViewById(R.id.tv_sure_worker).performClick();
        waitUntil(() -> rows(list, R.id.rv_infolist) == 1);
        assertEquals("您已报告", rowText(list, R.id.rv_infolist, 0, R.id.tv_item_isrz));

        list.findViewById(R.id.tv_clear_worker).performClick();
        waitUntil(() -> rows(list, R.id.rv_infolist) == 2);
        // pickArea is given the positions 0, 0 and 1, and the area they select holds none of this
        // list's households, so the list empties.
        pickArea(list, 0, 0, 1);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        list.findViewById(R.id.tv_sure_worker).performClick();
        waitUntil(() -> rows(list, R.id.rv_infolist) == 0);

        list.findViewById(R.id.tv_clear_worker).performClick();
        waitUntil(() -> rows(list, R.id.rv_infolist) == 2);
        // The department field must be visible after tapping v_state.
        list.findViewById(R.id.v_state).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_dep_worker).getVisibility());
        list.findViewById(R.id.tv_dep_worker).performClick();
        clickRow(dialogList(R.id.rv_content), 1);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        list.findViewById(R.id.tv_sure_worker).performClick();
        // A count of one alone would also match the earlier state filter, so the row's name
        // confirms that the department filter took effect.
        waitUntil(() -> rows(list, R.id.rv_infolist) == 1 && rowText(list, R.id.rv_infolist, 0, R.id.tv_item_name).equals("周海"));


        clickRow(list.findViewById(R.id.rv_infolist), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MainWithFormActivity.class.getName(), open.getComponent().getClassName());
        // The list row opens the summary with the household id in the hhid extra, r03 for the row
        // left by the filter.
        assertEquals("r03", open.getStringExtra("hhid"));

        list.findViewById(R.id.tv_area_worker).performClick();
        // With the department chosen, the area picker's top label shows unit 150103's name from
        // the local database; after clearing, it falls back to unit 150102.
        assertEquals(new DBManager(app).getUnitInfo("150103").getDepname(), pickerTop());
        ShadowDialog.getLatestDialog().dismiss();
        list.findViewById(R.id.tv_clear_worker).performClick();
        list.findViewById(R.id.tv_area_worker).performClick();
        assertEquals("clearing goes back to the login unit's areas", new DBManager(app).getUnitInfo("150102").getDepname(), pickerTop());
    }

    private static String pickerTop() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pickone)).getText().toString();
    }

    @Test
    public void summaryShowsTheReportStateAndOpensTheCertificate() {
        loggedInAs("worker01");
        MainWithFormActivity open = summary("r01");
        assertEquals("赵大山", text(open, R.id.textView111));
        // r01 starts unreported, with the upload button shown and the seal hidden, and opening its
        // summary stores r01 as the current household id.
        assertEquals("2", text(open, R.id.tv_member_number));
        assertEquals(View.VISIBLE, open.findViewById(R.id.bt_upload).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.iv_seal).getVisibility());
        assertEquals("r01", SharePreferenceUtil.INSTANCE.getString(app, SharePreferenceUtil.INSTANCE.getHH_ID()));

        open.findViewById(R.id.tv_title_right).performClick();
        Intent web = nextStarted(open);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("低保证明", web.getStringExtra(SharePreferenceUtil.INSTANCE.getTITLE()));
        // The certificate opens in WebActivity with its title and a URL whose query names this
        // household's apply id a01 and member m01.
        assertTrue(web.getStringExtra(SharePreferenceUtil.INSTANCE.getWEB_URL()).endsWith("/appdb/dbProve.html?applyHid=a01&memberId=m01"));

        MainWithFormActivity reported = summary("r02");
        // r02 is already reported, so the seal and the detail button show and upload is hidden.
        assertEquals(View.VISIBLE, reported.findViewById(R.id.iv_seal).getVisibility());
        assertEquals(View.VISIBLE, reported.findViewById(R.id.bt_detail).getVisibility());
        assertEquals(View.GONE, reported.findViewById(R.id.bt_upload).getVisibility());

        // The third stored report gets allowreport 0 before r03's summary opens, and that summary
        // must then show the not-allowed notice.
        server.table("reports").getJSONObject(2).put("allowreport", "0");
        MainWithFormActivity notAllowed = summary("r03");
        assertEquals(View.VISIBLE, notAllowed.findViewById(R.id.tv_allow).getVisibility());
        assertEquals("暂不允许上报", text(notAllowed, R.id.tv_allow));
    }

    @Test
    public void editedBasicInformationComesBackAndIsSaved() {
        loggedInAs("worker01");
        WithFormDataActivity form = sections("r01");
        HouseBasicInfoActivity basic = tap(form, R.id.textView5, HouseBasicInfoActivity.class);
        assertEquals("新华社区1号", text(basic, R.id.edt_addr));
        type(basic, R.id.edt_addr, "新华社区8号");
        type(basic, R.id.edt_phone, "13904719999");
        // Finishing the basic screen must carry the edits back to the section screen, because they
        // only reach the server when that screen saves.
        basic.findViewById(R.id.tv_next).performClick();
        assertTrue(basic.isFinishing());

        // Counts the calls to the report endpoint so far; after the save, more than loads + 1 must
        // arrive, which covers the summary reloading behind the section screen.
        long loads = server.calls.stream().filter(c -> c.endsWith("regularReport.do")).count();
        form.findViewById(R.id.tv_save).performClick();
        waitUntil(form::isFinishing);
        JSONObject saved = report("r01").getJSONObject("familyBasicInfo");
        assertEquals("新华社区8号", saved.getString("now_address"));
        assertEquals("13904719999", saved.getString("phone_number"));
        // Saving sets is_report to 2, unlike the 1 that a signed submission stores in the upload
        // test.
        assertEquals("2", saved.getString("is_report"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> server.calls.stream().filter(c -> c.endsWith("regularReport.do")).count() > loads + 1);
    }

    @Test
    public void membersAreAddedWithTheirAgeFromTheIdNumberEditedAndRemoved() {
        loggedInAs("worker01");
        WithFormDataActivity form = sections("r01");
        HouseMemInfoActivity members = tap(form, R.id.textView10, HouseMemInfoActivity.class);
        assertEquals(2, rows(members, R.id.rv_mem));

        AddHouseMemActivity add = tap(members, R.id.tv_addmem, AddHouseMemActivity.class);
        type(add, R.id.edt_name, "赵小花");
        // This number fails the ID check and is rejected with a toast, and the screen stays open;
        // changing only the last digit to 3 makes it pass.
        type(add, R.id.edt_idcard, "150102201007071020");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        type(add, R.id.edt_idcard, "150102201007071023");
        // The age fills in from the ID number as soon as the number is typed, before any save.
        assertEquals("16", text(add, R.id.edt_age));
        add.findViewById(R.id.tv_relation).performClick();
        // Item 4 of the relation dialog sets the relation label that is checked next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("女儿", text(add, R.id.tv_relation));
        add.findViewById(R.id.tv_save).performClick();
        assertTrue(add.isFinishing());
        // Saving finishes the add screen, and the new member shows at once as the third row of the
        // members list.
        assertEquals(3, rows(members, R.id.rv_mem));

        RecyclerView list = members.findViewById(R.id.rv_mem);
        assertEquals("赵大山", rowText(members, R.id.rv_mem, 0, R.id.tv_name));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edtinfo).performClick();
        // Editing reuses the add screen, filled in from the member at row 0; saving updates that
        // row in place.
        AddHouseMemActivity edit = open(AddHouseMemActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("赵大山", text(edit, R.id.edt_name));
        type(edit, R.id.edt_name, "赵山");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("赵山", rowText(members, R.id.rv_mem, 0, R.id.tv_name));

        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertFalse("only added members can be removed", ShadowDialog.getLatestDialog().isShowing());
        // Row 2 is the member added above. Long-pressing it asks for confirmation, and
        // dialog_right removes it.
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        clickInLatestDialog(R.id.dialog_right);
        assertEquals(2, rows(members, R.id.rv_mem));

        assertEquals("孙秀兰", rowText(members, R.id.rv_mem, 1, R.id.tv_name));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.group2).performClick();
        RecyclerView changes = dialogList(R.id.recyclerview);
        // Row 5 of the change list is saved as code 8 in chgItemStr, so the stored codes are not
        // row positions.
        row(changes, 5).itemView.findViewById(R.id.tv_title).performClick();
        assertTrue(((CheckBox) row(changes, 5).itemView.findViewById(R.id.ck)).isChecked());
        clickInLatestDialog(R.id.bt_ok);
        RecyclerView.ViewHolder changedRow = list.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(changedRow, 0); // as when the row is reused for the unchanged member
        // group1 must be checked after the rebind, so the radio state comes from the data of the
        // member being bound, not from the earlier bind where group2 was tapped.
        assertTrue(((RadioButton) changedRow.itemView.findViewById(R.id.group1)).isChecked());
        members.findViewById(R.id.tv_next).performClick();
        assertTrue(members.isFinishing());
        form.findViewById(R.id.tv_save).performClick();
        waitUntil(form::isFinishing);
        // Member 1's chosen change reaches the server as a JSON array string of its codes.
        assertEquals("[\"8\"]", report("r01").getJSONArray("familyMembers").getJSONObject(1).getString("chgItemStr"));
    }

    @Test
    public void supportersAreAddedAndEdited() {
        loggedInAs("worker01");
        WithFormDataActivity form = sections("r01");
        HouseDefenseActivity supporters = tap(form, R.id.textView15, HouseDefenseActivity.class);
        // r01 starts with one supporter.
        assertEquals(1, rows(supporters, R.id.rv_mem));

        AddHouseDefenseActivity add = tap(supporters, R.id.tv_addmem, AddHouseDefenseActivity.class);
        type(add, R.id.edt_name, "赵小河");
        // The ID is typed with spaces around it, and the list row must show it trimmed.
        type(add, R.id.edt_idcard, " 150102198508082025 ");
        add.findViewById(R.id.tv_work).performClick();
        // Item 2 of the work dialog sets the work label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("固定工作", text(add, R.id.tv_work));
        add.findViewById(R.id.tv_save).performClick();
        assertEquals(2, rows(supporters, R.id.rv_mem));
        assertEquals("固定工作", rowText(supporters, R.id.rv_mem, 1, R.id.tv_work));
        assertEquals("150102198508082025", rowText(supporters, R.id.rv_mem, 1, R.id.tv_idcard));

        RecyclerView list = supporters.findViewById(R.id.rv_mem);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edtinfo).performClick();
        AddHouseDefenseActivity edit = open(AddHouseDefenseActivity.class, shadowOf(app).getNextStartedActivity());
        // The existing supporter's work type is filled in on the edit screen, and renaming the
        // supporter updates row 0 on save.
        assertEquals("务工", text(edit, R.id.tv_work));
        type(edit, R.id.edt_name, "赵川");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("赵川", rowText(supporters, R.id.rv_mem, 0, R.id.tv_name));
    }

    // ---- part 2: property, income, spending, signing and submitting ----

    /** The property screen of the household, reached through the supporters. */
    private HouseAssetActivity property(WithFormDataActivity form) {
        // The property screen is reached by opening the supporters screen and pressing next there.
        return tap(tap(form, R.id.textView15, HouseDefenseActivity.class), R.id.tv_next, HouseAssetActivity.class);
    }

    /** Types the values into the screen's fields and submits it. */
    private static void fill(Activity screen, int[] ids, String... values) {
        // ids and values are paired by index: values beyond ids.length are ignored, and fewer
        // values than ids throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) type(screen, ids[i], values[i]);
        screen.findViewById(R.id.submit_bt).performClick();
        // Submitting must finish the screen; the totals checked after each fill depend on that
        // return.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void propertyChoicesGoOnToTheIncomes() {
        loggedInAs("worker01");
        HouseAssetActivity asset = property(sections("r01"));
        // The stored property starts with jdcl no and spyf yes; switching jdcl to yes and typing
        // savings must show up in the data passed to the income screen.
        assertTrue(((RadioButton) asset.findViewById(R.id.rb_jdcl_n)).isChecked());
        assertTrue(((RadioButton) asset.findViewById(R.id.rb_spyf_y)).isChecked());
        asset.findViewById(R.id.rb_jdcl_y).performClick();
        type(asset, R.id.edt_yhck, "5000");
        asset.findViewById(R.id.tv_next).performClick();
        Intent incomes = shadowOf(asset).getNextStartedActivity();
        // The income screen receives the property answers as a JSON string under houseOtherData.
        // is_car follows the changed choice, is_house stays 1, and bank_money holds the typed
        // savings.
        JSONObject owned = JSON.parseObject(incomes.getStringExtra("houseOtherData")).getJSONObject("familyPropertyInfo");
        assertEquals("1", owned.getString("is_car"));
        assertEquals("1", owned.getString("is_house"));
        assertEquals("5000", owned.getString("bank_money"));
    }

    @Test
    public void eachIncomeScreenSumsItsFieldsIntoTheTotals() {
        loggedInAs("worker01");
        HouseAssetActivity asset = property(sections("r01"));
        HouseIncomeOutActivity incomes = tap(asset, R.id.tv_next, HouseIncomeOutActivity.class);
        // r01's incomes start at zero.
        assertEquals("0.0元", text(incomes, R.id.tv_income_all));

        // The expected 1200.75 is 1000.5 + 200.25, so the 900 in the first field is not part of
        // this sum, and the blank last field adds nothing.
        fill(tap(incomes, R.id.cl_jyxsr, HouseBussIncomeActivity.class),
                new int[]{R.id.edit_buss_land_shuidi, R.id.edit_buss_land_all, R.id.edit_buss_farming_all, R.id.edit_buss_other},
                "900", "1000.5", "200.25", "");
        assertEquals("1200.75元", text(incomes, R.id.tv_jyxsr));
        // 300 + 100 gives 400.0; the blank field and the non-numeric x both add nothing.
        fill(tap(incomes, R.id.cl_gzxsr, HouseWagesIncomeActivity.class),
                new int[]{R.id.edit_wages_wugong, R.id.edit_wages_yanglao, R.id.edit_wages_tuizhi, R.id.edit_wages_other}, "300", "100", "", "x");
        assertEquals("400.0元", text(incomes, R.id.tv_gzxsr));
        // 50 + 20 + 20 + 10 = 100.0.
        fill(tap(incomes, R.id.cl_ccxsr, HouseAssetIncomeActivity.class),
                new int[]{R.id.edit_assetincome_house, R.id.edit_assetincome_land, R.id.edit_assetincome_bank, R.id.edit_assetincome_all}, "50", "20", "20", "10");
        assertEquals("100.0元", text(incomes, R.id.tv_ccxsr));
        // 1 + 2 + 3 + 4 = 10.0.
        fill(tap(incomes, R.id.cl_zyxsr, HouseChangeIncomeActivity.class),
                new int[]{R.id.edit_support, R.id.edit_food, R.id.edit_tree, R.id.edit_other}, "1", "2", "3", "4");
        assertEquals("10.0元", text(incomes, R.id.tv_zyxsr));
        // The overall income is the sum of the four section totals: 1200.75 + 400 + 100 + 10 =
        // 1710.75.
        assertEquals("1710.75元", text(incomes, R.id.tv_income_all));
    }

    @Test
    public void storedAmountsShowAsTheyAreAndTheTotalRoundsToTheCent() {
        loggedInAs("worker01");
        // The amounts are written into the stored report before any screen opens, so they arrive
        // through the normal load.
        JSONObject stored = server.table("reports").getJSONObject(0).getJSONObject("incomeSpendingInfo");
        stored.getJSONObject("income_jyxsr").put("other_money", "1.005");
        stored.getJSONObject("income_gzxsr").put("wgsr", "0.005");
        stored.getJSONObject("spending_jtkbzc").put("kbgzc", "10.05");
        stored.getJSONObject("spending_jtkbzc").put("gezf", "120.0");
        stored.getJSONObject("spending_zddx").put("dxbk", "3.05");
        stored.put("social_sec_expenditure", "20.05");
        HouseIncomeOutActivity incomes = tap(property(sections("r01")), R.id.tv_next, HouseIncomeOutActivity.class);
        // 1.005 shows as 1.01, so the half cent rounds up. The total of 1.02 is more than the raw
        // 1.005 + 0.005 = 1.01 and matches adding section amounts that are each already rounded
        // (1.01 + 0.01).
        assertEquals("1.01元", text(incomes, R.id.tv_jyxsr));
        assertEquals("1.02元", text(incomes, R.id.tv_income_all));
        HouseSpendingActivity spending = tap(incomes, R.id.submit_bt, HouseSpendingActivity.class);
        // Spending amounts show as stored, not recomputed, except that 120.0 drops its fraction
        // and shows as 120.
        assertEquals("20.05", text(spending, R.id.edt_shbzzc));
        HouseTreatActivity treat = tap(spending, R.id.cl_jtkbzc, HouseTreatActivity.class);
        assertEquals("10.05", text(treat, R.id.family_member_ed1));
        assertEquals("120", text(treat, R.id.edit_buss_farming_all));
        assertEquals("3.05", text(tap(spending, R.id.cl_zddx, HouseStudyActivity.class), R.id.family_study_ed1));
    }

    @Test
    public void spendingIsSummedAndTheWholeSectionComesBackToTheReport() {
        loggedInAs("worker01");
        WithFormDataActivity form = sections("r01");
        HouseAssetActivity asset = property(form);
        HouseIncomeOutActivity incomes = tap(asset, R.id.tv_next, HouseIncomeOutActivity.class);
        fill(tap(incomes, R.id.cl_gzxsr, HouseWagesIncomeActivity.class),
                new int[]{R.id.edit_wages_wugong}, "300");
        HouseSpendingActivity spending = tap(incomes, R.id.submit_bt, HouseSpendingActivity.class);
        // The expected 500.0 is the third field alone, so the 800 and 300 in the first two fields
        // are not part of this total; 500 is also what gets saved as gezf.
        fill(tap(spending, R.id.cl_jtkbzc, HouseTreatActivity.class),
                new int[]{R.id.family_member_ed1, R.id.family_member_ed2, R.id.edit_buss_farming_all}, "800", "300", "500");
        assertEquals("500.0元", text(spending, R.id.tv_jtkbzc));
        // 120 + 80 = 200.0.
        fill(tap(spending, R.id.cl_zddx, HouseStudyActivity.class),
                new int[]{R.id.family_study_ed1, R.id.family_study_ed2}, "120", "80");
        assertEquals("200.0元", text(spending, R.id.tv_zddx));
        type(spending, R.id.edt_shbzzc, "100");
        // The overall spending is 500 + 200 + 100 = 800.0, where the social security amount is
        // typed directly on this screen.
        assertEquals("800.0元", text(spending, R.id.tv_spending_all));

        // Submitting spending closes the spending, income and property screens together, leaving
        // the section screen for the save.
        spending.findViewById(R.id.submit_bt).performClick();
        assertTrue(spending.isFinishing() && incomes.isFinishing() && asset.isFinishing());
        form.findViewById(R.id.tv_save).performClick();
        waitUntil(form::isFinishing);
        JSONObject saved = report("r01").getJSONObject("incomeSpendingInfo");
        assertEquals("300", saved.getJSONObject("income_gzxsr").getString("wgsr"));
        assertEquals("500", saved.getJSONObject("spending_jtkbzc").getString("gezf"));
        assertEquals("100", saved.getString("social_sec_expenditure"));
    }

    @Test
    public void submittingAsksForTheSignatureAndMarksTheHouseholdReported() {
        loggedInAs("worker01");
        MainWithFormActivity summary = summary("r01");
        WithFormDataActivity form = tap(summary, R.id.bt_upload, WithFormDataActivity.class);
        // Uploading opens a signature pad dialog whose views are found by position. The root's
        // first child is the drawing canvas, and its second child holds the buttons, with confirm
        // at index 1.
        form.findViewById(R.id.tv_upload).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) pad.findViewById(android.R.id.content)).getChildAt(0);
        View sure = ((ViewGroup) root.getChildAt(1)).getChildAt(1);
        // Confirming with no stroke only shows the sign prompt, and the pad stays open.
        sure.performClick();
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
        assertTrue(pad.isShowing());

        View canvas = root.getChildAt(0);
        // A down at (10, 10) and a move to (120, 60) draw one stroke, which is enough for the pad
        // to accept.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        sure.performClick();
        waitUntil(form::isFinishing);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        JSONObject reported = report("r01");
        // Submission sets is_report to 1 and stores a non-empty signature image under
        // appdb/sign/r01.png on the server.
        assertEquals("1", reported.getJSONObject("familyBasicInfo").getString("is_report"));
        assertTrue(server.object("appdb/sign/r01.png").length > 0);
        // The summary still open below moves to the reported state, with the seal shown and upload
        // hidden.
        waitUntil(() -> summary.findViewById(R.id.iv_seal).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, summary.findViewById(R.id.bt_upload).getVisibility());
    }
}
