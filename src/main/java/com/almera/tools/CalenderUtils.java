package com.almera.tools;

/**
 * Time spans for display.
 */
public class CalenderUtils {
    /** The time from startMillis until now as hours and minutes, e.g. "1小时5分钟". */
    public static String getGapTimeH(long startMillis) {
        long minutes = Math.max(0, System.currentTimeMillis() - startMillis) / 60000;
        long hours = minutes / 60;
        return (hours > 0 ? hours + "小时" : "") + (minutes % 60) + "分钟";
    }
}
