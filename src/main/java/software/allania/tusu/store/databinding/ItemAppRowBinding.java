/*
 * Wraps one row view from R.layout.item_app_row: a FrameLayout with a TextView, plus four more
 * TextViews, under a LinearLayout root. Each inflate call creates a new view tree and a new
 * binding, so separate rows never share field references. bind looks up the six child IDs in order
 * and builds the binding only when all are found; otherwise it throws with the missing ID's name.
 * The fields are final, so one binding always points at the views of the row it was built from.
 */
package software.allania.tusu.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import software.allania.tusu.store.R;

/**
 * ViewBinding for {@code item_app_row.xml}.
 */
public final class ItemAppRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout iconBg;
    @NonNull
    public final TextView iconLetter;
    @NonNull
    public final TextView textCategory;
    @NonNull
    public final TextView textDeveloper;
    @NonNull
    public final TextView textMeta;
    @NonNull
    public final TextView textName;

    /**
     * Called only from bind once all six lookups succeeded; it stores the references as given,
     * without checks.
     */
    private ItemAppRowBinding(@NonNull LinearLayout rootView,
                              @NonNull FrameLayout iconBg,
                              @NonNull TextView iconLetter,
                              @NonNull TextView textCategory,
                              @NonNull TextView textDeveloper,
                              @NonNull TextView textMeta,
                              @NonNull TextView textName) {
        this.rootView = rootView;
        this.iconBg = iconBg;
        this.iconLetter = iconLetter;
        this.textCategory = textCategory;
        this.textDeveloper = textDeveloper;
        this.textMeta = textMeta;
        this.textName = textName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout passed to bind, the same view that holds all six bound
        // children.
        return rootView;
    }

    @NonNull
    public static ItemAppRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAppRowBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Passing parent with false lets the root's XML layout params be made for that parent
        // while the inflater still returns the row itself; it is attached only if attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_app_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppRowBinding bind(@NonNull View rootView) {
        // Lookups run iconBg, iconLetter, textCategory, textDeveloper, textMeta, textName. id
        // tracks the current one, so the error names the first missing ID. For example, a row
        // lacking textMeta and textName fails after four successful lookups and names textMeta.
        int id = R.id.iconBg;
        FrameLayout iconBg = ViewBindings.findChildViewById(rootView, id);
        if (iconBg != null) {
            id = R.id.iconLetter;
            TextView iconLetter = ViewBindings.findChildViewById(rootView, id);
            if (iconLetter != null) {
                id = R.id.textCategory;
                TextView textCategory = ViewBindings.findChildViewById(rootView, id);
                if (textCategory != null) {
                    id = R.id.textDeveloper;
                    TextView textDeveloper = ViewBindings.findChildViewById(rootView, id);
                    if (textDeveloper != null) {
                        id = R.id.textMeta;
                        TextView textMeta = ViewBindings.findChildViewById(rootView, id);
                        if (textMeta != null) {
                            id = R.id.textName;
                            TextView textName = ViewBindings.findChildViewById(rootView, id);
                            if (textName != null) {
                                // Casting the root to LinearLayout requires the row layout's top
                                // element to be one; another root type throws ClassCastException
                                // here.
                                return new ItemAppRowBinding((LinearLayout) rootView, iconBg,
                                        iconLetter, textCategory, textDeveloper, textMeta, textName);
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup; the message gives the resource name of the ID held
        // in id.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
