/*
 * Binds the fragment_contact layout: a LinearLayout root with an included default toolbar, an
 * avatar ImageView, four TextViews and five FrameLayouts. bind wraps the included toolbar through
 * ToolbarDefaultBinding.bind, then finds each other child by id in a fixed order. At the first id
 * it cannot find, it throws a NullPointerException naming that id. The constructor receives every
 * view and only stores them.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding made from the include_toolbar view, so its children are reached through its own
   * fields.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  /**
   * An ImageView found under iv_avatar; a view of another class under that id makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPlan;

  /**
   * First of five FrameLayouts, found in this order: view_audio_call, view_chat, view_phone,
   * view_plan, view_video_call.
   */
  @NonNull
  public final FrameLayout viewAudioCall;

  @NonNull
  public final FrameLayout viewChat;

  @NonNull
  public final FrameLayout viewPhone;

  @NonNull
  public final FrameLayout viewPlan;

  @NonNull
  public final FrameLayout viewVideoCall;

  private FragmentContactBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull ImageView ivAvatar,
      @NonNull TextView tvEmail, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvPlan, @NonNull FrameLayout viewAudioCall, @NonNull FrameLayout viewChat,
      @NonNull FrameLayout viewPhone, @NonNull FrameLayout viewPlan,
      @NonNull FrameLayout viewVideoCall) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.ivAvatar = ivAvatar;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvPlan = tvPlan;
    this.viewAudioCall = viewAudioCall;
    this.viewChat = viewChat;
    this.viewPhone = viewPhone;
    this.viewPlan = viewPlan;
    this.viewVideoCall = viewVideoCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the root passed to bind is the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs before any other lookup, so an exception from the toolbar binding is raised before a
      // missing avatar or text view is reported.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.view_audio_call;
      FrameLayout viewAudioCall = ViewBindings.findChildViewById(rootView, id);
      if (viewAudioCall == null) {
        break missingId;
      }

      id = R.id.view_chat;
      FrameLayout viewChat = ViewBindings.findChildViewById(rootView, id);
      if (viewChat == null) {
        break missingId;
      }

      id = R.id.view_phone;
      FrameLayout viewPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewPhone == null) {
        break missingId;
      }

      id = R.id.view_plan;
      FrameLayout viewPlan = ViewBindings.findChildViewById(rootView, id);
      if (viewPlan == null) {
        break missingId;
      }

      id = R.id.view_video_call;
      FrameLayout viewVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoCall == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout top view; after all eleven lookups succeed, another
      // type throws ClassCastException here.
      return new FragmentContactBinding((LinearLayout) rootView, binding_includeToolbar, ivAvatar,
          tvEmail, tvName, tvPhone, tvPlan, viewAudioCall, viewChat, viewPhone, viewPlan,
          viewVideoCall);
    }
    // For example, with all views up to tv_plan present and view_audio_call missing, id holds
    // R.id.view_audio_call and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
