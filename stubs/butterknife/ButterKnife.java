// Stand-in for butterknife.ButterKnife: 8.8.1's bind(..) (served) together with the 6.x
// inject/reset/Finder/Injector API, which cannot sit beside 8.8.1 on one class path.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ButterKnife {
    private ButterKnife() {
    }

    /** Looks a view up in the object views are injected from. */
    public enum Finder {
        /**
         * This stub's Finder has only VIEW and ACTIVITY, unlike ButterKnife 6.x, which also has a
         * DIALOG finder used by its inject(Dialog).
         */
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }
        };

        protected abstract View findView(Object source, int id);

        public View findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + id + "' for " + who
                        + " was not found.");
            }
            return view;
        }

        // The caller's cast to the field's type checks the view.
        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    /** Written for each class with @InjectView fields as Target$$ViewInjector. */
    public interface Injector<T> {
        void inject(Finder finder, T target, Object source);

        void reset(T target);
    }

    static final Map<Class<?>, Constructor<? extends Unbinder>> BINDINGS = new LinkedHashMap<>();
    static final Map<Class<?>, Injector<Object>> INJECTORS = new LinkedHashMap<>();

    public static Unbinder bind(Activity target) {
        return createBinding(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(View target) {
        return createBinding(target, target);
    }

    public static Unbinder bind(Dialog target) {
        return createBinding(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        return createBinding(target, source);
    }

    private static Unbinder createBinding(Object target, View source) {
        Constructor<? extends Unbinder> constructor = findBindingConstructorForClass(target.getClass());
        if (constructor == null) {
            return Unbinder.EMPTY;
        }
        try {
            return constructor.newInstance(target, source);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        }
    }

    // The X_ViewBinding(X, View) constructor of the class or its nearest bound superclass.
    @SuppressWarnings("unchecked")
    private static Constructor<? extends Unbinder> findBindingConstructorForClass(Class<?> cls) {
        synchronized (BINDINGS) {
            if (BINDINGS.containsKey(cls)) {
                return BINDINGS.get(cls);
            }
        }
        String clsName = cls.getName();
        Constructor<? extends Unbinder> constructor;
        if (clsName.startsWith("android.") || clsName.startsWith("java.")) {
            constructor = null;
        } else {
            try {
                Class<?> bindingClass = cls.getClassLoader().loadClass(clsName + "_ViewBinding");
                constructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(cls, View.class);
            } catch (ClassNotFoundException e) {
                constructor = findBindingConstructorForClass(cls.getSuperclass());
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Unable to find binding constructor for " + clsName, e);
            }
        }
        synchronized (BINDINGS) {
            BINDINGS.put(cls, constructor);
        }
        return constructor;
    }

    public static void inject(Activity target) {
        inject(target, target, Finder.ACTIVITY);
    }

    public static void inject(Object target, View source) {
        inject(target, source, Finder.VIEW);
    }

    static void inject(Object target, Object source, Finder finder) {
        Injector<Object> injector = findInjectorForClass(target.getClass());
        if (injector != null) {
            injector.inject(finder, target, source);
        }
    }

    /** Clears the fields that inject(..) set. */
    public static void reset(Object target) {
        Injector<Object> injector = findInjectorForClass(target.getClass());
        if (injector != null) {
            injector.reset(target);
        }
    }

    // The X$$ViewInjector of the class or its nearest injected superclass; null if none.
    @SuppressWarnings("unchecked")
    private static Injector<Object> findInjectorForClass(Class<?> cls) {
        synchronized (INJECTORS) {
            if (INJECTORS.containsKey(cls)) {
                return INJECTORS.get(cls);
            }
        }
        String clsName = cls.getName();
        Injector<Object> injector;
        if (clsName.startsWith("android.") || clsName.startsWith("java.")) {
            injector = null;
        } else {
            try {
                Class<?> injectorClass = cls.getClassLoader().loadClass(clsName + "$$ViewInjector");
                injector = (Injector<Object>) injectorClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                injector = findInjectorForClass(cls.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create injector for " + clsName, e);
            }
        }
        synchronized (INJECTORS) {
            INJECTORS.put(cls, injector);
        }
        return injector;
    }
}
