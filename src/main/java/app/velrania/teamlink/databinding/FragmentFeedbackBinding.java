/*
 * Maps the feedback screen's layout onto one object holding its rate and send buttons, log
 * checkbox, feedback text field, satisfied and dissatisfied options, and default toolbar. Callers
 * either inflate a fresh tree or bind an existing one; both paths end in bind. bind looks up nine
 * children by id in a fixed order and returns the binding only if every one is found. On the first
 * missing id it stops and throws a NullPointerException carrying that id's resource name, so the
 * object is never built with a null field.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final CheckBox cbLog;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final TextView tvDissatisfied;

  @NonNull
  public final TextView tvSatisfied;

  @NonNull
  public final FrameLayout viewDissatisfied;

  @NonNull
  public final FrameLayout viewSatisfied;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private FragmentFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnRate,
      @NonNull Button btnSend, @NonNull CheckBox cbLog, @NonNull EditText etFeedback,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull TextView tvDissatisfied,
      @NonNull TextView tvSatisfied, @NonNull FrameLayout viewDissatisfied,
      @NonNull FrameLayout viewSatisfied) {
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.btnSend = btnSend;
    this.cbLog = cbLog;
    this.etFeedback = etFeedback;
    this.includeToolbar = includeToolbar;
    this.tvDissatisfied = tvDissatisfied;
    this.tvSatisfied = tvSatisfied;
    this.viewDissatisfied = viewDissatisfied;
    this.viewSatisfied = viewSatisfied;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent still shapes the root's layout params; the root is
    // added by the explicit addView below only when the caller asks, and the parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, from btn_rate to view_satisfied, and that order decides which
      // id is reported when several are absent.
      id = R.id.btn_rate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cb_log;
      CheckBox cbLog = ViewBindings.findChildViewById(rootView, id);
      if (cbLog == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Unlike the other children, the include is fetched as a plain View and then turned into a
      // ToolbarDefaultBinding for typed access to the toolbar's contents.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.tv_dissatisfied;
      TextView tvDissatisfied = ViewBindings.findChildViewById(rootView, id);
      if (tvDissatisfied == null) {
        break missingId;
      }

      id = R.id.tv_satisfied;
      TextView tvSatisfied = ViewBindings.findChildViewById(rootView, id);
      if (tvSatisfied == null) {
        break missingId;
      }

      id = R.id.view_dissatisfied;
      FrameLayout viewDissatisfied = ViewBindings.findChildViewById(rootView, id);
      if (viewDissatisfied == null) {
        break missingId;
      }

      id = R.id.view_satisfied;
      FrameLayout viewSatisfied = ViewBindings.findChildViewById(rootView, id);
      if (viewSatisfied == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type causes a
      // ClassCastException rather than the missing-view error.
      return new FragmentFeedbackBinding((LinearLayout) rootView, btnRate, btnSend, cbLog,
          etFeedback, binding_includeToolbar, tvDissatisfied, tvSatisfied, viewDissatisfied,
          viewSatisfied);
    }
    // Reached only by a break. For example, if cb_log is absent, the checks before it have passed
    // and the later ones never run, so the message names cb_log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
