/*
 * Reflection helpers that call methods and read fields by class and member name. Every exception
 * is swallowed and null is returned instead, so a null result can't be told apart from a failed
 * lookup or a method that returned null.
 */
package com.weldeno.webview;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <li>反射工具类，失败时返回null
 */
public class ReflectUtil {
	private static final String TAG = "ReflectUtil";

	/**
	 * 调用静态方法
	 */
	public static Object invokeStatic(String className, String methodName, Class<?>[] paramTypes, Object... args) {
		Object result = null;
		try {
			Class<?> clazz = Class.forName(className);
			if (clazz != null) {
				// getDeclaredMethod finds only methods declared on that exact class, including
				// private ones that setAccessible makes callable, but not inherited ones.
				Method declaredMethod = clazz.getDeclaredMethod(methodName, paramTypes);
				if (declaredMethod != null) {
					declaredMethod.setAccessible(true);
					result = declaredMethod.invoke(null, args);
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 调用实例方法
	 */
	public static Object invoke(String className, String methodName, Object target, Class<?>[] paramTypes, Object... args) {
		Object result = null;
		if (target != null) {
			try {
				Class<?> clazz = Class.forName(className);
				if (clazz != null) {
					Method declaredMethod = clazz.getDeclaredMethod(methodName, paramTypes);
					if (declaredMethod != null) {
						declaredMethod.setAccessible(true);
						result = declaredMethod.invoke(target, args);
					}
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * 读取静态公有字段
	 */
	public static final Object getStaticField(String className, String fieldName) {
		try {
			Class<?> clazz = Class.forName(className);
			if (clazz != null) {
				// getField finds only public fields, inherited ones included. For a static field,
				// the object passed to get is ignored.
				Field field = clazz.getField(fieldName);
				if (field != null) {
					return field.get("");
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 读取实例公有字段
	 */
	public static final Object getField(String className, Object target, String fieldName) {
		Object result = null;
		// A null target returns null without looking up the class.
		if (target != null) {
			try {
				Class<?> clazz = Class.forName(className);
				if (clazz != null) {
					Field field = clazz.getField(fieldName);
					if (field != null) {
						result = field.get(target);
					}
				}
			} catch (Exception e) {
			}
		}
		return result;
	}
}
