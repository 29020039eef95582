package com.solvodor.commonlib.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

/**
 * Number parsing and formatting for form fields, and the age an ID number gives.
 */
public class MathUtils {
    /** The number in the text, or 0 when it is empty or no number. */
    public static double toDouble(String value) {
        try {
            return value == null || value.trim().isEmpty() ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInt(String value) {
        return (int) toDouble(value);
    }

    /** The value rounded half up to the given number of decimals, e.g. (2.005, 2) gives "2.01". */
    public static String formatValue(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** The age in whole years today of the holder of an 18-digit ID number; 0 when it has none. */
    public static int IdNumberToAge(String idNumber) {
        if (idNumber == null || idNumber.length() < 14) return 0;
        try {
            int year = Integer.parseInt(idNumber.substring(6, 10));
            int month = Integer.parseInt(idNumber.substring(10, 12));
            int day = Integer.parseInt(idNumber.substring(12, 14));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            int m = now.get(Calendar.MONTH) + 1;
            if (m < month || (m == month && now.get(Calendar.DAY_OF_MONTH) < day)) age--;
            return Math.max(age, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
