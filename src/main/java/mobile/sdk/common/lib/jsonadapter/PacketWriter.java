/*
 * Converts Java arrays, primitive or reference, to and from list form. serialize fills an
 * ArrayList by converting each element through JsonSerializer.toSerializable. deserialize builds a
 * new array of the component type from a value of class `a`, converting each element through
 * HttpClientHolder.deserialize.
 */
package mobile.sdk.common.lib.jsonadapter;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;

/**
 * 
 * {@link Deserializer} and {@link DatabaseHelper} for {@link Array}
 *
 */
public final class PacketWriter implements Deserializer, DatabaseHelper {

	@Override
	public boolean canHandle(Class<?> clz) {
		return clz.isArray();
	}

	@Override
	public Object serialize(Object src) {

		// Reflective access reads both reference and primitive arrays, boxing primitive elements.
		int length = Array.getLength(src);
		List list = new ArrayList();
		for (int i = 0; i < length; i++) {
			// int[]{1, 2} becomes a list of the Integers 1 and 2, each returned unchanged by
			// Callback2.
			list.add(JsonSerializer.toSerializable(Array.get(src, i)));
		}
		return list;
	}

	@Override
	public Object deserialize(Object json, Type type) {
		if (!json.getClass().equals(a.class)) {
			return null;
		}

		a jsonArray = (a) json;
		if (type instanceof GenericArrayType) {
			throw new IllegalArgumentException(
					"Does not support generic array!");
		}

		// The type must be a plain Class such as String[], and getComponentType then yields
		// String.
		Class<?> clz = (Class<?>) type;
		clz = clz.getComponentType();
		final int length = jsonArray.a();
		Object array = Array.newInstance(clz, length);
		for (int i = 0; i < length; i++) {
			Object tempJson = jsonArray.a(i);
			Object value = HttpClientHolder.deserialize(tempJson, clz);
			// For a primitive component type, a null value makes Array.set throw
			// IllegalArgumentException.
			Array.set(array, i, value);
		}

		return array;
	}

}
