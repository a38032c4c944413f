/*
 * Thin wrappers over Java reflection that look up classes, public constructors and public methods
 * and call them, rethrowing each reflection failure as a RuntimeException. Overloads without
 * explicit parameter types derive them from the runtime classes of the values through
 * conversionClass. Its filter maps wrapper types to primitives, so passing 5 looks for an int
 * parameter rather than Integer. conversionObject lets a caller swap chosen arguments before such
 * a call.
 */
package git.heyox.core.util;

import com.google.common.base.Preconditions;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.function.Function;

public class ReflectionUtils {

    /**
     * A missing class surfaces as a RuntimeException wrapping ClassNotFoundException.
     */
    public static Class getClass(String classPath) {
        try {
            return Class.forName(classPath);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Class.getConstructor finds only public constructors whose parameter types match exactly.
     */
    public static Constructor getConstructor(Class clazz, Class... args) {
        Preconditions.checkNotNull(clazz);
        try {
            return clazz.getConstructor(args);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    /**
     * Types come from the values, so each value must be non-null. A String argument matches only a
     * String parameter, not Object.
     */
    public static Object newInstance(Class clazz, Object... args) {
        return newInstance(clazz, conversionClass(args), args);
    }

    public static Object newInstance(Class clazz, Class[] args, Object... values) {
        Preconditions.checkNotNull(clazz);
        // Explicit types are used as given, so a constructor declared with Integer is matched.
        Constructor constructor = getConstructor(clazz, args);
        try {
            return constructor.newInstance(values);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    /**
     * Class.getMethod searches public methods, inherited ones included.
     */
    public static Method getMethod(Class clazz, String methodName, Class... args) {
        Preconditions.checkNotNull(clazz);
        Preconditions.checkNotNull(methodName);
        try {
            return clazz.getMethod(methodName, args);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    public static Object staticInvoke(Class clazz, String methodName, Object... values) {
        Class[] args = conversionClass(values);
        return staticInvoke(clazz, methodName, args, values);
    }

    public static Object staticInvoke(Class clazz, String methodName, Class[] params, Object... values) {
        return invoke(clazz, methodName, params, null, values);
    }

    public static Object invoke(Class clazz, String methodName, Class[] params, Object invokeObj, Object[] values) {
        Method method = null;
        Object obj = null;
        // With no values the zero-argument method is looked up and params is ignored. A null
        // invokeObj means a static call.
        boolean hasValues = values != null && values.length > 0;
        if (hasValues) {
            method = getMethod(clazz, methodName, params);
        } else {
            method = getMethod(clazz, methodName);
        }
        if (method != null) {
            try {
                obj = method.invoke(invokeObj, values);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        return obj;
    }

    /**
     * Instance form of staticInvoke: invoke(c, "m", obj, 3, "x") looks up m(int, String) on c and
     * calls it on obj.
     */
    public static Object invoke(Class clazz, String methodName, Object invokeObj, Object... values) {
        Class[] args = conversionClass(values);
        return invoke(clazz, methodName, args, invokeObj, values);
    }


    /**
     * 让当前类符合反射操作条件
     *
     * @param objs 参数集
     * @param clazz 要判定的类
     * @param fun    转换逻辑
     */
    public static void conversionObject(Object[] objs, Class clazz, Function<Object,Object> fun) {
        // A null array is left alone, and null elements stay as they are.
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                Object element = objs[i];
                // This matches when the element is a clazz, or of a subclass of it. The array is
                // rewritten in place.
                if (element != null && clazz.isAssignableFrom(element.getClass())) {
                    System.out.println("to change: "+element.getClass());
                    element = fun.apply(element);
                    System.out.println("end change: "+element.getClass());
                }
                objs[i] = element;
            }
        }
    }

    public static Class[] conversionClass(Object[] values) {
        if (values != null) {
            Class[] args = new Class[values.length];
            for (int i = 0; i < values.length; i++) {
                // Example: values (7, true, "a") give int, boolean and String.
                args[i] = filter(values[i].getClass());
            }
            return args;
        }
        return null;
    }

    /**
     * Applies the same mapping to an array of types, returned as a new array; null gives null.
     */
    public static Class[] conversionClass(Class[] clazz) {
        if (clazz != null) {
            Class[] args = new Class[clazz.length];
            for (int i = 0; i < clazz.length; i++) {
                args[i] = filter(clazz[i]);
            }
            return args;
        }
        return null;
    }

    /**
     * Each of the eight wrapper classes maps to its primitive. Any other type, primitives
     * included, is returned unchanged.
     */
    public static Class filter(Class type) {
        if (Integer.class == type)
            return int.class;
        if (Short.class == type)
            return short.class;
        if (Long.class == type)
            return long.class;
        if (Boolean.class == type)
            return boolean.class;
        if (Byte.class == type)
            return byte.class;
        if (Double.class == type)
            return double.class;
        if (Character.class == type)
            return char.class;
        if (Float.class == type)
            return float.class;
        return type;
    }
}
