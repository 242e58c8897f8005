/*
 * Stand-in for the data-binding runtime's DataBindingComponent (the runtime is not served). The
 * bindings here take no adapters from it.
 */
package android.databinding;

public interface DataBindingComponent {
}
