/*
 * Gives typed access to the search screen layout. inflate builds R.layout.fragment_search and
 * passes it to bind, which finds a TextView, a RecyclerView and an EditText. bind then constructs
 * the binding with the root cast to LinearLayout. The fields are final and set only after all
 * three lookups succeed, so none is null.
 */
package software.allania.tusu.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import software.allania.tusu.store.R;

/**
 * ViewBinding for {@code fragment_search.xml}.
 */
public final class FragmentSearchBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyView;
    @NonNull
    public final RecyclerView resultsList;
    /**
     * Declared as EditText: bind assigns the view found at R.id.searchInput to an EditText
     * variable, so a view of another class at that ID fails with ClassCastException during bind.
     */
    @NonNull
    public final EditText searchInput;

    private FragmentSearchBinding(@NonNull LinearLayout rootView,
                                  @NonNull TextView emptyView,
                                  @NonNull RecyclerView resultsList,
                                  @NonNull EditText searchInput) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.resultsList = resultsList;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // parent is used only for layout params; passing false makes the inflater return the
        // layout root, which addView attaches when requested.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        // Checks emptyView, then resultsList, then searchInput. If emptyView is missing, the chain
        // stops at once and the message names emptyView, whatever the other two are.
        int id = R.id.emptyView;
        TextView emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView != null) {
            id = R.id.resultsList;
            RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
            if (resultsList != null) {
                id = R.id.searchInput;
                EditText searchInput = ViewBindings.findChildViewById(rootView, id);
                if (searchInput != null) {
                    // Casting the root to LinearLayout assumes the layout's top element is one; if
                    // it is not, this throws ClassCastException.
                    return new FragmentSearchBinding((LinearLayout) rootView, emptyView,
                            resultsList, searchInput);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
