/*
 * Turns parsed values or JSON text into objects of a requested type by asking an ordered list of
 * handlers in turn. fromJson trims the text, wraps bracket-delimited text in `a` and
 * brace-delimited text in `b`, and passes anything else on as a plain string. deserialize returns
 * the first non-null result from a handler that accepts the raw type, and the set, array and bean
 * handlers call back into it for each element or field.
 */
package mobile.sdk.common.lib.jsonadapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;
import org.json.alipay.b;

import mobile.sdk.common.lib.typeutil.TypeUtil;

/**
 * 
 * Holder of deserializers
 * 
 */
public final class HttpClientHolder {

	public static List<Deserializer> deserializers;

	static {
		deserializers = new ArrayList<Deserializer>();

		// keep order
		deserializers.add(new Callback2());
		deserializers.add(new Continuation());
		deserializers.add(new DataException());
		deserializers.add(new AppCore());
		deserializers.add(new CacheDatabase());
		deserializers.add(new VipCyclePayPresenter());
		deserializers.add(new PacketWriter());
		// StreamUtils accepts every class, so it has to stay last; a handler added after it is
		// only asked when StreamUtils returns null.
		deserializers.add(new StreamUtils());
	}

	@SuppressWarnings("unchecked")
	public static final <T> T deserialize(Object json, Type type) {
		for (Deserializer deserializer : deserializers) {
			// For Integer, Callback2 is asked first, accepts it and returns the value unchanged;
			// no match at all ends in null.
			Class<?> rawType = TypeUtil.getRawType(type);
			if (deserializer.canHandle(rawType)) {
				Object result = deserializer.deserialize(json, type);
				if (result != null) {
					return (T) result;
				}
			}
		}
		return null;
	}

	/**
	 * 根据Json string 和类型信息，返回该类型的数据
	 * 
	 * @param jsonSource
	 *            jsonSource
	 * @param type
	 *            类型信息
	 */
	public static final Object fromJson(String jsonSource, Type type) {
		if (jsonSource == null || jsonSource.length() == 0) {
			return null;
		}

		Object jsonContent = null;
		// 去掉首尾空格
		jsonSource = jsonSource.trim();
		if (jsonSource.startsWith("[") && jsonSource.endsWith("]")) {
			jsonContent = new a(jsonSource);
		} else if (jsonSource.startsWith("{") && jsonSource.endsWith("}")) {
			jsonContent = new b(jsonSource);
		} else {
			return deserialize(jsonSource, type);
		}

		return deserialize(jsonContent, type);
	}
}
