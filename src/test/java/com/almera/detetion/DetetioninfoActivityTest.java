package com.almera.detetion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.almera.BackendTest;
import com.almera.R;
import com.almera.gxsign.GxSignActivity;
import com.solvodor.commonlib.shortmsg.ShortMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetetioninfoActivityTest extends BackendTest {
    private DetetioninfoActivity open(String authId, String status) {
        Intent intent = new Intent().putExtra("uid", authId).putExtra("isrz", status).putExtra("issh", "2");
        DetetioninfoActivity screen = Robolectric.buildActivity(DetetioninfoActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_mydetetion_name)).getText().length() > 0);
        return screen;
    }

    private static int backgroundOf(Activity screen, int viewId) {
        return shadowOf(screen.findViewById(viewId).getBackground()).getCreatedFromResId();
    }

    @Test
    public void statusShowsThePersonAndTheColoursOfItsState() {
        loggedInAs("worker01");
        DetetioninfoActivity due = open("a005", "1");
        assertEquals("陈静", ((TextView) due.findViewById(R.id.tv_mydetetion_name)).getText().toString());
        assertEquals("身份证号：15010219500505104X", ((TextView) due.findViewById(R.id.tv_mydetetion_idcare)).getText().toString());
        assertEquals(2131230975, backgroundOf(due, R.id.rl_mydetetion_top));

        DetetioninfoActivity waiting = open("a002", "2");
        assertEquals("认证中，请等待认证结果...", ((TextView) waiting.findViewById(R.id.tv_mydetetion_result)).getText().toString());
        assertEquals(2131230972, backgroundOf(waiting, R.id.rl_mydetetion_top));
    }

    @Test
    public void smsCodeFromTheServerVerifiesThePhone() {
        loggedInAs("worker01");
        Intent intent = new Intent().putExtra("phone", "13904710001").putExtra("hhId", "h002").putExtra("unitId", "150102001002");
        ShortMsgActivity sms = Robolectric.buildActivity(ShortMsgActivity.class, intent).setup().get();
        sms.findViewById(R.id.tv_get_shortmsg).performClick();
        waitUntil(() -> server.smsCode("13904710001") != null);
        ((EditText) sms.findViewById(R.id.edt_shortmsg)).setText(server.smsCode("13904710001"));
        sms.findViewById(R.id.tv_submit).performClick();
        waitUntil(sms::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
    }

    @Test
    public void agreementShowsItsText() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertEquals("人脸识别服务协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) agreement.findViewById(R.id.tv_agreement)).getText().length() > 20);
    }
}
