/*
 * Drives the password screens under Robolectric against the BackendTest fixture. The first test
 * makes a logged-in change, walking through the local checks before a valid change goes through.
 * The second runs both reset routes, by e-mail and by security question, from an intent carrying
 * the isreset extra. Each outcome is read from the latest toast, the next started activity, the
 * activity result or the stored account record.
 */
package com.almera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.almera.BackendTest;
import com.almera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePassActivityTest extends BackendTest {
    /**
     * Casts the view found by id to EditText and sets its text, so the id must name an EditText.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void changeRefusesWeakPasswordsThenTheNewOneReplacesTheOld() {
        loggedInAs("worker01");
        ChangePassActivity screen = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        type(screen, R.id.edt_change_user, "worker01");
        type(screen, R.id.edt_change_old, "Worker2024");
        // Five characters breaks the rule quoted in the toast (8 to 18 characters, with letters
        // and digits), and that message is shown even though the confirmation field is still
        // empty.
        type(screen, R.id.edt_change_new, "short");
        screen.findViewById(R.id.btn_change_sure).performClick();
        assertEquals("密码必须在8-18位之间并含有字母和数字", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edt_change_new, "Newpass2025");
        // Both values pass the format rule and differ only in the last digit, so the mismatch
        // message is what the toast shows next.
        type(screen, R.id.edt_change_newagain, "Newpass2026");
        screen.findViewById(R.id.btn_change_sure).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edt_change_newagain, "Newpass2025");
        screen.findViewById(R.id.btn_change_sure).performClick();
        // A successful change starts LoginActivity, and the account record's password field then
        // holds the new value.
        Intent next = nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Newpass2025", account("worker01").getString("password"));
    }

    @Test
    public void resetByEmailOrBySecurityQuestion() {
        Intent reset = new Intent().putExtra("isreset", true);
        ChangePassActivity byEmail = Robolectric.buildActivity(ChangePassActivity.class, reset).setup().get();
        type(byEmail, R.id.edt_change_resetuser, "worker01");
        byEmail.findViewById(R.id.tv_emailreset).performClick();
        byEmail.findViewById(R.id.tv_next).performClick();
        type(byEmail, R.id.edt_change_email, "worker01@example.org");
        byEmail.findViewById(R.id.btn_change_email).performClick();
        // The e-mail route finishes the screen only once the reset request returns, so finishing
        // is polled for before the toast is read.
        waitUntil(byEmail::isFinishing);
        assertEquals("重置邮件已发送，请查收", ShadowToast.getTextOfLatestToast());

        ChangePassActivity byQuestion = Robolectric.buildActivity(ChangePassActivity.class, reset).setup().get();
        type(byQuestion, R.id.edt_change_resetuser, "worker01");
        byQuestion.findViewById(R.id.tv_questionreset).performClick();
        byQuestion.findViewById(R.id.tv_next).performClick();
        byQuestion.findViewById(R.id.tv_change_question).performClick();
        // Takes the first row of the question list before typing the answer.
        clickRow(byQuestion.findViewById(R.id.rv_regist_question), 0);
        type(byQuestion, R.id.edt_change_question, "王母");
        byQuestion.findViewById(R.id.btn_change_question).performClick();
        // The new-password panel turns visible only after the answer is accepted, so the test
        // polls for it instead of typing at once.
        waitUntil(() -> byQuestion.findViewById(R.id.ll_reset_pass).getVisibility() == View.VISIBLE);
        type(byQuestion, R.id.edt_change_resetnew, "Reset2025a");
        type(byQuestion, R.id.edt_change_resetnewagain, "Reset2025a");
        byQuestion.findViewById(R.id.btn_change_pass).performClick();
        waitUntil(byQuestion::isFinishing);
        // The question route ends with RESULT_OK as well as the changed stored password.
        assertEquals(Activity.RESULT_OK, shadowOf(byQuestion).getResultCode());
        assertEquals("Reset2025a", account("worker01").getString("password"));
    }
}
