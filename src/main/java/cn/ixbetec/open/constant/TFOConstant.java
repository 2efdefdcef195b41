package cn.ixbetec.open.constant;

/**
 * The print service's token, held in memory; TFOFastData keeps the stored copy.
 */
public class TFOConstant {

    public static String ACCESS_TOKEN = "";
    public static String UNIONID = "";
    public static long EXPIRES_IN = 0L;

}
