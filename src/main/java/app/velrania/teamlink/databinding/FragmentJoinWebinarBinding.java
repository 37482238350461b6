/*
 * Gives the join-webinar screen typed access to its join button, username field, title text,
 * processing overlay and included toolbar. inflate creates the hierarchy from
 * R.layout.fragment_join_webinar and delegates to bind, which resolves each child by id and either
 * returns a fully populated binding or throws naming the first view it could not find.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentJoinWebinarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final EditText etUsername;

  /**
   * Stores the toolbar as a ToolbarDefaultBinding built from the include view, so code reaches
   * toolbar children through this nested binding.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView txWebinarTitle;

  @NonNull
  public final FrameLayout viewProcessing;

  private FragmentJoinWebinarBinding(@NonNull LinearLayout rootView, @NonNull Button btnJoin,
      @NonNull EditText etUsername, @NonNull ToolbarDefaultBinding includeToolbar,
      @NonNull LinearLayout rootLayout, @NonNull TextView txWebinarTitle,
      @NonNull FrameLayout viewProcessing) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.etUsername = etUsername;
    this.includeToolbar = includeToolbar;
    this.rootLayout = rootLayout;
    this.txWebinarTitle = txWebinarTitle;
    this.viewProcessing = viewProcessing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinWebinarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinWebinarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding afterwards means a null parent works only when
    // attachToParent is false; with true, addView is called on parent.
    View root = inflater.inflate(R.layout.fragment_join_webinar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinWebinarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so at a break it names the absent view. For example, a
    // hierarchy lacking tx_webinar_title passes the button, username and toolbar checks and exits
    // here with id equal to R.id.tx_webinar_title.
    missingId: {
      id = R.id.btn_join;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      // No lookup is done for rootLayout: it is the passed root cast to LinearLayout, so a root of
      // another type fails with ClassCastException rather than the missing-view exception.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tx_webinar_title;
      TextView txWebinarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txWebinarTitle == null) {
        break missingId;
      }

      id = R.id.view_processing;
      FrameLayout viewProcessing = ViewBindings.findChildViewById(rootView, id);
      if (viewProcessing == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so rootView and rootLayout end up
      // as the same object.
      return new FragmentJoinWebinarBinding((LinearLayout) rootView, btnJoin, etUsername,
          binding_includeToolbar, rootLayout, txWebinarTitle, viewProcessing);
    }
    // Reached only through a break; the successful path returns from inside the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
