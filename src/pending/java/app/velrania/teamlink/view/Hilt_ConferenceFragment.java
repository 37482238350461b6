package app.velrania.teamlink.view;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ConferenceFragment. The component plumbing every generated base repeats lives once in
 * TeamLinkFragment; this class names the injector, called once on first attach.
 */
public abstract class Hilt_ConferenceFragment<B extends ViewBinding> extends AbstractConferenceFragment<B> {
  @Override
  protected void inject() {
    ((ConferenceFragment_GeneratedInjector) generatedComponent()).injectConferenceFragment(UnsafeCasts.<ConferenceFragment>unsafeCast(this));
  }
}
