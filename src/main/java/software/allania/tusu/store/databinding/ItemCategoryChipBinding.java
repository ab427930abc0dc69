/*
 * Wraps the inflated chip item layout so callers get its root and its single chip view as typed
 * final fields. The two inflate overloads build the view tree from the layout resource and hand
 * the result to bind, which can also be called directly on a view that was already inflated. bind
 * looks up the required child by id and fails with a NullPointerException naming that id if it is
 * absent.
 */
package software.allania.tusu.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;

import software.allania.tusu.store.R;

/**
 * ViewBinding for {@code item_category_chip.xml}.
 */
public final class ItemCategoryChipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chip chip;

  private ItemCategoryChipBinding(@NonNull FrameLayout rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   *
   * <p>The resource identifier of this layout is <code>R.layout.item_category_chip</code>
   * and can be accessed with {@code R.layout.item_category_chip}.
   *
   */
  @NonNull
  public static ItemCategoryChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent supplies layout params for the root, but attaching is done by hand so the
    // inflated root, not the parent, always reaches bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_category_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryChipBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labeled block and skips the return, so id still holds the lookup that
    // failed.
    missingId: {
      id = R.id.chip;
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new ItemCategoryChipBinding((FrameLayout) rootView, chip);
    }
    // The numeric id is turned into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
