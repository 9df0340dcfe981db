/*
 * Acts as the catch-all bean handler: it accepts every class and maps fields by name in both
 * directions. Both directions walk from the given class up through its superclasses and stop at
 * Object. serialize gathers each non-null field value, converted through
 * JsonSerializer.toSerializable. deserialize builds an instance with the no-argument constructor
 * and sets each field for which jsonObject.b(name) holds from jsonObject.a(name), converted
 * against the field's generic type. Reflection failures are rethrown unchanged.
 */
package mobile.sdk.common.lib.jsonadapter;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

/**
 * 
 * {@link Deserializer} and {@link DatabaseHelper} for Class, in other words,
 * common JavaBean
 * 
 */
public final class StreamUtils implements Deserializer, DatabaseHelper {

	@Override
	public boolean canHandle(Class<?> clz) {
		return true;
	}

	@Override
	public Object serialize(Object src) {
		// The TreeMap keeps keys sorted, so fields come out in alphabetical order by name.
		Map map = new TreeMap();
		Class<?> clz = src.getClass();

		Field[] _fs;
		do {
			// get the super field too
			_fs = clz.getDeclaredFields();
			if (clz.equals(Object.class)) {
				break;
			}

			if (_fs == null || _fs.length <= 0) {
				// In a do-while, continue jumps to the loop condition, so the walk still moves on
				// to the superclass.
				continue;
			}

			for (Field _f : _fs) {
				Object sub = null;
				if (_f != null && src != null
						&& !"this$0".equals(_f.getName())) {
					boolean b = _f.isAccessible();
					_f.setAccessible(true);
					Object fieldvalue = null;
					try {
						fieldvalue = _f.get(src);
					} catch (Throwable e) {

						throw sneakyThrow(e);
					}
					// 若某一项值为null，则不写入map
					if (fieldvalue != null) {

						_f.setAccessible(b);
						sub = JsonSerializer.toSerializable(fieldvalue);
					}
				}

				if (sub != null) {
					// A superclass field with the same name as a subclass field is visited later
					// and replaces the subclass entry.
					map.put(_f.getName(), sub);
				}
			}
		} while ((clz = clz.getSuperclass()) != null);

		return map;
	}

	@Override
	public Object deserialize(Object json, Type type) {
		if (!json.getClass().equals(b.class)) {
			return null;
		}

		b jsonObject = (b) json;

		Class<?> clz = (Class<?>) type;
		Object instance = null;
		Field[] _fs;
		try {
			instance = clz.newInstance();
			do {
				_fs = clz.getDeclaredFields();

				if (clz.equals(Object.class)) {
					break;
				}
				if (_fs == null || _fs.length <= 0) {
					continue;
				}

				for (Field _f : _fs) {
					String fname = _f.getName();
					Type fieldType = _f.getGenericType();

					if (jsonObject.b(fname)) {
						Object dbresult = jsonObject.a(fname);
						Object value = HttpClientHolder.deserialize(dbresult,
								fieldType);
						_f.setAccessible(true);
						_f.set(instance, value);
					}
				}
			} while ((clz = (Class<?>) clz.getSuperclass()) != null);
		} catch (Throwable e) {

			throw sneakyThrow(e);
		}

		return instance;
	}
	/**
	 * T is inferred as an unchecked type at each call site, so checked exceptions escape without
	 * being declared; the RuntimeException return type only lets callers write throw
	 * sneakyThrow(e).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(
			final Throwable e) throws T {
		@SuppressWarnings("unchecked")
		final T t = (T) e;
		throw t;
	}

}
