package app.velrania.teamlink.view;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ScheduleMeetingFragment2. The component plumbing every generated base repeats lives once in
 * TeamLinkFragment; this class names the injector, called once on first attach.
 */
public abstract class Hilt_ScheduleMeetingFragment2<B extends ViewBinding> extends TeamLinkFragment<B> {
  @Override
  protected void inject() {
    ((ScheduleMeetingFragment2_GeneratedInjector) generatedComponent()).injectScheduleMeetingFragment2(UnsafeCasts.<ScheduleMeetingFragment2>unsafeCast(this));
  }
}
