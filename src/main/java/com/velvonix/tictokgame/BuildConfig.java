package com.velvonix.tictokgame;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.cydeno.games";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "playLive";
    public static final String FLAVOR_product = "play";
    public static final String FLAVOR_api = "live";
    public static final int VERSION_CODE = 131;
    public static final String VERSION_NAME = "9.4";

    public static final boolean is_stag = "false".equalsIgnoreCase("true");
    public static final boolean is_live = "true".equalsIgnoreCase("true");
    public static final boolean is_gold = "false".equalsIgnoreCase("true");
}
