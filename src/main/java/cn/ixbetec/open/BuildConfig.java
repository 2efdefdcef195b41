package cn.ixbetec.open;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "cn.ixbetec.open";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.2.0";
    public static final String API_DEBUG_URL = "http://api-dev.example/openpod/";
    public static final String API_URL = "http://api.example/openpod/";
}
