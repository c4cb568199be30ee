/*
 * Builds a java.lang.reflect.Proxy that implements every interface of the target's class, its
 * superclasses and their superinterfaces, with all calls routed to a MethodHandler holding the
 * target and a MethodDelegate.
 */
package com.selredex.apptrace.sdk;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ProxyUtil {

	/**
	 * Throws ClassCastException when the second argument is not a MethodDelegate.
	 */
	public static Object createProxy2(final Object target, Object object){
		return createProxy(target, (MethodDelegate)object);
	}

	public static Object createProxy(final Object target, final MethodDelegate delegate){

		List<Class<?>> interfaccs = getAllInterfaces(target.getClass());
		// A class with no interfaces gives an empty array, so the proxy implements none.
		Class[] classes = interfaccs != null && interfaccs.size() > 0 ? interfaccs.toArray(new Class[interfaccs.size()]) : new Class[0];
		return Proxy.newProxyInstance(
			target.getClass().getClassLoader(),
			classes,
			new MethodHandler(target, delegate)
		);
	}

	private static List<Class<?>> getAllInterfaces(Class clazz) {
		if (clazz == null){
			return null;
		}
		// LinkedHashSet keeps discovery order and drops duplicates reached through several paths.
		LinkedHashSet<Class <?>> _IF = new LinkedHashSet<Class <?>>();
		getAllInterfaces(clazz, _IF);
		return new ArrayList<Class <?>>(_IF);
	}

	private static void getAllInterfaces(Class <?> cs, HashSet<Class <?>> _IF) {
		while (cs != null) {
			Class[] cas = cs.getInterfaces();
			for (Class c : cas) {
				// add returns false for an interface already seen, so each one is walked only
				// once.
				if (_IF.add(c)) {
					getAllInterfaces(c, _IF);
				}
			}
			// For an interface the superclass is null, so the loop ends after its superinterfaces.
			cs = cs.getSuperclass();
		}
	}

}
