/*
 * Holds typed references to the views of the app detail layout, so callers reach each one without
 * an ID lookup of their own. Both inflate overloads build the view tree from
 * R.layout.activity_app_detail and pass it to bind. bind looks up fifteen child views by their
 * R.id values and hands them, with the root cast to CoordinatorLayout, to the private constructor.
 * The result is a binding whose fields are all final and non-null, and getRoot returns the same
 * root that bind received. If any child ID is absent, bind throws rather than returning a partly
 * filled binding.
 */
package software.allania.tusu.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import software.allania.tusu.store.R;

/**
 * ViewBinding for {@code activity_app_detail.xml}.
 */
public final class ActivityAppDetailBinding implements ViewBinding {

    /**
     * Root view given to bind; it is private, so callers reach it only through getRoot, already
     * typed as CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each public field is the view whose R.id has the same name, found by bind. Because bind
     * constructs the binding only after every lookup succeeded, none of these fields is null once
     * a binding exists.
     */
    @NonNull
    public final MaterialButton btnInstall;
    /**
     * Declared as FrameLayout: bind assigns the view found at R.id.iconBg to a FrameLayout
     * variable, so a view of another class at that ID fails with ClassCastException during bind.
     */
    @NonNull
    public final FrameLayout iconBg;
    @NonNull
    public final TextView iconLetter;
    /**
     * A plain reference into the live tree, not a copy; changes made through it, such as to its
     * progress or visibility, show directly in the inflated layout.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView textCategory;
    @NonNull
    public final TextView textDeveloper;
    @NonNull
    public final TextView textDownloads;
    @NonNull
    public final TextView textFullDesc;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textProgress;
    @NonNull
    public final TextView textRating;
    @NonNull
    public final TextView textShortDesc;
    @NonNull
    public final TextView textSize;
    @NonNull
    public final TextView textVersion;
    /**
     * Found by ID like the others; it is the last lookup in bind, so it is named in the error only
     * when all fourteen earlier views were found.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Only bind calls this private constructor, so the non-null guarantee on the fields rests
     * entirely on bind's checks; nothing is validated here.
     */
    private ActivityAppDetailBinding(@NonNull CoordinatorLayout rootView,
                                     @NonNull MaterialButton btnInstall,
                                     @NonNull FrameLayout iconBg,
                                     @NonNull TextView iconLetter,
                                     @NonNull ProgressBar progressBar,
                                     @NonNull TextView textCategory,
                                     @NonNull TextView textDeveloper,
                                     @NonNull TextView textDownloads,
                                     @NonNull TextView textFullDesc,
                                     @NonNull TextView textName,
                                     @NonNull TextView textProgress,
                                     @NonNull TextView textRating,
                                     @NonNull TextView textShortDesc,
                                     @NonNull TextView textSize,
                                     @NonNull TextView textVersion,
                                     @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.btnInstall = btnInstall;
        this.iconBg = iconBg;
        this.iconLetter = iconLetter;
        this.progressBar = progressBar;
        this.textCategory = textCategory;
        this.textDeveloper = textDeveloper;
        this.textDownloads = textDownloads;
        this.textFullDesc = textFullDesc;
        this.textName = textName;
        this.textProgress = textProgress;
        this.textRating = textRating;
        this.textShortDesc = textShortDesc;
        this.textSize = textSize;
        this.textVersion = textVersion;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same CoordinatorLayout instance that bind received; the narrower return type
     * spares callers a cast from View.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout_ attributes from the XML are
     * not resolved against any parent.
     */
    @NonNull
    public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Always passes false to the inflater, even when attachToParent is true. The parent is
        // supplied only so the root's layout params are made for it, and the returned view is the
        // layout's own root; with true, LayoutInflater would return the parent instead.
        View root = inflater.inflate(R.layout.activity_app_detail, parent, false);
        // Attachment is done before bind, but bind searches only from root, so the parent's other
        // children never affect the lookups.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds to an existing tree by checking each required ID in a fixed order, nesting one if per
     * view. The id variable is overwritten before every lookup, so when a check fails it still
     * holds the ID that was not found. For example, if both textName and toolbar are missing,
     * textName is checked first, the chain stops there, and the message names textName.
     */
    @NonNull
    public static ActivityAppDetailBinding bind(@NonNull View rootView) {
        int id = R.id.btnInstall;
        MaterialButton btnInstall = ViewBindings.findChildViewById(rootView, id);
        if (btnInstall != null) {
            id = R.id.iconBg;
            FrameLayout iconBg = ViewBindings.findChildViewById(rootView, id);
            if (iconBg != null) {
                id = R.id.iconLetter;
                TextView iconLetter = ViewBindings.findChildViewById(rootView, id);
                if (iconLetter != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = R.id.textCategory;
                        TextView textCategory = ViewBindings.findChildViewById(rootView, id);
                        if (textCategory != null) {
                            id = R.id.textDeveloper;
                            TextView textDeveloper = ViewBindings.findChildViewById(rootView, id);
                            if (textDeveloper != null) {
                                id = R.id.textDownloads;
                                TextView textDownloads = ViewBindings.findChildViewById(rootView, id);
                                if (textDownloads != null) {
                                    id = R.id.textFullDesc;
                                    TextView textFullDesc = ViewBindings.findChildViewById(rootView, id);
                                    if (textFullDesc != null) {
                                        id = R.id.textName;
                                        TextView textName = ViewBindings.findChildViewById(rootView, id);
                                        if (textName != null) {
                                            id = R.id.textProgress;
                                            TextView textProgress = ViewBindings.findChildViewById(rootView, id);
                                            if (textProgress != null) {
                                                id = R.id.textRating;
                                                TextView textRating = ViewBindings.findChildViewById(rootView, id);
                                                if (textRating != null) {
                                                    id = R.id.textShortDesc;
                                                    TextView textShortDesc = ViewBindings.findChildViewById(rootView, id);
                                                    if (textShortDesc != null) {
                                                        id = R.id.textSize;
                                                        TextView textSize = ViewBindings.findChildViewById(rootView, id);
                                                        if (textSize != null) {
                                                            id = R.id.textVersion;
                                                            TextView textVersion = ViewBindings.findChildViewById(rootView, id);
                                                            if (textVersion != null) {
                                                                id = R.id.toolbar;
                                                                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                if (toolbar != null) {
                                                                    // The cast assumes the layout's root is a
                                                                    // CoordinatorLayout; a root of another type ends in
                                                                    // ClassCastException instead of the
                                                                    // NullPointerException below.
                                                                    return new ActivityAppDetailBinding(
                                                                            (CoordinatorLayout) rootView,
                                                                            btnInstall, iconBg, iconLetter,
                                                                            progressBar, textCategory, textDeveloper,
                                                                            textDownloads, textFullDesc, textName,
                                                                            textProgress, textRating, textShortDesc,
                                                                            textSize, textVersion, toolbar);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since every full success returns earlier.
        // getResourceName turns the numeric ID into its package:type/entry name so the message is
        // readable.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
