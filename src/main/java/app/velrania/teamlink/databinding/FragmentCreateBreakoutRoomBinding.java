/*
 * Binds the fragment_create_breakout_room layout to typed final fields: a number field with minus
 * and plus icons, a toolbar binding, a tips row, three radio buttons and a text view. Both inflate
 * methods end in bind, which checks the nine ids in a fixed order, starting with et_br_numbers
 * before the toolbar include, and throws a NullPointerException naming the first missing id. The
 * class only holds references; reading the number, reacting to the icons or choosing a radio
 * button is left to the code that uses the binding.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentCreateBreakoutRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain EditText; the binding stores no number itself, so the current value has to be
   * read from this view's text.
   */
  @NonNull
  public final EditText etBrNumbers;

  /**
   * Binding of the included toolbar, of the type used for this include, made from the include's
   * view during bind.
   */
  @NonNull
  public final ToolbarScheduleMeetingBinding includeToolbar;

  @NonNull
  public final ImageView ivBrMinus;

  @NonNull
  public final ImageView ivBrPlus;

  @NonNull
  public final LinearLayout llOldVersionTips;

  /**
   * Three separate RadioButton fields; this class does nothing to link them or to track which one
   * is checked.
   */
  @NonNull
  public final RadioButton rbAutomatically;

  @NonNull
  public final RadioButton rbManually;

  @NonNull
  public final RadioButton rbParticipantChoose;

  @NonNull
  public final TextView txNumPerRoom;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a view.
   */
  private FragmentCreateBreakoutRoomBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etBrNumbers, @NonNull ToolbarScheduleMeetingBinding includeToolbar,
      @NonNull ImageView ivBrMinus, @NonNull ImageView ivBrPlus,
      @NonNull LinearLayout llOldVersionTips, @NonNull RadioButton rbAutomatically,
      @NonNull RadioButton rbManually, @NonNull RadioButton rbParticipantChoose,
      @NonNull TextView txNumPerRoom) {
    this.rootView = rootView;
    this.etBrNumbers = etBrNumbers;
    this.includeToolbar = includeToolbar;
    this.ivBrMinus = ivBrMinus;
    this.ivBrPlus = ivBrPlus;
    this.llOldVersionTips = llOldVersionTips;
    this.rbAutomatically = rbAutomatically;
    this.rbManually = rbManually;
    this.rbParticipantChoose = rbParticipantChoose;
    this.txNumPerRoom = txNumPerRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateBreakoutRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is then added to it.
   */
  @NonNull
  public static FragmentCreateBreakoutRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attachToRoot
    // is false, so attaching happens in the branch below.
    View root = inflater.inflate(R.layout.fragment_create_breakout_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateBreakoutRoomBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The number field is checked first, so if it and the toolbar are both missing, the error
      // names et_br_numbers.
      id = R.id.et_br_numbers;
      EditText etBrNumbers = ViewBindings.findChildViewById(rootView, id);
      if (etBrNumbers == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built right after its view is found, before the icons and radio
      // buttons are checked.
      ToolbarScheduleMeetingBinding binding_includeToolbar = ToolbarScheduleMeetingBinding.bind(includeToolbar);

      id = R.id.iv_br_minus;
      ImageView ivBrMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivBrMinus == null) {
        break missingId;
      }

      id = R.id.iv_br_plus;
      ImageView ivBrPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivBrPlus == null) {
        break missingId;
      }

      id = R.id.ll_old_version_tips;
      LinearLayout llOldVersionTips = ViewBindings.findChildViewById(rootView, id);
      if (llOldVersionTips == null) {
        break missingId;
      }

      id = R.id.rb_automatically;
      RadioButton rbAutomatically = ViewBindings.findChildViewById(rootView, id);
      if (rbAutomatically == null) {
        break missingId;
      }

      id = R.id.rb_manually;
      RadioButton rbManually = ViewBindings.findChildViewById(rootView, id);
      if (rbManually == null) {
        break missingId;
      }

      id = R.id.rb_participantChoose;
      RadioButton rbParticipantChoose = ViewBindings.findChildViewById(rootView, id);
      if (rbParticipantChoose == null) {
        break missingId;
      }

      id = R.id.tx_num_per_room;
      TextView txNumPerRoom = ViewBindings.findChildViewById(rootView, id);
      if (txNumPerRoom == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root is cast here, so a root of
      // another type fails with a ClassCastException only after every id is present.
      return new FragmentCreateBreakoutRoomBinding((LinearLayout) rootView, etBrNumbers,
          binding_includeToolbar, ivBrMinus, ivBrPlus, llOldVersionTips, rbAutomatically, rbManually,
          rbParticipantChoose, txNumPerRoom);
    }
    // id still holds the failed lookup. For example, if rb_manually is absent, the seven earlier
    // checks pass and the message ends with the resource name of rb_manually.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
