/*
 * Provides two reflection helpers for the JSON handlers: one reduces a Type to its Class, and the
 * other decides whether a class counts as a plain value that Callback2 passes through.
 */
package mobile.sdk.common.lib.typeutil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 类型辅助类
 * 
 */
public final class TypeUtil {

	public static Class<?> getRawType(Type type) {
		Class<?> rawType;
		// Unwraps parameterized types until a Class remains, e.g. Map<String, List<Long>> gives
		// Map; type variables, wildcards and generic arrays raise IllegalArgumentException.
		while (true) {
			if (type instanceof Class) {
				rawType = (Class<?>) type;
				break;
			} else if (type instanceof ParameterizedType) {
				type = ((ParameterizedType) type).getRawType();
			} else {
				throw new IllegalArgumentException("TODO");
			}
		}
		return rawType;
	}

	/**
	 * 判断某个类是否为java的简单数据类型 基本类型一共有以下这些：byte short int long float double
	 * boolean char 以及他们对应的封装类型.. 再加上String和void类型
	 * 
	 */
	public static boolean isSimpleType(Class<?> clz) {
		if (clz.isPrimitive()) {
			return true;
		}
		// Classes must match exactly: String plus nine wrapper classes including Void count as
		// simple, and anything else, such as Date, does not.
		if (clz.equals(String.class)) {
			return true;
		} else if (clz.equals(Integer.class)) {
			return true;
		} else if (clz.equals(Long.class)) {
			return true;
		} else if (clz.equals(Double.class)) {
			return true;
		} else if (clz.equals(Float.class)) {
			return true;
		} else if (clz.equals(Boolean.class)) {
			return true;
		} else if (clz.equals(Short.class)) {
			return true;
		} else if (clz.equals(Character.class)) {
			return true;
		} else if (clz.equals(Byte.class)) {
			return true;
		} else if (clz.equals(Void.class)) {
			return true;
		} else {
			return false;
		}
	}
}
