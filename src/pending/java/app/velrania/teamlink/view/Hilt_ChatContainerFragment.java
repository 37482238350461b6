package app.velrania.teamlink.view;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ChatContainerFragment. The component plumbing every generated base repeats lives once in
 * TeamLinkFragment; this class names the injector, called once on first attach.
 */
public abstract class Hilt_ChatContainerFragment<B extends ViewBinding> extends AbstractConferenceFragment<B> {
  @Override
  protected void inject() {
    ((ChatContainerFragment_GeneratedInjector) generatedComponent()).injectChatContainerFragment(UnsafeCasts.<ChatContainerFragment>unsafeCast(this));
  }
}
