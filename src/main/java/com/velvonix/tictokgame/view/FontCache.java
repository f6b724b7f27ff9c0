package com.velvonix.tictokgame.view;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache { // Caches the requested font in a HashMap

    /**
     * Static and unsynchronised, shared by all callers and keyed by asset path. Failed loads are
     * not stored, so a missing font is retried on every call.
     */
    private static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface get(String fontPath, Context context) {
        Typeface typeface = typefaceCache.get(fontPath); // Look up a cached font
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath); // Font is loaded
                typefaceCache.put(fontPath, typeface); // Font is cached to avoid reloading
            } catch (Exception e) {
                // Any load failure falls back to the platform default typeface instead of
                // propagating.
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
