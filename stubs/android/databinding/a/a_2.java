/*
 * Stand-in for the data-binding runtime's TextView adapter (the runtime is not served), under the
 * name that the generated bindings use.
 */
package android.databinding.a;

import android.text.TextUtils;
import android.widget.TextView;

public class a_2 {
    /** Sets the text only when it differs from what the view shows; null counts as empty. */
    public static void a(TextView view, CharSequence text) {
        if (!TextUtils.equals(text == null ? "" : text, view.getText())) {
            view.setText(text);
        }
    }
}
