// Stand-in for the androidx databinding runtime (not served): inflates or adopts a layout and
// creates its binding class. Without the annotation processor's mapper, the class is found by the
// layout's resource name: item_mc_activity -> com.app.appmana.databinding.ItemMcActivityBindingImpl
// (or ItemMcActivityBinding when no Impl exists), built through its (DataBindingComponent, View)
// constructor.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

public class DataBindingUtil {
    private static final String BINDING_PACKAGE = "com.app.appmana.databinding.";

    private DataBindingUtil() {
    }

    /** No component is ever set in this app, so bindings get none. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            // inflate returned the parent; the layout's root is the child just added.
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(component, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View root = content.getChildAt(content.getChildCount() - 1);
        return bind(getDefaultComponent(), root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        Object existing = root.getTag();
        if (existing instanceof ViewDataBinding) {
            return (T) existing;
        }
        String name = root.getResources().getResourceEntryName(layoutId);
        StringBuilder camel = new StringBuilder();
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        Class<?> type = findConcrete(BINDING_PACKAGE + camel + "BindingImpl");
        if (type == null) {
            type = findConcrete(BINDING_PACKAGE + camel + "Binding");
        }
        if (type == null) {
            throw new IllegalArgumentException("No binding class for layout " + name);
        }
        try {
            Constructor<?> c = type.getDeclaredConstructor(DataBindingComponent.class, View.class);
            c.setAccessible(true);
            return (T) c.newInstance(component, root);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException("Cannot bind layout " + name, cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind layout " + name, e);
        }
    }

    private static Class<?> findConcrete(String className) {
        try {
            Class<?> c = Class.forName(className);
            return Modifier.isAbstract(c.getModifiers()) ? null : c;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
