/*
 * Converts a Date to its epoch-millisecond long and back again.
 */
package mobile.sdk.common.lib.jsonadapter;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 
 * {@link Deserializer} and {@link DatabaseHelper} for {@link Date}
 *
 */
public final class DataException implements Deserializer, DatabaseHelper {

	@Override
	public boolean canHandle(Class<?> clz) {
		return Date.class.isAssignableFrom(clz);
	}

	@Override
	public Object serialize(Object src) {
		Date d = (Date) src;
		return d.getTime();
	}

	@Override
	public Object deserialize(Object json, Type type) {
		// The value must be a Long: 1000L gives one second past the epoch, while an Integer fails
		// the cast and null fails unboxing.
		return new Date((Long) json);
	}

}
