package app.velrania.teamlink.view;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of PollsFragment. The component plumbing every generated base repeats lives once in
 * TeamLinkFragment; this class names the injector, called once on first attach.
 */
public abstract class Hilt_PollsFragment<B extends ViewBinding> extends AbstractConferenceFragment<B> {
  @Override
  protected void inject() {
    ((PollsFragment_GeneratedInjector) generatedComponent()).injectPollsFragment(UnsafeCasts.<PollsFragment>unsafeCast(this));
  }
}
