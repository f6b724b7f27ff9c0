// Stand-in for AppsFlyer's event parameter names (com.appsflyer:af-android-sdk), which is not served here.
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String REVENUE = "af_revenue";
    public static final String CONTENT_ID = "af_content_id";
    public static final String CURRENCY = "af_currency";
}
