/*
 * Stand-in for the click listener that the data-binding compiler generates (the compiler is not
 * run here): it hands each click to its Listener.
 */
package com.Simple.ModernCeiling.NextDesignGeneration.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    public interface Listener {
        void onClick(View view);
    }

    private final Listener listener;

    public OnClickListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
