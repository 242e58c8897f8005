/*
 * Stand-in for the data-binding runtime's ViewDataBinding (the runtime is not served). It holds
 * only the members that the generated bindings in bindings/ call.
 */
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    /** Makes the listener that watches an observed model for one local field of a binding. */
    public interface CreateListener {
        PropertyListener create(ViewDataBinding binding, int localFieldId);
    }

    /** The layouts that a layout includes; the bindings here include none. */
    public static class IncludedLayouts {
    }

    /** Watches the model held in target for its binding's local field. */
    public static class PropertyListener extends Observable.OnPropertyChangedCallback {
        private final ViewDataBinding binding;
        private final int localFieldId;
        public Object target;

        PropertyListener(ViewDataBinding binding, int localFieldId) {
            this.binding = binding;
            this.localFieldId = localFieldId;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // A change that the binding reports as one it shows is drawn at once.
            if (binding.onFieldChange(localFieldId, propertyId)) {
                binding.executePendingBindings();
            }
        }
    }

    /** Makes property-change listeners. */
    protected static final CreateListener CREATE_PROPERTY_LISTENER = new CreateListener() {
        @Override
        public PropertyListener create(ViewDataBinding binding, int localFieldId) {
            return new PropertyListener(binding, localFieldId);
        }
    };

    /** The layout's root view. */
    public final View root;

    /** The listeners of the observed models, one slot a local field. */
    protected final PropertyListener[] localFieldObservers;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.localFieldObservers = new PropertyListener[localFieldCount];
    }

    /**
     * Collects a layout's views into slots: the root in slot 0, a view tagged "binding_N" in slot
     * N, and a view whose id is in viewsWithIds in the slot that it maps to.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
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
    protected void setRootTag(View root) {
        root.setTag(this);
    }

    /** Runs the pending bindings now. */
    public void executePendingBindings() {
        while (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Runs another binding's pending bindings. */
    protected static void executeBindingsOn(ViewDataBinding binding) {
        binding.executePendingBindings();
    }

    /** Watches the model in listener slot 0, through a listener that the creator makes. */
    protected void registerTo(Observable observable, CreateListener creator) {
        if (localFieldObservers[0] == null) {
            localFieldObservers[0] = creator.create(this, 0);
        }
        localFieldObservers[0].target = observable;
        observable.addOnPropertyChangedCallback(localFieldObservers[0]);
    }

    /** Stops watching the model in listener slot 0. */
    protected void unregisterFrom() {
        PropertyListener listener = localFieldObservers[0];
        if (listener != null && listener.target != null) {
            ((Observable) listener.target).removeOnPropertyChangedCallback(listener);
            listener.target = null;
        }
    }

    /** Marks every binding dirty and runs them. */
    public abstract void invalidateAll();

    /** Whether some binding is dirty. */
    public abstract boolean hasPendingBindings();

    /** Sets the variable with that id; false for an id the binding doesn't have. */
    public abstract boolean setVariable(int variableId, Object variable);

    /** Marks what a model's property change touches; true when the binding shows it. */
    protected abstract boolean onFieldChange(int localFieldId, int fieldId);

    /** Writes the dirty values to the views and clears the dirty bits. */
    protected abstract void executeBindings();
}
