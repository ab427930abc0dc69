/*
 * Wraps the inflated featured card layout, exposing its root, background frame and three text
 * views as typed final fields. The inflate overloads create the view tree from the layout resource
 * and pass its root to bind, which can also be called on a view inflated elsewhere. bind resolves
 * each required child by id in a fixed order and builds the binding only when all four are found.
 * Otherwise it throws a NullPointerException naming the first id that could not be found.
 */
package software.allania.tusu.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import software.allania.tusu.store.R;

/**
 * ViewBinding for {@code item_featured_card.xml}.
 */
public final class ItemFeaturedCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardBg;

  @NonNull
  public final TextView textRating;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  private ItemFeaturedCardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardBg,
      @NonNull TextView textRating, @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.textRating = textRating;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   *
   * <p>The resource identifier of this layout is <code>R.layout.item_featured_card</code>
   * and can be accessed with {@code R.layout.item_featured_card}.
   *
   */
  @NonNull
  public static ItemFeaturedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for its layout params but not attached here, so bind
    // always gets the layout root itself; a null parent with attachToParent true would fail at
    // addView.
    View root = inflater.inflate(R.layout.item_featured_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at that view's id; for example, if cardBg is
    // found but textRating is not, the error names textRating and the later ids are never checked.
    missingId: {
      id = R.id.cardBg;
      FrameLayout cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.textRating;
      TextView textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the layout's outermost view to be a FrameLayout, separate from the
      // cardBg child.
      return new ItemFeaturedCardBinding((FrameLayout) rootView, cardBg, textRating, textSubtitle,
          textTitle);
    }
    // The id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
