/*
 * Walks the app from its first screen as a user would. It builds FlashActivity, then each activity
 * the current one starts, and prints every screen's visible texts. It logs in only when a user
 * property is set and the screen reached has the login button. The last print comes after a fixed
 * three-second wait in which the main looper keeps running.
 */
package com.almera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.almera.main.FlashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher under Robolectric against the backend stand-in and prints each
 * screen it reaches with that screen's texts. With -Dalmera.user and -Dalmera.password it logs in
 * on the login screen. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends BackendTest {
    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(FlashActivity.class).setup().get();
        print(screen);
        screen = follow(screen);
        String user = System.getProperty("almera.user");
        if (user != null && screen.findViewById(R.id.btn_login) != null) {
            ((EditText) screen.findViewById(R.id.edt_login_username)).setText(user);
            ((EditText) screen.findViewById(R.id.edt_login_password)).setText(System.getProperty("almera.password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            screen = follow(screen);
        }
        // The deadline is fixed, and waitUntil keeps idling the main looper until it passes, so
        // late answers can still update the screen.
        long settle = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > settle);
        print(screen);
    }

    private Activity follow(Activity from) {
        Intent next = nextStarted(from);
        // Building with the started intent keeps its extras, so the next screen gets the data the
        // previous one sent.
        Activity to = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
        print(to);
        return to;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the run as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== screen: " + screen.getClass().getName());
        System.out.println(texts(screen.getWindow().getDecorView(), new StringBuilder()));
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // An invisible or gone view is skipped along with all its children. Visible TextViews,
        // buttons and edit fields included, add their non-empty text, indented two spaces, in
        // depth-first order.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
