/*
 * Gives typed access to the categories screen layout. inflate builds R.layout.fragment_categories,
 * and bind finds two RecyclerViews and a TextView under the root, then builds the binding with the
 * root cast to LinearLayout. A binding exists only when all three views were found, so its fields
 * are never null and always point into the live tree.
 */
package software.allania.tusu.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import software.allania.tusu.store.R;

/**
 * ViewBinding for {@code fragment_categories.xml}.
 */
public final class FragmentCategoriesBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView appList;
    /**
     * A second RecyclerView, distinct from appList; the two are found under different IDs, and a
     * view carries only one ID, so they never refer to the same view.
     */
    @NonNull
    public final RecyclerView categoryChips;
    @NonNull
    public final TextView emptyView;

    private FragmentCategoriesBinding(@NonNull LinearLayout rootView,
                                      @NonNull RecyclerView appList,
                                      @NonNull RecyclerView categoryChips,
                                      @NonNull TextView emptyView) {
        this.rootView = rootView;
        this.appList = appList;
        this.categoryChips = categoryChips;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Passes parent only for layout params and false for attachment, so the result is the
        // layout root; attaching, if asked for, happens afterward through addView.
        View root = inflater.inflate(R.layout.fragment_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoriesBinding bind(@NonNull View rootView) {
        // Lookups run in the order appList, categoryChips, emptyView. The first ID that yields
        // null stops the chain and is named in the message. For example, a layout lacking only
        // emptyView fails with that name after both lists were found.
        int id = R.id.appList;
        RecyclerView appList = ViewBindings.findChildViewById(rootView, id);
        if (appList != null) {
            id = R.id.categoryChips;
            RecyclerView categoryChips = ViewBindings.findChildViewById(rootView, id);
            if (categoryChips != null) {
                id = R.id.emptyView;
                TextView emptyView = ViewBindings.findChildViewById(rootView, id);
                if (emptyView != null) {
                    // Casting the root to LinearLayout requires the layout file's top element to
                    // be one; otherwise this line throws ClassCastException.
                    return new FragmentCategoriesBinding((LinearLayout) rootView, appList,
                            categoryChips, emptyView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
