package com.almera;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Only IP literals are numeric addresses, as on a device (under Robolectric the platform call
 * answers true for host names too, which sends the OSS SDK down its IP-endpoint path).
 */
@Implements(InetAddresses.class)
public class NumericAddressShadow {
    @Implementation
    public static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":");
    }
}
