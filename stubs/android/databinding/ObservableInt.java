/*
 * Stand-in for the data-binding runtime's ObservableInt (the runtime is not served): an observable
 * int value.
 */
package android.databinding;

public class ObservableInt extends BaseObservable {
    private final int value;

    public ObservableInt(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }
}
