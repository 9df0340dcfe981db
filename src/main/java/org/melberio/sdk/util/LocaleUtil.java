/*
 * Applies a chosen Locale to an app's Resources and reads the system display locale.
 */
package org.melberio.sdk.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtil {

    public static boolean setLocale(Resources res, Locale locale) {
        if (null == locale) {
            return false;
        }
        try {
            String localeFlag = locale.getLanguage();
            if (!TextUtils.isEmpty(localeFlag)) {//语种不能为空

                // This is a reference comparison, so an equal but distinct Locale object still
                // triggers an update. A null locale, an empty language, the default instance
                // itself or any exception all return false.
                if (Locale.getDefault() != locale) {
                    Configuration configuration = new Configuration(res.getConfiguration());
                    configuration.locale = locale;
                    // Layout direction, such as right-to-left for some languages, is set only on
                    // API levels above 17.
                    if (Build.VERSION.SDK_INT > 17) {
                        configuration.setLayoutDirection(locale);
                    }
                    res.updateConfiguration(configuration, res.getDisplayMetrics());
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static Locale getSystemLocale() {
        Locale locale;
        // Locale.Category.DISPLAY is used only above API 24; lower levels use the plain default.
        if (Build.VERSION.SDK_INT > 24) {
            locale = Locale.getDefault(Locale.Category.DISPLAY);
        } else {
            locale = Locale.getDefault();
        }

        return locale;
    }

}
