/*
 * Helpers over Gromore SDK types: reading the shown ad's ECPM info, mapping AdType to a numeric
 * code and to a per-network suffix string, and deferring work until the mediation SDK's settings
 * config has loaded. Both AdType mappings switch on ordinal, so they depend on the enum's
 * declaration order. whenConfigLoaded either runs the action at once and returns a no-op
 * Cancelable, or registers a callback and returns a Cancelable that unregisters it.
 */
package org.synovan.core.gromore.GromoreAdHelper;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

import java.util.Locale;

import org.synovan.core.ad.logger.Cancelable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GromoreExtKt {

    /**
     * Returns the shown ad's pre-ECPM parsed as a Double, or null when there is no ECPM info, no
     * pre-ECPM string, or the string does not parse; for example "12.5" gives 12.5 and "abc" gives
     * null.
     */
    public static final Double getPreEcpmValue(TTLoadBase loadBase) {
        Double preEcpmValue;
        Intrinsics.checkNotNullParameter(loadBase, "<this>");
        GMAdEcpmInfo showEcpm = loadBase.getShowEcpm();
        String preEcpm = showEcpm == null ? null : showEcpm.getPreEcpm();
        return (preEcpm == null || (preEcpmValue = StringsKt.toDoubleOrNull(preEcpm)) == null) ? null : preEcpmValue;
    }

    /**
     * Null when the SDK reports no ECPM info for the shown ad.
     */
    public static final String showAdNetworkRitId(TTLoadBase loadBase) {
        Intrinsics.checkNotNullParameter(loadBase, "<this>");
        GMAdEcpmInfo showEcpm = loadBase.getShowEcpm();
        return showEcpm == null ? null : showEcpm.getAdNetworkRitId();
    }

    /**
     * By ordinal: SPLASH gives 4, INTERSTITIAL 1, REWARD 5, INTERSTITIAL_FULLSCREEN 1, NATIVE 0,
     * FULLSCREEN_VIDEO 6; DRAW and BANNER fall to the default and give null.
     */
    public static final Integer toAdTypeCode(AdType adType) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        return switch (adType.ordinal()) {
            case 0 -> 4;
            case 1 -> 1;
            case 3 -> 5;
            case 5 -> 1;
            case 6 -> 0;
            case 7 -> 6;
            default -> null;
        };
    }

    /**
     * Picks a suffix from the network name and ad type; the result is null for a missing or empty
     * name, an unlisted network, or DRAW and BANNER.
     */
    public static final String getAdnTypeSuffix(GMAdEcpmInfo ecpmInfo, AdType adType) {
        Intrinsics.checkNotNullParameter(ecpmInfo, "<this>");
        Intrinsics.checkNotNullParameter(adType, "adType");
        String adnName = ecpmInfo.getAdnName();
        // Null and empty names are treated alike and return before any lowercasing.
        if (adnName == null || adnName.length() == 0) {
            return null;
        }
        Intrinsics.checkNotNullExpressionValue(adnName, "adnName");
        // Locale.ROOT keeps the lowercasing independent of the device locale, so a name such as
        // "Pangle" becomes "pangle" on every device.
        String lowerAdnName = adnName.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerAdnName, "(this as java.lang.Strin\u2026.toLowerCase(Locale.ROOT)");
        // Same ordinal layout as toAdTypeCode: 0 SPLASH, 1 INTERSTITIAL, 3 REWARD, 5
        // INTERSTITIAL_FULLSCREEN, 6 NATIVE, 7 FULLSCREEN_VIDEO.
        return switch (adType.ordinal()) {
            case 0 -> switch (lowerAdnName) {
                case "pangle" -> "pls";
                case "gdt" -> "txs";
                case "baidu" -> "bds";
                case "ks" -> "kws";
                case "ylh" -> "txs";
                case "YLH" -> "txs";
                default -> null;
            };
            // INTERSTITIAL and INTERSTITIAL_FULLSCREEN give the same suffixes for every network
            // except pangle.
            case 1 -> switch (lowerAdnName) {
                case "pangle" -> "plnhv";
                case "gdt" -> "tx1";
                case "baidu" -> "bd1";
                case "ks" -> "kw1";
                case "ylh" -> "tx1";
                case "YLH" -> "tx1";
                default -> null;
            };
            // Example: a REWARD ad from network "GDT" lowercases to "gdt" and yields "txr"; "ylh"
            // maps to the same suffix as "gdt" in each ad type.
            case 3 -> switch (lowerAdnName) {
                case "pangle" -> "plr";
                case "gdt" -> "txr";
                case "baidu" -> "bdr";
                case "ks" -> "kwr";
                case "ylh" -> "txr";
                case "YLH" -> "txr";
                default -> null;
            };
            case 5 -> switch (lowerAdnName) {
                case "pangle" -> "pl1";
                case "gdt" -> "tx1";
                case "baidu" -> "bd1";
                case "ks" -> "kw1";
                case "ylh" -> "tx1";
                case "YLH" -> "tx1";
                default -> null;
            };
            case 6 -> switch (lowerAdnName) {
                case "pangle" -> "plnf";
                case "gdt" -> "txne";
                case "baidu" -> "bdne";
                case "ks" -> "kwne";
                case "ylh" -> "txne";
                case "YLH" -> "txne";
                default -> null;
            };
            case 7 -> switch (lowerAdnName) {
                case "pangle" -> "plfv";
                case "gdt" -> "txfv";
                case "baidu" -> "bdfv";
                case "ks" -> "kwfv";
                case "ylh" -> "txfv";
                case "YLH" -> "txfv";
                default -> null;
            };
            default -> null;
        };
    }

    /**
     * The returned handle lets the caller drop a pending action; when the config is already
     * loaded, the action has already run and the handle does nothing.
     */
    public static final Cancelable whenConfigLoaded(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // If the config is already loaded, the action runs synchronously on the calling thread
        // before this method returns.
        if (GMMediationAdSdk.configLoadSuccess()) {
            action.invoke();
            return Cancelable.INSTANCE.getNoop();
        }
        // Run the action once the Gromore settings config has loaded
        GMSettingConfigCallback callback = () -> GromoreExtKt.invokeAction(action);
        // The same callback object is captured by the returned Cancelable, so cancelling
        // unregisters exactly this instance.
        GMMediationAdSdk.registerConfigCallback(callback);
        return () -> GromoreExtKt.unregisterCallback(callback);
    }

    /**
     * Body of the registered config callback; checks the captured action is non-null, then runs
     * it.
     */
    public static final void invokeAction(Function0 action) {
        Intrinsics.checkNotNullParameter(action, "$action");
        action.invoke();
    }

    /**
     * Body of the Cancelable returned by whenConfigLoaded; removes the callback from the SDK.
     */
    public static final void unregisterCallback(GMSettingConfigCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        GMMediationAdSdk.unregisterConfigCallback(callback);
    }
}
