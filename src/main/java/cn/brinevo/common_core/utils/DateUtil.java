/*
 * Each call builds a new SimpleDateFormat, so no formatter is shared between threads; the device's
 * default time zone applies.
 */
package cn.brinevo.common_core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats Unix timestamps (seconds, as strings) and the current time with the patterns below.
 */
public class DateUtil {

    public static final String TYPE_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String TYPE_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String TYPE__CHINES_YYYY_MM_DD_HH_MM = "yyyy年MM月dd日 HH:mm";
    public static final String TYPE_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

    public static String changeStampToStandrdTime(String stamp, String format) {
        if (StringUtil.isEmpty(stamp)) {
            return "";
        }
        // Seconds times 1000 gives Date's milliseconds: "86400" is one day after the epoch, e.g.
        // 1970-01-02 08:00 with yyyy-MM-dd HH:mm at UTC+8. A non-numeric stamp throws
        // NumberFormatException.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(stamp) * 1000));
    }

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }
}
