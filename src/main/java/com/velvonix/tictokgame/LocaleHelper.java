/*
 * Picks the app's language code and applies it to a Context's configuration. getPersistedData
 * tries the live user's selection, then the user stored through SharedPref, then the code for
 * LangUtils.LANGUAGE.HI. setLocale writes the code back to the live user before building a
 * localized context. On API 24 and later a new configuration context is returned. On older
 * versions the existing resources are updated in place and the same context is returned, so
 * callers must use the return value.
 */
package com.velvonix.tictokgame;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.util.LangUtils;

import java.util.Locale;

public class LocaleHelper {

    public static final String TAG = LocaleHelper.class.getSimpleName();

    public static Context onAttach(Context context) {
        String lang = getPersistedData(context);
        return setLocale(context, lang);
    }

    public static Context setLocale(Context context, String language) {
        saveLanguage(language);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? applyLocaleApi24(context, language) : applyLocaleLegacy(context, language);
    }

    public static String getPersistedData(Context context) {
        final String lang;
        // While AppApplication.attachBaseContext runs, getInstance() is still null, so the
        // SharedPref branch decides the language.
        if (AppApplication.getInstance() != null && !TextUtils.isEmpty(AppApplication.getInstance().getUser_2().getLanguageSelected())){
            lang = AppApplication.getInstance().getUser_2().getLanguageSelected();
        } else {
            SharedPref sharedPref = new SharedPref(context);
            User user = sharedPref.getUserData();
            if (user != null && user.getLanguageSelected() != null && !user.getLanguageSelected().isEmpty()){
                lang = user.getLanguageSelected();
            }else {
                lang = LangUtils.LANGUAGE.getLanguageCode(LangUtils.LANGUAGE.HI);
            }
        }
        return lang;
    }

    private static void saveLanguage(String language) {
        // With no application instance yet, the code is only applied, not saved.
        if (AppApplication.getInstance() != null)
            AppApplication.getInstance().getUser_2().setLanguageSelected(language);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context applyLocaleApi24(Context context, String language) {
        Locale locale = new Locale(language);
        // Locale.setDefault also changes the JVM default locale that locale-less formatting calls
        // use.
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        // Layout direction follows the locale, so right-to-left languages mirror the layouts.
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }

    private static Context applyLocaleLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
