/*
 * Binds the dialog_select_countdown layout, whose root LinearLayout holds four TextViews named for
 * 10, 15, 30 and 60 second options. inflate creates the tree without attaching it first and passes
 * it to bind. bind finds each TextView by id and builds the binding only when all four are
 * present. The class sets no listeners or text, leaving that to its callers through the public
 * fields.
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

public final class DialogSelectCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tx10Sec;

  @NonNull
  public final TextView tx15Sec;

  @NonNull
  public final TextView tx30Sec;

  @NonNull
  public final TextView tx60Sec;

  private DialogSelectCountdownBinding(@NonNull LinearLayout rootView, @NonNull TextView tx10Sec,
      @NonNull TextView tx15Sec, @NonNull TextView tx30Sec, @NonNull TextView tx60Sec) {
    this.rootView = rootView;
    this.tx10Sec = tx10Sec;
    this.tx15Sec = tx15Sec;
    this.tx30Sec = tx30Sec;
    this.tx60Sec = tx60Sec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so attachToParent set to true with a
    // null parent cannot work.
    View root = inflater.inflate(R.layout.dialog_select_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCountdownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If tx_15_sec is missing, id is R.id.tx_15_sec at the break. tx_30_sec and tx_60_sec are then
    // never looked up, and the exception names tx_15_sec.
    missingId: {
      id = R.id.tx_10_sec;
      TextView tx10Sec = ViewBindings.findChildViewById(rootView, id);
      if (tx10Sec == null) {
        break missingId;
      }

      id = R.id.tx_15_sec;
      TextView tx15Sec = ViewBindings.findChildViewById(rootView, id);
      if (tx15Sec == null) {
        break missingId;
      }

      id = R.id.tx_30_sec;
      TextView tx30Sec = ViewBindings.findChildViewById(rootView, id);
      if (tx30Sec == null) {
        break missingId;
      }

      id = R.id.tx_60_sec;
      TextView tx60Sec = ViewBindings.findChildViewById(rootView, id);
      if (tx60Sec == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; calling bind on any other root type
      // throws ClassCastException here, after all four lookups have passed.
      return new DialogSelectCountdownBinding((LinearLayout) rootView, tx10Sec, tx15Sec, tx30Sec,
          tx60Sec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
