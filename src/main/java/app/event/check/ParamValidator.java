/*
 * Checks one event or status parameter and normalises its bundle entry. Both public entry points
 * first check the key: an empty key is reported and rejected, and a key longer than 60 characters
 * throws. The key must then end in a type suffix such as _s, _l, _d or _b, and a matching value is
 * moved to the key without that suffix. Strings over the length limit are replaced by their first
 * 50 characters plus "_overlong_value_" and the original length. Status parameters also accept _sa
 * string lists, which are stored as a JSON array string. Failures are reported to MetricsReporter
 * under "event" or "status", but a non-simple event value is rejected silently.
 */
package app.event.check;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.zenvenix.core2.DeviceIds.MetricsReporter;
import org.zenvenix.core.support.BundleTypes;
import app.errors.InvalidFormatException;

@SuppressLint({"LongLogTag"})
public class ParamValidator
{
  private static boolean checkStatusValue(String tag, String key, Object value, Bundle bundle, Bundle sourceBundle)
  {
    // Runs the suffix check first, so for an _s key the value now sits under the shortened name.
    if (!checkStatusParam(tag, key, value, bundle, sourceBundle))
      return false;
    if (((value instanceof String)) && (((String)value).length() > 1024))
    {
      String str = (String)value;
      int length = str.length();
      MetricsReporter.report(tag, key, "overlong_value", "Greater than 1024.", "status");
      // Only non-AA_ keys ending in _s are shortened here, which matches the name checkStatusParam
      // just wrote; for example, a 2000-character value under title_s becomes title = its first 50
      // characters + "_overlong_value_2000".
      String name = ((!key.startsWith("AA_")) && (key.endsWith("_s"))) ? key.substring(0, -2 + key.length()) : key;
      bundle.putString(name, str.substring(0, 50) + "_overlong_value_" + length);
    }
    return true;
  }

  private static boolean checkEventParamValue(String tag, int eventId, String key, Object value, Bundle bundle, boolean longValuesAllowed)
  {
    // Null passes; anything other than a Number, String or Boolean is rejected without a report.
    if ((value != null) && (!isSimpleValue(value)))
      return false;
    if (!checkEventSuffix(tag, eventId, key, value, bundle))
      return false;
    if ((value instanceof String))
    {
      String str = (String)value;
      int length = str.length();
      // A non-AA_ key that reaches here with a String value must end in _s, since any other suffix
      // fails the type check, so dropping two characters gives the stored name.
      String name = key.startsWith("AA_") ? key : key.substring(0, -2 + key.length());
      // Special events get a 10240-character limit instead of 1024.
      if (longValuesAllowed)
      {
        if (length > 10240)
        {
          MetricsReporter.report(tag, key, "overlong_value", "Greater than 10240.", "event");
          // Written under the name checkEventSuffix has just stored (the key without its
          // two-character suffix, or the key itself for AA_ keys), so the shortened value replaces
          // the full one.
          bundle.putString(name, str.substring(0, 50) + "_overlong_value_" + length);
        }
      }
      else if (length > 1024)
      {
        MetricsReporter.report(tag, key, "overlong_value", "Greater than 1024.", "event");
        bundle.putString(name, str.substring(0, 50) + "_overlong_value_" + length);
      }
    }
    return true;
  }

  public static boolean checkEventValue(String tag, int eventId, String key, Object value, Bundle bundle, boolean longValuesAllowed)
  {
    // The key rules run first, so an overlong key throws before the value or the bundle is
    // touched.
    if (!checkKey(tag, key, value, "event"))
      return false;
    if (!checkEventParamValue(tag, eventId, key, value, bundle, longValuesAllowed))
      return false;
    return true;
  }

  private static boolean isSimpleValue(Object value)
  {
    return ((value instanceof Number)) || ((value instanceof String)) || ((value instanceof Boolean));
  }

  public static boolean checkStatus(String tag, String key, Object value, Bundle bundle, Bundle sourceBundle)
  {
    if (!checkKey(tag, key, value, "status"))
      return false;
    if (!checkStatusValue(tag, key, value, bundle, sourceBundle))
      return false;
    return true;
  }

  private static boolean checkKey(String tag, String key, Object value, String category)
  {
    int length;
    boolean bool = false;
    // An empty or null key is reported with the key as given and returns false.
    if (TextUtils.isEmpty(key))
    {
      MetricsReporter.report(tag, key, "empty_key", "Empty parameter key.", category);
      return bool;
    }
    length = key.length();
    // Thrown rather than reported, so a 61-character key aborts the whole check for the caller.
    if (length > 60)
      throw new InvalidFormatException(tag + " parameter key " + "\"" + key + "\"" + " length can not greater than 60,  current is " + length);
    bool = true;
    return bool;
  }

  // Uses the same suffix mapping as checkStatusParam but has no _sa case, so an event key ending
  // in _sa falls through to the unexpected-type report.
  private static boolean checkEventSuffix(String tag, int eventId, String key, Object value, Bundle bundle)
  {
    // Keys with the AA_ prefix are passed through unchecked
    if (key.startsWith("AA_"))
      return true;
    // Typed keys end in a suffix that is stripped once the value matches the type
    boolean valid = true;
    if (key.endsWith("_s"))
    {
      if (BundleTypes.isString(value))
      {
        // The suffixed entry is removed before the stripped one is written, so a key such as
        // name_s ends up only as name.
        bundle.remove(key);
        bundle.putString(key.substring(0, -2 + key.length()), (String)value);
        valid = true;
      }
      else if (value == null)
      {
        bundle.remove(key);
        // A null value is kept as an explicit null under the stripped name.
        bundle.putString(key.substring(0, -2 + key.length()), null);
        valid = true;
      }
      else
      {
        MetricsReporter.report(tag, key, "suffix_key", "Invalid parameter type. Expect String.", "event");
        valid = false;
      }
    }
    else if (key.endsWith("_l"))
    {
      if (BundleTypes.isIntegerOrLong(value))
      {
        bundle.remove(key);
        // Integers stay int and Longs stay long; for example, count_l = 5 as an Integer becomes
        // count = 5 stored with putInt.
        if ((value instanceof Integer))
          bundle.putInt(key.substring(0, -2 + key.length()), ((Integer)value).intValue());
        else if ((value instanceof Long))
          bundle.putLong(key.substring(0, -2 + key.length()), ((Long)value).longValue());
      }
      else
      {
        MetricsReporter.report(tag, key, "suffix_key", "Invalid parameter type. Expect Integer.", "event");
        valid = false;
      }
    }
    else if (key.endsWith("_d"))
    {
      if (BundleTypes.isDecimal(value))
      {
        bundle.remove(key);
        // Doubles and Floats keep their own types under the stripped name.
        if ((value instanceof Double))
          bundle.putDouble(key.substring(0, -2 + key.length()), ((Double)value).doubleValue());
        else if ((value instanceof Float))
          bundle.putFloat(key.substring(0, -2 + key.length()), ((Float)value).floatValue());
      }
      else
      {
        MetricsReporter.report(tag, key, "suffix_key", "Invalid parameter type. Expect Decimal.", "event");
        valid = false;
      }
    }
    else if (key.endsWith("_b"))
    {
      if (BundleTypes.isBoolean(value))
      {
        bundle.remove(key);
        bundle.putBoolean(key.substring(0, -2 + key.length()), ((Boolean)value).booleanValue());
        valid = true;
      }
      else
      {
        MetricsReporter.report(tag, key, "suffix_key", "Invalid parameter type. Expect Boolean.", "event");
        valid = false;
      }
    }
    else
    {
      // Keys with no recognised suffix, including plain names, are rejected.
      MetricsReporter.report(tag, key, "suffix_key", "Invalid parameter key. Not Expect Key Type.", "event");
      valid = false;
    }
    return valid;
  }

  // Checks one element of a status string list and returns false only for null, which the caller
  // then leaves out of the JSON array.
  private static boolean checkArrayItem(String tag, String key, int index, String item, List<String> list)
  {
    boolean bool = false;
    if (item == null)
    {
      MetricsReporter.report(tag, key, "empty_value", "Array value is NULL.", "status");
      return bool;
    }
    int length = item.length();
    if (length > 1024)
    {
      MetricsReporter.report(tag, key, "overlong_value", "Greater than 1024.", "status");
      // The overlong item is replaced in the list itself, so the caller's later list.get picks up
      // the shortened string.
      list.set(index, item.substring(0, 50) + "_overlong_value_" + length);
    }
    bool = true;
    return bool;
  }

  private static boolean checkStatusParam(String tag, String key, Object value, Bundle bundle, Bundle sourceBundle)
  {
    // Keys with the AA_ prefix are passed through unchecked
    if (key.startsWith("AA_"))
      return true;
    // Typed keys end in a suffix that is stripped once the value matches the type
    boolean valid = true;
    if (key.endsWith("_s"))
    {
      if (BundleTypes.isString(value))
      {
        bundle.remove(key);
        bundle.putString(key.substring(0, -2 + key.length()), (String)value);
        valid = true;
      }
      else if (value == null)
      {
        bundle.remove(key);
        bundle.putString(key.substring(0, -2 + key.length()), null);
        valid = true;
      }
      else
      {
        MetricsReporter.report(tag, key, "suffix_key", "Invalid parameter type. Expect String.", "status");
        valid = false;
      }
    }
    else if (key.endsWith("_l"))
    {
      if (BundleTypes.isIntegerOrLong(value))
      {
        bundle.remove(key);
        if ((value instanceof Integer))
          bundle.putInt(key.substring(0, -2 + key.length()), ((Integer)value).intValue());
        else if ((value instanceof Long))
          bundle.putLong(key.substring(0, -2 + key.length()), ((Long)value).longValue());
      }
      else
      {
        MetricsReporter.report(tag, key, "suffix_key", "Invalid parameter type. Expect Integer.", "status");
        valid = false;
      }
    }
    else if (key.endsWith("_d"))
    {
      if (BundleTypes.isDecimal(value))
      {
        bundle.remove(key);
        if ((value instanceof Double))
          bundle.putDouble(key.substring(0, -2 + key.length()), ((Double)value).doubleValue());
        else if ((value instanceof Float))
          bundle.putFloat(key.substring(0, -2 + key.length()), ((Float)value).floatValue());
      }
      else
      {
        MetricsReporter.report(tag, key, "suffix_key", "Invalid parameter type. Expect Decimal.", "status");
        valid = false;
      }
    }
    else if (key.endsWith("_b"))
    {
      if (BundleTypes.isBoolean(value))
      {
        bundle.remove(key);
        bundle.putBoolean(key.substring(0, -2 + key.length()), ((Boolean)value).booleanValue());
        valid = true;
      }
      else
      {
        MetricsReporter.report(tag, key, "suffix_key", "Invalid parameter type. Expect Boolean.", "status");
        valid = false;
      }
    }
    else if (key.endsWith("_sa"))
    {
      // The list is read from sourceBundle, not from value; value only decides which branch
      // applies after the array is built.
      List<String> list = sourceBundle.getStringArrayList(key);
      JSONArray array = new JSONArray();
      if (list != null)
      {
        int size = list.size();
        for (int j = 0; j < size; j++)
        {
          String str = list.get(j);
          if (checkArrayItem(tag, key, j, str, list))
            array.put(list.get(j));
        }
        if (BundleTypes.isArrayList(value))
        {
          bundle.remove(key);
          // Strips the three-character _sa suffix; for example, tags_sa holding a and b becomes
          // tags = ["a","b"] as a string.
          bundle.putString(key.substring(0, -3 + key.length()), array.toString());
          valid = true;
        }
        else if (value == null)
        {
          bundle.remove(key);
          bundle.putString(key.substring(0, -3 + key.length()), null);
          valid = true;
        }
        else
        {
          MetricsReporter.report(tag, key, "suffix_key", "Invalid parameter type. Expect ArrayList<String>.", "status");
          valid = false;
        }
      }
      else
      {
        // With no list in sourceBundle, the stripped key is set to null whatever value holds.
        bundle.remove(key);
        bundle.putString(key.substring(0, -3 + key.length()), null);
        valid = true;
      }
    }
    else
    {
      MetricsReporter.report(tag, key, "suffix_key", "Invalid parameter key. Not Expect Key Type.", "status");
      valid = false;
    }
    return valid;
  }
}
