package com.almera.tools;

import java.util.regex.Pattern;

/**
 * Input rules for accounts, passwords, e-mail addresses and ID numbers.
 */
public class Installation {
    private static final Pattern PASS = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,18}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ID_NUM = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** 8 to 18 letters and digits, with at least one of each. */
    public static boolean checkPass(String pass) {
        return pass != null && PASS.matcher(pass).matches();
    }

    public static boolean checkEmaile(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** An 18-character resident ID number whose last character is its check code. */
    public static boolean checkIdNum(String id) {
        if (id == null || !ID_NUM.matcher(id).matches()) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
