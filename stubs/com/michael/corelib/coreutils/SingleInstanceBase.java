// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.coreutils;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the process-wide singletons: getInstance(Class) makes one instance per class with its
 * no-argument constructor and hands it the application context through init(Context).
 */
public abstract class SingleInstanceBase {

    private static final Map<Class<?>, SingleInstanceBase> INSTANCES = new HashMap<Class<?>, SingleInstanceBase>();

    protected abstract void init(Context context);

    protected static synchronized <T extends SingleInstanceBase> T getInstance(Class<T> cls) {
        SingleInstanceBase instance = INSTANCES.get(cls);
        if (instance == null) {
            try {
                Constructor<T> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            instance.init(applicationContext());
            INSTANCES.put(cls, instance);
        }
        return cls.cast(instance);
    }

    /**
     * The running application, as the framework keeps it.
     */
    private static Context applicationContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (application != null) {
                return (Context) application;
            }
        } catch (Exception e) {
            throw new IllegalStateException("no application context", e);
        }
        throw new IllegalStateException("no application context: the application is not running");
    }
}
