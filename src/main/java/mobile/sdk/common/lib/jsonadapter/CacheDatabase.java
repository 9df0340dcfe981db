/*
 * Rebuilds a HashSet from a value whose class is exactly `a`, converting each element to the set's
 * declared element type through HttpClientHolder.deserialize; any other input returns null so the
 * caller can move on to the next handler.
 */
package mobile.sdk.common.lib.jsonadapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import org.json.alipay.a;

/**
 * 
 * {@link Deserializer} for {@link Set}
 *
 */
public final class CacheDatabase implements Deserializer {

	@Override
	public boolean canHandle(Class<?> clz) {
		return Set.class.isAssignableFrom(clz);
	}

	@Override
	public Object deserialize(Object json, Type type) {
		if (!json.getClass().equals(a.class)) {
			return null;
		}

		a jsonArray = (a) json;
		Set set = new HashSet();
		Type userType = Object.class;
		if (type instanceof ParameterizedType) {
			ParameterizedType steroType = (ParameterizedType) type;
			// Set<Integer> gives Integer here; a raw Set leaves the target type as Object.
			userType = steroType.getActualTypeArguments()[0];
		}
		for (int i = 0; i < jsonArray.a(); i++) {
			Object temp = jsonArray.a(i);
			// Equal converted elements collapse, so the set can end up smaller than the input.
			set.add(HttpClientHolder.deserialize(temp, userType));
		}
		return set;
	}

}
