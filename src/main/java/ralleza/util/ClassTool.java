package ralleza.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射调用工具
 */
public class ClassTool {
	public static Class getClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("类不存在: " + className, e);
		}
	}

	/**
	 * 用参数个数与类型相符的公共构造方法创建对象
	 */
	public static Object newInstance(Class cls, Object[] args) {
		Object[] a = args == null ? new Object[0] : args;
		for (Constructor c : cls.getConstructors()) {
			if (matches(c.getParameterTypes(), a)) {
				try {
					return c.newInstance(a);
				} catch (Exception e) {
					throw new IllegalStateException("无法创建 " + cls.getName(), e);
				}
			}
		}
		throw new IllegalArgumentException("没有合适的构造方法: " + cls.getName());
	}

	/**
	 * 调用对象的公共方法；没有该方法或调用出错时返回 null
	 */
	public static Object invokeMethod(Object target, String methodName, Object[] args) {
		if (target == null) {
			return null;
		}
		Object[] a = args == null ? new Object[0] : args;
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(methodName) && matches(m.getParameterTypes(), a)) {
				try {
					return m.invoke(target, a);
				} catch (Exception e) {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * 调用类的静态方法；类或方法不存在、调用出错时返回 null
	 */
	public static Object invokeStaticMethod(String className, String methodName, Class[] types,
			Object[] args) {
		try {
			Class cls = Class.forName(className);
			Method m = cls.getMethod(methodName, types == null ? new Class[0] : types);
			return m.invoke(null, args == null ? new Object[0] : args);
		} catch (Exception e) {
			return null;
		} catch (LinkageError e) {
			return null;
		}
	}

	private static boolean matches(Class[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			if (args[i] != null && !box(types[i]).isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static Class box(Class c) {
		if (!c.isPrimitive()) {
			return c;
		}
		if (c == int.class) {
			return Integer.class;
		}
		if (c == boolean.class) {
			return Boolean.class;
		}
		if (c == long.class) {
			return Long.class;
		}
		if (c == double.class) {
			return Double.class;
		}
		if (c == float.class) {
			return Float.class;
		}
		if (c == short.class) {
			return Short.class;
		}
		if (c == byte.class) {
			return Byte.class;
		}
		return Character.class;
	}
}
