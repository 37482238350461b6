/*
 * Binds the add-people toolbar layout, whose root is a Toolbar holding one required TextView.
 * inflate builds the tree and passes it to bind. bind resolves the TextView and exposes the root
 * twice: privately through getRoot and publicly as toolbarDefault.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ToolbarAddPeopleBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Same object as rootView, kept as a public field so callers can reach the Toolbar without
   * calling getRoot.
   */
  @NonNull
  public final Toolbar toolbarDefault;

  @NonNull
  public final TextView tvAddPeople;

  private ToolbarAddPeopleBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarDefault,
      @NonNull TextView tvAddPeople) {
    this.rootView = rootView;
    this.toolbarDefault = toolbarDefault;
    this.tvAddPeople = tvAddPeople;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAddPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ToolbarAddPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_add_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, the error is thrown inline instead of through a labelled block. The root
   * cast comes first, so a non-Toolbar root fails with ClassCastException before tv_add_people is
   * looked up.
   */
  @NonNull
  public static ToolbarAddPeopleBinding bind(@NonNull View rootView) {
    Toolbar toolbarDefault = (Toolbar) rootView;

    int id = R.id.tv_add_people;
    TextView tvAddPeople = ViewBindings.findChildViewById(rootView, id);
    if (tvAddPeople == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ToolbarAddPeopleBinding((Toolbar) rootView, toolbarDefault, tvAddPeople);
  }
}
