/*
 * One static call serves any caller: it builds a Locale from a bare language code, makes it the
 * JVM default, then rewrites the configuration of the given context's resources in place.
 */
package com.welvovio.thecolour;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Makes a language the default Locale and the context's resources configuration, so that what is
 * read or inflated afterwards follows it.
 */
class LocaleHelper {

    static void setLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
