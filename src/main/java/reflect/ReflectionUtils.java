/*
 * Wraps reflective lookup and invocation so callers test for null instead of catching. A missing
 * class or method, or a linkage problem, makes the finders return null. invoke returns null both
 * on failure and when the called method itself returns null or is void.
 */
package reflect;

import java.lang.reflect.Method;

/**
 * Looks up and calls methods of classes that may be missing on the device; every failure gives
 * null.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /**
     * Finds public methods only, including inherited ones. findDeclaredMethod also sees non-public
     * methods, but only those declared on that class itself.
     */
    public static Method findMethod(String className, String methodName, Class<?>... parameterTypes) {
        try {
            return Class.forName(className).getMethod(methodName, parameterTypes);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    public static Method findDeclaredMethod(String className, String methodName, Class<?>... parameterTypes) {
        try {
            return Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /**
     * An exception thrown inside the called method arrives as InvocationTargetException, a
     * ReflectiveOperationException, so it also comes back as null.
     */
    public static Object invoke(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return null;
        }
    }
}
