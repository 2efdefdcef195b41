package cn.ixbetec.party.support.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the backend's times (milliseconds since the epoch).
 */
public class DateUtil {

    public static String formatDate(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getYear(long time) {
        return formatDate("yyyy", time);
    }
}
