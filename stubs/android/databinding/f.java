/*
 * Stand-in for the data-binding runtime's binding component (the runtime is not served), under the
 * name that the generated bindings use. The bindings here take no adapters from it.
 */
package android.databinding;

public interface f {
}
