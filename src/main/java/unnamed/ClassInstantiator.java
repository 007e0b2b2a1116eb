/*
 * Creates an object from a class name by loading the class with this class's loader and calling
 * its no-argument constructor, private ones included; any failure, even an Error, yields null.
 */
package unnamed;

import java.lang.reflect.Constructor;

public class ClassInstantiator {
    private static final String TAG = ClassInstantiator.class.getSimpleName();

    public static Object newInstance(String className) {
        ClassLoader classLoader = ClassInstantiator.class.getClassLoader();

        try {
            Class<?> clazz = classLoader.loadClass(className);
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);

            return constructor.newInstance();
        } catch (Throwable throwable) {
            return null;
        }
    }
}
