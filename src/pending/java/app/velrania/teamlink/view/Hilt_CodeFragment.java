package app.velrania.teamlink.view;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of CodeFragment. The component plumbing every generated base repeats lives once in
 * TeamLinkFragment; this class names the injector, called once on first attach.
 */
public abstract class Hilt_CodeFragment<B extends ViewBinding> extends TeamLinkFragment<B> {
  @Override
  protected void inject() {
    ((CodeFragment_GeneratedInjector) generatedComponent()).injectCodeFragment(UnsafeCasts.<CodeFragment>unsafeCast(this));
  }
}
