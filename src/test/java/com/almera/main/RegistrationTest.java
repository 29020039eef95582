/*
 * Walks the flows that create data on the fixture server. The first test registers an account,
 * activates it through LicenseActivity and then logs in with it. The second adds a supported
 * person and resubmits them for review. Native graphics mode is set, and the pick and photo
 * helpers fill the photo fields. Outcomes are checked in the server's account and supportUsers
 * tables, in toasts and dialogs, and in the activity results passed back between screens.
 */
package com.almera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almera.BackendTest;
import com.almera.R;
import com.solvodor.commonlib.tools.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationTest extends BackendTest {
    private static void type(Activity screen, int viewId, String text) {
        ((EditText) screen.findViewById(viewId)).setText(text);
    }

    /**
     * Fills every registration field with valid values: matching passwords, the first security
     * question with an answer, and a unit. Callers then change one field at a time to provoke each
     * error.
     */
    private RegistActivity fillRegistration(String user) {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.edt_regist_user, user);
        type(regist, R.id.edt_regist_pass, "Family2024");
        type(regist, R.id.edt_regist_passagain, "Family2024");
        regist.findViewById(R.id.tv_regist_question).performClick();
        clickRow(regist.findViewById(R.id.rv_regist_question), 0);
        type(regist, R.id.edt_regist_question, "李母");
        regist.findViewById(R.id.tv_regist_unit).performClick();
        // The unit is chosen by taking the first row at four successive levels of the city popup,
        // then confirming the picker sheet.
        for (int level = 0; level < 4; level++) clickRow(dialogList(R.id.rv_popcity), 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.picker_sure).performClick();
        return regist;
    }

    @Test
    public void registerActivateAndLogIn() throws Exception {
        RegistActivity taken = fillRegistration("worker01");
        taken.findViewById(R.id.btn_regist).performClick();
        // The server refuses a taken username, so that toast arrives later and is polled for.
        waitUntil(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));

        RegistActivity regist = fillRegistration("family01");
        type(regist, R.id.edt_regist_passagain, "Family2025");
        regist.findViewById(R.id.btn_regist).performClick();
        // The mismatch is caught locally, so its toast is there right after the click.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edt_regist_passagain, "Family2024");
        regist.findViewById(R.id.btn_regist).performClick();
        // The wait checks that the latest dialog has a right button and is showing, since an
        // earlier dialog could still be the latest one.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right) != null
                && ShadowDialog.getLatestDialog().isShowing());
        clickInLatestDialog(R.id.dialog_right);
        // Confirming starts LicenseActivity for a result, carrying the new user id as the userid
        // extra.
        ShadowActivity.IntentForResult open = shadowOf(regist).getNextStartedActivityForResult();
        String userId = open.intent.getStringExtra("userid");
        // Question row 0 is stored as "1".
        assertEquals("1", account("family01").getString("question"));

        LicenseActivity license = Robolectric.buildActivity(LicenseActivity.class, open.intent).setup().get();
        assertEquals("激活账号", ((TextView) license.findViewById(R.id.tv_title)).getText().toString());
        type(license, R.id.edt_license_zcname, "李家人");
        type(license, R.id.edt_license_zcidcard, "150102199003032342");
        type(license, R.id.edt_license_yfname, "李老人");
        type(license, R.id.edt_license_yfidcard, "150102196001011237");
        license.findViewById(R.id.tv_title_right).performClick();
        // With the names and id numbers filled but no handheld photo, that photo is the first item
        // reported as missing.
        assertEquals("请选择注册人手持身份证照片", ShadowToast.getTextOfLatestToast());
        pick(license, R.id.iv_license_zcidcard, photo("holding.png"));
        license.findViewById(R.id.ge).performClick();
        license.findViewById(R.id.tv_title_right).performClick();
        // Submitting adds a row to supportUsers, and the confirmation dialog is polled for
        // separately because it appears after the reply.
        waitUntil(() -> !server.table("supportUsers").isEmpty());
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.customdialog_right) != null);
        clickInLatestDialog(R.id.customdialog_right);
        assertEquals(Activity.RESULT_OK, shadowOf(license).getResultCode());
        JSONObject person = server.table("supportUsers").getJSONObject(0);
        assertEquals(userId, person.getString("appuserid"));
        // The activated person is linked to the new user id with imp "1", and the registrant's id
        // number is written to the account.
        assertEquals("1", person.getString("imp"));
        assertEquals("150102199003032342", account("family01").getString("identity"));

        // Returning RESULT_OK to RegistActivity makes it set its own result carrying the username.
        shadowOf(regist).receiveResult(open.intent, Activity.RESULT_OK, null);
        assertEquals("family01", shadowOf(regist).getResultIntent().getStringExtra("user"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_login_username, "family01");
        type(login, R.id.edt_login_password, "Family2024");
        while (shadowOf(login).getNextStartedActivity() != null) ; // what the screens before started
        login.findViewById(R.id.btn_login).performClick();
        // The new account logs in straight to AliveMainActivity.
        assertEquals(AliveMainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void addAPersonThenSendThemForReviewAgain() throws Exception {
        loggedInAs("worker01");
        LicenseActivity add = Robolectric.buildActivity(LicenseActivity.class, new Intent().putExtra("isadd", true)).setup().get();
        type(add, R.id.edt_license_yfname, "李老人");
        // This number differs from the accepted one only in its last character and is refused
        // before any photo is asked for.
        type(add, R.id.edt_license_yfidcard, "150102196001011236");
        add.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请输入有效的民政对象身份证号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edt_license_yfidcard, "150102196001011237");
        add.findViewById(R.id.tv_title_right).performClick();
        // Once the id number is valid, the head photo is the first missing item.
        assertEquals("请选择民政对象头像照片", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.iv_license_yfhead, photo("head.png"));
        pick(add, R.id.iv_license_yfidcardfore, photo("front.png"));
        pick(add, R.id.iv_license_yfidcardback, photo("back.png"));
        add.findViewById(R.id.tv_title_right).performClick();
        waitUntil(() -> !server.table("supportUsers").isEmpty());
        JSONObject person = server.table("supportUsers").getJSONObject(0);
        // Uploaded images are stored under names ending in the field name, such as
        // supportidentityBack.jpg.
        assertTrue(person.getString("supportidentityBack").endsWith("supportidentityBack.jpg"));

        // Marks the fixture row's state as "2" before the review screen opens, and after
        // resubmitting, the test polls until the row reads "0".
        person.put("state", "2");
        Intent again = new Intent().putExtra("isreview", true).putExtra("supportuserid", person.getString("supportuserid"))
                .putExtra("name", "李老人").putExtra("idcard", "150102196001011237");
        LicenseActivity review = Robolectric.buildActivity(LicenseActivity.class, again).setup().get();
        assertEquals("重新审核", ((TextView) review.findViewById(R.id.tv_title)).getText().toString());
        pick(review, R.id.iv_license_yfhead, photo("head2.png"));
        pick(review, R.id.iv_license_yfidcardfore, photo("front.png"));
        pick(review, R.id.iv_license_yfidcardback, photo("back.png"));
        review.findViewById(R.id.tv_title_right).performClick();
        waitUntil(() -> "0".equals(person.getString("state")));
        // A successful review also sets the isneedrefresh preference.
        waitUntil(() -> SharePreferenceUtil.INSTANCE.getBoolean(app, "isneedrefresh"));
    }
}
