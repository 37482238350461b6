package app.velrania.teamlink.view;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.fragment.app.DialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of GroupMembersDialogFragment: fills its injected fields from the fragment component the first time it is
 * attached. The dialog uses no view models or Hilt views, so it needs only this part of a
 * generated base.
 */
public abstract class Hilt_GroupMembersDialogFragment extends DialogFragment {
  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    if (!injected) {
      injected = true;
      ((GroupMembersDialogFragment_GeneratedInjector) new FragmentComponentManager(this).generatedComponent()).injectGroupMembersDialogFragment(UnsafeCasts.<GroupMembersDialogFragment>unsafeCast(this));
    }
  }
}
