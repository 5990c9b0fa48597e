package reflect;

import runtime.JavaRuntime;

import java.lang.reflect.AccessibleObject;

/**
 * Makes reflected members accessible, using an implementation chosen by the major Java version.
 */
public abstract class ReflectionAccessor {

  /**
   * Chosen once when the class loads: major versions below 9 get the legacy implementation, and 9
   * and above the modern one.
   */
  public static final ReflectionAccessor impl = JavaRuntime.majorVersion < 9
      ? new LegacyReflectionAccessor()
      : new ModernReflectionAccessor();

  /**
   * Makes the given member accessible
   */
  public abstract void makeAccessible(AccessibleObject ao);
}
