/*
 * Holds the adapter's version string in one public static, non-final field.
 */
package com.velvonix.tictokgame.ads.mobvistarewardadapter;

public class ConfigFiles {
    public static String VERSION_CODE = "2.1.1";
}
