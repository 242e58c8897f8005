/*
 * Stand-in for the data-binding runtime's ObservableBoolean (the runtime is not served): an
 * observable boolean value.
 */
package android.databinding;

public class ObservableBoolean extends BaseObservable {
    private final boolean value;

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }
}
