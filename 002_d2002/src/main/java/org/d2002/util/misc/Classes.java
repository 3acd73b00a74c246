package org.d2002.util.misc;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reflection helpers.
 */
public class Classes {

	/**
	 * Calls target's method name(Object[]), whatever its visibility, declared in its class or a superclass.
	 */
	public static Object invokePrivateMethod(Object target, String name, Object[] args) throws Exception {
		for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				Method method = clazz.getDeclaredMethod(name, Object[].class);
				method.setAccessible(true);
				return method.invoke(target, (Object) args);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new NoSuchMethodException(target.getClass().getName() + "." + name + "(Object[])"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The wrapper class of a primitive class (int gives Integer), so that isInstance works on boxed values; any
	 * other class is given back as it is.
	 */
	public static Class getPrimitiveClass(Class clazz) {
		return clazz != null && clazz.isPrimitive() ? MethodType.methodType(clazz).wrap().returnType() : clazz;
	}

	/**
	 * The class that instance's class hierarchy gives to the type variable named typeVarName of genericClass, e.g.
	 * String for M when instance is a new Foo&lt;String&gt;(){} and Foo&lt;T&gt; extends genericClass&lt;T&gt;; null when
	 * it is not fixed.
	 */
	public static Class getParameterType(Object instance, Class<?> genericClass, String typeVarName) {
		Map<TypeVariable<?>, Type> types = new HashMap<TypeVariable<?>, Type>();
		Class<?> clazz = instance.getClass();
		while (clazz != null && clazz != genericClass) {
			Type superType = clazz.getGenericSuperclass();
			clazz = clazz.getSuperclass();
			if (superType instanceof ParameterizedType) {
				Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
				TypeVariable<?>[] variables = clazz.getTypeParameters();
				for (int i = 0; i < variables.length; i++) {
					Type argument = types.get(arguments[i]);
					types.put(variables[i], argument != null ? argument : arguments[i]);
				}
			}
		}
		for (TypeVariable<?> variable : genericClass.getTypeParameters()) {
			if (variable.getName().equals(typeVarName)) {
				Type type = types.get(variable);
				if (type instanceof ParameterizedType) {
					type = ((ParameterizedType) type).getRawType();
				}
				return type instanceof Class ? (Class) type : null;
			}
		}
		return null;
	}
}
