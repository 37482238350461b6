package app.velrania.teamlink.view;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of TimezoneFragment. The component plumbing every generated base repeats lives once in
 * TeamLinkFragment; this class names the injector, called once on first attach.
 */
public abstract class Hilt_TimezoneFragment<B extends ViewBinding> extends TeamLinkFragment<B> {
  @Override
  protected void inject() {
    ((TimezoneFragment_GeneratedInjector) generatedComponent()).injectTimezoneFragment(UnsafeCasts.<TimezoneFragment>unsafeCast(this));
  }
}
