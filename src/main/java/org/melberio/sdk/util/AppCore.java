/*
 * Reflection helpers that call static methods named by class and method strings. invokeStatic
 * takes the parameter types from the caller. invokeStaticByArgs instead derives each type from the
 * argument's runtime value. It uses isPrimitiveWrapper and toPrimitiveClass to map boxed numbers,
 * booleans and chars to primitive classes, so that getMethod can match signatures declared with
 * primitives.
 */
package org.melberio.sdk.util;

import java.lang.reflect.Field;

public class AppCore {
    public static boolean isPrimitiveWrapper(Object o) {
        try {
            // Wrapper classes expose a public static TYPE field holding their primitive class. An
            // object without one, or a null argument (via the caught exception), yields false.
            Field f = o.getClass().getField("TYPE");
            Class clazz = (Class) f.get(null);
            return clazz.isPrimitive();

        } catch (Exception e) {
            return false;
        }
    }

    public static Object invokeStatic(String clazz, String method, Class[] classTypes, Object... parameters) throws Exception {
        Class c = Class.forName(clazz);
        // A null varargs array selects the no-argument overload and ignores classTypes.
        if (parameters == null) {
            return c.getMethod(method).invoke(null);

        } else {
            return c.getMethod(method, classTypes).invoke(null, parameters);
        }
    }

    public static Object invokeStaticByArgs(String clazz, String method, Object... parameters) throws Exception {
        Class c = Class.forName(clazz);
        if (parameters != null) {
            // Example: arguments (5, "a") give types {int.class, String.class}, so f(int, String)
            // matches but f(Integer, String) would not. A null element throws from getClass.
            Class[] types = new Class[parameters.length];
            for (int i = 0, length = parameters.length; i < length; i++) {
                if (isPrimitiveWrapper(parameters[i])) {
                    types[i] = toPrimitiveClass(parameters[i]);
                } else {
                    types[i] = parameters[i].getClass();
                }
            }
            return c.getMethod(method, types).invoke(null, parameters);

        } else {
            return c.getMethod(method).invoke(null);
        }
    }

    public static Class toPrimitiveClass(Object o) {
        if (o instanceof Integer) {
            return int.class;
        } else if (o instanceof Float) {
            return float.class;
        } else if (o instanceof Double) {
            return double.class;
        } else if (o instanceof Long) {
            return long.class;
        } else if (o instanceof Short) {
            return short.class;
        } else if (o instanceof Boolean) {
            return boolean.class;
        } else if (o instanceof Byte) {
            return byte.class;
        } else if (o instanceof Character) {
            return char.class;
        } else {
            // Non-wrapper objects fall back to their own runtime class.
            return o.getClass();
        }
    }
}
