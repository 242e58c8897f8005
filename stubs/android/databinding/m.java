/*
 * Stand-in for the data-binding runtime's view-stub proxy (the runtime is not served), under the
 * name that the generated bindings use: it wraps one ViewStub of a bound layout. b is the binding of
 * the stub's inflated layout, if one was made; e is the binding that holds the stub.
 */
package android.databinding;

import android.view.ViewStub;

public class m {
    public final ViewStub viewStub;
    public ViewDataBinding b;
    public ViewDataBinding e;

    public m(ViewStub viewStub) {
        this.viewStub = viewStub;
    }
}
