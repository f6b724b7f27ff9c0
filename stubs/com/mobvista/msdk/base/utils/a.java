// Stand-in for a string encoder of the Mobvista ad SDK (com.mobvista.msdk), which is not served here:
// b() gives the Base64 of the string's UTF-8 bytes.
package com.mobvista.msdk.base.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class a {
    public static String b(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
