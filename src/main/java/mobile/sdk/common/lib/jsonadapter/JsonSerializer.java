/*
 * Turns an object into JSON text in two steps: toSerializable asks an ordered handler list and
 * keeps the first non-null result, and serialize renders that result by its shape. Simple values
 * go through b.c, collections become an `a`, maps a `b`, and any other shape raises
 * IllegalArgumentException.
 */
package mobile.sdk.common.lib.jsonadapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.alipay.a;
import org.json.alipay.b;

import mobile.sdk.common.lib.typeutil.TypeUtil;

/**
 * 
 * Holder of {@link DatabaseHelper}
 * 
 */
public final class JsonSerializer {

	public static List<DatabaseHelper> serializers;

	static {
		serializers = new ArrayList<DatabaseHelper>();

		// keep order
		serializers.add(new Callback2());
		serializers.add(new Continuation());
		serializers.add(new DataException());
		serializers.add(new AppCore());

		// CacheDatabase implements only Deserializer, so it cannot be added to this list.
		serializers.add(new VipCyclePayPresenter());
		serializers.add(new PacketWriter());
		serializers.add(new StreamUtils());
	}

	public static String serialize(Object object) {
		if (object == null) {
			return null;
		}

		Object json = toSerializable(object);

		// Example: serialize(5) gets 5 back from Callback2, which is simple, so it returns
		// b.c("5").
		if (TypeUtil.isSimpleType(json.getClass())) {
			return b.c(json.toString());
		} else if (Collection.class.isAssignableFrom(json.getClass())) {
			// The cast requires the collection to actually be a List.
			List list = (List) json;
			return new a(list).toString();
		} else if (Map.class.isAssignableFrom(json.getClass())) {
			Map map = (Map) json;
			return new b(map).toString();
		} else {
			throw new IllegalArgumentException("Unsupported Class : "
					+ json.getClass());
		}

	}

	public static Object toSerializable(Object object) {
		if (object == null) {
			return null;
		}

		for (DatabaseHelper helper : serializers) {
			if (helper.canHandle(object.getClass())) {
				Object result = helper.serialize(object);
				if (result != null) {
					return result;
				}
			}
		}
		throw new IllegalArgumentException("Unsupported Class : "
				+ object.getClass());
	}
}
