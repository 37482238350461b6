/*
 * Binds the fragment_about layout and exposes two TextViews and five container views. The included
 * toolbar is wrapped in its own ToolbarDefaultBinding rather than exposed as a raw view. inflate
 * builds the tree and passes it to bind. bind resolves each child in a fixed order, builds the
 * nested toolbar binding as soon as its view is found, and returns only when all eight fields are
 * set. Any missing child ends bind with a NullPointerException that names it.
 */
package app.velrania.teamlink.databinding;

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

import app.velrania.teamlink.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the nested binding for the included toolbar layout; the toolbar's own views are
   * reached through this object, not through fields of this class.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final TextView tvBuild;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final FrameLayout viewChangeServer;

  @NonNull
  public final LinearLayout viewDeveloper;

  @NonNull
  public final FrameLayout viewLicense;

  @NonNull
  public final FrameLayout viewPrivacy;

  @NonNull
  public final FrameLayout viewTerms;

  /**
   * The views arrive in declaration order. The four FrameLayout parameters share a type, so a
   * swapped argument would still compile but would bind the wrong container.
   */
  private FragmentAboutBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull TextView tvBuild,
      @NonNull TextView tvVersion, @NonNull FrameLayout viewChangeServer,
      @NonNull LinearLayout viewDeveloper, @NonNull FrameLayout viewLicense,
      @NonNull FrameLayout viewPrivacy, @NonNull FrameLayout viewTerms) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.tvBuild = tvBuild;
    this.tvVersion = tvVersion;
    this.viewChangeServer = viewChangeServer;
    this.viewDeveloper = viewDeveloper;
    this.viewLicense = viewLicense;
    this.viewPrivacy = viewPrivacy;
    this.viewTerms = viewTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the root is added to it afterwards, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      // The include is found as a plain View because its concrete type is defined by the other
      // layout; ToolbarDefaultBinding.bind then wraps it.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before tv_build is searched, so if ToolbarDefaultBinding.bind
      // throws, none of the later lookups run.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.tv_build;
      TextView tvBuild = ViewBindings.findChildViewById(rootView, id);
      if (tvBuild == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_change_server;
      FrameLayout viewChangeServer = ViewBindings.findChildViewById(rootView, id);
      if (viewChangeServer == null) {
        break missingId;
      }

      id = R.id.view_developer;
      LinearLayout viewDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (viewDeveloper == null) {
        break missingId;
      }

      id = R.id.view_license;
      FrameLayout viewLicense = ViewBindings.findChildViewById(rootView, id);
      if (viewLicense == null) {
        break missingId;
      }

      id = R.id.view_privacy;
      FrameLayout viewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivacy == null) {
        break missingId;
      }

      id = R.id.view_terms;
      FrameLayout viewTerms = ViewBindings.findChildViewById(rootView, id);
      if (viewTerms == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after all eight lookups, including the
      // nested toolbar binding, have succeeded.
      return new FragmentAboutBinding((LinearLayout) rootView, binding_includeToolbar, tvBuild,
          tvVersion, viewChangeServer, viewDeveloper, viewLicense, viewPrivacy, viewTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
