/*
 * Gives typed access to the main activity layout. inflate builds R.layout.activity_main, and bind
 * finds its BottomNavigationView and FrameLayout, then wraps them with the root cast to
 * ConstraintLayout. Both fields are final and set once, so a binding never holds a null view.
 */
package software.allania.tusu.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import software.allania.tusu.store.R;

/**
 * ViewBinding for {@code activity_main.xml}.
 */
public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /** Bottom navigation bar. */
    @NonNull
    public final BottomNavigationView bottomNav;

    /**
     * FrameLayout found at R.id.fragmentContainer; it is non-null for the same reason as
     * bottomNav, because bind throws before construction if either is missing.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
                                @NonNull BottomNavigationView bottomNav,
                                @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflates against parent without attaching, so the root keeps the layout params the XML
        // asks for and the returned view is the layout root; it is attached by hand only if
        // requested.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // bottomNav is checked before fragmentContainer. If both are missing, the exception names
        // bottomNav, because id still holds that first value when the chain stops.
        int id = R.id.bottomNav;
        BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
        if (bottomNav != null) {
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer != null) {
                // The cast assumes the layout's root is a ConstraintLayout; any other root type
                // fails here with ClassCastException.
                return new ActivityMainBinding((ConstraintLayout) rootView, bottomNav,
                        fragmentContainer);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
