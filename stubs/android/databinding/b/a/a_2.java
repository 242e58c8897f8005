/*
 * Stand-in for the data-binding runtime's generated click listener (the runtime is not served),
 * under the names that the generated bindings use: it hands each click to its a_3.
 */
package android.databinding.b.a;

import android.view.View;

public final class a_2 implements View.OnClickListener {
    public interface a_3 {
        void a(View view);
    }

    private final a_3 listener;

    public a_2(a_3 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.a(view);
    }
}
