// Stand-in for request constants of the Mobvista ad SDK (com.mobvista.msdk), which is not served here.
package com.mobvista.msdk.base.common;

public class a_2 {
    /** Value of the "is_clever" request parameter. */
    public static final String r = "1";
}
