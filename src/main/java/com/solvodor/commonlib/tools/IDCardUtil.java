package com.solvodor.commonlib.tools;

import com.almera.tools.Installation;

/**
 * Resident ID numbers and mobile numbers.
 */
public class IDCardUtil {
    /** An 18-character ID number with a correct check code. */
    public static boolean isValid(String idNumber) {
        return Installation.checkIdNum(idNumber);
    }

    /** An 11-digit mainland mobile number, e.g. 13904710001. */
    public static boolean isValMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** "男" or "女" from the 17th digit of an 18-character ID number; "" for anything else. */
    public static String getSex(String idNumber) {
        if (idNumber == null || idNumber.length() != 18 || !Character.isDigit(idNumber.charAt(16))) return "";
        return (idNumber.charAt(16) - '0') % 2 == 1 ? "男" : "女";
    }
}
