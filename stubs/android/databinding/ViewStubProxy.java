/*
 * Stand-in for the data-binding runtime's ViewStubProxy (the runtime is not served): it wraps one
 * ViewStub of a bound layout. binding is the binding of the stub's inflated layout, if one was
 * made; containingBinding is the binding that holds the stub.
 */
package android.databinding;

import android.view.ViewStub;

public class ViewStubProxy {
    public final ViewStub viewStub;
    public ViewDataBinding binding;
    public ViewDataBinding containingBinding;

    public ViewStubProxy(ViewStub viewStub) {
        this.viewStub = viewStub;
    }
}
