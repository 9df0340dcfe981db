/*
 * Passes primitives, their wrappers, String and Void through unchanged in both directions; it is
 * registered first in both handler lists, so these types are tried here before anything else.
 */
package mobile.sdk.common.lib.jsonadapter;

import java.lang.reflect.Type;

import mobile.sdk.common.lib.typeutil.TypeUtil;

/**
 * 
 * {@link Deserializer} and {@link DatabaseHelper} for primitive and wrapper
 *
 */
public final class Callback2 implements Deserializer, DatabaseHelper {

	@Override
	public Object serialize(Object src) {
		return src;
	}

	@Override
	public boolean canHandle(Class<?> clz) {
		return TypeUtil.isSimpleType(clz);
	}

	@Override
	public Object deserialize(Object object, Type type) {
		return object;
	}
}
