/*
 * Holds typed references for the home screen layout: a FrameLayout root holding a button, a
 * NestedScrollView, two RecyclerViews, a ProgressBar, a LinearLayout and a TextView. inflate
 * creates R.layout.fragment_home and passes it to bind. bind checks the seven IDs one at a time
 * and builds the binding only when every one is found. getRoot returns the root passed to bind, so
 * the binding and its fields refer to the live view tree and not to copies.
 */
package software.allania.tusu.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import software.allania.tusu.store.R;

/**
 * ViewBinding for {@code fragment_home.xml}.
 */
public final class FragmentHomeBinding implements ViewBinding {

    /**
     * Root handed to bind; private and reached through getRoot, typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * MaterialButton at R.id.btnRetry; it is the first lookup in bind, so a layout missing it
     * fails before any other view is checked.
     */
    @NonNull
    public final MaterialButton btnRetry;
    @NonNull
    public final NestedScrollView contentScroll;
    @NonNull
    public final RecyclerView featuredList;
    /**
     * ProgressBar at R.id.loadingProgress; like every field here, it is final and set once, so one
     * binding always refers to the same view instance.
     */
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final RecyclerView popularList;
    /**
     * LinearLayout at R.id.stateContainer; stateMessage is looked up separately from rootView, so
     * the binding holds both references without walking from one to the other.
     */
    @NonNull
    public final LinearLayout stateContainer;
    @NonNull
    public final TextView stateMessage;

    /**
     * Called only from bind, after all seven lookups succeeded; it only stores references.
     */
    private FragmentHomeBinding(@NonNull FrameLayout rootView,
                                @NonNull MaterialButton btnRetry,
                                @NonNull NestedScrollView contentScroll,
                                @NonNull RecyclerView featuredList,
                                @NonNull ProgressBar loadingProgress,
                                @NonNull RecyclerView popularList,
                                @NonNull LinearLayout stateContainer,
                                @NonNull TextView stateMessage) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.contentScroll = contentScroll;
        this.featuredList = featuredList;
        this.loadingProgress = loadingProgress;
        this.popularList = popularList;
        this.stateContainer = stateContainer;
        this.stateMessage = stateMessage;
    }

    /**
     * Returns exactly the FrameLayout bind received; no new view is made.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the root's layout_ attributes are therefore
        // not applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passes false even when attaching, so the inflater returns the layout root and not
        // parent; addView then attaches it if requested.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // The order is btnRetry, contentScroll, featuredList, loadingProgress, popularList,
        // stateContainer, stateMessage. id is updated before each lookup, so the error names the
        // first missing one. For example, if stateContainer is absent, the first five lookups
        // succeed, the sixth returns null, and the message names stateContainer even if
        // stateMessage is also missing.
        int id = R.id.btnRetry;
        MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
        if (btnRetry != null) {
            id = R.id.contentScroll;
            NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
            if (contentScroll != null) {
                id = R.id.featuredList;
                RecyclerView featuredList = ViewBindings.findChildViewById(rootView, id);
                if (featuredList != null) {
                    id = R.id.loadingProgress;
                    ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
                    if (loadingProgress != null) {
                        id = R.id.popularList;
                        RecyclerView popularList = ViewBindings.findChildViewById(rootView, id);
                        if (popularList != null) {
                            id = R.id.stateContainer;
                            LinearLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
                            if (stateContainer != null) {
                                id = R.id.stateMessage;
                                TextView stateMessage = ViewBindings.findChildViewById(rootView, id);
                                if (stateMessage != null) {
                                    // The cast needs the layout's root to be a FrameLayout; any
                                    // other root type throws ClassCastException here, not the
                                    // NullPointerException below.
                                    return new FragmentHomeBinding((FrameLayout) rootView, btnRetry,
                                            contentScroll, featuredList, loadingProgress, popularList,
                                            stateContainer, stateMessage);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; getResourceName turns the integer ID into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
