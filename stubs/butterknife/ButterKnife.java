/* Stand-in for butterknife.ButterKnife (AAR-only library): binds a target by finding its generated
 * <Target>_ViewBinding class (or that of the nearest superclass) and constructing it with the
 * target and the view its views are looked up in. */
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {

    /** Binds an activity against its window's decor view. */
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /** Binds a dialog against its window's decor view. */
    public static Unbinder bind(Dialog target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /** Binds a custom view against itself. */
    public static Unbinder bind(View target) {
        return bind(target, target);
    }

    /** Binds any object (fragment, view holder) against the given view. */
    public static Unbinder bind(Object target, View source) {
        Constructor<?> constructor = findBindingConstructor(target.getClass());
        if (constructor == null) {
            return Unbinder.EMPTY;
        }
        try {
            return (Unbinder) constructor.newInstance(target, source);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        }
    }

    private static Constructor<?> findBindingConstructor(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                return null;
            }
            try {
                Class<?> binding = Class.forName(name + "_ViewBinding", true, c.getClassLoader());
                return binding.getConstructor(c, View.class);
            } catch (ClassNotFoundException e) {
                // no binding for this class: try its superclass
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Unable to find binding constructor for " + name, e);
            }
        }
        return null;
    }
}
