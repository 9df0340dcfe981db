// Stand-in for Flutter's io.flutter.embedding.engine.systemchannels.LocalizationChannel (see
// io.flutter.plugin.common.BinaryMessenger): Dart's string lookups reach the handler the app sets,
// and the app's locales go to Dart on the "flutter/localization" channel.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.BinaryMessenger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalizationChannel {
    public interface LocalizationMessageHandler {
        String getStringResource(String key, String locale);
    }

    private final MethodChannel channel;
    private LocalizationMessageHandler handler;

    public LocalizationChannel(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, "flutter/localization");
        channel.setMethodCallHandler((call, result) -> {
            if (handler != null && "Localization.getStringResource".equals(call.method)) {
                result.success(handler.getStringResource(call.argument("key"), call.argument("locale")));
            } else {
                result.notImplemented();
            }
        });
    }

    public void setLocalizationMessageHandler(LocalizationMessageHandler handler) {
        this.handler = handler;
    }

    public void sendLocales(List<Locale> locales) {
        List<String> tags = new ArrayList<>();
        for (Locale locale : locales) tags.add(locale.toLanguageTag());
        channel.invokeMethod("setLocale", tags);
    }
}
