// Stand-in for butterknife.ButterKnife. ButterKnife 10.x (whose AAR holds only this class) and 7.x
// (whose jar holds another class of the same name) cannot share a class path, and the tree's code
// uses both: the current screens bind through generated X_ViewBinding classes (10.x API: bind returns
// an Unbinder), the older screens through generated X$$ViewBinder classes (7.x API: Finder,
// ViewBinder, unbind). Written from those callers: one class that finds and runs either kind of
// binding class for a target. The 10.x runtime AAR (Unbinder, internal.Utils, ...) is used as served.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ButterKnife {
    private ButterKnife() {
        throw new AssertionError("No instances.");
    }

    /** 7.x: implemented by the generated X$$ViewBinder classes. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** 7.x: looks views up in the source a ViewBinder is handed (a View, an Activity or a Dialog). */
    public enum Finder {
        VIEW {
            @Override protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override public Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override public Context getContext(Object source) {
                return (Activity) source;
            }
        },
        DIALOG {
            @Override protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }

            @Override public Context getContext(Object source) {
                return ((Dialog) source).getContext();
            }
        };

        protected abstract View findView(Object source, int id);

        public abstract Context getContext(Object source);

        public <T> T findRequiredView(Object source, int id, String who) {
            T view = findOptionalView(source, id, who);
            if (view == null) {
                throw new IllegalStateException("Required view '" + idName(source, id) + "' with ID " + id
                        + " for " + who + " was not found. If this view is optional add '@Nullable' annotation.");
            }
            return view;
        }

        public <T> T findOptionalView(Object source, int id, String who) {
            return castView(findView(source, id), id, who);
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }

        @SuppressWarnings("unchecked")
        public <T> T castParam(Object value, String from, int fromPosition, String to, int toPosition) {
            return (T) value;
        }

        private String idName(Object source, int id) {
            try {
                return getContext(source).getResources().getResourceEntryName(id);
            } catch (Resources.NotFoundException e) {
                return String.valueOf(id);
            }
        }
    }

    /** How one target class is bound: through its X_ViewBinding constructor or its X$$ViewBinder. */
    private interface Binding {
        Unbinder bind(Object target, View view, Finder finder, Object source);
    }

    private static final Binding NONE = (target, view, finder, source) -> Unbinder.EMPTY;
    private static final Map<Class<?>, Binding> BINDINGS = new LinkedHashMap<>();

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView(), Finder.ACTIVITY, target);
    }

    public static Unbinder bind(View target) {
        return bind(target, target, Finder.VIEW, target);
    }

    public static Unbinder bind(Dialog target) {
        return bind(target, target.getWindow().getDecorView(), Finder.DIALOG, target);
    }

    public static Unbinder bind(Object target, Activity source) {
        return bind(target, source.getWindow().getDecorView(), Finder.ACTIVITY, source);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW, source);
    }

    public static Unbinder bind(Object target, Dialog source) {
        return bind(target, source.getWindow().getDecorView(), Finder.DIALOG, source);
    }

    /** 7.x: clears the fields that the target's ViewBinder set. */
    @SuppressWarnings("unchecked")
    public static <T> void unbind(T target) {
        // Unlike 7.x, which caches the binder it finds for each class, this walks the superclasses
        // with a fresh reflective lookup on every call.
        ViewBinder<Object> binder = findViewBinder(target.getClass());
        if (binder != null) {
            binder.unbind(target);
        }
    }

    private static Unbinder bind(Object target, View view, Finder finder, Object source) {
        return bindingFor(target.getClass()).bind(target, view, finder, source);
    }

    /**
     * Unlike either library, one lookup serves both kinds of binding class. A class's
     * X_ViewBinding constructor is tried first and its X$$ViewBinder only when there is none. A
     * class with neither takes its superclass's binding, and the result is cached per class.
     */
    private static synchronized Binding bindingFor(Class<?> cls) {
        Binding binding = BINDINGS.get(cls);
        if (binding != null) {
            return binding;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
            return NONE;
        }
        Constructor<?> constructor = viewBindingConstructor(cls);
        if (constructor != null) {
            binding = (target, view, finder, source) -> newViewBinding(constructor, target, view);
        } else {
            ViewBinder<Object> binder = newViewBinder(cls);
            if (binder != null) {
                // In 7.x, bind returns nothing. Here the ViewBinder path also returns an Unbinder,
                // whose unbind calls the binder's unbind on the same target.
                binding = (target, view, finder, source) -> {
                    binder.bind(finder, target, source);
                    return () -> binder.unbind(target);
                };
            } else {
                binding = cls.getSuperclass() == null ? NONE : bindingFor(cls.getSuperclass());
            }
        }
        BINDINGS.put(cls, binding);
        return binding;
    }

    private static Constructor<?> viewBindingConstructor(Class<?> cls) {
        try {
            Class<?> bindingClass = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
            return bindingClass.getConstructor(cls, View.class);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Unable to find binding constructor for " + cls.getName(), e);
        }
    }

    private static Unbinder newViewBinding(Constructor<?> constructor, Object target, View view) {
        try {
            return (Unbinder) constructor.newInstance(target, view);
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

    private static ViewBinder<Object> findViewBinder(Class<?> cls) {
        for (Class<?> c = cls; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            ViewBinder<Object> binder = newViewBinder(c);
            if (binder != null) {
                return binder;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static ViewBinder<Object> newViewBinder(Class<?> cls) {
        try {
            Class<?> binderClass = Class.forName(cls.getName() + "$$ViewBinder", true, cls.getClassLoader());
            return (ViewBinder<Object>) binderClass.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create view binder for " + cls.getName(), e);
        }
    }
}
