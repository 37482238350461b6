/*
 * Turns the schedule detail layout into typed references: a LinearLayout root, share and start
 * Buttons, a toolbar include, and TextViews for meeting id, name, password, repeat and time. The
 * inflate overloads create the tree from the layout resource and route it through bind. bind finds
 * each view by id, checking the two buttons first and the time text last. It builds the holder
 * only when all nine references resolve and throws naming the first absent id otherwise.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentScheduleDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnStart;

  /**
   * The toolbar here uses a different binding type from the repeat screen, so its inner views
   * differ too.
   */
  @NonNull
  public final ToolbarContactBinding includeToolbar;

  @NonNull
  public final TextView tvMeetingId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvTime;

  /**
   * The constructor is private so that instances exist only through bind's full set of checks.
   */
  private FragmentScheduleDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnShare,
      @NonNull Button btnStart, @NonNull ToolbarContactBinding includeToolbar,
      @NonNull TextView tvMeetingId, @NonNull TextView tvName, @NonNull TextView tvPassword,
      @NonNull TextView tvRepeat, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.btnStart = btnStart;
    this.includeToolbar = includeToolbar;
    this.tvMeetingId = tvMeetingId;
    this.tvName = tvName;
    this.tvPassword = tvPassword;
    this.tvRepeat = tvRepeat;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no container: no parent layout params, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater, so it always returns the
    // layout's own root. When attaching is requested, addView is called on the parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.fragment_schedule_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // The first null lookup jumps past the return to the exception. Since btn_share is checked
    // first, a layout missing both buttons reports btn_share and never reaches btn_start.
    missingId: {
      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Only the include's root is looked up here; resolving the toolbar's children is left to
      // that binding's bind.
      ToolbarContactBinding binding_includeToolbar = ToolbarContactBinding.bind(includeToolbar);

      id = R.id.tv_meeting_id;
      TextView tvMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All lookups succeeded at this point, but the cast still requires the root view itself to
      // be a LinearLayout.
      return new FragmentScheduleDetailBinding((LinearLayout) rootView, btnShare, btnStart,
          binding_includeToolbar, tvMeetingId, tvName, tvPassword, tvRepeat, tvTime);
    }
    // id still holds the lookup that failed, which gives the message a name such as
    // package:id/tv_time rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
