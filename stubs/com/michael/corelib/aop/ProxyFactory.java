// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.aop;

import com.michael.corelib.config.CoreConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Wraps an object in a proxy of all its interfaces that hands every call on to it and logs the
 * call when CoreConfig.DEBUG is on.
 */
public class ProxyFactory {

    public static Object createProxy(final Object target) {
        Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                interfaces.add(i);
            }
        }
        if (interfaces.isEmpty()) {
            return target;
        }
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        long start = System.currentTimeMillis();
                        try {
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        } finally {
                            CoreConfig.log("[[" + method.getName() + "]] " + (System.currentTimeMillis() - start) + " ms");
                        }
                    }
                });
    }
}
