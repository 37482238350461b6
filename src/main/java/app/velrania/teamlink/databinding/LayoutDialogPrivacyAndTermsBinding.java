/*
 * Holds typed references into the privacy-and-terms dialog layout: a RelativeLayout root with the
 * TextViews title and tvTerms. inflate builds the view tree and hands it to bind. bind resolves
 * each child in a fixed order and throws on the first one it cannot find, so a constructed binding
 * never holds a null view.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class LayoutDialogPrivacyAndTermsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTerms;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private LayoutDialogPrivacyAndTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView title, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.title = title;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPrivacyAndTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPrivacyAndTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_privacy_and_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPrivacyAndTermsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, and a break leaves it on the failing id. Example: if
    // title exists but tv_terms does not, id ends as R.id.tv_terms and the exception names
    // tv_terms.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      return new LayoutDialogPrivacyAndTermsBinding((RelativeLayout) rootView, title, tvTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
