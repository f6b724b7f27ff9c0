// Stand-in for the Base64 helper of the obsadex ad core, which is not in this tree and not served here:
// encode() gives the Base64 of the string's UTF-8 bytes.
package com.obsadex.core;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Encoder {
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
