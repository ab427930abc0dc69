// Stand-in for androidx.viewbinding, which no registry here serves: only what the
// databinding/ classes call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.Nullable;

/** Lookups for the generated bindings. */
public final class ViewBindings {

    private ViewBindings() { }

    /** The view with this id in rootView's tree, or null when the layout has none. */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return rootView.findViewById(id);
    }
}
