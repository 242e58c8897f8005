/*
 * Stand-in for the data-binding runtime's ViewDataBinding (the runtime is not served). It holds
 * only the members that the generated bindings in bindings/ call, under the names that they call.
 */
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    /** Makes the listener that watches an observed model for one local field of a binding. */
    public interface a_2 {
        f a(ViewDataBinding binding, int localFieldId);
    }

    /** The layouts that a layout includes; the bindings here include none. */
    public static class b {
    }

    /** Watches the model held in c for its binding's local field. */
    public static class f extends Observable.OnPropertyChangedCallback {
        private final ViewDataBinding binding;
        private final int localFieldId;
        public Object c;

        f(ViewDataBinding binding, int localFieldId) {
            this.binding = binding;
            this.localFieldId = localFieldId;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // A change that the binding reports as one it shows is drawn at once.
            if (binding.a(localFieldId, propertyId)) {
                binding.g();
            }
        }
    }

    /** Makes property-change listeners. */
    protected static final a_2 b_3 = new a_2() {
        @Override
        public f a(ViewDataBinding binding, int localFieldId) {
            return new f(binding, localFieldId);
        }
    };

    /** The layout's root view. */
    public final View d;

    /** The listeners of the observed models, one slot a local field. */
    protected final f[] c_3;

    protected ViewDataBinding(android.databinding.f bindingComponent, View root, int localFieldCount) {
        this.d = root;
        this.c_3 = new f[localFieldCount];
    }

    /**
     * Collects a layout's views into slots: the root in slot 0, a view tagged "binding_N" in slot
     * N, and a view whose id is in viewsWithIds in the slot that it maps to.
     */
    protected static Object[] a(android.databinding.f bindingComponent, View root, int numBindings,
            b includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        collect(root, bindings, viewsWithIds);
        bindings[0] = root;
        return bindings;
    }

    private static void collect(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            bindings[Integer.parseInt(((String) tag).substring("binding_".length()))] = view;
        } else if (viewsWithIds != null && viewsWithIds.indexOfKey(view.getId()) >= 0) {
            bindings[viewsWithIds.get(view.getId())] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    /** Marks the root view as bound by this binding. */
    protected void b_(View root) {
        root.setTag(this);
    }

    /** Runs the pending bindings now. */
    public void g() {
        while (e()) {
            c();
        }
    }

    /** Runs another binding's pending bindings. */
    protected static void a(ViewDataBinding binding) {
        binding.g();
    }

    /** Watches the model in listener slot 0, through a listener that the creator makes. */
    protected void a(Observable observable, a_2 creator) {
        if (c_3[0] == null) {
            c_3[0] = creator.a(this, 0);
        }
        c_3[0].c = observable;
        observable.addOnPropertyChangedCallback(c_3[0]);
    }

    /** Stops watching the model in listener slot 0. */
    protected void f() {
        f listener = c_3[0];
        if (listener != null && listener.c != null) {
            ((Observable) listener.c).removeOnPropertyChangedCallback(listener);
            listener.c = null;
        }
    }

    /** Tells this binding's own property callbacks that a property changed. */
    protected void a(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    /** Marks every binding dirty and runs them. */
    public abstract void d();

    /** Whether some binding is dirty. */
    public abstract boolean e();

    /** Sets the variable with that id; false for an id the binding doesn't have. */
    public abstract boolean a(int variableId, Object variable);

    /** Marks what a model's property change touches; true when the binding shows it. */
    protected abstract boolean a(int localFieldId, int fieldId);

    /** Writes the dirty values to the views and clears the dirty bits. */
    protected abstract void c();
}
