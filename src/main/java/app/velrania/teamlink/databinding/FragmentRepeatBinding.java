/*
 * Turns the repeat-choice layout into typed references: a LinearLayout root, a toolbar include,
 * and six TextViews running from not repeating to every month. Both inflate overloads build the
 * view tree from the layout resource and hand it to bind. bind looks up each child by id in a
 * fixed order and wraps the toolbar in its own binding. It then either returns a holder of final
 * references or throws an exception that names the first view it could not find.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentRepeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding, not a View, so the toolbar's own views are reached through its
   * fields.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final TextView tvEveryMonth;

  @NonNull
  public final TextView tvEveryTwoWeeks;

  @NonNull
  public final TextView tvEveryWeek;

  @NonNull
  public final TextView tvEveryWeekday;

  @NonNull
  public final TextView tvEveryday;

  @NonNull
  public final TextView tvNotRepeat;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentRepeatBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull TextView tvEveryMonth,
      @NonNull TextView tvEveryTwoWeeks, @NonNull TextView tvEveryWeek,
      @NonNull TextView tvEveryWeekday, @NonNull TextView tvEveryday,
      @NonNull TextView tvNotRepeat) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.tvEveryMonth = tvEveryMonth;
    this.tvEveryTwoWeeks = tvEveryTwoWeeks;
    this.tvEveryWeek = tvEveryWeek;
    this.tvEveryWeekday = tvEveryWeekday;
    this.tvEveryday = tvEveryday;
    this.tvNotRepeat = tvNotRepeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: the parent only supplies layout params, and attaching is
    // done by hand below. This keeps the returned root the inflated layout rather than the parent.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepeatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // A failed lookup breaks out of this block to the throw. Because lookups run in order, a
    // layout missing both tv_every_week and tv_everyday reports only tv_every_week.
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The include is first found as a plain View and then passed to the toolbar binding's bind,
      // which does its own lookups inside it.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.tv_every_month;
      TextView tvEveryMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvEveryMonth == null) {
        break missingId;
      }

      id = R.id.tv_every_two_weeks;
      TextView tvEveryTwoWeeks = ViewBindings.findChildViewById(rootView, id);
      if (tvEveryTwoWeeks == null) {
        break missingId;
      }

      id = R.id.tv_every_week;
      TextView tvEveryWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvEveryWeek == null) {
        break missingId;
      }

      id = R.id.tv_every_weekday;
      TextView tvEveryWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvEveryWeekday == null) {
        break missingId;
      }

      id = R.id.tv_everyday;
      TextView tvEveryday = ViewBindings.findChildViewById(rootView, id);
      if (tvEveryday == null) {
        break missingId;
      }

      id = R.id.tv_not_repeat;
      TextView tvNotRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvNotRepeat == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with
      // ClassCastException even after all lookups succeed.
      return new FragmentRepeatBinding((LinearLayout) rootView, binding_includeToolbar,
          tvEveryMonth, tvEveryTwoWeeks, tvEveryWeek, tvEveryWeekday, tvEveryday, tvNotRepeat);
    }
    // getResourceName turns the int id of the last attempted lookup back into a readable
    // "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
