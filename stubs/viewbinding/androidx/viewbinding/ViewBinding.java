// Stand-in for androidx.viewbinding, which no registry here serves: only what the
// databinding/ classes call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class bound to an inflated layout. */
public interface ViewBinding {

    /** The root view of the bound layout. */
    @NonNull
    View getRoot();
}
