package org.garralia.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.MailTo;
import android.net.Uri;

import java.net.URI;
import java.util.regex.Pattern;

import com.mellaria.xthgptcts.R;
import org.welbetra.support.PermissionCompat;

public class UrlIntentHandler {
    /**
     * Matches web-type schemes (http, https, file, inline, data, about, javascript)
     * case-insensitively; openIntentUri returns false for these so the caller keeps handling them.
     */
    public static final Pattern URL_PATTERN = Pattern
            .compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)");

    // 打开URL
    public static boolean handleUrl(Context context, String url) {
        // The url must not be null, since every branch calls startsWith on it. Returns true only
        // when an activity was started or openIntentUri reports success.
        Intent intent;
        if (url.startsWith("wtai://wp/")) {
            if (!url.startsWith("wtai://wp/mc;")) {
                return openIntentUri(context, url);
            }

            intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + url.substring(13)));
        } else if (url.startsWith("mailto:")) {
            MailTo mailTo = MailTo.parse(url);
            intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{mailTo.getTo()});
            intent.putExtra("android.intent.extra.TEXT", mailTo.getBody());
            intent.putExtra("android.intent.extra.SUBJECT", mailTo.getSubject());
            intent.putExtra("android.intent.extra.CC", mailTo.getCc());
            intent.setType("message/rfc822");
        } else {
            if (url.startsWith("intent://")) {
                Intent parsed = null;

                try {
                    parsed = Intent.parseUri(url, 1);
                } catch (Exception e) {
                    return false;
                }

                if (parsed != null) {
                    try {
                        parsed.addCategory("android.intent.category.BROWSABLE");
                        // Clearing component and selector makes the intent resolve only through
                        // ordinary filter matching, together with the browsable category added
                        // above.
                        parsed.setComponent(null);
                        parsed.setSelector(null);
                        parsed.addFlags(268435456);
                        parsed.addFlags(8388608);
                        context.startActivity(parsed);
                        return true;
                    } catch (Exception e) {
                    }
                }

                // Reached when parsing yields null or launching throws, so openIntentUri gets a
                // second try, including its market fallback.
                return openIntentUri(context, url);
            }

            if (!url.startsWith("geo:") && !url.startsWith("tel:")) {
                return openIntentUri(context, url);
            }

            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        }

        intent.addFlags(268435456);
        intent.addFlags(8388608);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    // 解析 URL
    public static String extractHost(String param) {
        if (param == null) {
            return "";
        } else {
            String host = null;
            int i = param.indexOf(47, 8);
            if (i != -1) {
                param = param.substring(0, i);
            }

            URI p = null;

            try {
                p = new URI(param);
            } catch (Exception e) {
                // do nothing
            }

            if (p != null) {
                String hostName = p.getHost();
                if (hostName != null) {
                    if (hostName.startsWith("www.")) {
                        host = hostName.substring(4);
                    } else {
                        host = hostName;
                    }
                }
            }

            // Without a parsable host, e.g. example.com/a cut to example.com with no scheme, the
            // cut string is returned with any http or https prefix removed.
            return host == null ? stripScheme(param) : host;
        }
    }

    public static String stripScheme(String value) {
        if (value == null) {
            return null;
        } else {
            String trimmed = value.trim();
            int start = 0;
            if (trimmed.startsWith("http://")) {
                start = 7;
            } else if (trimmed.startsWith("https://")) {
                start = 8;
            }

            String result = value;

            try {
                result = trimmed.substring(start);
            } catch (Exception e) {
                // do nothing
            }

            return result;
        }
    }

    // 尝试打开URL
    public static boolean openIntentUri(Context context, String url) {
        if (PermissionCompat.isUrl(url)) {
            if (PermissionCompat.startWithAnim(context, url, true,
                    R.anim.tersearch_window_fade_in, R.anim.tersearch_window_fade_out)) {
                return true;
            }
        }

        Intent intent = null;
        try {
            intent = Intent.parseUri(url, 1);
        } catch (Exception e) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        // No app can handle the intent; when it names a target package, a market search for that
        // package is opened instead.
        if (pm.resolveActivity(intent, 0) == null) {
            String pkg = intent.getPackage();
            if (pkg != null) {
                Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pname:" + pkg));
                marketIntent.addCategory("android.intent.category.BROWSABLE");
                marketIntent.addFlags(268435456);
                marketIntent.addFlags(8388608);
                try {
                    context.startActivity(marketIntent);
                } catch (Exception e) {
                    return false;
                }
                return true;
            }

            // With no package, non-http URLs report true so the caller does not load them, while
            // http ones return false.
            return (url != null) && (!url.startsWith("http"));
        } else {
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            if (URL_PATTERN.matcher(url).matches()) {
                return false;
            } else {
                try {
                    intent.addFlags(268435456);
                    intent.addFlags(8388608);
                    if ((context instanceof Activity)) {
                        Activity activity = (Activity) context;
                        // From an Activity, startActivityIfNeeded with request code -1 returns
                        // true only if a new activity was started; otherwise control falls through
                        // to false.
                        if (activity.startActivityIfNeeded(intent, -1)) {
                            return true;
                        }
                    } else {
                        context.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

}
