package com.almera;

import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * Hiding the keyboard reports true only when it was showing, as on a device (Robolectric's own
 * shadow always answers true, which makes every list tap look like a keyboard-closing tap).
 */
@Implements(value = InputMethodManager.class, isInAndroidSdk = false)
public class DeviceKeyboardShadow extends ShadowInputMethodManager {
    @Implementation
    @Override
    protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags, ResultReceiver resultReceiver) {
        boolean wasShowing = isSoftInputVisible();
        super.hideSoftInputFromWindow(windowToken, flags, resultReceiver);
        return wasShowing;
    }
}
