/*
 * Reflection helpers for finding a declared method or one of its parameters, and for resolving
 * Spring beans from a comma-separated list of class names.
 */
package com.renvazo.oms.util;

import com.renvazo.core.ECommerceException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.core.MethodParameter;

public final class ReflectionUtils {

	private ReflectionUtils() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

	private static final Logger LOGGER = LoggerFactory.getLogger(ReflectionUtils.class);

	
	/**
	 * Finds only a method declared on clazz itself with exactly one parameter of the given type;
	 * inherited methods are not found. Lookup failures become an ECommerceException with code
	 * CORE_1.
	 */
	public static Method getMethod(final Class<?> clazz, final String methodName, final Class<?> parameterType) {
		LOGGER.debug("-- >> ReflectionUtils getMethod()");
		Method method = null;
		try {
			method = clazz.getDeclaredMethod(methodName, parameterType);
		} catch (NoSuchMethodException | SecurityException e) {
			throw new ECommerceException("CORE_1", null, e);
		}
		LOGGER.debug("-- << ReflectionUtils getMethod()");
		return method;

	}
	
	/**
	 * parameterIndex 0 names the single parameter; Spring's MethodParameter uses -1 for the return
	 * type.
	 */
	public static MethodParameter getMethodParameter(final Class<?> clazz, final String methodName, final Class<?> parameterType, final int parameterIndex) {

		return new MethodParameter(getMethod(clazz, methodName, parameterType), parameterIndex);

	}

	/**
	 * Names are split on commas without trimming, so "a.B,c.D" loads two classes, but in "a.B,
	 * c.D" the second name is " c.D" and fails to load. A null string returns an empty list.
	 * Looking a bean up by class requires exactly one matching bean in the context.
	 */
	public static <T> List<T> getBeans(ApplicationContext context, String beanString, Class<T> type) {
		LOGGER.debug("-- >> ReflectionUtils getBeans()");
		List<T> beans = new ArrayList<>();
		if (beanString != null) {
			 Class<T> clazz;
			try {
				String[] beanArr = beanString.split(",");
				for (String bean : beanArr) {
					clazz = (Class<T>) Class.forName(bean);
					context.getAutowireCapableBeanFactory().autowireBean(clazz);
					beans.add(context.getBean(clazz));
				}
			} catch (ClassNotFoundException e) {
				// Only ClassNotFoundException is wrapped here; failures raised by the bean factory
				// propagate as thrown.
				throw new ECommerceException("CORE_1", "class not found " + type, e);
			}
		}
		LOGGER.debug("-- << ReflectionUtils getBeans()");
		return beans;
	}
}
