package app.locale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import io.flutter.embedding.engine.systemchannels.LocalizationChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Connects Android locale state to the Flutter localization channel. It answers string lookups
 * from Dart, picks a supported locale, and forwards system locale changes.
 */
public class LocaleManager {

    @SuppressLint({"AppBundleLocaleChanges", "DiscouragedApi"})
    @VisibleForTesting
    final LocalizationChannel.LocalizationMessageHandler stringResourceProvider = new LocalizationChannel.LocalizationMessageHandler() {
        @Override
        public String getStringResource(@NonNull String resourceName, @Nullable String locale) {
            // originalLocale is set only on the pre-17 path, so the shared configuration can be
            // restored after the lookup.
            Locale originalLocale = null;
            Context dartContext = context;

            // On API 17 and above we can retrieve locale specific strings using Configurations.
            if (locale != null) {
                Locale dartLocale = parseLocale(locale);
                // Below API 17 the shared resources configuration is changed in place. Every other
                // reader sees the requested locale until the reset below runs.
                if (Build.VERSION.SDK_INT < 17) {
                    // Before API 17, we need to update the global configuration.
                    Configuration config = context.getResources().getConfiguration();
                    originalLocale = config.locale;
                    config.locale = dartLocale;
                    context.getResources().updateConfiguration(config, null);
                } else {
                    // After API 17, we are able to create a new configuration and apply it to a new Context,
                    // instead of mutating the global configuration.
                    Configuration config = new Configuration(context.getResources().getConfiguration());
                    config.setLocale(dartLocale);
                    // The app's own configuration stays untouched here. Only lookups made through
                    // dartContext see the requested locale.
                    dartContext = context.createConfigurationContext(config);
                }
            }

            String packageName = context.getPackageName();
            String value = null;
            // getIdentifier returns 0 when no string resource has this name, so an unknown name
            // gives null rather than an exception.
            int resId = dartContext.getResources().getIdentifier(resourceName, "string", packageName);
            if (resId != 0) {
                value = dartContext.getResources().getString(resId);
            }

            // This condition must match the one above exactly, so the locale captured before the
            // change is put back.
            if (locale != null && Build.VERSION.SDK_INT < 17) {
                // Reset configuration.
                Configuration config = context.getResources().getConfiguration();
                config.locale = originalLocale;
                context.getResources().updateConfiguration(config, null);
            }

            return value;
        }
    };

    @NonNull
    private final Context context;
    @NonNull
    private final LocalizationChannel localizationPlugin;

    public LocaleManager(@NonNull Context context, @NonNull LocalizationChannel localizationPlugin) {
        this.context = context;
        this.localizationPlugin = localizationPlugin;
        // Add string resolver
        localizationPlugin.setLocalizationMessageHandler(stringResourceProvider);
    }

    /**
     * Convert a locale string such as "en-US" to a Java Locale.
     *
     * <p>This method does not check whether the input is a valid locale.
     */
    @NonNull
    public static Locale parseLocale(@NonNull String language) {
        // Underscores count as separators, so "zh_Hant_TW" parses like "zh-Hant-TW". The -1 limit
        // keeps trailing empty elements, so "en-" gives ["en", ""].
        String normalizedLocaleString = language.replace('_', '-');
        String[] elements = normalizedLocaleString.split("-", -1);

        String languageCode = elements[0];
        String countryCode = "";
        String scriptCode = "";
        int countryIndex = 1;

        // A four-character second element is taken as the script, which moves the country to the
        // third element. For example, "zh-Hant-TW" gives language "zh", country "TW" and "Hant".
        if (elements.length > 1 && elements[1].length() == 4) {
            scriptCode = elements[1];
            countryIndex = 2;
        }

        // A country code has two or three characters.
        if (elements.length > countryIndex && elements[countryIndex].length() >= 2
                && elements[countryIndex].length() <= 3) {
            countryCode = elements[countryIndex];
        }

        return new Locale(languageCode, countryCode, scriptCode);
    }

    @Nullable
    public Locale resolveLocale(@Nullable List<Locale> supportedLocales) {
        // A null or empty list gives null. Every branch below relies on at least one entry being
        // present for get(0).
        if (supportedLocales == null || supportedLocales.isEmpty()) {
            return null;
        }

        // Locale.lookup returns the first supported match for the earliest range that matches, so
        // the order of the ranges sets the priority.
        if (Build.VERSION.SDK_INT >= 26) {
            List<Locale.LanguageRange> supportedLanguageRanges = new ArrayList<>();
            LocaleList userLocales = context.getResources().getConfiguration().getLocales();

            // Build a prioritized language range list. If the user prefers multiple languages (in a specific order),
            // we generate entries for all languages.
            for (int userLocaleIdx = 0; userLocaleIdx < userLocales.size(); userLocaleIdx++) {
                Locale userLocale = userLocales.get(userLocaleIdx);
                String rangeFull = userLocale.getLanguage();
                if (!userLocale.getScript().isEmpty()) {
                    rangeFull += "-" + userLocale.getScript();
                }
                if (!userLocale.getCountry().isEmpty()) {
                    rangeFull += "-" + userLocale.getCountry();
                }

                // Each user locale adds three ranges, from most to least specific. For example,
                // "en-Latn-GB" adds "en-Latn-GB", then "en", then "en-*". All ranges for one user
                // locale come before those of the next.
                supportedLanguageRanges.add(new Locale.LanguageRange(rangeFull));
                supportedLanguageRanges.add(new Locale.LanguageRange(userLocale.getLanguage()));
                supportedLanguageRanges.add(new Locale.LanguageRange(userLocale.getLanguage() + "-*"));
            }

            Locale localeResolutionResult = Locale.lookup(supportedLanguageRanges, supportedLocales);
            if (localeResolutionResult == null) {
                // Fall back to the first supported locale.
                localeResolutionResult = supportedLocales.get(0);
            }

            return localeResolutionResult;
        } else if (Build.VERSION.SDK_INT >= 24) {
            LocaleList userLocales = context.getResources().getConfiguration().getLocales();

            for (int userLocaleIdx = 0; userLocaleIdx < userLocales.size(); userLocaleIdx++) {
                Locale currLocale = userLocales.get(userLocaleIdx);

                // Attempt to find a direct match.
                for (Locale locale : supportedLocales) {
                    if (currLocale.equals(locale)) {
                        return locale;
                    }
                }

                // Attempt to find a supported locale whose tag is just the user's language.
                for (Locale locale : supportedLocales) {
                    // The whole tag must equal the language code. User "en-GB" matches supported
                    // "en" but not "en-US".
                    if (currLocale.getLanguage().equals(locale.toLanguageTag())) {
                        return locale;
                    }
                }

                // Attempt to find an indirect match on just the language.
                for (Locale locale : supportedLocales) {
                    // The first supported locale with the same language wins, in list order.
                    if (currLocale.getLanguage().equals(locale.getLanguage())) {
                        return locale;
                    }
                }
            }

            // If there are no good matches, pick the first supported locale.
            return supportedLocales.get(0);
        } else {
            // Below API 24 only the single configuration locale is consulted.
            Locale userLocale = context.getResources().getConfiguration().locale;
            if (userLocale == null) {
                // Without a user locale, pick the first supported locale.
                return supportedLocales.get(0);
            }

            // Attempt to find a direct match.
            for (Locale locale : supportedLocales) {
                if (userLocale.equals(locale)) {
                    return locale;
                }
            }

            // If no direct match was found, look for just the language as a partial match.
            for (Locale locale : supportedLocales) {
                // toString of a language-only locale is the bare code. So "fr" matches supported
                // "fr", while "fr_CA" does not.
                if (userLocale.getLanguage().equals(locale.toString())) {
                    return locale;
                }
            }

            // If there are no good matches, pick the first supported locale.
            return supportedLocales.get(0);
        }
    }

    /**
     * Sends the full ordered system locale list to Dart. Below API 24 the list always has exactly
     * one entry.
     */
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        List<Locale> systemLocales = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList systemLocalesRaw = newConfig.getLocales();
            for (int index = 0; index < systemLocalesRaw.size(); index++) {
                systemLocales.add(systemLocalesRaw.get(index));
            }
        } else {
            systemLocales.add(newConfig.locale);
        }

        localizationPlugin.sendLocales(systemLocales);
    }
}
