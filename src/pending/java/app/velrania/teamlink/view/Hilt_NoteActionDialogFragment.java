package app.velrania.teamlink.view;

import android.content.Context;

import androidx.annotation.CallSuper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of NoteActionDialogFragment: fills its injected fields from the fragment component the first time it is
 * attached. The dialog uses no view models or Hilt views, so it needs only this part of a
 * generated base.
 */
public abstract class Hilt_NoteActionDialogFragment extends BottomSheetDialogFragment {
  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    if (!injected) {
      injected = true;
      ((NoteActionDialogFragment_GeneratedInjector) new FragmentComponentManager(this).generatedComponent()).injectNoteActionDialogFragment(UnsafeCasts.<NoteActionDialogFragment>unsafeCast(this));
    }
  }
}
