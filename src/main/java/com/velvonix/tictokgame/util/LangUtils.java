package com.velvonix.tictokgame.util;

import android.support.annotation.StringRes;

import com.velvonix.tictokgame.R;

/**
 * Languages the app offers, with their locale codes (as sent in the LANGUAGEID header) and the
 * label shown to the user.
 */
public class LangUtils {

    public enum LANGUAGE {
        HI("hi", R.string.hindi),
        EN("en", R.string.english);

        private final String code;
        @StringRes
        private final int label;

        LANGUAGE(String code, @StringRes int label) {
            this.code = code;
            this.label = label;
        }

        public static String getLanguageCode(LANGUAGE language) {
            return language.code;
        }

        /**
         * An unknown or empty code gives HI, the default language.
         */
        public static LANGUAGE getLanguageCode(String code) {
            for (LANGUAGE language : values()) {
                if (language.code.equalsIgnoreCase(code)) {
                    return language;
                }
            }
            return HI;
        }

        @StringRes
        public static int getUserVisibleString(LANGUAGE language) {
            return language.label;
        }
    }
}
