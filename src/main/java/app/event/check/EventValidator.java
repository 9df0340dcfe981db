/*
 * Decides whether an analytics event and its parameter bundle may be sent, and checks a pair of ad
 * URLs. checkEvent runs a fixed sequence: a mode-based allow list, PacketWriter's own check, an ID
 * rule, a key-count cap, and then ParamValidator on each key, which may rename and shorten entries
 * in the bundle it is given. checkStatus passes a single status parameter to ParamValidator with
 * the tag "-1".
 */
package app.event.check;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

import app.packet.PacketWriter;
import org.zenvenix.core.metrics.AdUrlInfo;
import org.zenvenix.core2.DeviceIds.MetricsReporter;

public class EventValidator
{
  static
  {
    new SparseArray();
  }

  private static boolean isAllowedEvent(int eventId)
  {
    // Mode 0 allows every event, mode 1 only the six IDs listed below, and mode 2 none; any other
    // mode value allows all events.
    int mode = org.zenvenix.core.RemoteBridge.RestartGuard.getMode();
    if (mode == 0)
      return true;
    if (mode == 1)
      return (eventId == 67301493) || (eventId == 84040821) || (eventId == 84019829) || (eventId == 84072309) || (eventId == 67297141) || (eventId == 67301749);
    return mode != 2;
  }

  private static boolean isMissingUrls(AdUrlInfo info)
  {
    String productUrl = info.getProductUrl();
    String advUrl = info.getAdvUrl();
    return (TextUtils.isEmpty(productUrl)) || (TextUtils.isEmpty(advUrl));
  }

  private static boolean checkEventParam(int eventId, String key, Object value, Bundle bundle, boolean longValuesAllowed)
  {
    return ParamValidator.checkEventValue(eventIdString(eventId), eventId, key, value, bundle, longValuesAllowed);
  }

  public static boolean checkUrls(AdUrlInfo info)
  {
    // Returns true when either URL is empty, so the equality check below runs only when both are
    // present.
    if (isMissingUrls(info))
      return true;
    String productUrl = info.getProductUrl();
    String advUrl = info.getAdvUrl();
    // The literal text "null" counts as a missing URL
    boolean productUrlMissing = (TextUtils.isEmpty(productUrl)) || (productUrl.equalsIgnoreCase("null"));
    boolean advUrlMissing = (TextUtils.isEmpty(advUrl)) || (advUrl.equalsIgnoreCase("null"));
    // Two identical URLs throw rather than return false; if either one is the text "null", the
    // comparison is skipped.
    if ((!productUrlMissing) && (!advUrlMissing) && (productUrl.equals(advUrl)))
      throw new IllegalArgumentException("ProductUrl cannot be equal AdvUrl");
    return false;
  }

  private static String eventIdString(int eventId)
  {
    String str = String.valueOf(eventId);
    return str;
  }

  public static boolean checkEvent(int eventId, Bundle bundle)
  {
    if (!isAllowedEvent(eventId))
      return false;
    if (!PacketWriter.checkEvent(eventId, bundle))
      return false;
    // For example, 84047221 passes, while 0, negative IDs and any even ID are reported and
    // rejected.
    if ((eventId <= 0) || (eventId % 2 == 0))
    {
      MetricsReporter.report(eventIdString(eventId), "undistributed", "undefined_event", "Event ID must >0 and odd", "event");
      return false;
    }
    if (bundle == null)
      return true;
    // Iterate over a copy, since the parameter checks rename keys in the bundle
    Set<String> keys = new HashSet<String>(bundle.keySet());
    // A bundle with 61 keys is rejected before any single parameter is checked.
    if (keys.size() > 60)
    {
      MetricsReporter.report(eventIdString(eventId), "undistributed", "count_key", "Greater than 60.", "event");
      return false;
    }
    boolean longValuesAllowed = isSpecialEvent(eventId);
    // Stops at the first rejected key; entries already processed stay rewritten in the bundle.
    for (String key : keys)
    {
      if (!checkEventParam(eventId, key, bundle.get(key), bundle, longValuesAllowed))
        return false;
    }
    return true;
  }

  public static boolean checkStatus(String key, Object value, Bundle bundle, Bundle sourceBundle)
  {
    return ParamValidator.checkStatus(eventIdString(-1), key, value, bundle, sourceBundle);
  }

  // This event accepts longer string values
  private static boolean isSpecialEvent(int eventId)
  {
    return eventId == 84047221;
  }
}
