/*
 * Wraps the toolbar_login layout, whose root Toolbar is the only view it exposes; bind checks the
 * root for null and casts it, with no child lookups. Both inflate overloads end in bind, and
 * toolbarLogin and getRoot return the same object.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import app.velrania.teamlink.R;

/**
 * A view binding for `toolbar_login.xml` layout, whose root is the Toolbar with ID toolbar_login.
 */
public final class ToolbarLoginBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbarLogin;

  private ToolbarLoginBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarLogin) {
    this.rootView = rootView;
    this.toolbarLogin = toolbarLogin;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflation logic of view binding object, relies on the `R.layout.toolbar_login` ResourceId.
   */
  @NonNull
  public static ToolbarLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflating with attach false, so the value passed to bind is
    // the inflated root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLoginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Toolbar makes this cast throw ClassCastException.
    Toolbar toolbarLogin = (Toolbar) rootView;

    return new ToolbarLoginBinding((Toolbar) rootView, toolbarLogin);
  }
}
