package dev.valviren.youhavemail;

public final class BuildConfig {
    public static final String APPLICATION_ID = "example.developer.youhavemail";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 62;
    public static final String VERSION_NAME = "0.24.4";
}
