package cn.ixbetec.party.support.utils;

import android.text.TextUtils;

public class CheckedUtil {

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isMobileNum(String mobiles) {
        return !TextUtils.isEmpty(mobiles) && mobiles.matches("^1[3-9]\\d{9}$");
    }
}
