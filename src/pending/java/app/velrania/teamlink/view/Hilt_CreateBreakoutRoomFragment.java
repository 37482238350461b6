package app.velrania.teamlink.view;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of CreateBreakoutRoomFragment. The component plumbing every generated base repeats lives once in
 * TeamLinkFragment; this class names the injector, called once on first attach.
 */
public abstract class Hilt_CreateBreakoutRoomFragment<B extends ViewBinding> extends AbstractConferenceFragment<B> {
  @Override
  protected void inject() {
    ((CreateBreakoutRoomFragment_GeneratedInjector) generatedComponent()).injectCreateBreakoutRoomFragment(UnsafeCasts.<CreateBreakoutRoomFragment>unsafeCast(this));
  }
}
