/*
 * Stand-in for the data-binding runtime's TextViewBindingAdapter (the runtime is not served).
 */
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text only when it differs from what the view shows; null counts as empty. */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(text == null ? "" : text, view.getText())) {
            view.setText(text);
        }
    }
}
