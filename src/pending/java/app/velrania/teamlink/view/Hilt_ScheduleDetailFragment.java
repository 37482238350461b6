package app.velrania.teamlink.view;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ScheduleDetailFragment. The component plumbing every generated base repeats lives once in
 * TeamLinkFragment; this class names the injector, called once on first attach.
 */
public abstract class Hilt_ScheduleDetailFragment<B extends ViewBinding> extends TeamLinkFragment<B> {
  @Override
  protected void inject() {
    ((ScheduleDetailFragment_GeneratedInjector) generatedComponent()).injectScheduleDetailFragment(UnsafeCasts.<ScheduleDetailFragment>unsafeCast(this));
  }
}
