/*
 * Looks up methods by class name and method name through reflection, then calls them on a
 * receiver. The static block fetches Class.forName and Class.getDeclaredMethod as Method objects,
 * and findMethod calls them through those objects rather than directly. Every failure is printed
 * and turns into a null result.
 */
package org.welbetra.support;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;

public class ReflectionUtils {
    private static Method forNameMethod;

    private static Method getDeclaredMethodMethod;

    private static Method getDeclaredFieldMethod;

    static {
        try {
            forNameMethod = Class.class.getDeclaredMethod("forName", String.class);
            getDeclaredMethodMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            getDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the method cannot be found, when the call throws, or when the method
     * itself returns null or is void, so callers cannot tell these cases apart.
     */
    public static Object invoke(@NonNull Object receiver, @NonNull String className, @NonNull String methodName, Class<?>[] parameterTypes, Object... parameters) {
        Object retObj = null;

        try {
            Method method = findMethod(className, methodName, parameterTypes);
            if (method != null) {
                retObj = method.invoke(receiver, parameters);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return retObj;
    }

    private static boolean isReady() {
        return forNameMethod != null && getDeclaredMethodMethod != null && getDeclaredFieldMethod != null;
    }

    @Nullable
    public static Method findMethod(@NonNull String className, @NonNull String methodName, Class<?>[] parameterTypes) {
        Method returnValue = null;
        if (isReady()) {
            try {
                // forName is invoked with a null receiver because it is static; a class or method
                // that does not exist surfaces as an exception caught below, and the result stays
                // null.
                Class<?> clazz = (Class<?>) forNameMethod.invoke(null, className);
                returnValue = (Method) getDeclaredMethodMethod.invoke(clazz, methodName, parameterTypes);
                returnValue.setAccessible(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        return returnValue;
    }
}
